// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served on Maven Central):
// a banner view; every load reports "no fill" to its listener, so it never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** Nothing to keep: no ad is ever requested. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Nothing to keep: no ad is ever shown. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports "no fill" to the listener set by the time the main looper runs the report. */
    public void loadAd(AdRequest request) {
        // An unset size or unit is not checked; the SDK throws then.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
