// Stand-in for ExoPlayer 2.9's DefaultLoadControl (playing sound is a device's work).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
