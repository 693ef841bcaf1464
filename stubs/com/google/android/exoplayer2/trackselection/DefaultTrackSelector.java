// Stand-in for ExoPlayer 2.9's DefaultTrackSelector (playing sound is a device's work).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {
}
