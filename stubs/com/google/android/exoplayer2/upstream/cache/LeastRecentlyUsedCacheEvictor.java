// Stand-in for ExoPlayer 2.9's LeastRecentlyUsedCacheEvictor (playing sound is a device's work; nothing is fetched or cached).
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
    }
}
