/*
 * Shows the saved diary entries one per page in a swipeable pager, starting on the entry whose id
 * came in the intent. Entry ids are loaded once into the static diaryIds list from a static,
 * lazily opened database that stays shared until onDestroy closes it. Each page change starts a
 * background LoadEntryTask that reads the entry at current_position and puts its formatted save
 * date in the title. The edit button shows an interstitial ad and then opens WriteEntriesActivity
 * for the current entry.
 */
package com.talrerio.diary;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrerio.diary.Adapters.DataMod.Entries;

import java.util.ArrayList;

import ads.InterstitialAdManager;
import ads.NativeAdManager;

import app.diary.ui.DiarySliderFragment;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.talrerio.diary.db.DatabaseEntry;

import utils.DateFormatter;
import data.EntryRepository;

public class DiarySliderActivity extends AppCompatActivity {
    /**
     * Shared statically and replaced on every onCreate; pager positions index into it, so position
     * i shows the entry with id diaryIds.get(i).
     */
    public static ArrayList<Integer> diaryIds;
    public static SQLiteDatabase database;
    TextView txTitle;
    public int current_position;
    ImageView img_edit_note;
    private ViewPager mPager;
    private DiaryPagerAdapter pagerAdapter;

    /**
     * Opens a writable database only when the static field is null, so later calls, and other
     * instances, reuse the same connection until onDestroy closes it.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null) {
            database = new DatabaseEntry(this).getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_diary_slider);

        FrameLayout frameNativeBanner = findViewById(ViewIds.frameNativeBanner);
        RelativeLayout relBanner = findViewById(ViewIds.relBanner);
        NativeAdManager.showNativeAd(DiarySliderActivity.this, frameNativeBanner, relBanner, false);

        getDatabase();
        diaryIds = EntryRepository.getEntryIds(database);
        this.txTitle = findViewById(ViewIds.txTitle);
        if (getIntent() != null) {
            // -1 is the fallback when the extra is absent. If no id matches, current_position
            // stays 0 and the pager opens on the first entry.
            int entryId = getIntent().getIntExtra("bundle_key_diary_id", -1);
            for (int i = 0; i < diaryIds.size(); i++) {
                if (diaryIds.get(i) == entryId) {
                    this.current_position = i;
                    break;
                }
            }
        }
        // Loads the title for the starting page; with no entries, diaryIds.get(0) throws, and the
        // exception is caught inside the task.
        new LoadEntryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The page count is fixed here; entries added or removed later are not shown until the
        // activity is created again.
        this.pagerAdapter = new DiaryPagerAdapter(getSupportFragmentManager(), diaryIds.size());
        this.mPager = findViewById(ViewIds.pager);
        this.img_edit_note = findViewById(ViewIds.img_edit_note);
        this.mPager.setAdapter(this.pagerAdapter);
        this.mPager.setCurrentItem(this.current_position, false);
        this.mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires many times during one swipe, so several tasks may run at once; position is
                // the index of the leftmost page on screen while scrolling.
                DiarySliderActivity.this.current_position = position;
                new LoadEntryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        this.img_edit_note.setOnClickListener(new View.OnClickListener() {
            private void openEditor(String result) {
                Intent intent = new Intent(DiarySliderActivity.this, WriteEntriesActivity.class);
                // Reads current_position only when the ad callback runs, so the id is that of the
                // page shown at that moment.
                intent.putExtra("bundle_key_diary_id", diaryIds.get(DiarySliderActivity.this.current_position));
                startActivity(intent);
            }

            @Override
            public void onClick(View view) {
                InterstitialAdManager.getInstance().showInterstitial(DiarySliderActivity.this, result -> openEditor(result));
            }
        });
    }

    /**
     * Creates a fresh DiarySliderFragment for each position on demand, passing only the index.
     */
    public class DiaryPagerAdapter extends FragmentStatePagerAdapter {
        private final int pageCount;

        public DiaryPagerAdapter(FragmentManager fragmentManager, int pageCount) {
            super(fragmentManager);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            return DiarySliderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes the shared connection and nulls it so the next getDatabase call opens a new
            // one.
            if (database != null && database.isOpen()) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }

    private class LoadEntryTask extends AsyncTask<Void, Void, Void> {
        private LoadEntryTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Captured before the query so the check on the UI thread compares against the
                // page this task started for.
                final int position = DiarySliderActivity.this.current_position;
                final Entries entry = EntryRepository.getEntry(DiarySliderActivity.database, diaryIds.get(position));
                DiarySliderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tasks may finish out of order: only the one for the page now shown sets the title.
                        if (position == DiarySliderActivity.this.current_position) {
                            DiarySliderActivity.this.txTitle.setText(DateFormatter.formatDate(DiarySliderActivity.this.getApplicationContext(), entry.getSaveDate()));
                        }
                    }
                });
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
        }
    }
}
