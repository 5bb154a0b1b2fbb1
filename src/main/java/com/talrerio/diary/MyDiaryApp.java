/*
 * Application class that starts Firebase, Mobile Ads and the app-open ad manager at launch, each
 * step in its own try block so one failure does not stop the rest. It keeps a server config
 * response as JSON in the default SharedPreferences and reads flags from it: whether banners may
 * show, whether to run the tour, and isPreBgAm. As an activity callback listener it reapplies the
 * stored language to each new activity, tells AppOpenAdManager which activity is current and
 * tracks a foreground flag. As a process lifecycle observer it shows an app-open ad on ON_START.
 */
package com.talrerio.diary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.InterstitialAdManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.talrerio.diary.Adapters.DataMod.ModApiResponse;

import java.util.Locale;

import app.resources.LanguageHelper;

public class MyDiaryApp extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate; getInstance creates and stores a new object only if it is still null.
     */
    public static MyDiaryApp instance;
    AppOpenAdManager appOpenAdManager;
    /**
     * Both flags are read only by onStart: skipStartAds turns off the app-open ad entirely, and
     * firstStart picks between the two ways of showing it.
     */
    public static boolean firstStart = true;
    public static boolean skipStartAds = false;

    /**
     * True only when the device is online, the cached admstatus is exactly "1" and the banner ad
     * id is non-empty. Any exception, including one from the online check, gives false.
     */
    public static boolean canShowBanner(Activity context){
        try {
            ModApiResponse response = MyDiaryApp.getInstance().getApiResponse();
            if (!SplashActivity.isOnline(context)) {
                return false;
            }
            if (MyDiaryApp.getInstance() != null && response != null && response.getAdmstatus() != null && !TextUtils.isEmpty(response.getAdmstatus()) && response.getAdmstatus().equals("1")) {
                if (response.getBannerGAd() != null && !TextUtils.isEmpty(response.getBannerGAd())) {
                    return true;
                }
            }
        }catch (Exception e){}

        return false;
    }

    /**
     * When nothing has been saved, the default value is the JSON of a new, empty ModApiResponse,
     * so the result is an empty object rather than null. null comes back only when reading or
     * parsing throws.
     */
    public ModApiResponse getApiResponse() {
        try {
            ModApiResponse response = new ModApiResponse();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);

            Gson gson = new Gson();

            String json = gson.toJson(response);
            String storedJson = prefs.getString("myapiResponseList", json);
            response =  gson.fromJson(storedJson, ModApiResponse.class);
            return response;

        }catch (Exception e){
            return null;
        }
    }

    /**
     * Saves under the same key that getApiResponse reads. apply() writes asynchronously, and any
     * error is ignored.
     */
    public void saveApiResponse(ModApiResponse response) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(response);
            editor.putString("myapiResponseList", json);
            editor.apply();
        }catch (Exception e){}
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so getInstance returns this running Application.
        instance = this;

        try {
            FirebaseApp.initializeApp(getApplicationContext());
        } catch (Exception ignored) {
        }
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                }
            });
        } catch (Exception ignored) {
        }
        try {
            appOpenAdManager = new AppOpenAdManager(this);
        } catch (Exception ignored) {
        }

        try {
            // Registers both listeners so this object receives each activity's callbacks and the
            // whole process's ON_START.
            registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        } catch (Exception ignored) {
        }
    }

    public static MyDiaryApp getInstance(){

        if(instance != null){
            return instance;
        }

        instance = new MyDiaryApp();
        return instance;
    }
    /**
     * True only for the exact string "1". Each condition calls getApiResponse again, so the
     * preference is read and parsed several times per call.
     */
    public static boolean isWantTour() {
        try {
            if (MyDiaryApp.getInstance() != null && MyDiaryApp.getInstance().getApiResponse() != null && MyDiaryApp.getInstance().getApiResponse().getIsWantTour() != null && !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getIsWantTour()) && MyDiaryApp.getInstance().getApiResponse().getIsWantTour().equals("1")) {
                return true;
            }

        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Same check as isWantTour, applied to the isPreBgAm field.
     */
    public static boolean isPreBgAm() {
        try {
            if (MyDiaryApp.getInstance() != null && MyDiaryApp.getInstance().getApiResponse() != null && MyDiaryApp.getInstance().getApiResponse().getIsPreBgAm() != null && !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getIsPreBgAm()) && MyDiaryApp.getInstance().getApiResponse().getIsPreBgAm().equals("1")) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Applies the stored language to each activity as it is created, before its own onCreate
        // sets a layout.
        setLocale(activity, LanguageHelper.getLanguage(activity));
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference only when the destroyed activity is the one still marked current,
        // so a newer activity is not cleared by mistake.
        if (AppOpenAdManager.currentActivity == activity) AppOpenAdManager.currentActivity = null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Pausing any activity marks the app as in the background and stops the interstitial timer
        // and dialog. Each call has its own try block, so a failure in the first does not skip the
        // second.
        inForeground = false;
        try {
            if (InterstitialAdManager.getInstance() != null) {
                InterstitialAdManager.getInstance().cancelTimer();
            }
        } catch (Exception ignored) {
        }
        try {
            if (InterstitialAdManager.getInstance() != null) {
                InterstitialAdManager.getInstance().dismissDialog();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Both resume and start mark the activity as current, so AppOpenAdManager can show its ad
        // on the visible screen.
        AppOpenAdManager.currentActivity = activity;
        inForeground = true;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AppOpenAdManager.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * Changes the context's existing Configuration in place, sets the JVM default locale, pushes
     * the change into the context's Resources, and returns a context built from that
     * configuration. For example, "es" becomes new Locale("es"). Any exception gives null.
     */
    public static Context setLocale(Context context, String targetLocale) {
        try {
        Locale locale = new Locale(targetLocale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        Locale.setDefault(locale);

        try {
            // Takes the layout direction from the new locale, so a right-to-left language also
            // flips the layout.
            configuration.setLayoutDirection(configuration.locale);
        } catch (Exception ignored) {
        }
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        return context.createConfigurationContext(configuration);
        } catch (Exception ignored) {}

        return null;
    }

    /**
     * Set to false in onActivityPaused and to true in onActivityResumed.
     */
    public static boolean inForeground = true;

    // Shows the app-open ad whenever the process comes to the foreground.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!skipStartAds) {
            try {
                // On the first start the ad is shown if available, with no follow-up. On later
                // starts it runs only when an ad is already loaded: the splash countdown and
                // no-internet dialog are stopped first so the splash screen does not navigate
                // behind the ad, and when the ad finishes the splash screen moves on after a 250
                // ms delay.
                if (firstStart) {
                    AppOpenAdManager.showAdIfAvailable(new AppOpenAdManager.AdCallback() {
                        @Override
                        public void onFinished() {
                        }
                    });
                } else if (AppOpenAdManager.isAdAvailable()) {
                    try {
                       // Throws if no splash screen is active; the catch lets the ad still be
                       // shown.
                       SplashActivity.getInstance().cancelCountdown();
                       SplashActivity.getInstance().dismissNoInternetDialog();
                    } catch (Exception ignored) {
                    }

                    AppOpenAdManager.showAdIfAvailable(new AppOpenAdManager.AdCallback() {
                        @Override
                        public void onFinished() {
                            try {
                                SplashActivity.getInstance().navigateAfterDelay(250);
                            } catch (Exception ignored) {
                            }
                        }
                    });

                }
            } catch (Exception ignored) {
            }
        }
    }
}
