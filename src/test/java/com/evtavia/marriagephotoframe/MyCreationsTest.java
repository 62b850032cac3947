/*
 * Robolectric tests of the creations screen and the picture preview screen. Each test writes real
 * image files into the five storage folders, opens MyCreation_Activity or
 * View_Share_Images_Activity, and clicks grid cells, dialog buttons and share rows. It then checks
 * the files on disk, the started intents, the toasts, and the values captured by the three nested
 * shadow classes. setUp empties the folders and resets the shadows' static fields, because both
 * outlive a single test. The open and preview helpers idle the main looper so that posted work has
 * run before any assertion.
 */
package com.evtavia.marriagephotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import app.screens.CreationsAdapter;
import app.screens.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MyCreationsTest.ScannerStandIn.class, MyCreationsTest.WallpaperStandIn.class, MyCreationsTest.DecoderStandIn.class})
public class MyCreationsTest {
    // The folders of the five tabs, in tab order.
    private String[] folders;
    // Index i of TITLES must name the tab whose grid lists folders[i]; the first test checks both
    // through the same index.
    private static final String[] TITLES = {"Portrait Photo", "Story", "Square Photo", "Marriage Photo", "Status Saver"};

    private Application app;

    @Before
    public void setUp() {
        // The application is used to build the preview intent and to reach the shadow package
        // manager and the activity-checking switch.
        app = RuntimeEnvironment.getApplication();
        // The order matters: index 3 is autoCutFolder, which sits under the title "Marriage
        // Photo", and the grid helper addresses tabs by the same index.
        folders = new String[]{StoragePaths.portraitFolder, StoragePaths.storyFolder,
                StoragePaths.squareFolder, StoragePaths.autoCutFolder, StoragePaths.statusSaverFolder};
        // Each folder ends up existing and holding no direct files, whatever an earlier test left
        // behind (one test deletes storyFolder, another replaces portraitFolder with a file).
        for (String folder : folders) {
            File dir = new File(folder);
            File[] files = dir.listFiles();
            // listFiles gives null when the folder is missing, so an empty array stands in for it
            // and the loop does nothing.
            for (File f : files == null ? new File[0] : files) {
                f.delete();
            }
            dir.mkdirs();
        }
        // These statics are only assigned by the shadow methods. Clearing them makes a later null
        // check prove that no scan or wallpaper call happened in this test.
        ScannerStandIn.paths = null;
        ScannerStandIn.listener = null;
        WallpaperStandIn.bitmap = null;
    }

    // Five tabs list the pictures of their folders, a banner sits at the bottom, backbt closes.
    @Test
    public void fiveTabsListThePicturesOfTheirFoldersAndBackCloses() throws IOException {
        // There is one picture per folder, so each grid must hold exactly that path, compared as a
        // one-element list.
        File[] pictures = new File[5];
        for (int i = 0; i < 5; i++) {
            pictures[i] = picture(folders[i], "tab" + i + ".jpg");
        }
        MyCreation_Activity screen = open();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(TITLES[i], tabs.getTabAt(i).getText().toString());
            // grid(screen, i) first moves the pager to tab i. The paths come from the adapter's
            // imagePaths, not from the rendered cells.
            assertEquals(Arrays.asList(pictures[i].getPath()), paths(grid(screen, i)));
        }
        FrameLayout banner = screen.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof ads.AdView);

        screen.findViewById(R.id.backbt).performClick();
        assertTrue(screen.isFinishing());
    }

    // Only files over 1024 bytes whose name holds .jpg, .png or .jpeg are listed; a missing
    // folder leaves its tab empty.
    @Test
    public void onlyPicturesOverOneKilobyteAreListedAndAMissingFolderListsNothing() throws IOException {
        // small.jpg is exactly 1024 bytes and must be left out, because the rule is strictly over
        // 1024. note.txt and anim.gif are 2000 bytes and are left out by their names.
        String dir = StoragePaths.portraitFolder;
        File jpg = picture(dir, "a.jpg"), png = picture(dir, "b.png"), jpeg = picture(dir, "c.jpeg");
        bytes(dir, "small.jpg", 1024);
        bytes(dir, "note.txt", 2000);
        bytes(dir, "anim.gif", 2000);
        // setUp has just emptied storyFolder, so this delete removes the folder itself and tab 1
        // opens on a missing folder.
        new File(StoragePaths.storyFolder).delete();
        MyCreation_Activity screen = open();
        GridView portrait = grid(screen, 0);
        // The paths are compared as sets because the listing order is not asserted. The count
        // check below then rules out duplicates.
        assertEquals(new HashSet<>(Arrays.asList(jpg.getPath(), png.getPath(), jpeg.getPath())), new HashSet<>(paths(portrait)));
        assertEquals(3, portrait.getAdapter().getCount());
        assertEquals(0, grid(screen, 1).getAdapter().getCount());
    }

    // A tap shows the interstitial stand-in; when it is dismissed the preview
    // opens on the file's Uri. The ad is then used up, so the next tap opens the preview at once.
    @Test
    public void tappingAPictureOpensThePreviewAfterTheAdOrAtOnceWithoutOne() throws IOException {
        File[] pictures = new File[5];
        for (int i = 0; i < 5; i++) {
            pictures[i] = picture(folders[i], "tap" + i + ".png");
        }
        MyCreation_Activity screen = open();
        for (int i = 0; i < 5; i++) {
            GridView grid = grid(screen, i);
            // Right after the tap no activity has started. Only after idle() runs the queued work
            // does the preview intent appear, so the preview waits on that work.
            grid.performItemClick(cell(grid, 0), 0, 0);
            assertNull(shadowOf(screen).getNextStartedActivity());
            idle();
            Intent preview = shadowOf(screen).getNextStartedActivity();
            assertEquals(View_Share_Images_Activity.class.getName(), preview.getComponent().getClassName());
            assertEquals(Uri.fromFile(pictures[i]), preview.getData());

            // The second tap in the same tab starts the preview with no idle in between.
            grid.performItemClick(cell(grid, 0), 0, 0);
            assertEquals(Uri.fromFile(pictures[i]), shadowOf(screen).getNextStartedActivity().getData());
        }
    }

    // Ok in the wallpaper dialog sets the picture as wallpaper and says so.
    @Test
    public void wallpaperOkSetsThePictureAsWallpaper() throws IOException {
        picture(StoragePaths.squareFolder, "w.jpg");
        GridView grid = grid(open(), 2);
        // dialogOf taps the cell's wallpaper button and returns the latest dialog, which must
        // already be showing.
        Dialog dialog = dialogOf(cell(grid, 0), R.id.set_wallpaper);
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(WallpaperStandIn.bitmap);
        assertEquals("Successfully Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    // Ok in the share dialog has the file scanned; when the scan completes, the chooser opens
    // with the media-store Uri and a text that links to this app.
    @Test
    public void shareOkScansThePictureThenOpensTheChooser() throws IOException {
        File picture = picture(StoragePaths.portraitFolder, "s.jpg");
        MyCreation_Activity screen = open();
        dialogOf(cell(grid(screen, 0), 0), R.id.Iv_share_img_list).findViewById(R.id.ok).performClick();
        // The scanner received exactly the one saved path. No chooser exists until the test itself
        // calls the kept listener.
        assertArrayEquals(new String[]{picture.getPath()}, ScannerStandIn.paths);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Any content Uri works here. The assertion at EXTRA_STREAM shows that the chooser carries
        // the Uri from the scan callback, not the file Uri.
        Uri media = Uri.parse("content://media/external/images/media/7");
        ScannerStandIn.listener.onScanCompleted(picture.getPath(), media);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(media, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share text is built from the app_name string and the running package name, so it
        // follows the build's package.
        assertEquals(screen.getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id="
                + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Ok in the delete dialog deletes the file and drops it from the grid; the toast comes
    // only when the grid is empty.
    @Test
    public void deleteOkRemovesThePictureAndTheLastOneLeavesTheToast() throws IOException {
        File first = picture(StoragePaths.portraitFolder, "a.jpg");
        File second = picture(StoragePaths.portraitFolder, "b.jpg");
        GridView grid = grid(open(), 0);
        // Which of the two files the grid shows first is not fixed, so the test records the shown
        // path and checks the rest with an exclusive or.
        String shown = paths(grid).get(0);
        dialogOf(cell(grid, 0), R.id.Iv_deledt_img_list).findViewById(R.id.ok).performClick();
        assertFalse(new File(shown).exists());
        assertEquals(1, grid.getAdapter().getCount());
        // Exactly one of the two files still exists after the first delete.
        assertTrue(first.exists() ^ second.exists());
        // No toast appears while one picture remains in the grid.
        assertNull(ShadowToast.getLatestToast());

        dialogOf(cell(grid, 0), R.id.Iv_deledt_img_list).findViewById(R.id.ok).performClick();
        assertFalse(first.exists() || second.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    // cancle closes each of the three dialogs and does nothing else.
    @Test
    public void cancelClosesEachDialogAndChangesNothing() throws IOException {
        File picture = picture(StoragePaths.portraitFolder, "c.jpg");
        GridView grid = grid(open(), 0);
        // The same cell's wallpaper, share and delete buttons each open a dialog, and cancle must
        // close it.
        for (int button : new int[]{R.id.set_wallpaper, R.id.Iv_share_img_list, R.id.Iv_deledt_img_list}) {
            Dialog dialog = dialogOf(cell(grid, 0), button);
            dialog.findViewById(R.id.cancle).performClick();
            assertFalse(dialog.isShowing());
        }
        assertTrue(picture.exists());
        assertEquals(1, grid.getAdapter().getCount());
        // Null scan paths and a null wallpaper bitmap show that cancle reached neither the scanner
        // nor the wallpaper manager.
        assertNull(ScannerStandIn.paths);
        assertNull(ShadowToast.getLatestToast());
        assertNull(WallpaperStandIn.bitmap);
    }

    // The preview shows the picture of its intent data; the share row sends it to one app
    // (ACTION_SEND to that package) or, with More, to the chooser.
    @Test
    public void previewShowsThePictureAndSharesItToAnAppOrTheChooser() throws IOException {
        File picture = picture(StoragePaths.portraitFolder, "p.jpg");
        Uri uri = Uri.fromFile(picture);
        View_Share_Images_Activity screen = preview(picture);
        // imageUri holds the intent's data as the activity read it.
        assertEquals(uri, screen.imageUri);
        assertNotNull(((ImageView) screen.findViewById(R.id.img_preview)).getDrawable());
        RecyclerView row = screen.findViewById(R.id.rcv_share);
        // The share row has four items: positions 0 to 2 each target one package from the array
        // below, and position 3 opens the chooser.
        assertEquals(4, row.getAdapter().getItemCount());

        String[] packages = {"com.instagram.android", "com.facebook.katana", "com.whatsapp"};
        for (int i = 0; i < 3; i++) {
            row.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent send = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        row.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent inside the chooser names no package, so the user picks the target.
        assertNull(send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // A share app that is missing gets the toast not_install_app; an installed one is
    // sent to.
    @Test
    public void aMissingShareAppShowsTheToast() throws Exception {
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, filter);
        // With activity checking on, Robolectric treats an intent that no registered activity
        // resolves as having nowhere to go.
        shadowOf(app).checkActivities(true);
        View_Share_Images_Activity screen = preview(picture(StoragePaths.portraitFolder, "m.jpg"));
        RecyclerView row = screen.findViewById(R.id.rcv_share);

        row.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The toast is not_install_app formatted with the app label of row position 2, and no
        // activity is started for it.
        assertEquals(String.format(screen.getString(R.string.not_install_app), "WhatsApp"), ShadowToast.getTextOfLatestToast());

        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.instagram.android", shadowOf(screen).getNextStartedActivity().getPackage());
        // The count stays at one, so the successful send at position 0 adds no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // A tap on the picture opens the zoomed view; a tap on it, img_close or Back closes it;
    // Back with it closed leaves.
    @Test
    public void theZoomedViewOpensOnATapAndClosesByTapCloseOrBack() throws IOException {
        View_Share_Images_Activity screen = preview(picture(StoragePaths.portraitFolder, "z.jpg"));
        View picture = screen.findViewById(R.id.img_preview), zoom = screen.findViewById(R.id.rel_preview);
        assertNotEquals(View.VISIBLE, zoom.getVisibility());
        // There are three open-close passes on the same screen. A null entry makes the pass close
        // the zoomed view with onBackPressed instead of a click.
        for (View closer : new View[]{zoom, screen.findViewById(R.id.img_close), null}) {
            picture.performClick();
            assertEquals(View.VISIBLE, zoom.getVisibility());
            if (closer == null) {
                screen.onBackPressed();
            } else {
                closer.performClick();
            }
            assertNotEquals(View.VISIBLE, zoom.getVisibility());
        }
        // Back while the zoomed view is open only closes it; the screen finishes only on a Back
        // with the zoomed view closed.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    // img_home opens Main_Activity and keeps the preview; img_back leaves.
    @Test
    public void homeOpensMainAndBackLeaves() throws IOException {
        View_Share_Images_Activity screen = preview(picture(StoragePaths.portraitFolder, "h.jpg"));
        screen.findViewById(R.id.img_home).performClick();
        // img_home starts Main_Activity but leaves the preview running; only img_back finishes it.
        assertEquals(Main_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    // Plays the media scanner: keeps what the code handed it, calls back only when the test does.
    @Implements(MediaScannerConnection.class)
    public static class ScannerStandIn {
        /**
         * paths and listener are set only by scanFile below and reset in setUp.
         */
        static String[] paths;
        static MediaScannerConnection.OnScanCompletedListener listener;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // The callback is kept and not called, so each test decides when the scan "completes".
            ScannerStandIn.paths = paths;
            listener = callback;
        }
    }

    // Robolectric 4.18's own wallpaper shadow names an SDK 36 class and cannot load on SDK 35
    // (robolectric#11520): this one keeps the bitmap the code sets.
    @Implements(WallpaperManager.class)
    public static class WallpaperStandIn {
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            return 1;
        }

        /**
         * An empty body turns the dimension hint into a no-op.
         */
        @Implementation
        protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
        }
    }

    // Robolectric's legacy decoder cannot read the file descriptor that ImageView.setImageURI opens
    // for a file Uri on SDK 35; it reads it as a stream instead.
    @Implements(ImageDecoder.class)
    public static class DecoderStandIn extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                              ImageDecoder.Source src) throws IOException {
            // The descriptor is wrapped in a FileInputStream and handed to the parent shadow's
            // stream-based nCreate.
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    // As Main_Activity's mycreations tap starts it: no extras.
    private static MyCreation_Activity open() {
        // setup() runs create, start and resume, and visible() attaches the window. idle() then
        // runs the posted work that fills the pager's grids.
        MyCreation_Activity screen = Robolectric.buildActivity(MyCreation_Activity.class).setup().visible().get();
        idle();
        return screen;
    }

    // As the creations grids start it: the saved file's Uri as the data.
    private View_Share_Images_Activity preview(File picture) {
        // The picture's file Uri is the intent data, which is what the screen reads into imageUri.
        Intent intent = new Intent(app, View_Share_Images_Activity.class).setData(Uri.fromFile(picture));
        View_Share_Images_Activity screen = Robolectric.buildActivity(View_Share_Images_Activity.class, intent).setup().visible().get();
        idle();
        return screen;
    }

    // Switching with smoothScroll off, then idling, makes the pager create the page fragment for
    // that tab before it is looked up.
    private static GridView grid(MyCreation_Activity screen, int tab) {
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        idle();
        // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives its
        // pages. The page's root view is cast straight to GridView.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        return (GridView) page.getView();
    }

    private static List<String> paths(GridView grid) {
        // Reading imagePaths gives the adapter's list in display order, so index 0 is the path
        // behind cell 0.
        return ((CreationsAdapter) grid.getAdapter()).imagePaths;
    }

    private static View cell(GridView grid, int position) {
        View cell = grid.getChildAt(position);
        // getChildAt counts only attached children, so it is null for a grid that has not laid out
        // that cell. The adapter then builds a detached cell for the same position, whose buttons
        // the tests still click.
        return cell != null ? cell : grid.getAdapter().getView(position, null, grid);
    }

    private static Dialog dialogOf(View cell, int button) {
        cell.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A button that opened no new dialog fails here, or leaves an earlier, already dismissed
        // dialog that fails this check.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void idle() {
        // This runs every task queued on the paused main looper that is due now, without advancing
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A real JPEG or PNG of noise (well over 1 KB).
    private static File picture(String folder, String name) throws IOException {
        // The 64 by 64 random noise barely compresses, so either format comes out well above the
        // 1024-byte listing threshold checked below.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Seeding with the name's hash makes the same name always give the same pixels.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(folder, name);
        // Any name not ending in .png, including .jpeg, is written as JPEG.
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
        assertTrue(file.length() > 1024);
        return file;
    }

    private static void bytes(String folder, String name, int size) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(new File(folder, name), "rw")) {
            // setLength gives the file exactly size bytes without choosing their content; only the
            // size and name matter to the listing rule.
            file.setLength(size);
        }
    }
}
