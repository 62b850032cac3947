package app.screens;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.evtavia.marriagephotoframe.AppOpenManager;
import com.evtavia.marriagephotoframe.status_saver.Activity_Status;

import consent.ConsentError;
import consent.ConsentState;

/**
 * One class serves two callbacks with different target types. The target must be an
 * Activity_Status for onActivityResult and an AdLoadGuard for logConsentError, otherwise the cast throws.
 */
public final class ActivityResultHandler implements ConsentState.FailureListener, ActivityResultCallback<ActivityResult> {
    public final Object target;

    public ActivityResultHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Activity_Status activity_Status = (Activity_Status) this.target;
        // Any result but RESULT_OK does nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            // Persisting read and write access keeps the chosen URI usable after a restart.
            activity_Status.context.getContentResolver().takePersistableUriPermission(result.getData().getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @Override
    public final void logConsentError(ConsentError error) {
        Log.w("GDRP_DEBUG_CHECK", String.format("%s: %s", error.code, error.message));
    }
}
