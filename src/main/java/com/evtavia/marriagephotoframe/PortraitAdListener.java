package com.evtavia.marriagephotoframe;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

// Interstitial load callback of Photo_Edit_Por_Activity: keeps the loaded ad on the activity and
// hands it the dismiss callback that opens the save screen.
public final class PortraitAdListener extends InterstitialAdLoadCallback {
    public final Photo_Edit_Por_Activity activity;

    public PortraitAdListener(final Photo_Edit_Por_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd mInterstitial) {
        activity.interstitialAd = mInterstitial;

        mInterstitial.setFullScreenContentCallback(new PortraitEditAdDismissCallback(this));
    }
}
