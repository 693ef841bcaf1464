// Stand-in for ExoPlayer 2.9's DefaultRenderersFactory (playing sound is a device's work): no renderers, nothing is played.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
