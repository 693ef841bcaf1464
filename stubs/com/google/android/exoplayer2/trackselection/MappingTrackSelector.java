// Stand-in for ExoPlayer 2.9's MappingTrackSelector (playing sound is a device's work).
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {
}
