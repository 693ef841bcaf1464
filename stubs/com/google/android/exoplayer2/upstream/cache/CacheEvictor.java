// Stand-in for ExoPlayer 2.9's CacheEvictor (playing sound is a device's work; nothing is fetched or cached).
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
