/*
 * Requests an interstitial using the ad unit ID from the app's config response and keeps it in a
 * shared static field. A loaded ad gets a callback so that both dismissal and a failed show run
 * onAdClosed. onAdClosed clears the stored ad, resets InterstitialAdManager's show count and fires
 * that manager's pending listener once. A failed load only leaves the field null.
 */
package helpers;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talrerio.diary.MyDiaryApp;

import ads.InterstitialAdManager;

// Loads the interstitial that InterstitialAdManager shows; when it closes or fails to show, the waiting navigation goes on.
public abstract class InterstitialLoader {
    /**
     * Null until a load succeeds, and null again after the ad closes or a load fails; other
     * classes read it through static access.
     */
    public static InterstitialAd interstitialAd;

    public static void load(Activity activity) {
        InterstitialAd.load(activity, MyDiaryApp.getInstance().getApiResponse().getInterGAd(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Attached at load time, before any show, so that closing the ad routes back to
                // onAdClosed.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        onAdClosed();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * The listener is nulled after its call, so a later close does not repeat the waiting
     * navigation.
     */
    private static void onAdClosed() {
        interstitialAd = null;
        InterstitialAdManager.showCount = 0;
        if (InterstitialAdManager.listener != null) {
            InterstitialAdManager.listener.onAdClosed("");
            InterstitialAdManager.listener = null;
        }
    }
}
