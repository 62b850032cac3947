package com.evtavia.marriagephotoframe;

import androidx.fragment.app.s_2;

public final class MainAdDismissCallback extends s_2 {
    public final MainAdListener parentListener;

    public MainAdDismissCallback(final MainAdListener listener) {
        super();

        parentListener = listener;
    }

    @Override
    public final void i() {
        final Main_Activity currentActivity = parentListener.activity;

        // The stored ad is cleared before openSelectedScreen runs.
        currentActivity.interstitialAd = null;

        currentActivity.openSelectedScreen();
    }

}
