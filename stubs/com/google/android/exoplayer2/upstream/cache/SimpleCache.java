// Stand-in for ExoPlayer 2.9's SimpleCache (playing sound is a device's work; nothing is fetched or cached): it makes its folder, which stays empty, and like the library it holds the folder for itself, so a second instance on the same folder throws.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class SimpleCache implements Cache {

    private static final Set<File> lockedFolders = new HashSet<>();

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        synchronized (SimpleCache.class) {
            if (!lockedFolders.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        cacheDir.mkdirs();
    }
}
