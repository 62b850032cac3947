/*
 * When the photo edit screen's interstitial ad is closed, clears that activity's interstitialAd
 * field and then moves on to its save screen, reaching the activity through the owning
 * PhotoEditAdListener.
 */
package com.evtavia.marriagephotoframe;

import ads.FullScreenContentCallback;

public final class PhotoEditAdDismissCallback extends FullScreenContentCallback {
    public final PhotoEditAdListener parentListener;

    public PhotoEditAdDismissCallback(final PhotoEditAdListener listener) {
        super();

        parentListener = listener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        final Photo_Edit_Activity currentActivity = parentListener.activity;

        currentActivity.interstitialAd = null;

        currentActivity.launchSaveScreen();
    }

}
