// Stand-in for ExoPlayer 2.9's HttpDataSource (playing sound is a device's work; nothing is fetched or cached).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface HttpDataSource extends DataSource {

    class HttpDataSourceException extends IOException {
    }
}
