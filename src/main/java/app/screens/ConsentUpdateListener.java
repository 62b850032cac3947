/*
 * Runs when a consent update finishes: it logs any error, then initializes the mobile ads SDK once
 * consent allows ad requests.
 */
package app.screens;

import android.util.Log;

import mobileads.MobileAds;

import consent.ConsentCallback;
import consent.ConsentError;
import consent.ConsentState;

public final class ConsentUpdateListener implements ConsentCallback {
    public final ConsentState consentInfo;
    public final AdLoadGuard guard;

    public ConsentUpdateListener(AdLoadGuard adLoadGuard, ConsentState consentState) {
        this.guard = adLoadGuard;
        this.consentInfo = consentState;
    }

    @Override
    public final void onConsentResult(ConsentError error) {
        AdLoadGuard adLoadGuard = this.guard;
        if (error != null) {
            Log.w("GDRP_DEBUG_CHECK", String.format("%s: %s", error.code, error.message));
        }
        // canRequestAds is checked first, so a refusal leaves the flag unset for a later call;
        // getAndSet(true) flips it atomically, so only the first allowed call for this guard
        // reaches initialize.
        if (this.consentInfo.canRequestAds() && !adLoadGuard.loaded.getAndSet(true)) {
            MobileAds.getInstance().initialize(adLoadGuard.activity, null);
        }
    }
}
