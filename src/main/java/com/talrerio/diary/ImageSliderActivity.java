/*
 * Shows a full-screen, swipeable pager of images whose paths come in the launching intent,
 * starting at a given index. The paths are copied into the public static imagePaths, and each page
 * is an ImageSliderFragment created from its position alone. One button rotates the current page's
 * PhotoView by 90 degrees and another closes the screen; stopping the activity also finishes it.
 */
package com.talrerio.diary;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.diary.ui.ImageSliderFragment;
import ads.BannerAdManager;
import uk.co.senab.photoview.PhotoView;

public class ImageSliderActivity extends AppCompatActivity {
    public static ArrayList imagePaths;
    public ImagePagerAdapter pagerAdapter;
    private int startIndex;
    public ViewPager imagePager;
    private ImageButton rotateButton;
    private ImageButton backButton;

    /**
     * The page count is fixed at construction to the size of the path list; the adapter keeps no
     * paths itself.
     */
    public static class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private final int pageCount;

        public ImagePagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageSliderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(app.resources.LayoutIds.activity_image_slider);
        if (getIntent() != null) {
            // The path list extra must be present, since clone is called on it, and the copy means
            // later changes to the intent's list do not reach imagePaths. The start index defaults
            // to 0.
            imagePaths = (ArrayList) getIntent().getStringArrayListExtra("bundle_key_image_path_list").clone();
            this.startIndex = getIntent().getIntExtra("bundle_key_image_init_index", 0);

            BannerAdManager.getInstance().showBannerAd(this, findViewById(app.resources.ViewIds.cardBanner), findViewById(app.resources.ViewIds.ad_view_container), false);

            this.pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imagePaths.size());
            this.imagePager = findViewById(app.resources.ViewIds.attach_image_pager);
            this.imagePager.setAdapter(this.pagerAdapter);
            // Passing false jumps to the start page without the scroll animation.
            this.imagePager.setCurrentItem(this.startIndex, false);
            this.backButton = findViewById(app.resources.ViewIds.button_back);
            this.backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            });
            this.rotateButton = findViewById(app.resources.ViewIds.button_turn_right);
            this.rotateButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // On a FragmentStatePagerAdapter, instantiateItem returns the fragment already
                    // built for that position, so the rotation applies to the visible page. Each
                    // tap adds 90 degrees; four taps bring the image back to its starting angle.
                    Fragment fragment = (Fragment) pagerAdapter.instantiateItem(imagePager, imagePager.getCurrentItem());
                    if (fragment != null) {
                        PhotoView photoView = fragment.getView().findViewById(app.resources.ViewIds.attach_image);
                        if (photoView != null) {
                            photoView.setRotationBy(90.0f);
                            return;
                        }
                        return;
                    }
                    return;
                }
            });
            return;
        }
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The activity finishes when stopped, so leaving the screen ends it instead of keeping it
        // in the back stack.
        finish();
    }
}
