/*
 * Decides, for each showInterstitial call, whether to show a full-screen interstitial ad held by
 * InterstitialLoader. A call passes only if it clears a 700 ms debounce, no app-open ad is
 * showing, a remote status flag is "1" and an ad id is set, and the static showCount counter has
 * reached a remotely configured frequency. A loaded ad is shown at once. Otherwise a load is
 * started, a dimmed non-cancelable dialog appears and a 5-second countdown waits for the ad. Paths
 * that show no ad call the static listener with an empty screen string and then clear it.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talrerio.diary.AppOpenAdManager;
import com.talrerio.diary.MyDiaryApp;
import com.talrerio.diary.SplashActivity;

import app.resources.LayoutIds;

import helpers.InterstitialLoader;

public class InterstitialAdManager {

    public static InterstitialAdManager instance;
    /**
     * Starts at 3, the default frequency, so the first eligible call shows an ad whenever the
     * configured frequency is 3 or lower.
     */
    public static int showCount = 3;
    private utils.PausableCountDownTimer timer;


    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static InterstitialAdManager getInstance() {
        if (instance != null) return instance;

        instance = new InterstitialAdManager();
        return instance;
    }

    /**
     * Once showCount has reached the frequency this returns true and leaves the count alone. Below
     * it, the count goes up by one and the call returns false. For example, with a frequency of 5
     * and a count of 3, the calls return false (count 4), false (count 5), then true. In this
     * class the count is never lowered. The offline and timeout paths set it back to the
     * frequency, so the next eligible call tries again.
     */
    public static boolean shouldShowInterstitial() {
        if (showCount >= getAdFrequency()) {
            return true;
        } else {
            showCount++;
            return false;
        }
    }

    /**
     * Wall-clock milliseconds of the last accepted call, used for the 700 ms debounce. The
     * countdown also refreshes it when it shows an ad or finishes.
     */
    private long lastShownTime = 0;

    public interface AdClosedCallback {
        /**
         * Every call made from this class passes an empty string.
         */
        void onAdClosed(String screen);
    }

    /**
     * Static and replaced by each call that clears the debounce and app-open checks. It is cleared
     * right after each call made here, so a cleared listener is never called twice.
     */
    public static AdClosedCallback listener;

    private Dialog dialog;

    /**
     * Any earlier dialog is dismissed first. The window is made full width and content height,
     * with a transparent background, centered, and with the content behind it dimmed by 0.6.
     * Exceptions are swallowed, so a dialog that fails still lets the countdown in
     * showInterstitial start.
     */
    private void showDialog(Activity activity) {
        dismissDialog();
        try {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.dialog_inters);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            float dimAmount = 0.6f;
            window.setDimAmount(dimAmount);
            window.setAttributes(windowParams);
            // Showing a dialog for a finishing activity is skipped.
            if (!activity.isFinishing())
                dialog.show();
        } catch (Exception e) {
        }
    }


    /**
     * Parses the remote click counter as an int. A null or empty value, or one that will not
     * parse, yields 3; for example "abc" throws, the exception is caught, and 3 comes back. A
     * value of "2" returns 2.
     */
    public static int getAdFrequency() {
        int frequency = 3;
        try {
            if (MyDiaryApp.getInstance() != null && MyDiaryApp.getInstance().getApiResponse() != null && MyDiaryApp.getInstance().getApiResponse().getClickAmCounter() != null && !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getClickAmCounter())) {
                return Integer.valueOf(MyDiaryApp.getInstance().getApiResponse().getClickAmCounter());
            }
        } catch (Exception e) {
        }
        return frequency;
    }

    /**
     * Does nothing when no countdown has been created yet. Otherwise it pauses and then cancels
     * the current one.
     */
    public void cancelTimer() {
        try {
            if (timer != null) {
                timer.pause();
                timer.cancel();
            }
        } catch (Exception e) {
        }
    }

    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * A second call within 700 ms of the last accepted one returns before storing its callback, so
     * this method never calls that callback. The same is true while an app-open ad is showing,
     * though by then lastShownTime has already been updated.
     */
    public void showInterstitial(final Activity activity, AdClosedCallback callback) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastShownTime < 700) {
            return;
        }
        lastShownTime = currentTime;
        if (AppOpenAdManager.isShowingAd) {
            return;
        }
        listener = callback;
            try {
                // If ads are switched off remotely or no interstitial id is set, the else branch
                // below reports back at once without touching showCount.
                if (MyDiaryApp.getInstance() != null && MyDiaryApp.getInstance().getApiResponse() != null && MyDiaryApp.getInstance().getApiResponse().getAdmstatus() != null && !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getAdmstatus()) && MyDiaryApp.getInstance().getApiResponse().getAdmstatus().equals("1") &&
                        MyDiaryApp.getInstance().getApiResponse().getInterGAd() != null && !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getInterGAd())) {
                    if (shouldShowInterstitial()) {
                        if (InterstitialLoader.interstitialAd != null) {
                            // skipStartAds is set before every show call in this method.
                            MyDiaryApp.skipStartAds = true;
                            InterstitialLoader.interstitialAd.show(activity);
                        } else {
                            // When offline, the callback fires at once and showCount is set to the
                            // frequency, so the next eligible call is again allowed to try.
                            if (!SplashActivity.isOnline(activity)) {
                                if (listener != null) {
                                    listener.onAdClosed("");
                                    listener = null;
                                }
                                showCount = getAdFrequency();
                                return;
                            }

                            if (InterstitialLoader.interstitialAd == null) {
                                InterstitialLoader.load(activity);
                            }
                            // The load has already been started, but no dialog or countdown is
                            // used. showCount is left at or above the frequency, so the next call
                            // stays eligible.
                            if (MyDiaryApp.isPreBgAm()) {
                                if (listener != null) {
                                    listener.onAdClosed("");
                                    listener = null;
                                }
                                return;
                            }
                            showDialog(activity);
                            // Cancels any earlier countdown before the field is replaced, so only
                            // the newest one keeps polling.
                            cancelTimer();
                            // Waits up to 5 seconds for the interstitial to finish loading
                            timer = new utils.PausableCountDownTimer(5000, 1000, true) {
                                // Once the loader holds an ad and no app-open ad is showing, the
                                // countdown is cancelled, the time is stamped, the dialog is
                                // removed and the ad is shown.
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        if (InterstitialLoader.interstitialAd != null) {
                                            if (!AppOpenAdManager.isShowingAd) {
                                                cancelTimer();
                                                lastShownTime = System.currentTimeMillis();
                                                dismissDialog();
                                                MyDiaryApp.skipStartAds = true;
                                                InterstitialLoader.interstitialAd.show(activity);
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }

                                }

                                @Override
                                public void onFinish() {
                                    lastShownTime = System.currentTimeMillis();
                                    dismissDialog();
                                    if (AppOpenAdManager.isShowingAd) {
                                        listener = null;
                                        return;
                                    }
                                    if (InterstitialLoader.interstitialAd != null) {
                                        MyDiaryApp.skipStartAds = true;
                                        InterstitialLoader.interstitialAd.show(activity);
                                    } else {
                                        showCount = getAdFrequency();
                                        if (listener != null) {
                                            listener.onAdClosed("");
                                            listener = null;
                                        }
                                    }

                                }
                            }.start();

                        }
                    } else {
                        if (listener != null) {
                            listener.onAdClosed("");
                            listener = null;
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onAdClosed("");
                        listener = null;
                    }
                }
            } catch (Exception e) {
                // Any exception in the decision path still reports back to the caller, so the
                // caller is not left waiting.
                if (listener != null) {
                    listener.onAdClosed("");
                    listener = null;
                }
            }
    }

}
