// Stand-in for Google Mobile Ads' MobileAds.initialize (not served) under its shrunk name:
// c = the instance, d = initialize; behaves as mobileads.MobileAds.
package g4;

import android.content.Context;

import initialization.InitializationListener;
import mobileads.MobileAds;

public class s2_2 extends MobileAds {
    private static final s2_2 INSTANCE = new s2_2();

    public static s2_2 c() {
        return INSTANCE;
    }

    public void d(Context context, InitializationListener listener) {
        initialize(context, listener);
    }
}
