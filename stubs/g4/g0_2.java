// Stand-in for Google Mobile Ads' native AdLoader.Builder internals (not served) under its shrunk
// name: q4 = forNativeAd, k1 = withAdListener, b = build. No native ad is served here, so a load
// reports "no fill" to the ad listener on the main looper.
package g4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.nw;

public class g0_2 {
    /** The AdRequest error code for "no fill". */
    private static final int ERROR_CODE_NO_FILL = 3;

    private nw nativeListener;
    private t3_2 adListener;

    public void q4(nw listener) throws RemoteException {
        this.nativeListener = listener;
    }

    public void k1(t3_2 listener) throws RemoteException {
        this.adListener = listener;
    }

    public AdLoaderClient b() throws RemoteException {
        final t3_2 listener = adListener;
        return request -> {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(
                        () -> listener.listener.onAdFailedToLoad(new ads.LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.")));
            }
        };
    }
}
