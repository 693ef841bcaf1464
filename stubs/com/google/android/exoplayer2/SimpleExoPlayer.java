// Stand-in for ExoPlayer 2.9's SimpleExoPlayer (playing sound is a device's work; the served
// ExoPlayer versions lack the 2.9 calls). No sound, no network, no threads: prepare(source) opens
// the source's data source, and with playWhenReady set the listeners hear buffering, ready and
// ended, posted on the main looper. stop() and release() drop the callbacks still to come.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private boolean prepared;
    private PlaybackParameters playbackParameters;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        mediaSource.prepareSource();
        prepared = true;
        maybePlay();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        maybePlay();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    public void stop() {
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    // A prepared source plays once: buffering, ready, then ended at once, as nothing is heard.
    private void maybePlay() {
        if (prepared && playWhenReady) {
            prepared = false;
            post(STATE_BUFFERING);
            post(STATE_READY);
            post(STATE_ENDED);
        }
    }

    private void post(final int playbackState) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        });
    }
}
