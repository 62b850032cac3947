package app.statussaver;

import androidx.fragment.app.s_2;

public class StatusAdDismissCallback extends s_2 {
    // Handles ad dismissal
    public final StatusAdLoadCallback owner;

    public StatusAdDismissCallback(StatusAdLoadCallback owner) {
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
