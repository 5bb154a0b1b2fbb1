package com.talrerio.diary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app in Robolectric, its host here: boots MyDiaryApp from the manifest, launches SplashActivity from the
// launcher, lets the app's own code move on from screen to screen, and prints each screen reached with its visible texts.
// Where a screen waits for a person (language, tour), it taps the control that a person taps to go on.
// Run it with: mvn -B test -Dtest=StartApp [-Ddiary.remoteconfig=remote-config.sample.json]
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // ProcessLifecycleOwner's initializer runs before any activity starts, so the process
        // lifecycle follows the activities built below.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The walk stops after 10 screens, so screens that keep starting each other cannot loop
        // forever, and it also stops when nothing new was started.
        for (int screens = 0; activity != null && screens < 10; screens++) {
            // Eight seconds is the same wait the tests use for the splash countdown to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            print(activity);
            tapToGoOn(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : launch(next);
        }
    }

    private static Activity launch(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class missing from the test classpath, such as another app's screen, ends the
            // walk.
            System.out.println("Leaves the app: " + intent);
            return null;
        }
    }

    private static void tapToGoOn(Activity activity) {
        // Next appears twice because the tour has three pages, and two taps reach the last one,
        // where Finish shows; ids not shown on a screen are left alone.
        int[] forward = {R.id.imgSelect, R.id.nextOperator, R.id.nextOperator, R.id.finishOperator};
        for (int id : forward) {
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            }
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
