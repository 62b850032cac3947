package app.screens;

import compat.CompatActivity;

public class StopAwareActivity extends CompatActivity {
    /**
     * final, so subclasses cannot override onStop. It only forwards to the parent.
     */
    public final void onStop() {
        super.onStop();
    }
}
