// Stand-in for Google Mobile Ads' AdRequest (an ad service: no ads are fetched or shown).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
