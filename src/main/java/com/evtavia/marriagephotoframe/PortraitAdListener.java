package com.evtavia.marriagephotoframe;

import com.google.android.gms.internal.ads.kd0;

// Interstitial load callback of Photo_Edit_Por_Activity: keeps the loaded ad on the activity and
// hands it the dismiss callback that opens the save screen.
public final class PortraitAdListener extends kd0 {
    public final Photo_Edit_Por_Activity activity;

    public PortraitAdListener(final Photo_Edit_Por_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void m(Object loadedAd) {
        j4.a mInterstitial = (j4.a) loadedAd;
        activity.interstitialAd = mInterstitial;

        mInterstitial.c(new PortraitEditAdDismissCallback(this));
    }
}
