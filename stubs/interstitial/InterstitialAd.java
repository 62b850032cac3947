// Stand-in for Google Mobile Ads' InterstitialAd (not served). A load always fills: the loaded ad
// reaches the callback on the main looper. j4.a and interstitial.Interstitial are the same thing
// under the app's other names and extend this class.
package interstitial;

import android.content.Context;

import com.google.android.gms.internal.ads.kd0;

import ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, adrequest.AdRequest request, kd0 callback) {
        postLoaded(callback, new InterstitialAd());
    }
}
