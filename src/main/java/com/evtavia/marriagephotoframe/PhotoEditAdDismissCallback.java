package com.evtavia.marriagephotoframe;

import androidx.fragment.app.s_2;

public final class PhotoEditAdDismissCallback extends s_2 {
    public final PhotoEditAdListener parentListener;

    public PhotoEditAdDismissCallback(final PhotoEditAdListener listener) {
        super();

        parentListener = listener;
    }

    @Override
    public final void i() {
        final Photo_Edit_Activity currentActivity = parentListener.activity;

        // The stored ad is cleared before launchSaveScreen runs.
        currentActivity.interstitialAd = null;

        currentActivity.launchSaveScreen();
    }

}
