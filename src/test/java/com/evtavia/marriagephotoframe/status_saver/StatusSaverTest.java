/*
 * Robolectric tests drive the status-saver screen, its three tab fragments and the share viewer
 * against a throwaway storage volume. setUp registers a primary emulated volume, builds a folder
 * holding two pictures, one video and a .nomedia file, serves it through
 * ExternalStorageDocumentsStandIn as a documents provider, and empties the real folder named by
 * StoragePaths.statusSaverFolder. The fragments scan on worker threads and post their results to
 * the main looper, so tests find fragments by class and poll with waitFor. A tap in a grid leaves
 * the chosen item in static StoragePaths fields; the tests read these back, and openViewerOn sets
 * them before building View_Share_Activity.
 */
package com.evtavia.marriagephotoframe.status_saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evtavia.marriagephotoframe.Main_Activity;
import com.evtavia.marriagephotoframe.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.screens.StoragePaths;
import app.statussaver.SavedFilesFragment;
import app.statussaver.SavedStatusFragment;
import app.statussaver.StatusFragment;
import document.DocumentUri;
import host.ExternalStorageDocumentsStandIn;
import media.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * Document ID in "volume:path" form; the path after the colon must match the folder setUp
     * creates under the volume, or the provider resolves it to nothing.
     */
    private static final String STATUSES_ID = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    /**
     * Tree URI that the tests grant and that the picker test returns as the picked folder.
     */
    private static final Uri TREE = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocumentsStandIn.AUTHORITY, STATUSES_ID);

    /**
     * Gives each test a fresh folder that is deleted afterwards, so status files written by one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;
    private File statuses;
    private File saved;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Registers one mounted, primary, emulated volume with the StorageManager shadow, so code
        // that asks for storage volumes finds one.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(), "Internal storage",
                        Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsPrimary(true).setIsEmulated(true).build());
        File volume = temp.newFolder("volume");
        // Same relative path as STATUSES_ID after "primary:", so the tree URI points at this
        // folder.
        statuses = new File(volume, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        // mkdirs returns false if the folder exists or cannot be made; the temporary volume is
        // new, so true is expected.
        assertTrue(statuses.mkdirs());
        write(new File(statuses, "a.jpg"), "picture a");
        write(new File(statuses, "b.png"), "picture b");
        write(new File(statuses, "c.mp4"), "video c");
        // Besides a.jpg, b.png and c.mp4, an empty .nomedia file that the tab assertions expect to
        // be left out of every list.
        write(new File(statuses, ".nomedia"), "");
        ExternalStorageDocumentsStandIn.setRootFolder(volume);
        // Binds the provider to its authority, so content resolver calls on TREE reach the
        // temporary volume.
        Robolectric.setupContentProvider(ExternalStorageDocumentsStandIn.Registration.class,
                ExternalStorageDocumentsStandIn.AUTHORITY);
        // A real path shared by all tests rather than a temporary one, so it is emptied here
        // before each test.
        saved = new File(StoragePaths.statusSaverFolder);
        saved.mkdirs();
        // listFiles returns null when the path is not a readable folder; an empty array then makes
        // the loop do nothing.
        File[] old = saved.listFiles();
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
    }

    // Main opens the screen with three tabs over a pager and a banner; back leads to Main.
    @Test
    public void opensWithThreeTabsAndBackGoesToMain() {
        // Granting first makes the screen list files instead of starting the folder picker.
        grantStatuses();
        Activity_Status activity = openStatus();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        assertEquals("Saved Files", tabs.getTabAt(2).getText());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Selecting the third tab must move the pager, which shows that tabs and pager are linked.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // The banner container holds exactly one child view.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildCount());
        activity.findViewById(R.id.btnback).performClick();
        assertEquals(Main_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Without a grant the picker opens at WhatsApp's statuses; the picked tree is kept.
    @Test
    public void withoutGrantPickerOpensAtStatusesAndPickedTreeIsKept() {
        // No grant here, so opening the screen starts the document-tree picker for a result.
        Activity_Status activity = openStatus();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri initial = picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        // The picker's starting folder is the statuses document, not the volume root.
        assertEquals(STATUSES_ID, DocumentsContract.getDocumentId(initial));
        // A cancelled pick must persist nothing, which the empty permission list checks.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(app.getContentResolver().getPersistedUriPermissions().isEmpty());
        // A successful pick returns TREE, and the screen persists a grant on it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(TREE));
        assertEquals(TREE, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());

        // A storage permission still denied after the dialog rebuilds the screen and keeps the
        // app's data.
        app.getContentResolver().releasePersistableUriPermission(TREE, 3);
        // Both results denied; the assertion checks the ActivityManager shadow's cleared-user-data
        // flag.
        activity.onRequestPermissionsResult(1234, Activity_Status.storagePermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(shadowOf(app.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }

    // The Images tab keeps the pictures of the granted folder, reloads on a pull, and a tap
    // opens the viewer (after the interstitial stand-in) on that picture, with save offered.
    @Test
    public void imagesTabListsPicturesAndTapOpensViewer() throws IOException {
        grantStatuses();
        Activity_Status activity = openStatus();
        StatusFragment images = fragment(activity, StatusFragment.class);
        // The adapter is set once the first scan has been posted back, so non-null marks the end
        // of loading.
        waitFor(() -> images.adapter != null);
        // Only the two pictures remain; c.mp4 and .nomedia are dropped, and order is by name.
        assertEquals(Arrays.asList("a.jpg", "b.png"), names(images.files));
        assertEquals(View.GONE, images.progressBar.getVisibility());

        // Added after the first scan, so only a rescan can make the list grow to three.
        write(new File(statuses, "d.jpeg"), "picture d");
        refreshListener(images.refreshLayout).onRefresh();
        waitFor(() -> images.files.size() == 3);

        tapFirst(images.recyclerView);
        // Skips any started intent that is not for the viewer, such as one from an ad.
        Intent viewer = nextStarted(activity);
        assertEquals(View_Share_Activity.class.getName(), viewer.getComponent().getClassName());
        // The tap passes the file type, the ads flag, the document URI under the tree and the item
        // through StoragePaths.
        assertEquals("jpg", StoragePaths.tempFolder);
        assertFalse(StoragePaths.adsEnabled);
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(TREE, STATUSES_ID + "/a.jpg").toString(),
                StoragePaths.exportFolder);
        assertEquals("a.jpg", StoragePaths.adConfig.name);
    }

    // The Videos tab keeps the .mp4 statuses and opens them in the video viewer.
    @Test
    public void videosTabListsVideosAndTapOpensVideoViewer() {
        grantStatuses();
        Activity_Status activity = openStatus();
        // The Videos tab is the SavedStatusFragment instance.
        SavedStatusFragment videos = fragment(activity, SavedStatusFragment.class);
        waitFor(() -> videos.adapter != null);
        assertEquals(Arrays.asList("c.mp4"), names(videos.files));

        tapFirst(videos.recyclerView);
        assertEquals(View_Share_Activity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Videos pass ".mp4" with a leading dot, while pictures pass "jpg" without one.
        assertEquals(".mp4", StoragePaths.tempFolder);
        // Built from a plain intent, so the viewer works only from the static fields the tap left
        // behind.
        View_Share_Activity viewer = Robolectric.buildActivity(View_Share_Activity.class,
                new Intent(activity, View_Share_Activity.class)).setup().get();
        assertNotNull(viewer.<VideoView>findViewById(R.id.video_full));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.img_save).getVisibility());
    }

    // The Saved Files tab lists the saved folder; a saved file opens by its Uri, without save.
    @Test
    public void savedTabListsSavedFilesAndOpensThemWithoutSave() throws IOException {
        grantStatuses();
        // Written before the screen opens, so the first scan of the saved folder finds it.
        File kept = new File(saved, "a.jpg");
        write(kept, "picture a");
        Activity_Status activity = openStatus();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        SavedFilesFragment files = fragment(activity, SavedFilesFragment.class);
        waitFor(() -> files.adapter != null);
        assertEquals(Arrays.asList("a.jpg"), names(files.files));

        // A pull rescans on a worker thread; the grid's list and the indicator change only on the
        // main thread.
        write(new File(saved, "b.jpg"), "picture b");
        // Turns the indicator on and lets that settle before the refresh starts.
        files.refreshLayout.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Starts a rescan on a worker thread; nothing is posted yet.
        refreshListener(files.refreshLayout).onRefresh();
        // Spins with a 10-second limit until the worker has posted something to the main looper,
        // without running it.
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.yield();
        }
        // The post has not run yet, so list and indicator must still show the old state.
        assertEquals(Arrays.asList("a.jpg"), names(files.files));
        assertTrue(files.refreshLayout.isRefreshing());
        // Running the posted work updates the list and turns the indicator off.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), names(files.files));
        assertFalse(files.refreshLayout.isRefreshing());

        tapFirst(files.recyclerView);
        assertEquals(View_Share_Activity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Saved files are handed over as a file URI, unlike statuses, which use document URIs.
        assertEquals(Uri.fromFile(kept).toString(), StoragePaths.exportFolder);
        View_Share_Activity viewer = Robolectric.buildActivity(View_Share_Activity.class,
                new Intent(activity, View_Share_Activity.class)).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.img_save).getVisibility());
    }

    // An empty statuses folder shows no_files_found in the Images tab and the Videos tab, and an
    // empty saved folder shows it in the Saved Files tab.
    @Test
    public void emptyFoldersShowNoFilesFound() {
        // Deletes every status, .nomedia included, so both status tabs find nothing.
        for (File f : statuses.listFiles()) {
            f.delete();
        }
        grantStatuses();
        Activity_Status activity = openStatus();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        StatusFragment images = fragment(activity, StatusFragment.class);
        SavedStatusFragment videos = fragment(activity, SavedStatusFragment.class);
        SavedFilesFragment files = fragment(activity, SavedFilesFragment.class);
        // All three tabs load on their own threads, so the wait covers all three messages.
        waitFor(() -> images.emptyMessage.getVisibility() == View.VISIBLE
                && videos.emptyMessage.getVisibility() == View.VISIBLE
                && files.emptyMessage.getVisibility() == View.VISIBLE);
        for (TextView message : new TextView[]{images.emptyMessage, videos.emptyMessage, files.emptyMessage}) {
            assertEquals("No files found", message.getText().toString());
        }
        assertEquals(View.GONE, files.progressBar.getVisibility());
    }

    // Save copies the status into the saved folder and says so; saving again keeps one copy.
    @Test
    public void viewerSavesStatusIntoSavedFolderOnce() throws IOException {
        grantStatuses();
        View_Share_Activity viewer = openViewerOn("a.jpg", "jpg");
        View save = viewer.findViewById(R.id.img_save);
        assertEquals(View.VISIBLE, save.getVisibility());
        // The snackbar is posted, so the looper is idled before its text is read.
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = viewer.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Status saved", snack.getText().toString());
        // Second save of the same file; setUp emptied the folder, so any second entry would be a
        // duplicate.
        save.performClick();
        assertEquals(Arrays.asList("a.jpg"), Arrays.asList(saved.list()));
        // The copy holds the same bytes as the status, read back with the same default charset
        // write used.
        assertEquals("picture a", new String(Files.readAllBytes(new File(saved, "a.jpg").toPath())));
    }

    // Direct shares go to the installed app with this app's store link; a missing app gets
    // a toast; More opens a chooser; close finishes and home opens Main.
    @Test
    public void viewerSharesClosesAndGoesHome() {
        grantStatuses();
        // Installs only a package named com.whatsapp, so the WhatsApp share finds its target and
        // the Facebook one does not.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        View_Share_Activity viewer = openViewerOn("a.jpg", "jpg");

        viewer.findViewById(R.id.img_whatsApp).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The shared text ends with this app's package ID.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.evtavia.marriagephotoframe"));
        // The stream extra is the same URI the viewer was opened on.
        assertEquals(Uri.parse(StoragePaths.exportFolder), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.img_facebook).performClick();
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        // A missing app shows a toast and starts nothing.
        assertEquals(null, shadowOf(viewer).getNextStartedActivity());

        viewer.findViewById(R.id.img_more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());

        viewer.findViewById(R.id.img_home).performClick();
        assertEquals(Main_Activity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        viewer.findViewById(R.id.img_close).performClick();
        assertTrue(viewer.isFinishing());

        // Second viewer on the video, passing ".mp4" as the type as the Videos tab does.
        View_Share_Activity video = openViewerOn("c.mp4", ".mp4");
        video.findViewById(R.id.img_whatsApp).performClick();
        // A video is shared with a video MIME type rather than an image one.
        assertEquals("video/*", shadowOf(video).getNextStartedActivity().getType());
    }

    private void grantStatuses() {
        // Takes the persisted grant directly, the same result as a successful pick.
        app.getContentResolver().takePersistableUriPermission(TREE, 3);
    }

    /**
     * setup runs create, start and resume; the idle then runs whatever those posted.
     */
    private Activity_Status openStatus() {
        Activity_Status activity = Robolectric.buildActivity(Activity_Status.class,
                new Intent(app, Activity_Status.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fills the static fields the viewer reads, the way a tap in the Images or Videos tab does,
     * then builds the viewer.
     */
    private View_Share_Activity openViewerOn(String name, String type) {
        Uri document = DocumentsContract.buildDocumentUriUsingTree(TREE, STATUSES_ID + "/" + name);
        StoragePaths.tempFolder = type;
        StoragePaths.adsEnabled = false;
        StoragePaths.exportFolder = document.toString();
        StoragePaths.adConfig = new MediaItem(new DocumentUri(document), name);
        return Robolectric.buildActivity(View_Share_Activity.class,
                new Intent(app, View_Share_Activity.class)).setup().get();
    }

    /**
     * Idles first so pending fragment transactions are committed and show up in getFragments.
     */
    private static <T extends Fragment> T fragment(Activity_Status activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test when no fragment of that class exists, for example a pager page that was
        // never built.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lets the scans of the worker threads and what they post to the main thread run. */
    private static void waitFor(BooleanSupplier condition) {
        // Ten-second limit before the test fails as timed out.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs main-looper tasks due in the next 20 ms, then sleeps 20 ms of real time so
            // worker threads can finish and post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs anything posted just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the grid out, taps its first cell and lets the interstitial stand-in close. */
    private static void tapFirst(RecyclerView grid) {
        // The grid has no parent layout in the test, so it is measured and laid out at 480x800
        // here; without this findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains started intents until one for View_Share_Activity, one with no component, or none is
     * left, and returns that one.
     */
    private static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null
                && !intent.getComponent().getClassName().equals(View_Share_Activity.class.getName()));
        return intent;
    }

    /**
     * SwipeRefreshLayout has no getter for its listener, so its private mListener field is read
     * through reflection.
     */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static java.util.List<String> names(java.util.List<MediaItem> items) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (MediaItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    /**
     * Creates missing parent folders first; the text is written with the platform default charset.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
    }
}
