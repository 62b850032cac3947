package common;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen set-up of the editors, which have no toolbar: full screen, as the splash screen is.
 */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    public static void setup(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
