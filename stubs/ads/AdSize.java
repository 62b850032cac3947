// Stand-in for Google Mobile Ads' AdSize (not served): the adaptive banner size for a width in dp.
package ads;

import android.content.Context;

public class AdSize {
    public final int width;
    public final int height;

    protected AdSize(int widthDp, int heightDp) {
        this.width = widthDp;
        this.height = heightDp;
    }

    public static AdSize forWidth(Context context, int widthDp) {
        return new AdSize(widthDp, bannerHeight(context));
    }

    /** An anchored banner is 50 dp high, or 90 dp on screens at least 720 dp tall. */
    protected static int bannerHeight(Context context) {
        return context.getResources().getConfiguration().screenHeightDp >= 720 ? 90 : 50;
    }
}
