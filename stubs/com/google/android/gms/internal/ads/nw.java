// Stand-in for Google Mobile Ads' wrapper of the native-ad-loaded listener (not served) under its
// shrunk name.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public class nw {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public nw(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
