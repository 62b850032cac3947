// Stand-in for Google's consent SDK (UMP) requestConsentInfoUpdate task (not served) under its
// shrunk name. There is no server: the update succeeds, consent is not required, and the success
// listener hears it on the main looper.
package n5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentCallback;
import consent.ConsentState;

public class i1_2 implements Runnable {
    private final j1 client;
    private final ConsentCallback onSuccess;

    public i1_2(j1 client, Activity activity, g7.c_2 params, ConsentCallback onSuccess,
                ConsentState.FailureListener onFailure) {
        this.client = client;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        e1_2 info = client.info;
        synchronized (info.c) {
            info.markUpdated();
            info.d = false;
        }
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentResult(null));
    }
}
