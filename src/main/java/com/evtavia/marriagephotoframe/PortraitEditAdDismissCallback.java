/*
 * When the portrait edit screen's interstitial ad is closed, clears that activity's interstitialAd
 * field and starts the activity's saveIntent with a scene transition animation.
 */
package com.evtavia.marriagephotoframe;

import android.app.ActivityOptions;

import ads.FullScreenContentCallback;

public final class PortraitEditAdDismissCallback extends FullScreenContentCallback {
    public final PortraitAdListener parentListener;

    public PortraitEditAdDismissCallback(final PortraitAdListener listener) {
        super();

        parentListener = listener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        final Photo_Edit_Por_Activity currentActivity = parentListener.activity;

        currentActivity.interstitialAd = null;

        // Any exception from the launch, such as an intent that no activity can handle, is printed
        // and the user stays on the edit screen.
        try {
            currentActivity.startActivity(currentActivity.saveIntent, ActivityOptions.makeSceneTransitionAnimation(currentActivity).toBundle());
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
