/*
 * Robolectric tests of the ad slots and of the interstitial gate in front of navigation, all
 * driven by the saved config that TestSupport.saveApiResponse writes. Each test first clears
 * static state, because the ad managers hold counters and loaded ads in static fields. The helpers
 * open a fully set-up screen, check whether the latest dialog is showing, and take the next
 * started activity.
 */
package com.talrerio.diary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * This JSON prefix is left open after clickAmCounter, so each test appends a counter and the
     * closing brace: ADS + "3\"}" ends in "clickAmCounter":"3"}.
     */
    static final String ADS = "{\"admstatus\":\"1\",\"bannerGAd\":\"b\",\"nativeGAd\":\"n\",\"interGAd\":\"i\",\"appopenGAd\":\"o\",\"clickAmCounter\":\"";

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    static <T extends Activity> T open(Class<T> cls) {
        // setup() runs create, start and resume, so the screen is visible and ready for taps.
        return Robolectric.buildActivity(cls).setup().get();
    }

    static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Reading the intent also consumes it, so each call returns the next start in order, or
        // null when there is none.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void adSlotsShowLoadersThenHideWhenNoFill() {
        TestSupport.saveApiResponse(ADS + "3\"}");
        // The screens are only created, not resumed, so the slots can be seen holding their loader
        // views before any load finishes. Once idle(1) has run, no ad has filled under Robolectric
        // and both slots collapse to GONE.
        Activity passcode = Robolectric.buildActivity(PasscodeActivity.class).create().get();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).create().get();
        View card = passcode.findViewById(R.id.cardBanner), rel = setting.findViewById(R.id.relBanner);
        ViewGroup banner = passcode.findViewById(R.id.ad_view_container), frame = setting.findViewById(R.id.frameNativeBanner);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, rel.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertTrue(frame.getChildCount() > 0);
        TestSupport.idle(1);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.GONE, rel.getVisibility());
    }

    @Test
    public void interstitialTapWaitsFiveSecondsThenNavigates() {
        TestSupport.saveApiResponse(ADS + "3\"}");
        HommActivity home = open(HommActivity.class);
        // This drains whatever the home screen started during setup, so the tap's navigation is
        // the only intent left to check.
        next(home);
        TestSupport.tap(home.findViewById(R.id.layGallery));
        assertTrue(dialogShowing());
        // Four idle steps are not enough for the screen to move on, but two more dismiss the
        // dialog and open the gallery. The navigation is therefore held for the five seconds named
        // in the test.
        TestSupport.idle(4);
        assertNull(next(home));
        TestSupport.idle(2);
        assertFalse(dialogShowing());
        assertEquals(NoteImagesActivity.class.getName(), next(home));
    }

    @Test
    public void firstTapThatMakesTheInterstitialManagerNavigates() {
        HommActivity home = open(HommActivity.class);
        next(home);
        // No config is saved here, and a plain performClick is used. The very first tap, the one
        // that creates the interstitial manager, must still navigate.
        home.findViewById(R.id.layGallery).performClick();
        assertEquals(NoteImagesActivity.class.getName(), next(home));
    }

    @Test
    public void clickAmCounterSetsTapsBetweenTries() {
        TestSupport.saveApiResponse(ADS + "2\"}");
        // The show count is reset so the count starts from zero. With a counter of "2", two plain
        // taps navigate, and the third brings up the dialog and holds navigation back.
        InterstitialAdManager.showCount = 0;
        HommActivity home = open(HommActivity.class);
        next(home);
        for (int tap = 0; tap < 2; tap++) {
            TestSupport.tap(home.findViewById(R.id.layGallery));
            assertFalse(dialogShowing());
            assertEquals(NoteImagesActivity.class.getName(), next(home));
        }
        TestSupport.tap(home.findViewById(R.id.layGallery));
        assertTrue(dialogShowing());
        assertNull(next(home));
    }

    @Test
    public void withoutAdStatusOneNoSlotShowsAndNavigationGoesOn() {
        // The two cases are no saved config at all and an admstatus of "0". In both, the banner
        // slots stay GONE and a tap navigates at once, with no dialog.
        for (String config : new String[] {null, "{\"admstatus\":\"0\",\"bannerGAd\":\"b\",\"nativeGAd\":\"n\",\"interGAd\":\"i\"}"}) {
            if (config != null) TestSupport.saveApiResponse(config);
            HommActivity home = open(HommActivity.class);
            assertEquals(View.GONE, home.findViewById(R.id.cardBanner).getVisibility());
            assertEquals(View.GONE, open(SettingActivity.class).findViewById(R.id.relBanner).getVisibility());
            next(home);
            TestSupport.tap(home.findViewById(R.id.layGallery));
            assertFalse(dialogShowing());
            assertEquals(NoteImagesActivity.class.getName(), next(home));
        }
    }

    @Test
    public void failedAppOpenLoadLeavesSplashTimerToMoveOn() throws Exception {
        TestSupport.useRemoteConfig("{\"admstatus\":\"1\",\"appopenGAd\":\"o\",\"isWantTour\":\"0\"}");
        SplashActivity splash = open(SplashActivity.class);
        // After five idle steps the app-open load callback has been set, yet the splash has not
        // moved on. Two steps later, the splash's own timer opens the home screen and no app-open
        // ad is held.
        TestSupport.idle(5);
        assertNotNull(AppOpenAdManager.loadCallback);
        assertNull(next(splash));
        TestSupport.idle(2);
        assertEquals(HommActivity.class.getName(), next(splash));
        assertNull(AppOpenAdManager.appOpenAd);
    }
}
