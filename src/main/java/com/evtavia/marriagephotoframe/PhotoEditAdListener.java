package com.evtavia.marriagephotoframe;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

/**
 * Load callback of the square editor's interstitial: keeps the loaded ad on the editor and has it
 * open the save screen when the ad is dismissed.
 */
public final class PhotoEditAdListener extends InterstitialAdLoadCallback {
    public final Photo_Edit_Activity activity;

    public PhotoEditAdListener(Photo_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The callback stores the loaded object into the field that the save handler reads.
        activity.interstitialAd = interstitialAd;
        PhotoEditAdDismissCallback callback =
                new PhotoEditAdDismissCallback(this);
        interstitialAd.setFullScreenContentCallback(callback);
    }
}
