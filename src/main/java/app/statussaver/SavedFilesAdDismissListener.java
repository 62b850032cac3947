/*
 * Runs when SavedStatusFragment's interstitial ad is dismissed: drops the fragment's ad reference,
 * then opens the share screen the click prepared.
 */
package app.statussaver;

import ads.FullScreenContentCallback;

public class SavedFilesAdDismissListener extends FullScreenContentCallback {
    // Handles ad dismissal
    public final SavedFilesAdLoadListener owner;

    public SavedFilesAdDismissListener(SavedFilesAdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // With the field null again, later clicks skip the ad and launch directly.
        owner.fragment.interstitialAd = null;
        owner.fragment.launchShareIntent(); // Open the share screen
    }
}
