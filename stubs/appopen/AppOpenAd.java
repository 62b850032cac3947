// Stand-in for Google Mobile Ads' AppOpenAd (not served). A load always fills: the loaded ad reaches
// LoadCallback.onAdLoaded on the main looper; show() reports shown, then dismissed.
package appopen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequest;
import ads.FullScreenAd;
import ads.LoadAdError;

public class AppOpenAd extends FullScreenAd {
    public abstract static class LoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    public static void loadAd(Context context, String adUnitId, AdRequest request, final LoadCallback callback) {
        final AppOpenAd ad = new AppOpenAd();
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }
}
