/*
 * Shows a Google Mobile Ads banner inside a caller-supplied pair of layouts, through a shared
 * instance created on first use. showBannerAd hides the outer container when the device is
 * offline, or when the app's stored API response lacks ad status "1" or a banner unit id.
 * Otherwise it puts a placeholder layout into the ad container and builds an AdView, sized either
 * as a medium rectangle or as an adaptive banner matching the container width. The ad listener
 * swaps the placeholder for the AdView on success and hides the outer container on failure.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrerio.diary.MyDiaryApp;
import com.talrerio.diary.SplashActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import app.resources.LayoutIds;

public class BannerAdManager {

    /**
     * Shared manager, assigned by getInstance on its first call.
     */
    public static BannerAdManager instance;

    /**
     * Converts the container width from pixels to density-independent units for the adaptive
     * banner API, e.g. 1080 px at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392.
     */
    private AdSize computeAdSize(Activity activity, FrameLayout adContainer) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.density;

        // Determine ad width in pixels
        float adWidthPx = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPx == 0) {
            adWidthPx = displayMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPx / density);

        // Only the width is supplied; the SDK picks the banner height for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static BannerAdManager getInstance() {
        if (instance != null) return instance;

        instance = new BannerAdManager();
        return instance;
    }

    /**
     * Any exception thrown during setup is caught and ignored, so the outer container keeps
     * whatever visibility it was last given.
     */
    public void showBannerAd(final Activity activity, RelativeLayout bannerContainer, FrameLayout adContainer, boolean isMedium) {
        try {
            if (!SplashActivity.isOnline(activity)) {
                bannerContainer.setVisibility(View.GONE);
                return;
            }
            bannerContainer.setVisibility(View.VISIBLE);
            // All checks must pass: an app instance, an API response, an ad status equal to "1"
            // and a non-empty banner unit id; if any fails, the else branch hides the banner area.
            if (MyDiaryApp.getInstance() != null && MyDiaryApp.getInstance().getApiResponse() != null && MyDiaryApp.getInstance().getApiResponse().getAdmstatus() != null && !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getAdmstatus()) && MyDiaryApp.getInstance().getApiResponse().getAdmstatus().equals("1") &&
                    MyDiaryApp.getInstance().getApiResponse().getBannerGAd() != null && !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getBannerGAd())) {

                // Inflated with attachToRoot false, then added by hand after the old views are
                // cleared, so the placeholder shows while the ad loads.
                final LinearLayout bannerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(LayoutIds.loader_bann_dialog, adContainer, false);

                final AdView adView = new AdView(activity);

                adView.setAdUnitId(MyDiaryApp.getInstance().getApiResponse().getBannerGAd());

                adContainer.removeAllViews();
                adContainer.addView(bannerLayout);
                // Computed after the placeholder is added; an unmeasured container reports width
                // 0, which falls back to the screen width.
                AdSize adSize = computeAdSize(activity, adContainer);

                // A medium rectangle has a fixed size, so the adaptive size computed above goes
                // unused in that case.
                if (isMedium) {
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else {
                    //get the adsize.
                    adView.setAdSize(adSize);
                }
                // Create an ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Start loading the ad in the background.
                adView.loadAd(adRequest);

                // Success removes the placeholder and puts the AdView itself into the container;
                // failure hides the whole outer container.
                adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        bannerContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        bannerLayout.setVisibility(View.GONE);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


}
