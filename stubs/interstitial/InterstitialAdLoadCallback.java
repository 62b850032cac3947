// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (not served). The stand-in never fails
// a load, so there is no failure hook.
package interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }
}
