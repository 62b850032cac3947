package app.statussaver;

import androidx.fragment.app.s_2;

public class SavedFilesAdDismissListener extends s_2 {
    // Handles ad dismissal
    public final SavedFilesAdLoadListener owner;

    public SavedFilesAdDismissListener(SavedFilesAdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void i() {
        // Once the field is cleared, later clicks skip the ad and launch the share screen
        // directly.
        owner.fragment.interstitialAd = null;
        owner.fragment.launchShareIntent(); // Open the share screen
    }
}
