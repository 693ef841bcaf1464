// Stand-in for ExoPlayer 2.9's EventLogger (playing sound is a device's work): the player it would log is silent.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public class EventLogger {

    public EventLogger(MappingTrackSelector trackSelector) {
    }
}
