package com.evtavia.marriagephotoframe.storymaker.autocut;

import androidx.fragment.app.s_2;

/** A story maker's interstitial: once dismissed, the ad is dropped and the save screen opens. */
public final class InterstitialCallback extends s_2 {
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
    public void i() {
        if (marriageActivity != null) {
            marriageActivity.interstitialAd = null;
            marriageActivity.startSavePhotoActivity();
        } else {
            anniversaryActivity.mInterstitialAd = null;
            anniversaryActivity.openSaveScreen();
        }
    }
}
