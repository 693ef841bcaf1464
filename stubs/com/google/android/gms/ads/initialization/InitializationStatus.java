// Stand-in for Google Mobile Ads' InitializationStatus (an ad service: no ads are fetched or shown).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
