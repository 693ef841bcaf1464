// Stand-in for ExoPlayer 2.9's ExoPlaybackException (playing sound is a device's work): only its type is named; the stand-in player never fails.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
