// Stand-in for ExoPlayer 2.9's SimpleCache (playing sound is a device's work; nothing is fetched or cached): it makes its folder, which stays empty.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        cacheDir.mkdirs();
    }
}
