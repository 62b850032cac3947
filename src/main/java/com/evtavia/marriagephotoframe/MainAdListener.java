/*
 * Load callback for the main screen's interstitial. It stores the loaded ad on Main_Activity and
 * attaches a MainAdDismissCallback, which receives this listener and through it the activity.
 */
package com.evtavia.marriagephotoframe;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

public final class MainAdListener extends InterstitialAdLoadCallback {
    public final Main_Activity activity;

    public MainAdListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        activity.interstitialAd = loadedAd;
        // The dismiss callback is attached only after the ad has loaded, so it goes on the same ad
        // that was stored.
        loadedAd.setFullScreenContentCallback(new MainAdDismissCallback(this));
    }
}
