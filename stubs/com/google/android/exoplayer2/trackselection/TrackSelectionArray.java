// Stand-in for ExoPlayer 2.9's TrackSelectionArray (playing sound is a device's work): only its type is named.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
