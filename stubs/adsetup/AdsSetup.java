// Stand-in for Google Mobile Ads' MobileAds.initialize (not served) under the consent listener's
// name; behaves as mobileads.MobileAds.
package adsetup;

import mobileads.MobileAds;

public class AdsSetup extends MobileAds {
    private static final AdsSetup INSTANCE = new AdsSetup();

    public static AdsSetup instance() {
        return INSTANCE;
    }
}
