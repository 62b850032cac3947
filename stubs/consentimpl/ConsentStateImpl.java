// Stand-in for Google's consent SDK (UMP) ConsentInformation implementation (not served). Here no
// consent form applies: once an info update has run, consent counts as not required and ads may be
// requested. n5.e1_2 is the same under its shrunk name.
package consentimpl;

import consent.ConsentState;

public class ConsentStateImpl implements ConsentState {
    private volatile boolean updated;

    public boolean canRequestAds() {
        return updated;
    }

    /** Called by the info update (n5.i1_2) when it has run. */
    public void markUpdated() {
        updated = true;
    }
}
