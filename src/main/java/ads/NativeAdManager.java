/*
 * Loads and shows Google Mobile Ads native ads, gated on connectivity and on fields of the app's
 * API response. preloadNativeAd fetches one ad into the static cachedAd slot, and the loading flag
 * blocks a second request while one is in flight. showNativeAd puts a loader view in the frame,
 * then either binds the cached ad at once or requests a fresh one, and in both cases asks for
 * another preload. populateAdView binds the ad's assets into an inflated NativeAdView. Because the
 * state is static, one cached ad is shared by every activity that calls these methods.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talrerio.diary.Adapters.DataMod.ModApiResponse;
import com.talrerio.diary.MyDiaryApp;
import com.talrerio.diary.SplashActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public abstract class NativeAdManager {
    /**
     * Holds at most one preloaded ad. It is set by the preload callback and cleared by
     * showNativeAd once the ad has been placed in a view.
     */
    public static NativeAd cachedAd = null;
    /**
     * True from the moment a preload request is set up until its success or failure callback runs,
     * so repeated preload calls during that time return early.
     */
    private static boolean loading = false;

    // Loads a native ad into the cache for the next showNativeAd call.
    public static void preloadNativeAd(final Activity activity) {
        if (!SplashActivity.isOnline(activity))
            return;

        try {
            if (loading) return;
            if (cachedAd != null) return;
        } catch (Exception ex) {
            return;
        }

        ModApiResponse response = null;
        try {
            try {
                response = MyDiaryApp.getInstance().getApiResponse();
            } catch (Exception ignored) { }

            // Preloading needs all three conditions: getAdmstatus equal to "1", a non-empty unit
            // id from getNativeGAd, and getIsPreNAdm equal to "1". Any missing or different value
            // returns before the loading flag is set.
            if (response == null
                    || response.getAdmstatus() == null || TextUtils.isEmpty(response.getAdmstatus())
                    || !response.getAdmstatus().equals("1")
                    || response.getNativeGAd() == null|| TextUtils.isEmpty(response.getNativeGAd())
                    || response.getIsPreNAdm() == null || TextUtils.isEmpty(response.getIsPreNAdm()) || !response.getIsPreNAdm().equals("1")) return;

            loading = true;

            AdLoader.Builder builder = new AdLoader.Builder(activity, response.getNativeGAd());
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // Any ad already in the slot is destroyed before the new one replaces it, so
                    // the manager holds only one ad at a time.
                    loading = false;
                    try {
                        if (cachedAd != null) cachedAd.destroy();
                    } catch (Exception ignored) { }
                    cachedAd = null;
                    cachedAd = nativeAd;
                }
            });

            builder.withAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the flag on failure lets the next preload call try again instead of
                    // returning early forever.
                    loading = false;
                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception ignored) { }
    }

    /**
     * Registers the headline, body, call-to-action and icon views with the NativeAdView, then
     * fills them. Assets whose view is not in the inflated layout are skipped by the null checks.
     */
    private static void populateAdView(NativeAd unifiedNativeAd, NativeAdView adView) {
        try {

            // Set the native views
            adView.setHeadlineView(adView.findViewById(ViewIds.ad_headline));
            adView.setBodyView(adView.findViewById(ViewIds.ad_body));
            adView.setCallToActionView(adView.findViewById(ViewIds.ad_call_to_action));
            adView.setIconView(adView.findViewById(ViewIds.ad_app_icon));

            if (adView.getHeadlineView() != null) {
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            }

            // These assets aren't guaranteed to be in every native ad
            if (adView.getBodyView() != null) {
                // A missing body or call to action is made INVISIBLE, which keeps its space in the
                // layout. A missing icon is set to GONE instead, so the layout collapses around
                // it.
                if (unifiedNativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                }
            }
            if (adView.getCallToActionView() != null) {
                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }
            }

            if (adView.getIconView() != null) {
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(unifiedNativeAd);
        } catch (Exception ignored) { }
    }


    /**
     * useVs chooses the native_banner_vs layout over banner_native_small. adLayout is hidden when
     * ads are disabled, when the device is offline, or when a fresh load fails.
     */
    public static void showNativeAd(final Activity activity, final FrameLayout adFrame, final RelativeLayout adLayout, final boolean useVs) {
        try {
        adLayout.setVisibility(View.VISIBLE);
        final LinearLayout loaderView = (LinearLayout) LayoutInflater.from(activity).inflate(LayoutIds.loadernative_dialog, adFrame, false);
        // The loader stays in the frame until an ad is bound, and removeAllViews then drops it
        // together with anything else in the frame.
        adFrame.addView(loaderView);

        if (cachedAd != null) {
            adLayout.setVisibility(View.VISIBLE);
            adFrame.setVisibility(View.VISIBLE);
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.banner_native_small, null);
            if (useVs)
                adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.native_banner_vs, null);
            populateAdView(cachedAd, adView);
            loaderView.setVisibility(View.GONE);
            adFrame.removeAllViews();
            adFrame.addView(adView);

            // The cached ad now belongs to the view, so the slot and the flag are reset. This lets
            // preloadNativeAd below pass its early-return checks and fetch a replacement.
            cachedAd = null;
            loading = false;

            preloadNativeAd(activity);

        } else {
            // This path checks only getAdmstatus, getNativeGAd and connectivity, not getIsPreNAdm.
            // So with preloading switched off, ads are still loaded directly on each call.
            if (MyDiaryApp.getInstance() == null || MyDiaryApp.getInstance().getApiResponse() == null || MyDiaryApp.getInstance().getApiResponse().getAdmstatus() == null || TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getAdmstatus()) || !MyDiaryApp.getInstance().getApiResponse().getAdmstatus().equals("1") || MyDiaryApp.getInstance().getApiResponse().getNativeGAd() == null || TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getNativeGAd()) || !SplashActivity.isOnline(activity)) {
                adLayout.setVisibility(View.GONE);
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(activity, MyDiaryApp.getInstance().getApiResponse().getNativeGAd());
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    adLayout.setVisibility(View.VISIBLE);
                    adFrame.setVisibility(View.VISIBLE);
                    // The load callback may arrive after the activity is finishing, destroyed or
                    // being recreated. In that case the ad is destroyed rather than inflated into
                    // a window that is going away.
                    if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                        nativeAd.destroy();
                        return;
                    }

                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.banner_native_small, null);
                    if (useVs)
                        adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.native_banner_vs, null);
                    populateAdView(nativeAd, adView);
                    loaderView.setVisibility(View.GONE);
                    adFrame.removeAllViews();
                    adFrame.addView(adView);
                }
            });

            builder.withAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // On failure the loader view stays in the frame, but the whole container is
                    // hidden.
                    adLayout.setVisibility(View.GONE);
                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

            // Starts a preload so the next call can use the cache. preloadNativeAd applies its own
            // checks, so it may return without making a request.
            if (cachedAd == null) {
                preloadNativeAd(activity);
            }
        }


    } catch (Exception ignored) { }
    }
}
