/*
 * Pairs an activity with a one-shot flag so ad initialization for it runs at most once.
 */
package app.screens;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLoadGuard {
    public final Activity activity;
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public AdLoadGuard(Activity activity) {
        this.activity = activity;
    }
}
