// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served on Maven Central):
// the listener of banner and native ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
