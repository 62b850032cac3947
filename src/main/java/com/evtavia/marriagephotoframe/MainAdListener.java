package com.evtavia.marriagephotoframe;

import com.google.android.gms.internal.ads.kd0;

public final class MainAdListener extends kd0 {
    public final Main_Activity activity;

    public MainAdListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void m(Object ad) {
        j4.a loadedAd = (j4.a) ad;
        activity.interstitialAd = loadedAd;
        loadedAd.c(new MainAdDismissCallback(this));
    }
}
