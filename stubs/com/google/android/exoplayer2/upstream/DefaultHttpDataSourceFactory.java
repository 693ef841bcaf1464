// Stand-in for ExoPlayer 2.9's DefaultHttpDataSourceFactory (playing sound is a device's work; nothing is fetched or cached): its sources are never opened.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
    }

    @Override
    public DataSource createDataSource() {
        return new HttpDataSource() {
        };
    }
}
