// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (an ad service: no ads are fetched or shown).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
