// Stand-in for Google Mobile Ads' internal logger (not served) under its shrunk name:
// h = warning, e = error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class c30 {
    private static final String TAG = "Ads";

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
