/*
 * Click handler that hides the share preview by calling setPreviewVisible(false);
 * ShareHideClickListener does exactly the same.
 */
package app.screens;

import android.view.View;

import com.evtavia.marriagephotoframe.View_Share_Images_Activity;

public final class ShareDisableClickListener implements View.OnClickListener {
    public final View_Share_Images_Activity activity;

    public ShareDisableClickListener(View_Share_Images_Activity view_Share_Images_Activity) {
        this.activity = view_Share_Images_Activity;
    }

    public final void onClick(View view) {
        this.activity.setPreviewVisible(false);
    }
}
