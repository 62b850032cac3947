/*
 * Click handler that shows the share preview by calling setPreviewVisible(true), the opposite of
 * the hide and disable listeners.
 */
package app.screens;

import android.view.View;

import com.evtavia.marriagephotoframe.View_Share_Images_Activity;

public final class ShareShowClickListener implements View.OnClickListener {
    public final View_Share_Images_Activity activity;

    public ShareShowClickListener(View_Share_Images_Activity view_Share_Images_Activity) {
        this.activity = view_Share_Images_Activity;
    }

    public final void onClick(View view) {
        this.activity.setPreviewVisible(true);
    }
}
