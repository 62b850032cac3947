package com.evtavia.marriagephotoframe;

import com.google.android.gms.internal.ads.kd0;

/**
 * Load callback of the square editor's interstitial: keeps the loaded ad on the editor and has it
 * open the save screen when the ad is dismissed.
 */
public final class PhotoEditAdListener extends kd0 {
    public final Photo_Edit_Activity activity;

    public PhotoEditAdListener(Photo_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void m(Object interstitialAd) {
        // The callback stores the loaded object into the field that the save handler reads.
        activity.interstitialAd = (j4.a) interstitialAd;
        PhotoEditAdDismissCallback callback =
                new PhotoEditAdDismissCallback(this);
        ((j4.a) interstitialAd).c(callback);
    }
}
