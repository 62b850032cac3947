// Stand-in for Google Mobile Ads' InterstitialAd (not served). A load always fills: the loaded ad
// reaches the callback on the main looper.
package interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequest;
import ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        final InterstitialAd ad = new InterstitialAd();
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }
}
