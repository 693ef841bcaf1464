// Stand-in for ExoPlayer 2.9's MediaSource (playing sound is a device's work).
package com.google.android.exoplayer2.source;

public interface MediaSource {

    /** Called by the player's prepare(): opens the source's data source; nothing is loaded. */
    void prepareSource();
}
