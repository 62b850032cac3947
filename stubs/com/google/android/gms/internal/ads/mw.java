// Stand-in for Google Mobile Ads' NativeAd implementation (not served) under its shrunk name. No
// native ad is served here, so nothing makes one.
package com.google.android.gms.internal.ads;

public abstract class mw extends n4.b_2 {
}
