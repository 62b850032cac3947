/*
 * Back button handler that forwards a click to the activity's onBackPressed, so it runs whatever
 * back handling that activity defines.
 */
package app.screens;

import android.view.View;

import com.evtavia.marriagephotoframe.View_Share_Images_Activity;

public final class ShareBackClickListener implements View.OnClickListener {
    public final View_Share_Images_Activity activity;

    public ShareBackClickListener(View_Share_Images_Activity view_Share_Images_Activity) {
        this.activity = view_Share_Images_Activity;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
