// Stand-in for Google's consent SDK (UMP) UserMessagingPlatform (not served): one consent
// information per process.
package consentimpl;

import android.content.Context;

public class ConsentSdk {
    private static final ConsentSdk INSTANCE = new ConsentSdk();
    private final ConsentStateImpl info = new ConsentStateImpl();

    public static ConsentSdk getInstance(Context context) {
        return INSTANCE;
    }

    public ConsentStateImpl getConsentInformation() {
        return info;
    }
}
