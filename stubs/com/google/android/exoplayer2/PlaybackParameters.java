// Stand-in for ExoPlayer 2.9's PlaybackParameters (playing sound is a device's work): nothing is heard, so speed and pitch change nothing.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public PlaybackParameters(float speed, float pitch) {
    }
}
