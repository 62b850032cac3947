// Stand-in for Google Mobile Ads' native AdLoader.Builder internals (not served). No native ad is
// served here, so a load reports "no fill" to the ad listener on the main looper.
package adloader;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class NativeAdLoaderBuilder {
    /** The AdRequest error code for "no fill". */
    private static final int ERROR_CODE_NO_FILL = 3;

    private NativeAdListenerWrapper nativeListener;
    private AdListenerWrapper adListener;

    public void forNativeAd(NativeAdListenerWrapper listener) throws RemoteException {
        this.nativeListener = listener;
    }

    public void withAdListener(AdListenerWrapper listener) throws RemoteException {
        this.adListener = listener;
    }

    public AdLoaderClient build() throws RemoteException {
        final AdListenerWrapper listener = adListener;
        return request -> {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(
                        () -> listener.listener.onAdFailedToLoad(new ads.LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.")));
            }
        };
    }
}
