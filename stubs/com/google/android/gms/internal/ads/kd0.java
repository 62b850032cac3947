// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (not served), under the shrunk name the
// app calls. m(ad) = onAdLoaded; the stand-in never fails a load, so there is no failure hook.
package com.google.android.gms.internal.ads;

public abstract class kd0 {
    public void m(Object ad) {
    }
}
