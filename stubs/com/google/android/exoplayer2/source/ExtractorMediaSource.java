// Stand-in for ExoPlayer 2.9's ExtractorMediaSource (playing sound is a device's work): holds its URI and data source factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void prepareSource() {
        // Only creates a data source; the library instead reports a timeline and loads media
        // through periods.
        dataSourceFactory.createDataSource();
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
