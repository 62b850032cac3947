// Stand-in for Google Mobile Ads' AdSize (not served) under its shrunk name; a(ctx, dp) = the
// adaptive banner size for that width, as ads.AdSize.forWidth.
package z3;

import android.content.Context;

public class f_2 extends ads.AdSize {
    private f_2(int widthDp, int heightDp) {
        super(widthDp, heightDp);
    }

    public static f_2 a(Context context, int widthDp) {
        return new f_2(widthDp, bannerHeight(context));
    }
}
