// Stand-in for Google Mobile Ads' internal logger (not served).
package adloader;

import android.util.Log;

public class AdsLog {
    private static final String TAG = "Ads";

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
