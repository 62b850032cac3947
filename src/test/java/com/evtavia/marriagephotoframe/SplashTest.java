/*
 * Robolectric tests of the launch screen's permission flow and timing. With both media permissions
 * granted, it goes full screen and opens Main_Activity three seconds after launch. When the
 * permissions are refused, it shows an explanation dialog: its positive button sends the user to
 * the app's settings and asks again on return, and its negative button closes the screen. Before
 * each test, setUp runs MainActivityTest.startProcess. answerPermissionDialog plays both Dexter's
 * permission screen and the user's answer, then drains the recorded starts so that later
 * assertions see only new screens.
 */
package com.evtavia.marriagephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Granting both permissions before launch means no Dexter screen starts; the test confirms
     * this when nothing has started after 100 ms.
     */
    static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    private Application app;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.startProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private Splash_Activity launch() {
        // Building from the package's launch intent gives the activity the intent a home-screen
        // launch would carry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Splash_Activity.class, intent).setup().get();
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs every task due by
        // then. This is how delayed posts, such as the three-second hand-off to Main, are made to
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent nextStarted(Activity activity) {
        // This pops the oldest recorded start, or returns null when none is left; the tests rely
        // on null to prove nothing has opened yet.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Dexter's screen asks the system; the user answers the permission dialog. */
    private static void answerPermissionDialog(Activity splash, boolean grant) {
        Intent dexter = nextStarted(splash);
        // The splash's first start has to be Dexter's screen; any other start means the permission
        // request did not go through Dexter.
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // Setting the screen up makes it call requestPermissions, which the shadow records instead
        // of showing a system dialog.
        DexterActivity screen = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Each requested permission gets one result, and all of them share the same answer.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting in the shadow application as well lets any permission check made afterwards
            // agree with the answer just given.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // the system dialog's own start is no screen of the app
        shadowOf(splash).getNextStartedActivity();
        // Started-for-result entries sit in a separate queue from plain starts, so both queues are
        // drained before the test continues.
        shadowOf(splash).getNextStartedActivityForResult();
        // idle(0) runs the callbacks now due without moving the clock forward.
        idle(0);
    }

    @Test
    public void launchWithPermissionsOpensMainAfterThreeSeconds() {
        shadowOf(app).grantPermissions(MEDIA);
        assertTrue(app instanceof My_Application);
        ActivityController<Splash_Activity> controller = Robolectric.buildActivity(Splash_Activity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Splash_Activity splash = controller.get();
        idle(100);
        // The first two assertions read AppOpenManager's static fields, which hold the application
        // and the activity in front.
        assertSame(app, AppOpenManager.application);
        assertSame(splash, AppOpenManager.currentActivity);
        // the process start (ProcessLifecycleOwner) made AppOpenManager load an app-open ad
        assertNotNull(AppOpenManager.appOpenAd);
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(nextStarted(splash));

        // By now 100 + 2800 = 2900 ms have passed, so Main must not have started yet. Another 200
        // ms reaches 3000 ms, and Main is started.
        idle(2800);
        assertNull(nextStarted(splash));
        idle(200);
        Intent main = nextStarted(splash);
        assertEquals(Main_Activity.class.getName(), main.getComponent().getClassName());

        // The first screen closing behind Main leaves the app-open ad Main to load and show on.
        Main_Activity shown = Robolectric.buildActivity(Main_Activity.class, main).setup().get();
        // The splash is destroyed only after Main has been set up. currentActivity must still
        // point at Main afterwards, so the splash's teardown does not overwrite it.
        controller.pause().stop().destroy();
        assertSame(shown, AppOpenManager.currentActivity);
    }

    @Test
    public void refusedThenSettingsAsksAgainAndGoesOn() {
        Splash_Activity splash = launch();
        answerPermissionDialog(splash, false);

        // After the refusal, the newest dialog is the explanation; its title and message come from
        // R.string.permission and R.string.permission_des.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.permission),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.permission_des),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The plain-start queue is emptied first, so the next read takes the settings start from
        // the for-result queue.
        shadowOf(splash).getNextStartedActivity();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        // The settings intent opens this package's app-details page with request code 123.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.intent.getData());
        assertEquals(123, settings.requestCode);

        // back from the settings page: the permissions are asked again, the user allows them now
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        answerPermissionDialog(splash, true);
        // After the grant, the launch delay still applies in full: 3000 ms pass before Main
        // starts.
        idle(3000);
        assertEquals(Main_Activity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void refusedThenCancelClosesTheFirstScreen() {
        Splash_Activity splash = launch();
        answerPermissionDialog(splash, false);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must finish the splash. Even 3000 ms later nothing starts, so no
        // delayed start to Main happens once the user cancels.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(splash.isFinishing());
        idle(3000);
        assertNull(nextStarted(splash));
    }
}
