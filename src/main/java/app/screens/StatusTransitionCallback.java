/*
 * Runs when the status fragment's interstitial is closed. Clearing interstitialAd means later taps
 * open images directly until onCreateView loads another ad, and the intent started is the one the
 * last tap stored.
 */
package app.screens;

import android.app.ActivityOptions;

import ads.FullScreenContentCallback;

public final class StatusTransitionCallback extends FullScreenContentCallback {
    public final StatusCreationsFragment owner;

    public StatusTransitionCallback(StatusCreationsFragment owner) {
        this.owner = owner;
    }

    // Drops the used ad and opens the selected image.
    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.interstitialAd = null;
        owner.startActivity(owner.shareIntent, ActivityOptions.makeSceneTransitionAnimation(this.owner.getActivity()).toBundle());
    }
}
