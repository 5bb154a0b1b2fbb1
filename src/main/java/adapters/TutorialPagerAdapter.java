/*
 * Supplies the tutorial pager with a new fragment for each page. getCount fixes three pages, and
 * getItem picks each page's fragment by its position.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.diary.ui.UseInfoOneFragment;
import app.diary.ui.UseInfoThreeFragment;
import app.diary.ui.UseInfoTwoFragment;

// The three pages of the how-to-use tour.
public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 get the first two fragments; any other position, even one out of
        // range, falls through to the third.
        if (position == 0) return new UseInfoOneFragment();
        if (position == 1) return new UseInfoTwoFragment();
        return new UseInfoThreeFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
