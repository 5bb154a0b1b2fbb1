// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served on Maven Central):
// the callback of a full-screen (app open or interstitial) ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
