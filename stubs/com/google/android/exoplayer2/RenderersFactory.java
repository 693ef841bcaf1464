// Stand-in for ExoPlayer 2.9's RenderersFactory (playing sound is a device's work).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
