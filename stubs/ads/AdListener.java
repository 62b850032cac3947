// Stand-in for Google Mobile Ads' AdListener (not served).
package ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
