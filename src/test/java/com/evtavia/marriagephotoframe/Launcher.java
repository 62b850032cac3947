/*
 * Runs the app under Robolectric from a plain main method and prints a walk through its first
 * screens. main has JUnit run the single test, which sets up what a device would provide and
 * launches the activity named by the package's launch intent. Up to five times, it then lets four
 * seconds of main-looper time pass, prints the current screen's class, title and visible texts,
 * and builds whichever activity that screen started. The walk stops at the first screen that
 * started nothing, or that started an intent with no component.
 */
package com.evtavia.marriagephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.ExternalStorageDocumentsStandIn;

/**
 * The start command (not a test): Robolectric is the host. It creates the manifest's application,
 * grants the first screen's permissions as the user would in the system dialog, registers the system
 * documents provider stand-in, starts the launcher activity, lets the splash delay pass and follows the
 * started intents, printing each screen reached and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // Robolectric instruments the Android classes at run time instead of loading
        // pre-instrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The exit status is 0 when the run succeeded and 1 otherwise, so a calling script can
        // tell the two apart.
        System.exit(new JUnitCore().run(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Both the newer media permissions and the older storage permissions are granted, so the
        // first screen finds them granted whichever set it checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The provider's root is set to Robolectric's external storage directory before the
        // provider is registered.
        ExternalStorageDocumentsStandIn.setRootFolder(Environment.getExternalStorageDirectory());
        Robolectric.setupContentProvider(ExternalStorageDocumentsStandIn.Registration.class,
                ExternalStorageDocumentsStandIn.AUTHORITY);
        // The system starts the app's providers; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class,
                "com.evtavia.marriagephotoframe.lifecycle-process");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // At most five steps, so a chain of screens that keep starting each other still ends.
        for (int step = 0; step < 5; step++) {
            // Four seconds lets timed work, such as the splash delay, run before the screen is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            report(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An implicit intent, such as a share or view intent, has no component and cannot be
            // built as an activity here, so the walk ends.
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The failure names the component, so the output shows which screen could not be
            // loaded.
            throw new IllegalStateException("screen not built: " + intent.getComponent(), e);
        }
    }

    private static void report(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        // Prints one line with the class name and title, then each text on its own indented line.
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone group also hides its children, so its whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
