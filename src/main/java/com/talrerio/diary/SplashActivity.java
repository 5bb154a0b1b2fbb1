/*
 * Runs the startup screen: decides whether ads get initialized and then opens the next screen.
 * When online, fetchRemoteConfig reads the "apiboxdetail" JSON from Firebase Remote Config, parses
 * it into a ModApiResponse, stores it on the application and calls initAdsOrNavigate; when
 * offline, a blocking dialog offers quit or retry, and retry runs the fetch again.
 * fetchRemoteConfig also starts a 6-second pausable countdown that navigates when it ends, and
 * navigateAfterDelay cancels it. onPause and onResume pause and resume the countdown.
 * MyDiaryApp.firstStart is false while the splash is working and set to true when navigation is
 * scheduled or the activity is destroyed.
 */
package com.talrerio.diary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.talrerio.diary.Adapters.DataMod.ModApiResponse;

import ads.InterstitialAdManager;
import ads.NativeAdManager;

import app.resources.LanguageHelper;

import helpers.InterstitialLoader;
import utils.PausableCountDownTimer;

// This activity displays the splash screen
public class SplashActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to the instance being
     * destroyed, so an older instance cannot clear a newer one.
     */
    public static SplashActivity instance = null;
    /**
     * Static, so it outlives this activity within the process and ad setup runs at most once per
     * process.
     */
    private static boolean initDone = false;
    PausableCountDownTimer countdownTimer;
    Dialog noInternetDialog;
    MyDiaryApp application;
    /**
     * Time of the last accepted retry tap, used to ignore taps less than 2000 ms apart.
     */
    private long NoConnectionLastClicked = 0;

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Activity activity) {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
            connected = connectivityManager.getActiveNetworkInfo() != null &&
                    connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception ignored) {
        }
        return connected;
    }

    public static SplashActivity getInstance() {

        return instance;
    }

    private void showNoInternetDialog() {
        try {
            // Any previous dialog is dismissed before a new one replaces the reference, so no
            // earlier dialog is left on screen.
            if (noInternetDialog != null && noInternetDialog.isShowing()) noInternetDialog.dismiss();
        } catch (Exception ignored) {
        }
        try {
            noInternetDialog = new Dialog(SplashActivity.this);
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noInternetDialog.setContentView(R.layout.dialog_internet);
            // Not cancelable, so back presses and outside taps do nothing; only the two buttons
            // close it.
            noInternetDialog.setCancelable(false);

            Window window = noInternetDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowLayoutScreen = window.getAttributes();
            windowLayoutScreen.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.6f);
            window.setAttributes(windowLayoutScreen);
            TextView no = noInternetDialog.findViewById(R.id.quitMe);
            TextView yes = noInternetDialog.findViewById(R.id.tryMore);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        noInternetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        noInternetDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    // Quitting finishes this activity and every activity below it in the task.
                    finishAffinity();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    // For example, taps at 10000 and 11500 ms: the second is 1500 ms later and is
                    // ignored; a tap at 12100 ms is 2100 ms later, so it is accepted and becomes
                    // the new stamp.
                    if (now - NoConnectionLastClicked < 2000) return;
                    NoConnectionLastClicked = now;
                    if (isOnline(SplashActivity.this)) {
                        try {
                            noInternetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            noInternetDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                        fetchRemoteConfig();
                    } else {
                        Toast.makeText(application, "No internet connection!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Skips showing the dialog when the activity is already finishing.
            if (!isFinishing()) noInternetDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Ads are set up only when admstatus is exactly "1"; a null response, a null, empty or other
     * value navigates after 1500 ms. The ad path does not navigate here; the countdown from
     * fetchRemoteConfig does when it ends.
     */
    public void initAdsOrNavigate() {
        if (MyDiaryApp.getInstance() != null &&
                MyDiaryApp.getInstance().getApiResponse() != null &&
                MyDiaryApp.getInstance().getApiResponse().getAdmstatus() != null &&
                !TextUtils.isEmpty(MyDiaryApp.getInstance().getApiResponse().getAdmstatus()) &&
                MyDiaryApp.getInstance().getApiResponse().getAdmstatus().equals("1")) {
            // Reset on every ad-enabled pass, even when initDone already skips the setup below.
            InterstitialAdManager.showCount = InterstitialAdManager.getAdFrequency();
            if (!initDone) {
                AdConfig.init();
                InterstitialLoader.load(SplashActivity.this);
                NativeAdManager.preloadNativeAd(this);
            }
            initDone = true;
        } else {
            navigateAfterDelay(1500);
        }
    }

    public void fetchRemoteConfig() {
        // Marks startup as still in progress while the config is pending.
        MyDiaryApp.firstStart = false;

        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception ignored) {
        }

        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // A 3-second minimum fetch interval means almost every launch fetches from the server
            // instead of reusing cached values.
            remoteConfig.setConfigSettingsAsync(
                    new FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(3)
                            .build()
            );

            // The completion listener is tied to this activity, so it is dropped when the activity
            // stops; a failed or cancelled fetch still reaches initAdsOrNavigate through the other
            // two listeners.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    String json = remoteConfig.getString("apiboxdetail");
                    Gson gson = new Gson();
                    ModApiResponse data = gson.fromJson(json, ModApiResponse.class);
                    application.saveApiResponse(data);
                    initAdsOrNavigate();
                }
            }).addOnCanceledListener(() -> initAdsOrNavigate()).addOnFailureListener(e -> initAdsOrNavigate());
        } catch (Exception e) {
            // Runs after the countdown below has started, so that navigating cancels it, as the listeners do.
            new Handler().post(this::initAdsOrNavigate);
        }
        // Stops any earlier countdown before a new one is created, so at most one countdown is
        // running.
        cancelCountdown();
        // 6000 ms in total with 1000 ms ticks; the ticks do nothing and only the finish matters.
        countdownTimer = new PausableCountDownTimer(6000L, 1000L, true) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                navigateAfterDelay(250);
            }
        }.start();
    }

    /**
     * Cancels the countdown first, so a navigation already scheduled by another path is not
     * followed by a second one when the countdown ends.
     */
    public void navigateAfterDelay(int delayMs) {
        cancelCountdown();

        MyDiaryApp.firstStart = true;
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Users who want the tour and have not finished the intro go to
                        // LanguagePreferenceActivity; everyone else goes to HommActivity. Each
                        // branch finishes the splash so that back cannot return to it.
                        if (MyDiaryApp.isWantTour()) {
                            if (!LanguageHelper.isIntroDone(SplashActivity.this)) {
                                startActivity(new Intent(SplashActivity.this, LanguagePreferenceActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(SplashActivity.this, HommActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(SplashActivity.this, HommActivity.class));
                            finish();
                        }
                    }
                },
                delayMs);
    }

    public void cancelCountdown() {
        try {
            // Only a running countdown is stopped, and errors are swallowed so cancelling never
            // breaks navigation.
            if (countdownTimer != null && countdownTimer.isRunning()) {
                countdownTimer.pause();
                countdownTimer.cancel();
            }
        } catch (Exception ignored) {
        }
    }

    public void dismissNoInternetDialog() {
        try {
            if (noInternetDialog != null && noInternetDialog.isShowing()) noInternetDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyDiaryApp.firstStart = false;
        super.onCreate(savedInstanceState);
        // A launcher start into a task that already has activities below ends this copy at once,
        // leaving the existing task on screen.
        if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER") && getIntent().getAction() != null && getIntent().getAction().equals("android.intent.action.MAIN")) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);

        try {
            // Keeps the screen on while the splash waits for the config and the countdown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }
        instance = this;


        InterstitialAdManager.getInstance();

        try {
            application = MyDiaryApp.getInstance();
        } catch (Exception ignored) {
        }
        // Connectivity at creation picks between fetching the config and showing the offline
        // dialog.
        if (isOnline(this)) {
            fetchRemoteConfig();
        } else {
            showNoInternetDialog();

        }
    }

   @Override
    protected void onDestroy() {
        super.onDestroy();
        MyDiaryApp.firstStart = true;
        if (instance == this) instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Pausing here means the countdown stops while the app is in the background and does
            // not navigate then.
            if (countdownTimer != null && countdownTimer.isRunning()) countdownTimer.pause();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (countdownTimer != null && countdownTimer.isPaused()) countdownTimer.resume();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {

    }

}
