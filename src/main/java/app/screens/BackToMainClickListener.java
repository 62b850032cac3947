/*
 * Click handler that opens Main_Activity from View_Share_Images_Activity with a scene transition
 * animation, rethrowing any failure wrapped in a RuntimeException.
 */
package app.screens;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.evtavia.marriagephotoframe.Main_Activity;
import com.evtavia.marriagephotoframe.View_Share_Images_Activity;

public final class BackToMainClickListener implements View.OnClickListener {
    public final View_Share_Images_Activity activity;

    public BackToMainClickListener(View_Share_Images_Activity view_Share_Images_Activity) {
        this.activity = view_Share_Images_Activity;
    }

    public final void onClick(View view) {
        try {
            // The intent is built from the application context, but the transition options need
            // the Activity itself, because makeSceneTransitionAnimation takes an Activity.
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), Main_Activity.class), ActivityOptions.makeSceneTransitionAnimation(this.activity).toBundle());
        } catch (ActivityNotFoundException e) {
            // Every catch branch wraps its exception in a new RuntimeException, including the
            // RuntimeException branch, so a click either starts the activity or ends with an
            // unchecked exception.
            throw new RuntimeException(e);
        } catch (NullPointerException e2) {
            throw new RuntimeException(e2);
        } catch (RuntimeException e3) {
            throw new RuntimeException(e3);
        } catch (Exception e4) {
            throw new RuntimeException(e4);
        }
    }
}
