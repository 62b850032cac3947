// Stand-in for Google Mobile Ads' banner AdView (not served) under its shrunk name; a = loadAd.
// The same empty view as ads.AdView.
package z3;

import android.content.Context;

public class g_2 extends ads.AdView {
    public g_2(Context context) {
        super(context);
    }

    public void a(e_2 request) {
        loadAd(request);
    }
}
