// Stand-in for Google's consent SDK (UMP) ConsentInformation implementation (not served). Here no
// consent form applies: once an info update has run, consent counts as not required and ads may be
// requested. lock guards requestInProgress; client runs the info update.
package consentimpl;

import consent.ConsentState;

public class ConsentStateImpl implements ConsentState {
    public final Object lock = new Object();
    public boolean requestInProgress;
    public final ConsentClient client = new ConsentClient(this);
    private volatile boolean updated;

    public boolean canRequestAds() {
        return updated;
    }

    /** Called by the info update (ConsentInfoUpdateTask) when it has run. */
    public void markUpdated() {
        updated = true;
    }
}
