// Stand-in for Google Mobile Ads' MobileAds.initialize (not served): there is nothing to start, so
// it reports completion to the listener, when one is given, on the main looper.
package mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import initialization.InitializationListener;

public class MobileAds {
    private static final MobileAds INSTANCE = new MobileAds();

    public static MobileAds getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, final InitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitialized);
        }
    }
}
