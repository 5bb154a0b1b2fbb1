/*
 * Runs the diary's home screen: a calendar marks days that have entries, and below it a list shows
 * all entries, both read from a SQLite database. The screen also has a navigation drawer, entry
 * actions, and exit and rating dialogs. onCreate wires the views and listeners and may launch the
 * passcode screen; onStart opens or reuses the database and then builds the list and calendar
 * markers from it; onDestroy closes it. The entries list is shared with the adapter and refilled
 * in place on each refresh. Several navigations run only inside callbacks handed to
 * InterstitialAdManager, which invokes them with a tag.
 */
package com.talrerio.diary;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talrerio.diary.Adapters.DataMod.EntriesList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;


import com.github.sundeepk.compactcalendarview.domain.Event;

import com.talrerio.diary.db.DatabaseEntry;

import ads.BannerAdManager;
import ads.InterstitialAdManager;

import utils.DateFormatter;
import utils.EntryActionListener;
import data.EntryRepository;

public class HommActivity extends AppCompatActivity implements EntryActionListener {
    private CompactCalendarView calendarView;
    /**
     * This is the same instance the adapter holds, so refreshEntries clears and refills it rather
     * than reassigning it.
     */
    public ArrayList entries;
    public com.talrerio.diary.Adapters.EntriesListAdapter entriesAdapter;
    /**
     * Opened in onStart if it is null or closed, reused while open, and closed in onDestroy; every
     * repository call in this class reads through it.
     */
    public SQLiteDatabase database;

    public FloatingActionButton newEntryButton;
    private Toolbar toolbar;
    /**
     * Starts as today and follows calendar day taps; the new-entry button reads it as the date key
     * for a new entry.
     */
    public Date selectedDate;
    private RecyclerView diaryList;
    private Animation listAnimation;
    private Dialog exitDialog;
    /**
     * Static, so it outlives this activity; onResume acts only when it is 1, then sets it to 2, so
     * the rating prompt is considered once each time it is set to 1.
     */
    public static int ratingPromptState;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String prefsName = "MY_PREF";
    ImageView searchImage;
    LinearLayout monthlyButton;
    /**
     * Nothing in this class sets it to true, so the passcode check in onCreate runs whenever the
     * passcode is enabled.
     */
    private boolean passcodeChecked = false;
    LinearLayout navSearch, navBackup, navSettings, navShare, navRate, navPrivacy;

    /**
     * On the first call the adapter is null, so only the build below runs. On later onStart calls,
     * the current list is reloaded and animated first, then a fresh list and adapter replace it.
     */
    private void setupAdapter() {
        if (entriesAdapter != null) {
            refreshEntries();
        }

        // Loads every entry through the open database; the adapter also receives this activity as
        // its listener for entry clicks.
        entries = new ArrayList(EntryRepository.getEntries(database));
        entriesAdapter = new com.talrerio.diary.Adapters.EntriesListAdapter(this, entries, this);
        diaryList.setAdapter(entriesAdapter);
    }

    /**
     * Opens the entry in DiarySliderActivity by its id; it is reached only through the
     * interstitial callback in onEntryClick.
     */
    private void openEntry(EntriesList entry, String adTag) {
        Intent intent = new Intent(this, DiarySliderActivity.class);
        intent.putExtra("bundle_key_diary_id", entry.getId());
        startActivity(intent);
    }

    private void showExitDialog() {
        // Dismisses any earlier exit dialog so two are never stacked; errors from a stale window
        // are ignored.
        try {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        } catch (Exception e) {
        }
        try {
            exitDialog = new Dialog(this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(app.resources.LayoutIds.dialog_exit);
            // The dialog is not cancelable, so back presses and outside taps do not close it; only
            // the two buttons below do.
            exitDialog.setCancelable(false);

            Window window = exitDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
            // The window is full width and centered, with a transparent background so the layout's
            // own drawing shows, and dims the activity behind it to 0.6.
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.6f);
            window.setAttributes(layoutParams);

            final TextView quitBtn = exitDialog.findViewById(app.resources.ViewIds.quitMe);
            final TextView tryMoreBtn = exitDialog.findViewById(app.resources.ViewIds.tryMore);
            RelativeLayout bannerContainer = exitDialog.findViewById(app.resources.ViewIds.cardBanner);
            FrameLayout adContainer = exitDialog.findViewById(app.resources.ViewIds.ad_view_container);

            // The banner goes into this dialog's own containers, with true as the last argument,
            // unlike the false passed for the screen banner in onCreate.
            BannerAdManager.getInstance().showBannerAd(HommActivity.this, bannerContainer, adContainer, true);

            quitBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        exitDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // finishAffinity ends this activity and those below it in the same task, so
                    // quitting leaves the app rather than one screen.
                    finishAffinity();
                }
            });

            // This button keeps the user in the app: it only closes the dialog.
            tryMoreBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        exitDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            // Showing a dialog for an activity that is finishing can fail with a bad window token,
            // so the show is skipped in that case.
            if (!isFinishing()) {
                exitDialog.show();
            }
        } catch (Exception e) {
            // If building or showing the dialog throws, the back press simply closes the screen.
            finish();
        }
    }

    private void refreshCalendarMarkers() {
        // Markers are cleared first so dates of deleted entries do not linger; each call rebuilds
        // the full set.
        calendarView.removeAllEvents();
        ArrayList dates = EntryRepository.getEntryDates(database, this);
        List events = new ArrayList();
        for (int i = 0; i < dates.size(); i++) {
            // Each date from the repository is cast to a long timestamp in milliseconds and
            // wrapped in a library Event with color -1, giving one marker per returned date,
            // duplicates included.
            events.add(new Event(-1, (long) dates.get(i)));
        }

        calendarView.addEvents(events);
    }

    /**
     * Delete runs a DeleteConfirmListener bound to this activity and the id; Cancel has no
     * listener and just closes the dialog.
     */
    public void confirmDelete(int entryId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure to delete this entry?");
        builder.setPositiveButton("Delete", new DeleteConfirmListener(this, entryId));
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Edits an existing entry by id under the same extra key the viewer uses; the new-entry path
     * passes a date string instead.
     */
    public void openEditor(int entryId) {
        Intent intent = new Intent(this, WriteEntriesActivity.class);
        intent.putExtra("bundle_key_diary_id", entryId);
        startActivity(intent);
    }

    public void setupNavigation() {
        // Each drawer item closes the drawer before acting, so the drawer is not left open when
        // the user comes back.
        navSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout navLayout = findViewById(app.resources.ViewIds.drawer_layout);
                navLayout.closeDrawer(GravityCompat.START);
                Intent settingsIntent = new Intent(HommActivity.this, SettingActivity.class);
                startActivity(settingsIntent);
            }
        });

        navSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout navLayout = findViewById(app.resources.ViewIds.drawer_layout);
                navLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(HommActivity.this, SearchActivity.class));
            }
        });

        navBackup.setOnClickListener(new View.OnClickListener() {
            private void openBackup(String adTag) {
                startActivity(new Intent(HommActivity.this, BackupActivity.class));
            }

            public void onClick(View v) {
                DrawerLayout navLayout = findViewById(app.resources.ViewIds.drawer_layout);
                navLayout.closeDrawer(GravityCompat.START);
                // Backup opens only from the ad manager's callback, not directly from the click.
                InterstitialAdManager.getInstance().showInterstitial(HommActivity.this, adTag -> openBackup(adTag));
            }
        });

        navShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout layout = findViewById(app.resources.ViewIds.drawer_layout);
                layout.closeDrawer(GravityCompat.START);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareText = "Keep your personal memory in Secret diary\n100% free, daily unlimited entry, Download now..!\n https://play.google.com/store/apps/details?id=" + getPackageName() + "\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // A chooser lets the user pick the share target; any failure, such as no app
                    // handling the intent, is ignored without a message.
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception unused) {
                }
            }
        });

        navRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout layout = findViewById(app.resources.ViewIds.drawer_layout);
                layout.closeDrawer(GravityCompat.START);
                try {
                    // Opens the app's store page built from the package name; if starting the view
                    // intent throws, a toast reports it.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(rateIntent);
                } catch (Exception unused2) {
                    Toast.makeText(HommActivity.this, "Unable to open...!", Toast.LENGTH_LONG).show();
                }
            }
        });

        navPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout layout = findViewById(app.resources.ViewIds.drawer_layout);
                layout.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/sample-journal/home"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A specific browser package is tried first. ActivityNotFoundException clears the
                // package so any app that handles the link can open it, and any other error shows
                // a toast.
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setPackage(null);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(HommActivity.this, "Unable to open!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called on calendar month scroll with the new month's first day. The formatted title is later
     * read by the monthly button, which takes its first four characters.
     */
    public void onDateSelected(Date date) {
        if (calendarView != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Posted with runOnUiThread so the action bar is updated on the UI thread.
                    getSupportActionBar().setTitle(DateFormatter.format(getApplicationContext(), date));
                }
            });
        }
    }

    /**
     * Sends the stored text body directly, without a chooser; a missing entry or no handling app
     * ends in the toast.
     */
    public void shareEntry(int entryId) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, EntryRepository.getEntry(database, entryId).getTextBody());
            startActivity(intent);
        } catch (Exception unused) {
            Toast.makeText(HommActivity.this, "Unable to open...!", Toast.LENGTH_SHORT).show();
        }
    }

    public void showRatingDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(app.resources.LayoutIds.dialog_rank);
            // Unlike the exit dialog, this one is cancelable, so back dismisses it without saving
            // anything.
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            layoutParams.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.6f);
            window.setAttributes(layoutParams);
            final RatingBar bar = dialog.findViewById(app.resources.ViewIds.dialog_ratingbar);
            try {
                float defaultRating = bar.getRating();
                bar.setRating(defaultRating);
            } catch (Exception unused) {
            }
            TextView cancelRating = dialog.findViewById(app.resources.ViewIds.txt_dialog_nothanks);
            TextView sendRating = dialog.findViewById(app.resources.ViewIds.txt_dialog_oksure);
            cancelRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            sendRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Zero stars only shows a toast: the dialog stays open and nothing is saved.
                    // Four or more, e.g. 4.5, saves the flag, closes the dialog and opens the
                    // store page. Anything between, e.g. 2.5, saves the flag, thanks the user and
                    // closes. The saved flag keeps onResume from prompting again.
                    if (bar.getRating() == 0.0f) {
                        Toast.makeText(HommActivity.this, "Please give 5 star rating to support us", Toast.LENGTH_SHORT).show();
                    } else if (bar.getRating() >= 4.0d) {
                        prefsEditor.putBoolean("Previous Started", true);
                        prefsEditor.apply();
                        dialog.dismiss();
                        try {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(rateIntent);
                        } catch (Exception unused2) {
                            Toast.makeText(HommActivity.this, "Unable to open...!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        prefsEditor.putBoolean("Previous Started", true);
                        prefsEditor.apply();
                        Toast.makeText(HommActivity.this, "Thanks for ratting!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    public void refreshEntries() {
        // The list is emptied element by element and refilled in the same object because the
        // adapter holds this instance; assigning a new list would leave the adapter showing the
        // old rows.
        while (this.entries.size() > 0) {
            this.entries.remove(0);
        }
        this.entries.addAll(new ArrayList(EntryRepository.getEntries(database)));
        entriesAdapter.notifyDataSetChanged();
        // Replays the list attach animation after every refresh, including refreshes from day
        // taps.
        diaryList.startAnimation(listAnimation);
    }

    @Override
    public void onEntryClick(final EntriesList entry) {
        // The entry view opens only through the ad manager's callback.
        InterstitialAdManager.getInstance().showInterstitial(this, adTag -> openEntry(entry, adTag));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the passcode screen launched from onCreate; a cancelled result closes the
        // home screen, so the diary is not shown without passing that screen.
        if (requestCode == 101 && resultCode != RESULT_OK && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(app.resources.ViewIds.drawer_layout);
        // Back first closes an open drawer. Otherwise the exit dialog shows when
        // MyDiaryApp.canShowBanner allows it, and if not, the activity finishes.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (MyDiaryApp.canShowBanner(this)) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(app.resources.LayoutIds.activity_homm);
        navSearch = findViewById(app.resources.ViewIds.nav_search);
        navBackup = findViewById(app.resources.ViewIds.nav_backup);
        navSettings = findViewById(app.resources.ViewIds.nav_settings);
        navShare = findViewById(app.resources.ViewIds.nav_share);
        navRate = findViewById(app.resources.ViewIds.nav_rate);
        navPrivacy = findViewById(app.resources.ViewIds.nav_privacy_policy);
        // prefs must be loaded here because onResume reads the rating flag from it; the editor
        // created below is used by the rating dialog.
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

        BannerAdManager.getInstance().showBannerAd(HommActivity.this, findViewById(app.resources.ViewIds.cardBanner), findViewById(app.resources.ViewIds.ad_view_container), false);

        prefsEditor = prefs.edit();
        toolbar = findViewById(app.resources.ViewIds.tool_bar);
        monthlyButton = findViewById(app.resources.ViewIds.img_show_mothly_list);
        searchImage = findViewById(app.resources.ViewIds.img_search);
        // The title starts as today's formatted date, and onResume resets it to today on every
        // resume.
        toolbar.setTitle(DateFormatter.format(this, new Date()));
        setSupportActionBar(toolbar);
        selectedDate = new Date();
        listAnimation = AnimationUtils.loadAnimation(this, R.anim.diary_list_attach);
        DrawerLayout navLayout = findViewById(app.resources.ViewIds.drawer_layout);
        ActionBarDrawerToggle navToggle = new ActionBarDrawerToggle(this, navLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState matches the icon
        // to the drawer's current state.
        navLayout.setDrawerListener(navToggle);
        navToggle.syncState();
        diaryList = findViewById(app.resources.ViewIds.rv_home_diary);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        diaryList.setLayoutManager(llm);
        diaryList.setNestedScrollingEnabled(false);
        calendarView = findViewById(app.resources.ViewIds.compactcalendar_view);
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        // Three-letter weekday labels are used for every language except Japanese.
        if (!Locale.getDefault().getLanguage().equals("ja")) {
            calendarView.setUseThreeLetterAbbreviation(true);
        }
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // A day tap stores the date for new entries and reloads the list.
                selectedDate = dateClicked;
                refreshEntries();
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                onDateSelected(firstDayOfNewMonth);
            }
        });
        // Days from neighbouring months are hidden in the month grid.
        calendarView.displayOtherMonthDays(false);
        this.newEntryButton = findViewById(app.resources.ViewIds.btn_new_entry);
        this.newEntryButton.setOnClickListener(new View.OnClickListener() {
            private void openNewEntry(String adTag) {
                Intent intent = new Intent(HommActivity.this, WriteEntriesActivity.class);
                // New entries get the selected calendar date as a key string, not an entry id.
                intent.putExtra("bundle_key_new_date_string", DateFormatter.formatDateKey(HommActivity.this, selectedDate));
                startActivity(intent);
            }

            @Override
            public void onClick(View view) {
                InterstitialAdManager.getInstance().showInterstitial(HommActivity.this, adTag -> openNewEntry(adTag));
            }
        });
        setupNavigation();
        findViewById(app.resources.ViewIds.laySetting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent settingsIntent = new Intent(HommActivity.this, SettingActivity.class);
                startActivity(settingsIntent);
            }
        });
        findViewById(app.resources.ViewIds.layGallery).setOnClickListener(new View.OnClickListener() {
            private void openGallery(String adTag) {
                startActivity(new Intent(HommActivity.this, NoteImagesActivity.class));
            }

            @Override
            public void onClick(View view) {
                InterstitialAdManager.getInstance().showInterstitial(HommActivity.this, adTag -> openGallery(adTag));
            }
        });
        // Launches the passcode screen for request 101 when the passcode is enabled;
        // onActivityResult closes this screen if that result is cancelled.
        if (EntryRepository.isPasscodeEnabled(this) && !passcodeChecked) {
            Intent intent = new Intent(this, PasscodeActivity.class);
            intent.putExtra("bundle_key_change_password", false);
            startActivityForResult(intent, 101);
        }
        this.passcodeChecked = false;
        this.searchImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(HommActivity.this, SearchActivity.class));
            }
        });
        this.monthlyButton.setOnClickListener(new View.OnClickListener() {
            private void openMonthly(String adTag) {
                Intent intent = new Intent(HommActivity.this, MonthlyEntriesActivity.class);
                // The year extra is added only when the action bar and its title exist; the title
                // must also be at least four characters long, or substring throws.
                if (!(getSupportActionBar() == null || getSupportActionBar().getTitle() == null)) {
                    intent.putExtra("bundle_key_display_year", getSupportActionBar().getTitle().toString().substring(0, 4));
                }
                startActivity(intent);
            }

            @Override
            public void onClick(View view) {
                InterstitialAdManager.getInstance().showInterstitial(HommActivity.this, adTag -> openMonthly(adTag));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resets the title to today, replacing any month shown by calendar scrolling.
            this.toolbar.setTitle(DateFormatter.format(this, new Date()));
        } catch (Exception unused) {
        }
        try {
            // The rating dialog shows only when the static state is 1 and the rating flag has not
            // been saved. The state moves to 2 either way, so the user is not asked again until
            // something sets it back to 1.
            if (ratingPromptState == 1) {
                if (!this.prefs.getBoolean("Previous Started", false)) {
                    showRatingDialog();
                }
                ratingPromptState = 2;
            }
        } catch (Exception unused2) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // A helper is created on every start, but a new database is opened only when none is
            // open, so a restart reuses the existing connection.
            SQLiteOpenHelper diaryHelper = new DatabaseEntry(this);
            if (this.database == null || !this.database.isOpen()) {
                this.database = diaryHelper.getWritableDatabase();
            }
            // The adapter and the markers need the open database, so they run after it; any
            // failure here shows a toast instead of crashing.
            setupAdapter();
            refreshCalendarMarkers();
        } catch (Exception unused) {
            Toast.makeText(HommActivity.this, "Unable to open...!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with onStart; closing here, rather than on stop, keeps the connection open across
        // a stop and restart.
        if (this.database != null) this.database.close();
    }

    @Override
    public void onEntryMoreClick(View view, final EntriesList entry) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(app.resources.MenuIds.menu_entry_more, popup.getMenu());
        // The menu is shown before the listener is set, but the listener is in place before any
        // tap can arrive.
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                // Items are matched by id in an if chain; every item, matched or not, returns true
                // as handled.
                if (id == app.resources.ViewIds.menu_delete) {
                    confirmDelete(entry.getId());
                } else if (id == app.resources.ViewIds.menu_edit) {
                    openEditor(entry.getId());
                } else if (id == app.resources.ViewIds.menu_share) {
                    shareEntry(entry.getId());
                }
                return true;
            }
        });
    }
}
