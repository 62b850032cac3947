// Stand-in for Google Mobile Ads' wrapper of the native-ad-loaded listener (not served) under its
// shrunk name.
package com.google.android.gms.internal.ads;

public class nw {
    public final n4.b_2.c_2 listener;

    public nw(n4.b_2.c_2 listener) {
        this.listener = listener;
    }
}
