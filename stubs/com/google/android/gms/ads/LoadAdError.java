// Stand-in for Google Mobile Ads' LoadAdError (an ad service: no ads are fetched or shown): only its type is named.
package com.google.android.gms.ads;

public final class LoadAdError {
}
