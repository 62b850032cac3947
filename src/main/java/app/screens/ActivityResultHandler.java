package app.screens;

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
        String[] permissions = Activity_Status.storagePermissions;
        activity_Status.getClass();
        // -1 is Activity.RESULT_OK. Any other result does nothing.
        if (result.getResultCode() == -1) {
            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            // 3 is FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION. Persisting
            // them keeps access to the chosen URI after a restart.
            activity_Status.context.getContentResolver().takePersistableUriPermission(result.getData().getData(), 3);
        }
    }

    @Override
    public final void logConsentError(ConsentError error) {
        ((AdLoadGuard) this.target).getClass();
        Log.w("GDRP_DEBUG_CHECK", String.format("%s: %s", new Object[]{Integer.valueOf(error.code), error.message}));
    }
}
