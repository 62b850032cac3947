// Stand-in for what Google Mobile Ads' full-screen ads (interstitial, app-open) share (not served):
// a content callback and show(), which reports "shown" and then "dismissed" on the main looper.
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback cb = callback;
        if (cb == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(cb::onAdShowedFullScreenContent);
        main.post(cb::onAdDismissedFullScreenContent);
    }
}
