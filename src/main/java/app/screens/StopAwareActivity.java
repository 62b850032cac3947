/*
 * Base activity whose onStop only calls super; because it is final, subclasses cannot override
 * onStop.
 */
package app.screens;

import androidx.appcompat.app.AppCompatActivity;

public class StopAwareActivity extends AppCompatActivity {
    public final void onStop() {
        super.onStop();
    }
}
