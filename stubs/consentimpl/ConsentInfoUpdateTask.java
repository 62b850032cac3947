// Stand-in for Google's consent SDK (UMP) requestConsentInfoUpdate task (not served). There is no
// server: the update succeeds, consent is not required, and the success listener hears it on the
// main looper.
package consentimpl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentCallback;
import consent.ConsentRequestParameters;
import consent.ConsentState;

public class ConsentInfoUpdateTask implements Runnable {
    private final ConsentClient client;
    private final ConsentCallback onSuccess;

    public ConsentInfoUpdateTask(ConsentClient client, Activity activity, ConsentRequestParameters params,
                ConsentCallback onSuccess, ConsentState.FailureListener onFailure) {
        this.client = client;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        ConsentStateImpl info = client.info;
        synchronized (info.lock) {
            info.markUpdated();
            info.requestInProgress = false;
        }
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentResult(null));
    }
}
