/*
 * Hands each received Result's value, together with the stored Context, to the Notifier when the
 * result callback fires.
 */
package app.timing;

import android.content.Context;

import app.result.Result;
import app.result.ResultCallback;

/**
 * Forwards a received result to the notifier.
 */
public final class ResultHandler extends ResultCallback {

    public final Notifier notifier;
    public final Context context;

    public ResultHandler(Notifier notifier0, Context context0) {
        super();
        notifier = notifier0;
        context = context0;
    }

    @Override
    public final void onResult(Result result0) {
        Result result = result0;
        // A null result is skipped, so nothing is delivered for it.
        if (result == null) {
            return;
        }
        // Both flags are always passed as true.
        notifier.deliver(context, result.value, true, true);
    }
}
