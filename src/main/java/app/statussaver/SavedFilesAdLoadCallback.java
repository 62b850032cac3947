/*
 * Receives SavedFilesFragment's loaded interstitial and stores it so item clicks can show it. It
 * attaches a dismiss callback that opens the share screen once the ad closes.
 */
package app.statussaver;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

public class SavedFilesAdLoadCallback extends InterstitialAdLoadCallback {
    public final SavedFilesFragment fragment;

    public SavedFilesAdLoadCallback(SavedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        fragment.interstitialAd = interstitialAd;
        // The dismiss callback is attached right after storing, before any click can show the ad.
        fragment.interstitialAd.setFullScreenContentCallback(new SavedFilesAdDismissCallback(this));
    }
}
