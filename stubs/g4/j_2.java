// Stand-in for Google Mobile Ads' native AdLoader.Builder constructor internals (not served) under
// its shrunk name; d(ctx, false) returns the builder (g4.g0_2).
package g4;

import android.content.Context;

import com.google.android.gms.internal.ads.st;

public class j_2 {
    public j_2(n_2 factory, Context context, String adUnitId, st adapterCreator) {
    }

    public Object d(Context context, boolean unused) {
        return new g0_2();
    }
}
