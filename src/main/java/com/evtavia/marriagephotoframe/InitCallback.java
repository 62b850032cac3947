package com.evtavia.marriagephotoframe;

import initialization.InitializationListener;

/**
 * Listener for when the ads SDK initialization is complete; it does nothing.
 */
public final class InitCallback
        implements InitializationListener {

    @Override
    public final void onInitialized() {
    }
}
