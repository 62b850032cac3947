// Stand-in for Google Mobile Ads' InterstitialAd (not served) under its shrunk name:
// b = load, c = setFullScreenContentCallback, e = show. Behaves as interstitial.InterstitialAd.
package j4;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.s_2;

import com.google.android.gms.internal.ads.kd0;

import interstitial.InterstitialAd;

public class a extends InterstitialAd {
    public static void b(Context context, String adUnitId, z3.e_2 request, kd0 callback) {
        postLoaded(callback, new a());
    }

    public void c(s_2 callback) {
        setFullScreenContentCallback(callback);
    }

    public void e(Activity activity) {
        show(activity);
    }
}
