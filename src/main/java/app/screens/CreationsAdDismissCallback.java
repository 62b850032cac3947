/*
 * Runs when the creations screen's interstitial closes. It drops the shown ad from the fragment
 * and starts the fragment's prepared shareIntent with a scene transition.
 */
package app.screens;

import android.app.ActivityOptions;
import ads.FullScreenContentCallback;

public final class CreationsAdDismissCallback extends FullScreenContentCallback {
    public final CreationsFragment owner;

    public CreationsAdDismissCallback(CreationsFragment creationsFragment) {
        this.owner = creationsFragment;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        CreationsFragment creationsFragment = this.owner;
        // An interstitial is shown once, so the fragment stops holding this one.
        creationsFragment.interstitialAd = null;
        creationsFragment.startActivity(creationsFragment.shareIntent, ActivityOptions.makeSceneTransitionAnimation(creationsFragment.getActivity()).toBundle());
    }
}
