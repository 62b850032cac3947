// Stand-in for Google Mobile Ads' InterstitialAd (not served) under the name CreationsFragment uses;
// behaves as interstitial.InterstitialAd.
package interstitial;

import android.content.Context;

import com.google.android.gms.internal.ads.kd0;

import adrequest.AdRequestConfig;

public class Interstitial extends InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequestConfig request, kd0 callback) {
        postLoaded(callback, new Interstitial());
    }

    public void setContentCallback(androidx.fragment.app.s_2 callback) {
        setFullScreenContentCallback(callback);
    }
}
