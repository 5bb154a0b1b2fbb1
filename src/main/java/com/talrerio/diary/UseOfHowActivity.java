/*
 * Shows a tutorial in a ViewPager, with a Next button, a Finish button and dot indicators that
 * follow the selected page. The boolean extra "comingUpInside" picks the mode: when true, a
 * Previous button is shown and Finish just closes the screen; when false, Previous is hidden and
 * Finish opens HommActivity through the interstitial callback. A native ad is placed in the banner
 * frame when the screen is created. The page listener keeps the button and dot visibility in step
 * with positions 0, 1, and 2 or later.
 */
package com.talrerio.diary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import adapters.TutorialPagerAdapter;
import ads.InterstitialAdManager;
import ads.NativeAdManager;

// This activity displays the tutorial screens of how the application works
public class UseOfHowActivity extends AppCompatActivity {

    /**
     * Read from the launching intent and false when the extra is absent; it decides whether the
     * Previous button shows and what Finish does.
     */
    boolean comingUpInside = false;
    ViewPager pager;
    LinearLayout nextButton;
    LinearLayout finishButton;
    LinearLayout twoDotEnabled;
    LinearLayout twoDotDisabled;
    ImageView previousButton;
    LinearLayout threeDotEnabled;
    LinearLayout threeDotDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_of_how);

        Intent intent = getIntent();
        comingUpInside = intent.getBooleanExtra("comingUpInside", false);

        pager = findViewById(R.id.sketchPager);
        pager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));

        nextButton = findViewById(R.id.nextOperator);
        previousButton = findViewById(R.id.imPrevious);
        finishButton = findViewById(R.id.finishOperator);

        twoDotEnabled = findViewById(R.id.twoDotEnable);
        threeDotEnabled = findViewById(R.id.threeDotEnable);
        twoDotDisabled = findViewById(R.id.twoDotDisable);
        threeDotDisabled = findViewById(R.id.threeDotDisable);

        // From page 0 this goes to page 1; from any other page it jumps to page 2, so pressing it
        // on page 2 changes nothing.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() == 0) {
                    pager.setCurrentItem(1);
                } else {
                    pager.setCurrentItem(2);
                }
            }
        });

        FrameLayout nativeAd = findViewById(R.id.frameNativeBanner);
        RelativeLayout nativeBanner = findViewById(R.id.relBanner);
        // Takes the frame for the ad and its surrounding banner layout.
        NativeAdManager.showNativeAd(UseOfHowActivity.this, nativeAd, nativeBanner, true);

        if (comingUpInside) {
            previousButton.setVisibility(View.VISIBLE);
        } else {
            previousButton.setVisibility(View.GONE);
        }
        // Previous acts like back, returning to the screen that opened the tutorial.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In inside mode Finish simply returns to the caller; otherwise Home is opened
                // from the interstitial callback and the tutorial finishes so back does not return
                // to it.
                if (comingUpInside) {
                    finish();
                } else {
                    InterstitialAdManager.getInstance().showInterstitial(UseOfHowActivity.this, this::openHome);
                }
            }

            private void openHome(String from) {
                startActivity(new Intent(UseOfHowActivity.this, HommActivity.class));
                finish();
            }
        });

        // Sets the page-0 state by hand, because ViewPager does not call onPageSelected for the
        // page shown first.
        finishButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 shows both indicator dots disabled, page 1 enables the second dot, and
                // page 2 or later enables both and swaps Next for Finish.
                if (position == 0) {
                    finishButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    twoDotEnabled.setVisibility(View.GONE);
                    twoDotDisabled.setVisibility(View.VISIBLE);
                    threeDotEnabled.setVisibility(View.GONE);
                    threeDotDisabled.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    finishButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    twoDotEnabled.setVisibility(View.VISIBLE);
                    twoDotDisabled.setVisibility(View.GONE);
                    threeDotEnabled.setVisibility(View.GONE);
                    threeDotDisabled.setVisibility(View.VISIBLE);
                } else {
                    finishButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    twoDotEnabled.setVisibility(View.VISIBLE);
                    twoDotDisabled.setVisibility(View.GONE);
                    threeDotEnabled.setVisibility(View.VISIBLE);
                    threeDotDisabled.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
