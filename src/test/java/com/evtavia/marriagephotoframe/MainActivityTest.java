/*
 * Robolectric tests of the main screen. They cover the toolbar, consent and ad slot, and the
 * entries that pick a picture, crop it with UCrop and open an editor or story screen. They also
 * cover the decoder's scaling, the menu, the back dialog and the app-open ad shown on return to
 * the foreground. Each test first resets the process-wide lifecycle owner, then builds
 * Main_Activity through an ActivityController and idles the main looper. It then acts on views or
 * feeds back results, and reads the intents Robolectric recorded as started.
 */
package com.evtavia.marriagephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.evtavia.marriagephotoframe.status_saver.Activity_Status;
import com.evtavia.marriagephotoframe.storymaker.Activity_Auto_Erase_Selection;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.evtavia.marriagephotoframe.storymaker.StoryBitmaps;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import javax.imageio.ImageIO;

import app.screens.StoragePaths;
import appopen.AppOpenAd;
import model.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are set fresh for each test by setUp and openMain.
     */
    private Application app;
    private ActivityController<Main_Activity> controller;
    private Main_Activity main;

    /**
     * The host's part of a process start. Robolectric creates manifest providers only when asked, so
     * lifecycle-process's provider is started here. ProcessLifecycleOwner is one per JVM, and
     * activities that earlier tests left started keep its counts up; a new process starts with none.
     */
    static void startProcess() throws Exception {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.evtavia.marriagephotoframe.lifecycle-process");
        Object owner = ProcessLifecycleOwner.get();
        // Zero counters plus pause and stop marked as already sent is the state of a process with
        // no activity started, so the next start counts as entering the foreground.
        for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field f = ProcessLifecycleOwner.class.getDeclaredField(name);
            f.setAccessible(true);
            // The two counters are ints and the two flags are booleans; the field's type decides
            // which setter applies.
            if (f.getType() == int.class) {
                f.setInt(owner, 0);
            } else {
                f.setBoolean(owner, true);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        startProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private void openMain() {
        // setup drives the activity through create, start, post-create, resume and becoming
        // visible.
        controller = Robolectric.buildActivity(Main_Activity.class, new Intent(app, Main_Activity.class)).setup();
        main = controller.get();
        // idle(0) runs what the start-up posted without moving the clock forward.
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** A screen started for a result (it is also in the list of started screens). */
    private ShadowActivity.IntentForResult nextForResult() {
        // A result request is recorded in both lists. Taking it from the plain list as well keeps
        // nextStarted from returning it again later.
        shadowOf(main).getNextStartedActivity();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static Uri picture(int width, int height) throws Exception {
        // Writes a black PNG of the given size into the cache directory with the JVM's ImageIO,
        // since the tests run on the host, and returns its file Uri.
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    @Test
    public void mainScreenShowsToolbarRunsConsentAndFillsTheAdSlot() {
        openMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(texts(toolbar).contains(app.getString(R.string.app_name)));
        // Consent must allow ad requests once the main screen has started.
        assertTrue(consentimpl.ConsentSdk.getInstance(main).getConsentInformation().canRequestAds());

        ShimmerFrameLayout shimmer = main.findViewById(R.id.shimmerLayout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_view_shimer_main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.previewimage).getVisibility());
        // the stand-in native loader reports a failed load
        assertEquals(View.GONE, main.findViewById(R.id.fl_adplaceholder).getVisibility());

        // The shimmer follows the lifecycle: it stops on pause and starts again on resume.
        controller.pause();
        assertFalse(shimmer.isShimmerStarted());
        controller.resume();
        assertTrue(shimmer.isShimmerStarted());
        controller.pause();
        assertFalse(shimmer.isShimmerStarted());
    }

    @Test
    public void offlineShowsThePreviewImage() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is how offline is simulated.
        shadowOf(cm).setActiveNetworkInfo(null);
        openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.previewimage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ad_view_shimer_main).getVisibility());
    }

    @Test
    public void portraitEntryPicksCropsShowsAdAndOpensTheGridOnce() throws Exception {
        openMain();
        // An interstitial is loaded at start; after the crop result it is shown, and its field is
        // cleared.
        assertNotNull(main.interstitialAd);
        main.findViewById(R.id.port).performClick();
        ShadowActivity.IntentForResult pick = nextForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // The picture is twice as wide as the screen, so decoding must scale it down, and the crop
        // is expected to come back exactly screenWidth wide.
        Uri picked = picture(2 * main.screenWidth, main.screenWidth);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = nextForResult();
        assertEquals(UCropActivity.class.getName(), target(crop.intent));
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // The crop screen is really built, and its result code and intent are passed back as the
        // system would pass them on return.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(),
                shadowOf(cropScreen).getResultIntent());
        Bitmap cropped = ImageItem.placeholderBitmap;
        assertEquals(main.screenWidth, cropped.getWidth());
        // The frame editors and the story maker share the same bitmap object.
        assertSame(cropped, StoryBitmaps.picture);

        // the interstitial shows first; its dismissal opens the grid, once
        assertNull(nextStarted());
        // Idling lets the ad's dismissal run; the grid then opens exactly once.
        idle(0);
        assertNull(main.interstitialAd);
        assertEquals(GridView_Por_Activity.class.getName(), target(nextStarted()));
        assertNull(nextStarted());
    }

    @Test
    public void eachEntryLeadsToItsScreen() {
        openMain();
        // Each row gives the button, the clickCounter value it sets, and the screen
        // openSelectedScreen opens for that value.
        Object[][] entries = {
                {R.id.port, 1, GridView_Por_Activity.class},
                {R.id.photoselect, 2, GridView_Frame_Activity.class},
                {R.id.story, 4, Activity_Auto_Erase_Selection.class},
                {R.id.autocut, 5, Activity_Auto_Erase_Selection.class},
        };
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            assertEquals(Intent.ACTION_PICK, nextForResult().intent.getAction());
            assertEquals(entry[1], StoragePaths.clickCounter);
            // Called directly, so picking and cropping are skipped.
            main.openSelectedScreen();
            assertEquals(((Class<?>) entry[2]).getName(), target(nextStarted()));
        }
        // The value 6 matches no entry, so nothing opens.
        StoragePaths.clickCounter = 6;
        main.openSelectedScreen();
        assertNull(nextStarted());
    }

    @Test
    public void pickWithoutDataOrCropWithoutOutputShowsItsToast() {
        openMain();
        main.findViewById(R.id.photoselect).performClick();
        Intent pick = nextForResult().intent;
        // RESULT_OK comes back with no data Uri.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // startCrop is called directly, and the crop's answer carries no output Uri.
        main.startCrop(Uri.parse("content://media/external/images/media/1"));
        Intent crop = nextForResult().intent;
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());
        // No editor opens, even after the looper is idled.
        idle(0);
        assertNull(nextStarted());
    }

    @Test
    public void decodeScalesTheLongerSideToTheScreenWidth() throws Exception {
        openMain();
        int w = main.screenWidth;
        // The longer side is scaled to screenWidth and the aspect ratio is kept: a 2w x w picture
        // becomes w x w/2, and a w x 4w picture becomes w/4 x w.
        Bitmap wide = main.decodeScaledBitmap(picture(2 * w, w));
        assertEquals(w, wide.getWidth());
        assertEquals(w / 2, wide.getHeight());
        Bitmap tall = main.decodeScaledBitmap(picture(w, 4 * w));
        assertEquals(w / 4, tall.getWidth());
        assertEquals(w, tall.getHeight());
        // A picture already smaller than the screen keeps its size, so it is not scaled up.
        Bitmap small = main.decodeScaledBitmap(picture(w / 2, w / 4));
        assertEquals(w / 2, small.getWidth());
    }

    @Test
    public void statusSaverMyCreationsAndRateEntriesOpenTheirScreens() {
        openMain();
        main.findViewById(R.id.layout3).performClick();
        assertEquals(Activity_Status.class.getName(), target(nextStarted()));
        main.findViewById(R.id.mycreations).performClick();
        assertEquals(MyCreation_Activity.class.getName(), target(nextStarted()));
        // Rate opens the store page for this package.
        main.findViewById(R.id.rateap).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void menuSharesTheAppAndRatesItOrToastsWithoutAStore() {
        openMain();
        shadowOf(main).clickMenuItem(R.id.share_app);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe"));

        shadowOf(main).clickMenuItem(R.id.rate_us);
        assertEquals("https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe",
                nextStarted().getDataString());

        // With checkActivities(true), starting an intent that no activity can handle fails, so
        // rating takes the toast path.
        shadowOf(app).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.rate_us);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsRateCloseOrExit() {
        openMain();
        // Rate opens the store and closes the dialog, nothanks only closes it, and remind finishes
        // the activity.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), nextStarted().getDataString());
        assertFalse(dialog.isShowing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.nothanks).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.remind).performClick();
        assertTrue(main.isFinishing());
    }

    /** An app-open ad that tells whether it was shown. */
    static class SeenAd extends AppOpenAd {
        /**
         * Set when show is called, before the ad's own show runs.
         */
        boolean shown;

        @Override
        public void show(Activity activity) {
            shown = true;
            super.show(activity);
        }
    }

    @Test
    public void returningToTheForegroundShowsAFreshAppOpenAdOrLoadsOne() {
        openMain();
        SeenAd[] ads = {new SeenAd(), new SeenAd()};
        // One ad was loaded a minute ago and the other exactly four hours ago; only the first is
        // fresh enough to be shown.
        long[] ages = {60_000L, 14_400_000L};
        for (int i = 0; i < ads.length; i++) {
            // After pause and stop, a one-second idle lets the lifecycle owner send its delayed
            // stop, so the app counts as being in the background.
            controller.pause().stop();
            idle(1000);
            AppOpenManager.appOpenAd = ads[i];
            AppOpenManager.loadTime = new Date().getTime() - ages[i];
            controller.start().resume();
            idle(0);
            assertEquals(i == 0, ads[i].shown);
            assertNotNull(AppOpenManager.appOpenAd);
            // In both cases a new ad is requested, so afterwards the field holds a different
            // object.
            assertNotSame(ads[i], AppOpenManager.appOpenAd);
        }
    }

    @Test
    public void anAppOpenAdCountsAsAvailableForUnderFourHours() {
        long now = new Date().getTime();
        AppOpenManager.appOpenAd = new SeenAd();
        // Four hours minus a minute counts as available; exactly four hours does not, and a null
        // ad is never available, whatever its load time.
        AppOpenManager.loadTime = now - 14_400_000L + 60_000L;
        assertTrue(AppOpenManager.isAdAvailable());
        AppOpenManager.loadTime = now - 14_400_000L;
        assertFalse(AppOpenManager.isAdAvailable());
        AppOpenManager.appOpenAd = null;
        AppOpenManager.loadTime = now;
        assertFalse(AppOpenManager.isAdAvailable());
    }

    /**
     * Gathers the text of every TextView under view, each followed by a newline, including hidden
     * ones.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
