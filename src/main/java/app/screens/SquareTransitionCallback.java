/*
 * Runs when the square fragment's interstitial is closed. Nulling interstitialAd sends later taps
 * straight to the image until onCreateView loads another ad, and the intent started is the one the
 * last tap stored.
 */
package app.screens;

import android.app.ActivityOptions;

import ads.FullScreenContentCallback;

public final class SquareTransitionCallback extends FullScreenContentCallback {
    public final SquareCreationsFragment owner;

    public SquareTransitionCallback(SquareCreationsFragment owner) {
        this.owner = owner;
    }

    // Drops the used ad and opens the selected image.
    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.interstitialAd = null;
        owner.startActivity(owner.shareIntent, ActivityOptions.makeSceneTransitionAnimation(this.owner.getActivity()).toBundle());
    }
}
