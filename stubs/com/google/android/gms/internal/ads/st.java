// Stand-in for Google Mobile Ads' adapter creator (not served) under its shrunk name; a type only.
package com.google.android.gms.internal.ads;

public class st {
}
