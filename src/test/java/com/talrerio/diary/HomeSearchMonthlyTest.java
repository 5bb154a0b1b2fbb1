/*
 * Robolectric tests of the home screen's list, calendar, drawer, exit dialog and rating prompt, of
 * search, and of the monthly pager. Entries are inserted straight through EntryRepository with no
 * images, and each test clears static state and opens a fresh database first. A shared helper
 * walks a row's edit, share and delete menu items, and a reflection helper reaches the calendar's
 * day listener so a day tap can be simulated.
 */
package com.talrerio.diary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.talrerio.diary.db.DatabaseEntry;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import data.EntryRepository;
import utils.DateFormatter;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchMonthlyTest {
    /**
     * This is the expected target of the rate actions, compared with the intent's data string.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.talrerio.diary";
    private final Application app = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        db = new DatabaseEntry(app).getWritableDatabase();
    }

    private void add(String day, String text) {
        EntryRepository.insertEntry(db, day, text, "");
    }

    private static Date day(String key) {
        // This uses the same parser as EntryRepository.getEntryDates, so these dates line up with
        // the calendar's event days.
        return DateFormatter.parseDateKey(key);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Passing null skips the class check, which is needed for implicit intents that name no
        // component.
        if (screen != null) assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertSends(Intent intent, String action, String text) {
        assertEquals(action, intent.getAction());
        // Share intents carry their text in EXTRA_TEXT and view intents in their data URI, so this
        // compares whichever one is present.
        assertEquals(text, intent.hasExtra(Intent.EXTRA_TEXT) ? intent.getStringExtra(Intent.EXTRA_TEXT) : intent.getDataString());
    }

    private static View row(RecyclerView list, int position) {
        TestSupport.idle(1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // A row's menu button, then one item of the PopupMenu it opens (past InterstitialAdManager's debounce, as tap()).
    private static void menu(RecyclerView list, int position, int item) {
        row(list, position).findViewById(R.id.button_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // A throwaway view whose click calls the popup's item listener directly, so that picking a
        // menu item passes through TestSupport.tap like a real tap would.
        View pick = new View(list.getContext());
        pick.setOnClickListener(v -> shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item)));
        TestSupport.tap(pick);
    }

    private static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(1);
    }

    // The first row's menu: edit opens the editor on it, share sends its text, delete (confirmed) removes it.
    private void entryMenuEditsSharesDeletes(Activity screen, RecyclerView list, int id, String text) {
        // The rows are counted first so the delete can be checked as removing exactly one row.
        int rows = count(list);
        menu(list, 0, R.id.menu_edit);
        assertEquals(id, next(screen, WriteEntriesActivity.class).getIntExtra("bundle_key_diary_id", -1));
        menu(list, 0, R.id.menu_share);
        assertSends(next(screen, null), Intent.ACTION_SEND, text);
        menu(list, 0, R.id.menu_delete);
        confirmDelete();
        assertEquals(rows - 1, count(list));
        assertNull(EntryRepository.getEntry(db, id));
    }

    private static CompactCalendarView.CompactCalendarViewListener listener(CompactCalendarView calendar) throws Exception {
        // The listener is read from the private fields compactCalendarController and listener, so
        // onDayClick can be called without touch events. This depends on those library field
        // names.
        Field field = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        field.setAccessible(true);
        Object controller = field.get(calendar);
        field = controller.getClass().getDeclaredField("listener");
        field.setAccessible(true);
        return (CompactCalendarView.CompactCalendarViewListener) field.get(controller);
    }

    @Test
    public void homeListsMarksDaysAndActsOnEntries() throws Exception {
        add("2023-06-10", "Walk in the park");
        add("2023-06-12", "Rainy day");
        ActivityController<HommActivity> controller = Robolectric.buildActivity(HommActivity.class).setup();
        HommActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.rv_home_diary);
        CompactCalendarView calendar = home.findViewById(R.id.compactcalendar_view);
        // Both entries are listed, and the 06-12 entry puts exactly one event on that day.
        assertEquals(2, count(list));
        assertEquals(1, calendar.getEvents(day("2023-06-12")).size());

        SimpleDateFormat title = new SimpleDateFormat("yyyy MMMM", Locale.getDefault());
        Calendar month = Calendar.getInstance();
        // The action bar shows the displayed month as "yyyy MMMM" in the default locale. Scrolling
        // right must show the following month.
        assertEquals(title.format(month.getTime()), home.getSupportActionBar().getTitle().toString());
        calendar.scrollRight();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, 1);
        assertEquals(title.format(month.getTime()), home.getSupportActionBar().getTitle().toString());

        listener(calendar).onDayClick(day("2023-06-20"));
        TestSupport.tap(home.findViewById(R.id.btn_new_entry));
        // After a day tap, the new-entry button passes that day's key to the editor.
        assertEquals("2023-06-20", next(home, WriteEntriesActivity.class).getStringExtra("bundle_key_new_date_string"));

        TestSupport.tap(row(list, 0));
        // The top row is "Rainy day" with id 2, the later day inserted second, which confirms the
        // newest-first order.
        assertEquals(2, next(home, DiarySliderActivity.class).getIntExtra("bundle_key_diary_id", -1));
        entryMenuEditsSharesDeletes(home, list, 2, "Rainy day");
        // A stop and restart cycle makes the home screen reload. The deleted entry's day loses its
        // event while 06-10 keeps its own.
        controller.pause().stop().restart().start().resume();
        assertTrue(calendar.getEvents(day("2023-06-12")).isEmpty());
        assertEquals(1, calendar.getEvents(day("2023-06-10")).size());
    }

    @Test
    public void drawerOpensScreensAndBackClosesDrawerThenExits() {
        HommActivity home = Robolectric.buildActivity(HommActivity.class).setup().get();
        int[] items = {R.id.nav_search, R.id.nav_backup, R.id.nav_settings};
        Class<?>[] screens = {SearchActivity.class, BackupActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            TestSupport.tap(home.findViewById(items[i]));
            next(home, screens[i]);
        }
        TestSupport.tap(home.findViewById(R.id.nav_share));
        Intent chooser = next(home, null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent inside a chooser, while rate and privacy policy open
        // ACTION_VIEW intents.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        TestSupport.tap(home.findViewById(R.id.nav_rate));
        assertSends(next(home, null), Intent.ACTION_VIEW, STORE);
        TestSupport.tap(home.findViewById(R.id.nav_privacy_policy));
        assertSends(next(home, null), Intent.ACTION_VIEW, "https://sites.google.com/view/sample-journal/home");

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Back while the drawer is open closes the drawer instead of finishing. Only a second
        // back, with no ad config saved, finishes the screen.
        home.onBackPressed();
        TestSupport.idle(1);
        drawer.computeScroll(); // the frame that ends the closing slide
        TestSupport.idle(1);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        TestSupport.saveApiResponse("{\"admstatus\":\"1\",\"bannerGAd\":\"banner-id\"}");
        HommActivity withAds = Robolectric.buildActivity(HommActivity.class).setup().get();
        // With admstatus "1" saved, back shows an exit dialog. tryMore only dismisses it, and
        // quitMe finishes the screen.
        withAds.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tryMore).performClick();
        assertFalse(exit.isShowing());
        assertFalse(withAds.isFinishing());
        withAds.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.quitMe).performClick();
        assertTrue(withAds.isFinishing());

        // With no active network, back finishes at once even though the ad config is still saved.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HommActivity offline = Robolectric.buildActivity(HommActivity.class).setup().get();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void firstSaveBringsTheRatingPromptOnce() {
        Intent write = new Intent(app, WriteEntriesActivity.class).putExtra("bundle_key_new_date_string", "2023-06-10");
        WriteEntriesActivity writer = Robolectric.buildActivity(WriteEntriesActivity.class, write).setup().get();
        ((EditText) writer.findViewById(R.id.edit_text_body)).setText("First entry");
        writer.findViewById(R.id.img_save_note).performClick();
        // The first save sets ratingPromptState to 1, and the next home screen shows the rating
        // dialog.
        assertEquals(1, HommActivity.ratingPromptState);

        HommActivity home = Robolectric.buildActivity(HommActivity.class).setup().get();
        Dialog rank = ShadowDialog.getLatestDialog();
        assertTrue(rank.isShowing());
        View ok = rank.findViewById(R.id.txt_dialog_oksure);
        // Pressing OK with no stars only shows a toast and keeps the dialog open. With three stars
        // it thanks the user, closes, and stores the "Previous Started" flag in "MY_PREF".
        ok.performClick();
        assertEquals("Please give 5 star rating to support us", ShadowToast.getTextOfLatestToast());
        assertTrue(rank.isShowing());
        ((RatingBar) rank.findViewById(R.id.dialog_ratingbar)).setRating(3);
        ok.performClick();
        assertEquals("Thanks for ratting!", ShadowToast.getTextOfLatestToast());
        assertFalse(rank.isShowing());
        assertTrue(app.getSharedPreferences("MY_PREF", 0).getBoolean("Previous Started", false));

        HommActivity.ratingPromptState = 1; // a later run's first save
        Robolectric.buildActivity(HommActivity.class).setup();
        // With that flag stored, the state going back to 1 shows no new dialog, so the latest
        // dialog is still the old one.
        assertSame(rank, ShadowDialog.getLatestDialog());

        home.showRatingDialog();
        Dialog again = ShadowDialog.getLatestDialog();
        ((RatingBar) again.findViewById(R.id.dialog_ratingbar)).setRating(4);
        again.findViewById(R.id.txt_dialog_oksure).performClick();
        // Four stars opens the store page, where three stars only thanked the user.
        assertSends(next(home, null), Intent.ACTION_VIEW, STORE);
        assertFalse(again.isShowing());
    }

    @Test
    public void searchFindsWordInAnyCaseAndActsOnResults() {
        add("2023-06-10", "Sunny walk");
        add("2023-06-11", "rain again");
        add("2023-06-12", "so SUNNY today");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_search_word)).setText("sUnny");
        search.findViewById(R.id.button_search).performClick();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // The mixed-case term matches two of the three bodies, so case does not matter.
        assertEquals(2, count(list));
        ((EditText) search.findViewById(R.id.edit_search_word)).setText("");
        search.findViewById(R.id.button_search).performClick();
        // An empty term leaves the previous two results in place.
        assertEquals(2, count(list));

        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A new search screen brings back the saved term "sUnny" and runs it.
        assertEquals("sUnny", ((EditText) search.findViewById(R.id.edit_search_word)).getText().toString());
        list = search.findViewById(R.id.recycler_view);
        assertEquals(2, count(list));
        // The top result is id 3, "so SUNNY today", because it is on the newest day.
        entryMenuEditsSharesDeletes(search, list, 3, "so SUNNY today");
    }

    @Test
    public void monthlyListHasTwelveMonthPagesPerYear() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        // Calendar.MONTH starts at 0, so 1 is added for the key: March 2024 gives "2024-03-".
        String thisMonth = String.format(Locale.US, "%d-%02d-", year, month + 1);
        add(thisMonth + "03", "this month");
        add(thisMonth + "04", "this month again");
        add((year - 1) + "-01-15", "last January");
        MonthlyEntriesActivity monthly = Robolectric.buildActivity(MonthlyEntriesActivity.class).setup().get();
        TestSupport.idle(1);
        ViewPager pager = monthly.findViewById(R.id.viewpager_list);
        TextView yearText = monthly.findViewById(R.id.txt_yearData);
        String[] names = monthly.getResources().getStringArray(R.array.month_array);
        assertEquals(12, pager.getAdapter().getCount());
        for (int i = 0; i < 12; i++) assertEquals(names[i], pager.getAdapter().getPageTitle(i));
        assertEquals(month, pager.getCurrentItem());
        assertEquals(String.valueOf(year), yearText.getText().toString());
        // There are twelve pages titled from month_array. The pager opens on the current month and
        // year, and that page lists the two entries from this month.
        assertEquals(2, count(page(pager, month)));

        monthly.findViewById(R.id.btn_prev_year).performClick();
        TestSupport.idle(1);
        assertEquals(String.valueOf(year - 1), yearText.getText().toString());
        // The previous year opens on January, whose single entry has id 3 because it was inserted
        // third.
        assertEquals(0, pager.getCurrentItem());
        RecyclerView january = page(pager, 0);
        assertEquals(1, count(january));
        menu(january, 0, R.id.menu_delete);
        confirmDelete();
        assertEquals(0, count(january));
        assertNull(EntryRepository.getEntry(db, 3));

        monthly.findViewById(R.id.btn_next_year).performClick();
        TestSupport.idle(1);
        assertEquals(String.valueOf(year), yearText.getText().toString());
        // Back in the current year, January holds the two entries only when the current month is
        // January itself.
        assertEquals(month == 0 ? 2 : 0, count(page(pager, 0)));
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // instantiateItem returns the fragment already placed at that position, so this reads the
        // list the user would see.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return fragment.getView().findViewById(R.id.recycler_view);
    }
}
