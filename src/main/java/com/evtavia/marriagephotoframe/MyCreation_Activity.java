/*
 * Shows the user's saved creations in tabs backed by MainPagerAdapter, with a banner ad below
 * them. onCreate wires the pager to the tab strip, hooks the back button, then creates the AdView
 * and calls loadBannerAd, which sizes it through getAdSize. Each ad step catches and prints its
 * errors, so an ad failure never stops the screen from opening.
 */
package com.evtavia.marriagephotoframe;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import app.screens.MainPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

/**
 * Shows the user's saved creations in tabs, with a banner ad.
 */
public class MyCreation_Activity extends AppCompatActivity {

    public FrameLayout adContainer;
    public AdView adView;


    /**
     * Needs adView to be created first; onCreate assigns it just before calling this method.
     */
    public final void loadBannerAd() {
        try {
            AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
            AdRequest adRequest = new AdRequest(builder);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError | Exception x) {
            x.printStackTrace();
        }
    }

    public
    ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation_fragment_activity);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The on-screen back button takes the same path as the system back key.
        findViewById(R.id.backbt).setOnClickListener(view -> handleBackClick(MyCreation_Activity.this));

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        try {
            // The AdView is attached to the container before loadBannerAd sets its size and sends
            // the request.
            adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id_banner));
            adContainer.addView(adView);
            loadBannerAd();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError | Exception oom) {
            oom.printStackTrace();
        }

    }

    public static void handleBackClick(MyCreation_Activity activity) {
        activity.onBackPressed();
    }


    /**
     * Worked example: 1440 pixels at density 3.5 gives 411.4, cast down to 411 dp.
     */
    public final AdSize getAdSize() {
        int adWidth;
        try {
            // Determine the screen width (less decorations) to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            adWidth = (int) (widthPixels / density);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            // On failure the width falls back to 0, and that value is still passed to
            // AdSize.forWidth.
            adWidth = 0;
        } catch (OutOfMemoryError | Exception oom) {
            oom.printStackTrace();
            adWidth = 0;
        }
        return AdSize.forWidth(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
