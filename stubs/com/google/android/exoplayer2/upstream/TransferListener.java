// Stand-in for ExoPlayer 2.9's TransferListener (playing sound is a device's work; nothing is fetched or cached).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
