// Stand-in for the Google Mobile Ads SDK (pre-v20 API), whose ad service is not rebuilt here:
// an ad request that carries nothing.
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
