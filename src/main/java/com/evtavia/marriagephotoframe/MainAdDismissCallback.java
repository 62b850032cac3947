/*
 * When the main screen's interstitial ad is closed, clears that activity's interstitialAd field
 * and then opens the screen it has selected, reaching the activity through the owning
 * MainAdListener.
 */
package com.evtavia.marriagephotoframe;

import ads.FullScreenContentCallback;

public final class MainAdDismissCallback extends FullScreenContentCallback {
    public final MainAdListener parentListener;

    public MainAdDismissCallback(final MainAdListener listener) {
        super();

        parentListener = listener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        final Main_Activity currentActivity = parentListener.activity;

        currentActivity.interstitialAd = null;

        currentActivity.openSelectedScreen();
    }

}
