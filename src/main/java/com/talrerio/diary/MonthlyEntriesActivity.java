/*
 * Shows one year of diary entries as month pages in a ViewPager with SmartTabLayout tabs, opening
 * on the current year and month. year and month are kept as strings. The previous and next buttons
 * shift year by one, reset month to "1" and call setupPager again, which builds a new
 * MonthPagerAdapter for that year and jumps to the page for that month.
 */
package com.talrerio.diary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.Calendar;

import com.talrerio.diary.R;
import com.talrerio.diary.Adapters.MonthPagerAdapter;

public class MonthlyEntriesActivity extends AppCompatActivity {

    /**
     * Year shown in the header and passed to the pager adapter; month is 1-based and only picks
     * the page to open.
     */
    public String year;
    public String month;

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private MonthPagerAdapter pagerAdapter;

    public void setupPager()
    {
        tabLayout           = findViewById(R.id.lyt_tab_smart);
        viewPager           = findViewById(R.id.viewpager_list);

        // A new adapter is built on each call, which is how a year change reaches the pages.
        pagerAdapter        = new MonthPagerAdapter(this, getSupportFragmentManager(), year);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // Turns the 1-based month into a zero-based page index; for example, "3" selects page 2.
        viewPager.setCurrentItem(Integer.parseInt(month)-1);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mothly_entries);
        ads.NativeAdManager.showNativeAd(this,
                findViewById(R.id.frameNativeBanner),
                findViewById(R.id.relBanner),false);

        Calendar cal = Calendar.getInstance();

        year        = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added to get the 1-based month used by setupPager.
        month       = String.valueOf(cal.get(Calendar.MONTH) + 1);


        final TextView yearView     = findViewById(R.id.txt_yearData);
        final ImageButton prevYear  = findViewById(R.id.btn_prev_year);
        final ImageButton nextYear  = findViewById(R.id.btn_next_year);

        yearView.setText(year);
        setupPager();

        prevYear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                year = String.valueOf(Integer.parseInt(year)-1);
                // After a year change the pager opens on its first page instead of the current
                // month.
                month= String.valueOf(1);
                yearView.setText(year);

                setupPager();
            }
        });

        nextYear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                year = String.valueOf(Integer.parseInt(year)+1);
                month= String.valueOf(1);
                yearView.setText(year);

                setupPager();
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }
}
