/*
 * Covers first-run routing under Robolectric. The splash screen waits out a countdown and then
 * starts home, or the language screen when the remote config turns the tour on and the intro is
 * not yet done. With no connection, the splash shows a retry/quit dialog instead of moving on.
 * Choosing a language saves and applies its locale, then goes on to the tour or home, or to
 * nothing when opened from settings. The three-page tour ends at home unless it was opened from
 * settings.
 */
package com.talrerio.diary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.LanguageHelper;

@RunWith(RobolectricTestRunner.class)
public class StartLanguageTourTest {
    // As remote-config.sample.json's apiboxdetail, tour switch given.
    static String config(String tour) {
        // Only isWantTour changes between tests; every other field keeps the same fixed value.
        return "{\"admstatus\":\"1\",\"isWantTour\":\"" + tour + "\",\"clickAmCounter\":\"3\",\"interGAd\":\"i\","
                + "\"nativeGAd\":\"n\",\"appopenGAd\":\"o\",\"bannerGAd\":\"b\",\"isPreNAdm\":\"1\",\"isPreBgAm\":\"0\"}";
    }

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    /**
     * Returns the controller instead of the activity, so a test can pause and resume the splash.
     */
    private static ActivityController<SplashActivity> splash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives the class name of the next started activity, or null when the activity started
        // none.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String startGoesTo() {
        SplashActivity s = splash().get();
        // Eight seconds is enough for the splash countdown to run out and for the splash to
        // finish.
        TestSupport.idle(8);
        assertTrue(s.isFinishing());
        return next(s);
    }

    @Test
    public void splashRoutesByConfigAndFirstRun() throws Exception {
        assertEquals(HommActivity.class.getName(), startGoesTo()); // no config file: fetch fails
        TestSupport.useRemoteConfig(config("0"));
        // With the tour turned off, the splash goes home.
        assertEquals(HommActivity.class.getName(), startGoesTo());
        TestSupport.useRemoteConfig(config("1"));
        // the countdown pauses while the splash is away and finishes after it comes back
        ActivityController<SplashActivity> c = splash();
        // The splash is paused right after setup. Ten idle seconds while paused start nothing, so
        // the countdown is held rather than lost.
        SplashActivity s = c.pause().get();
        TestSupport.idle(10);
        assertNull(next(s));
        c.resume();
        TestSupport.idle(8);
        assertEquals(LanguagePreferenceActivity.class.getName(), next(s));
        // Once the intro is marked done, the splash goes home even with the tour on.
        LanguageHelper.setIntroDone(s);
        assertEquals(HommActivity.class.getName(), startGoesTo());
    }

    @Test
    public void offlineSplashRetriesOrQuits() throws Exception {
        TestSupport.useRemoteConfig(config("0"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored for the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity s = splash().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // While offline, the countdown does not move the splash on.
        TestSupport.idle(8);
        assertNull(next(s));
        retry(s, d);
        // Still offline, a retry shows a toast and the dialog stays up.
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        retry(s, d);
        // Once back online, a retry closes the dialog, and the countdown then goes home because
        // the tour is off.
        assertFalse(d.isShowing());
        TestSupport.idle(8);
        assertEquals(HommActivity.class.getName(), next(s));

        shadowOf(cm).setActiveNetworkInfo(null);
        s = splash().get();
        // Quitting from the dialog finishes the splash.
        ShadowDialog.getLatestDialog().findViewById(R.id.quitMe).performClick();
        assertTrue(s.isFinishing());
    }

    private static void retry(SplashActivity s, Dialog d) throws Exception {
        // Sets the private field NoConnectionLastClicked to 0 before clicking tryMore, then idles
        // so the retry's work runs.
        Field f = SplashActivity.class.getDeclaredField("NoConnectionLastClicked");
        f.setAccessible(true);
        f.setLong(s, 0);
        d.findViewById(R.id.tryMore).performClick();
        TestSupport.idle(0);
    }

    private static LanguagePreferenceActivity chooseSpanish(boolean fromSettings) {
        LanguagePreferenceActivity a = Robolectric.buildActivity(LanguagePreferenceActivity.class,
                new Intent().putExtra("comingUpInside", fromSettings)).setup().get();
        TestSupport.idle(0);
        RecyclerView list = a.findViewById(R.id.recyclerLanguage);
        // Row 1 of the language list is Spanish. imgSelect then confirms the choice.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.tap(a.findViewById(R.id.imgSelect));
        assertEquals("es", LanguageHelper.getLanguage(a));
        // The choice must reach three places: the saved language, the JVM default locale and the
        // activity's resource configuration.
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void choosingLanguageSavesAppliesAndGoesOn() {
        LanguagePreferenceActivity a = chooseSpanish(true);
        // Opened from settings, the screen starts nothing and does not mark the intro done.
        assertNull(next(a));
        assertFalse(LanguageHelper.isIntroDone(a));
        // With a saved response whose isWantTour is "1", a first-run choice marks the intro done
        // and opens the tour.
        TestSupport.saveApiResponse(config("1"));
        a = chooseSpanish(false);
        assertTrue(LanguageHelper.isIntroDone(a));
        assertEquals(UseOfHowActivity.class.getName(), next(a));
        // A saved response without isWantTour sends the first-run choice home.
        TestSupport.saveApiResponse("{}");
        assertEquals(HommActivity.class.getName(), next(chooseSpanish(false)));
    }

    // A person picks Spanish on the first-run language screen: the tour and Settings then speak Spanish.
    @Test
    public void chosenLanguageShowsOnTourAndSettings() {
        TestSupport.saveApiResponse(config("1"));
        Intent tour = shadowOf(chooseSpanish(false)).getNextStartedActivity();
        UseOfHowActivity t = Robolectric.buildActivity(UseOfHowActivity.class, tour).setup().get();
        assertEquals("Toca + para escribir una entrada del día seleccionado.", firstText(t.findViewById(R.id.sketchPager)));
        assertEquals("Siguiente", firstText(t.findViewById(R.id.nextOperator)));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The title is the second child of the back button's parent.
        View title = ((ViewGroup) settings.findViewById(R.id.imPrevious).getParent()).getChildAt(1);
        assertEquals("Ajustes", ((TextView) title).getText().toString());
        assertEquals("Código de acceso", firstText(settings.findViewById(R.id.linPasscodeEnable)));
    }

    private static String firstText(View view) {
        // Follows first children down to a leaf view and assumes that leaf is a TextView.
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    private static UseOfHowActivity tourToEnd(boolean fromSettings) {
        UseOfHowActivity t = Robolectric.buildActivity(UseOfHowActivity.class,
                new Intent().putExtra("comingUpInside", fromSettings)).setup().get();
        ViewPager pager = t.findViewById(R.id.sketchPager);
        View nextButton = t.findViewById(R.id.nextOperator);
        View finish = t.findViewById(R.id.finishOperator);
        assertEquals(3, pager.getAdapter().getCount());
        // Next is tapped twice to reach pages 1 and 2, and the finish button stays hidden before
        // each tap.
        for (int page = 1; page <= 2; page++) {
            assertEquals(View.GONE, finish.getVisibility());
            TestSupport.tap(nextButton);
            assertEquals(page, pager.getCurrentItem());
            String shown = "";
            for (int id : new int[]{R.id.twoDotEnable, R.id.twoDotDisable, R.id.threeDotEnable, R.id.threeDotDisable}) {
                shown += t.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
            }
            // The flags read twoDotEnable, twoDotDisable, threeDotEnable, threeDotDisable. "1001"
            // on page 1 means dot two is lit and dot three is not; "1010" on page 2 means both are
            // lit.
            assertEquals(page == 1 ? "1001" : "1010", shown);
        }
        // On the last page, finish replaces next.
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(View.GONE, nextButton.getVisibility());
        TestSupport.tap(finish);
        assertTrue(t.isFinishing());
        return t;
    }

    @Test
    public void tourPagesDotsAndFinish() {
        // Finishing a first-run tour goes home. A tour opened from settings starts nothing.
        assertEquals(HommActivity.class.getName(), next(tourToEnd(false)));
        assertNull(next(tourToEnd(true)));
    }
}
