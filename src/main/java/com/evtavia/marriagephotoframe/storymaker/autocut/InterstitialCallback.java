/*
 * Ties an ad's dismissal back to whichever of the two story makers built the callback. Each
 * constructor fills exactly one activity field and leaves the other null. The dismissal handler
 * checks the marriage field to pick which screen's ad reference to clear and which save-screen
 * method to call.
 */
package com.evtavia.marriagephotoframe.storymaker.autocut;

import ads.FullScreenContentCallback;

/** A story maker's interstitial: once dismissed, the ad is dropped and the save screen opens. */
public final class InterstitialCallback extends FullScreenContentCallback {
    public final Activity_Marriage_Story_Maker marriageActivity;
    public final Activity_Anniversary_Story_Maker anniversaryActivity;

    public InterstitialCallback(Activity_Marriage_Story_Maker activity) {
        marriageActivity = activity;
        anniversaryActivity = null;
    }

    public InterstitialCallback(Activity_Anniversary_Story_Maker activity) {
        marriageActivity = null;
        anniversaryActivity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A null marriage field means the anniversary constructor was used.
        if (marriageActivity != null) {
            marriageActivity.interstitialAd = null;
            marriageActivity.startSavePhotoActivity();
        } else {
            anniversaryActivity.mInterstitialAd = null;
            anniversaryActivity.openSaveScreen();
        }
    }
}
