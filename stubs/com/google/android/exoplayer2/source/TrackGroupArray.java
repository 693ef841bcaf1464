// Stand-in for ExoPlayer 2.9's TrackGroupArray (playing sound is a device's work): only its type is named.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
