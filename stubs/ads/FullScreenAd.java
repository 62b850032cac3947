// Stand-in for what Google Mobile Ads' full-screen ads (interstitial, app-open) share (not served):
// a content callback and show(), which reports "shown" and then "dismissed" on the main looper.
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.s_2;

public abstract class FullScreenAd {
    private s_2 callback;

    public void setFullScreenContentCallback(s_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final s_2 cb = callback;
        if (cb == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(cb::n);
        main.post(cb::i);
    }

    /** Delivers a loaded ad to its load callback on the main looper. */
    protected static void postLoaded(final com.google.android.gms.internal.ads.kd0 callback, final FullScreenAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> callback.m(ad));
    }
}
