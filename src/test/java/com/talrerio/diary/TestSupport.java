package com.talrerio.diary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.talrerio.diary.Adapters.DataMod.ModApiResponse;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import ads.InterstitialAdManager;
import ads.NativeAdManager;
import app.resources.LanguageHelper;
import helpers.InterstitialLoader;

// Shared by the tests: the app keeps state in statics, which outlive one test in Robolectric's sandbox.
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Puts the statics the tests depend on back to fixed values. A value left by an earlier test
     * in the same sandbox would otherwise leak into the next one.
     */
    public static void resetStatics() {
        // Cleared so that a test which never calls useRemoteConfig does not read the file an
        // earlier test pointed at.
        System.clearProperty("diary.remoteconfig");
        LanguageHelper.preferences = null;
        InterstitialAdManager.instance = null;
        InterstitialAdManager.listener = null;
        InterstitialAdManager.showCount = 3;
        InterstitialLoader.interstitialAd = null;
        NativeAdManager.cachedAd = null;
        setField(NativeAdManager.class, "loading", false);
        AppOpenAdManager.appOpenAd = null;
        AppOpenAdManager.loadCallback = null;
        AppOpenAdManager.isShowingAd = false;
        AppOpenAdManager.loadAttempts = 0;
        AppOpenAdManager.loadTime = 0;
        MyDiaryApp.firstStart = true;
        MyDiaryApp.skipStartAds = false;
        MyDiaryApp.inForeground = true;
        HommActivity.ratingPromptState = 0;
        SplashActivity.instance = null;
        DiarySliderActivity.database = null;
        setField(SplashActivity.class, "initDone", false);
    }

    // The app's settings as the splash screen saves them from Remote Config's "apiboxdetail" (a ModApiResponse JSON).
    public static void saveApiResponse(String json) {
        MyDiaryApp.getInstance().saveApiResponse(new Gson().fromJson(json, ModApiResponse.class));
    }

    // Points the Remote Config stand-in at a config file holding this apiboxdetail.
    public static void useRemoteConfig(String apiboxdetailJson) throws IOException {
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            // The argument goes in unescaped, so it must itself be JSON: "{}" gives
            // {"apiboxdetail": {}}.
            writer.write("{\"apiboxdetail\": " + apiboxdetailJson + "}");
        }
        System.setProperty("diary.remoteconfig", file.getPath());
    }

    // InterstitialAdManager drops a tap that comes within 700 ms (wall clock) of the previous one; tests tap faster.
    public static void tap(View view) {
        setField(InterstitialAdManager.getInstance(), "lastShownTime", 0L);
        view.performClick();
        // Runs what the click posted to the main looper without moving its clock.
        idle(0);
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A Class target sets a static field. Any other target sets an instance field, found only
     * among those its own class declares, not inherited ones.
     */
    private static void setField(Object target, String name, Object value) {
        try {
            Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
