/*
 * Manages one Google Mobile Ads app-open ad through static state shared across the app. loadAd
 * requests an ad only when the app's API response enables it, and its load callback may show the
 * ad at once and then let SplashActivity move on. showAdIfAvailable shows a fresh ad in
 * currentActivity and runs the caller's AdCallback when the ad is dismissed, fails to show, or
 * cannot be shown. A dismissal triggers a preload of the next ad. isShowingAd keeps shows from
 * overlapping, and loadTime with wasLoadedWithin limits a cached ad to four hours.
 */
package com.talrerio.diary;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager {
    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static MyDiaryApp app;
    public static boolean isShowingAd = false;
    /**
     * Counts showAdIfAvailable calls that found no usable ad; reset on load, on a show, and each
     * time it reaches 2.
     */
    public static int loadAttempts = 0;
    /**
     * Holds the pending caller callback so the full-screen callbacks created later can run it;
     * cleared after each run so it fires once.
     */
    public static AdCallback callback;
    public interface AdCallback {
        public void onFinished();
    }
    /** Constructor. */
    public AppOpenAdManager(MyDiaryApp myApplication) {
        this.app = myApplication;
    }

    /**
     * Epoch milliseconds of the last successful load; while it is 0, wasLoadedWithin is false for
     * any current clock.
     */
    public static long loadTime = 0;
    /**
     * Request an ad.
     */
    public static void loadAd() {
        try {
            // Leaves without loading unless the API response exists, its Admstatus is the string
            // "1", and its AppopenGAd ad unit id is non-empty.
            if (!(MyDiaryApp.getInstance() != null
                    && MyDiaryApp.getInstance().getApiResponse() != null
                    && MyDiaryApp.getInstance().getApiResponse().getAdmstatus() != null
                    && !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getAdmstatus())
                    && MyDiaryApp.getInstance().getApiResponse().getAdmstatus().equals("1")
                    && MyDiaryApp.getInstance().getApiResponse().getAppopenGAd() != null
                    && !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getAppopenGAd())))
            {
                return;
            }
            // A fresh cached ad is not reloaded. Outside the first start it is shown right away,
            // after the splash countdown is cancelled so the splash does not advance under it.
            if (isAdAvailable()) {
                if (!MyDiaryApp.firstStart ) {
                    try {
                        SplashActivity.getInstance().cancelCountdown();
                    } catch (Exception ignored) {
                    }
                    showAdIfAvailable(() -> {
                            advanceSplash();
                    });
                }
                return;
            }
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {


                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            // Stamps the load time so isAdAvailable rejects this ad after four
                            // hours.
                            loadTime = (new Date()).getTime();
                            loadAttempts = 0;
                            // Shows on arrival only when this is not the first start and the app
                            // is in the foreground; otherwise the ad stays cached for a later
                            // call.
                            if (!MyDiaryApp.firstStart && MyDiaryApp.inForeground) {
                                try {
                                    SplashActivity.getInstance().cancelCountdown();
                                } catch (Exception ignored) {
                                }
                                showAdIfAvailable(() -> {
                                    advanceSplash();
                                });
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                        }
                    };
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    MyDiaryApp.getInstance(), MyDiaryApp.getInstance().getApiResponse().getAppopenGAd(),  request,
                    loadCallback);
        } catch (Exception ignored) {
        }
    }
    /**
     * Check if ad exists and can be shown.
     */
    public static boolean isAdAvailable() {
        // True only when an ad is cached and was loaded less than 4 hours (14,400,000 ms) ago.
        return appOpenAd != null && wasLoadedWithin(4);
    }

    private static void advanceSplash() {
        try{
            // Asks the splash screen to navigate onward after 250 ms; any exception here is
            // swallowed.
            SplashActivity.getInstance().navigateAfterDelay(250);
        } catch (Exception ignored){
        }
    }



    public static void showAdIfAvailable(AdCallback callbackSetting) {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (isShowingAd  ) {
            return;
        }
        // Stored before the availability check so both branches below can run it.
        callback = callbackSetting;
        if (isAdAvailable()) {

            // Set before show so a second call arriving during the show returns early.
            isShowingAd = true;
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the shown ad makes isAdAvailable false, so the loadAd below
                    // requests a new ad instead of re-showing this one.
                    appOpenAd = null;
                    isShowingAd = false;

                    if (callback != null)
                    {
                        callback.onFinished();
                        callback = null;
                    }


                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    isShowingAd = false;
                    if (callback != null)
                    {
                        callback.onFinished();
                        callback = null;
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    isShowingAd = true;
                    if (!MyDiaryApp.firstStart) {
                        try {
                            SplashActivity.getInstance().cancelCountdown();
                        } catch (Exception ignored) {
                        }
                    }
                }


            });
            // Shown over whatever activity currentActivity holds at this moment.
            appOpenAd.show(currentActivity);
            loadAttempts = 0;
        }
        else {
            //We can not show now
            loadAttempts ++;
            // Every second call without an ad starts a fresh load: the first miss makes the count
            // 1; the second makes it 2, resets it to 0 and calls loadAd. The caller is told to
            // continue either way.
            if (loadAttempts >= 2) {
                loadAttempts  = 0;
                loadAd();
            }
            if (callback != null)
            {
                callback.onFinished();
                callback = null;
            }
        }


    }
    public static Activity currentActivity;

    public static boolean wasLoadedWithin(long hours) {
        // Example: an ad loaded 5 hours ago gives 18,000,000 ms, which is not below 3,600,000 × 4
        // = 14,400,000, so the result is false.
        long dateDifference = (new Date()).getTime() - AppOpenAdManager.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }
}
