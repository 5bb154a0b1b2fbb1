// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served on Maven Central):
// an ad request, made with AdRequest.Builder (it carries nothing here).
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
