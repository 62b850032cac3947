/*
 * Runs when the story fragment's interstitial is closed. Nulling interstitialAd makes later taps
 * open images directly until onCreateView loads another ad, and the intent started is the one the
 * last tap stored.
 */
package app.screens;

import android.app.ActivityOptions;

import ads.FullScreenContentCallback;

public final class StoryTransitionCallback extends FullScreenContentCallback {
    public final StoryCreationsFragment owner;

    public StoryTransitionCallback(StoryCreationsFragment owner) {
        this.owner = owner;
    }

    // Drops the used ad and opens the selected image.
    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.interstitialAd = null;
        owner.startActivity(owner.shareIntent, ActivityOptions.makeSceneTransitionAnimation(owner.getActivity()).toBundle());
    }
}
