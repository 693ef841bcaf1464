// Stand-in for ExoPlayer 2.9's LoadControl (playing sound is a device's work).
package com.google.android.exoplayer2;

public interface LoadControl {
}
