/*
 * Supplies twelve month pages for one year, each a MonthPagerFragment told its year and month
 * through a Bundle. The page position indexes both month_number_array and month_array, so both
 * arrays need at least twelve entries in the same month order.
 */
package com.talrerio.diary.Adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talrerio.diary.R;
import app.diary.ui.MonthPagerFragment;

public class MonthPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private String year;

    public MonthPagerAdapter(Context context, FragmentManager fm, String year) {
        super(fm);
        this.context=context;
        this.year=year;
    }

    /**
     * Each call builds a new fragment. FragmentStatePagerAdapter calls this only when a page must
     * be created, for example at position 0 with the first entry of month_number_array.
     */
    @Override
    public MonthPagerFragment getItem(int position) {
        MonthPagerFragment fragment = new MonthPagerFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("bundle_key_display_year", year);
        bundle.putString("bundle_key_display_month", context.getResources().getStringArray(R.array.month_number_array)[position]);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position){
        return context.getResources().getStringArray(R.array.month_array)[position];
    }

    @Override
    public int getCount() {
        // The page count is fixed at twelve, whatever the year.
        return 12;
    }
}
