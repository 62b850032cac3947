package app.statussaver;

import com.google.android.gms.internal.ads.kd0;

import interstitial.InterstitialAd;

/**
 * Same role as SavedFilesAdLoadCallback, but it stores the ad on a SavedStatusFragment.
 */
public class SavedFilesAdLoadListener extends kd0 {
    public final SavedStatusFragment fragment;

    public SavedFilesAdLoadListener(SavedStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void m(Object o) {
        InterstitialAd interstitialAd = (InterstitialAd) o;
        // Stores the loaded ad on the fragment. The dismiss callback later clears it and opens the
        // share screen.
        fragment.interstitialAd = interstitialAd;
        fragment.interstitialAd.setFullScreenContentCallback(new SavedFilesAdDismissListener(this));
    }

}
