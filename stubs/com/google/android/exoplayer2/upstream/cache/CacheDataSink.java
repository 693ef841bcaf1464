// Stand-in for ExoPlayer 2.9's CacheDataSink (playing sound is a device's work; nothing is fetched or cached).
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;

public final class CacheDataSink implements DataSink {

    public CacheDataSink(Cache cache, long maxCacheFileSize) {
    }
}
