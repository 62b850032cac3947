/*
 * Robolectric tests cover the photo cut-out flow: Activity_Auto_Erase_Selection clears background
 * pixels joined to the picture's edge, then the story-maker screens show the cut-out with
 * backgrounds, colour overlays, effects, flipping and a sticker layer, and save the canvas. The
 * screens pass bitmaps through static fields (StoryBitmaps.picture and cutOut, plus static views
 * and bitmaps on the story-maker classes), so setUp resets them before each test and tests read
 * them directly. StoragePaths.clickCounter picks the marriage screen's mode: 4 gives 24
 * backgrounds and the story folder, 5 gives 21 and the auto-cut folder. Loading and blending are
 * posted or run on worker threads, so tests advance the main looper with idle or waitFor before
 * asserting.
 */
package com.evtavia.marriagephotoframe.storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.StoragePaths;

import com.evtavia.marriagephotoframe.R;
import com.evtavia.marriagephotoframe.View_Share_Images_Activity;
import com.evtavia.marriagephotoframe.storymaker.autocut.Activity_Anniversary_Story_Maker;
import com.evtavia.marriagephotoframe.storymaker.autocut.Activity_Marriage_Story_Maker;
import com.evtavia.marriagephotoframe.storymaker.sticker.StickerLayout;
import com.evtavia.marriagephotoframe.storymaker.StoryBitmaps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import touch.ImageTouchListener;

@RunWith(RobolectricTestRunner.class)
public class StoryMakerTest {

    /** A 40x30 white picture with a red 16x12 person in the middle holding a white 2x2 spot. */
    private static Bitmap photo() {
        // x from 12 to 27 and y from 9 to 20 give a 16x12 block with 12 white columns on each side
        // and 9 white rows above and below.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 12; x < 28; x++) {
            for (int y = 9; y < 21; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        // The spot covers x 18 to 19 and y 14 to 15, fully enclosed by red, so no white path links
        // it to the edge.
        for (int x = 18; x < 20; x++) {
            for (int y = 14; y < 16; y++) {
                bitmap.setPixel(x, y, Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void setUp() {
        // Mode 4 is the one with 24 backgrounds that saves into the story folder.
        StoragePaths.clickCounter = 4;
        // Cleared so no cut-out from an earlier test leaks in; the erase screen computes a new one
        // from picture.
        StoryBitmaps.cutOut = null;
        StoryBitmaps.picture = photo();
    }

    /** Main's route: the erase screen cuts the photo out and its button opens the story maker. */
    private Activity_Marriage_Story_Maker openStoryMaker() {
        // Built without an intent, so it reads StoryBitmaps.picture.
        Activity_Auto_Erase_Selection erase = Robolectric.buildActivity(Activity_Auto_Erase_Selection.class).setup().get();
        erase.findViewById(R.id.erase_next).performClick();
        Intent next = shadowOf(erase).getNextStartedActivity();
        // Built from the intent the erase screen started, so it opens the way the app opens it.
        Activity_Marriage_Story_Maker story = Robolectric.buildActivity(Activity_Marriage_Story_Maker.class, next).setup().get();
        idle(100);
        return story;
    }

    @Test
    public void eraseScreen_cutsOutThePhotoAndOpensTheStoryMaker() {
        Activity_Auto_Erase_Selection erase = Robolectric.buildActivity(Activity_Auto_Erase_Selection.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) erase.findViewById(R.id.erase_preview)).getDrawable()).getBitmap();
        // Both corners are transparent (0), because the white around the person is joined to the
        // edge.
        assertEquals(0, shown.getPixel(0, 0));
        assertEquals(0, shown.getPixel(39, 29));
        assertEquals(Color.RED, shown.getPixel(12, 9));
        // the white spot inside the person is not joined to the edge
        assertEquals(Color.WHITE, shown.getPixel(18, 14));

        erase.findViewById(R.id.erase_next).performClick();
        // The bitmap being shown is itself published as the cut-out, not a copy of it.
        assertSame(shown, StoryBitmaps.cutOut);
        Intent next = shadowOf(erase).getNextStartedActivity();
        assertEquals(Activity_Marriage_Story_Maker.class.getName(), next.getComponent().getClassName());
        assertTrue(erase.isFinishing());
    }

    @Test
    public void storyMaker_showsTheCutOutOverTheModesFirstBackground() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        Bitmap person = ((BitmapDrawable) Activity_Marriage_Story_Maker.previewImageView.getDrawable()).getBitmap();
        // cropped to the red person (16x12) and fitted to the screen
        assertEquals(16f / 12f, person.getWidth() / (float) person.getHeight(), 0.01f);
        assertNotNull(Activity_Marriage_Story_Maker.backgroundImageView.getDrawable());
        // In mode 4 the background list has 24 entries.
        assertEquals(24, ((RecyclerView) story.findViewById(R.id.rvControl)).getAdapter().getItemCount());
        // the toolbar shows its own title view and the Up arrow
        int options = story.getSupportActionBar().getDisplayOptions();
        // The title flag is off because the toolbar uses its own title view.
        assertEquals(0, options & ActionBar.DISPLAY_SHOW_TITLE);
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, options & ActionBar.DISPLAY_HOME_AS_UP);
    }

    /** Idles the main looper until Glide's worker threads have delivered (or a second passed). */
    private static void waitFor(BooleanSupplier done) {
        // At most 100 rounds of a 20 ms real sleep plus a 10 ms looper advance; it ends early once
        // done is true and never fails by itself, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(10);
        }
    }

    @Test
    public void backgroundPicker_loadsTheTappedAssetAndSizesTheCanvas() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        RecyclerView list = story.findViewById(R.id.rvControl);
        story.onclickstory(story.findViewById(R.id.bg_button));
        story.onclickstory(story.findViewById(R.id.bg_button));
        assertEquals(View.VISIBLE, story.findViewById(R.id.rl_backgroundoption).getVisibility());
        idle(100);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).performClick();
        View progress = story.findViewById(R.id.progressbar);
        // The indicator is visible right after the tap, before the asset has loaded.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertNotNull(Activity_Marriage_Story_Maker.backgroundImageView.getDrawable());
        // bg/overlay2 is square: the canvas becomes a square as wide as the screen
        assertEquals(story.displayWidth, story.rootViewLayout.getLayoutParams().width);
        assertEquals(story.displayWidth, story.rootViewLayout.getLayoutParams().height);
    }

    @Test
    public void backgroundPicker_missingAssetShowsImageNotFound() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        // Loads a background path directly, bypassing the list, so the failure path can be
        // reached.
        story.loadBackground("file:///android_asset/bg/missing.webp");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(story.getString(R.string.image_not_found), ShadowToast.getTextOfLatestToast());
    }

    private static Bitmap shownPerson() {
        return ((BitmapDrawable) Activity_Marriage_Story_Maker.previewImageView.getDrawable()).getBitmap();
    }

    @Test
    public void colourOverlay_blendsTheNumberedLayerAndZeroRestoresThePerson() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        View strip = story.findViewById(R.id.overlay_scrollview);
        story.onclickstory(story.findViewById(R.id.color_button));
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Picks the overlay button whose tag is "3"; the 600 ms idle lets the blend finish and be
        // shown.
        story.OnClickOverlay(strip.findViewWithTag("3"));
        idle(600);
        Bitmap blended = Activity_Marriage_Story_Maker.effectBitmap;
        // The blend is a new bitmap; sourceBitmap stays the plain person.
        assertNotSame(Activity_Marriage_Story_Maker.sourceBitmap, blended);
        assertSame(blended, shownPerson());
        assertEquals(3, Activity_Marriage_Story_Maker.selectedOverlayIndex);
        assertFalse(story.progressDialog.isShowing());

        // Overlay 0 stands for no overlay and puts the untouched source back on screen.
        story.OnClickOverlay(story.findViewById(R.id.overlay0));
        idle(600);
        assertSame(Activity_Marriage_Story_Maker.sourceBitmap, shownPerson());
        // flipping there and back shows the plain person, not the removed overlay
        story.flipButton.performClick();
        story.flipButton.performClick();
        assertSame(Activity_Marriage_Story_Maker.sourceBitmap, shownPerson());
    }

    @Test
    public void effects_listTheThumbnailsAndATapRendersThatEffect() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        story.onclickstory(story.findViewById(R.id.effect_button));
        idle(100);
        assertEquals(View.VISIBLE, story.effectListLayout.getVisibility());
        RecyclerView list = story.findViewById(R.id.rvselecteffect);
        // Five effect thumbnails are listed.
        assertEquals(5, list.getAdapter().getItemCount());
        Bitmap before = shownPerson();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        // Position 1 maps to thumbnail 00002, so thumbnail numbers count from one.
        assertEquals("effects/thumb_effect_00002.jpg", story.firstEffectThumbName);
        Bitmap rendered = shownPerson();
        assertNotSame(before, rendered);
        // The rendered person keeps baseBitmap's width.
        assertEquals(Activity_Marriage_Story_Maker.baseBitmap.getWidth(), rendered.getWidth());
    }

    @Test
    public void stickers_galleryTapAddsAStickerToTheLayer() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        story.onclickstory(story.findViewById(R.id.eraser_button));
        assertEquals(View.VISIBLE, story.findViewById(R.id.rlstickers).getVisibility());
        // Position 5 in the sticker gallery; the view argument is unused here, so null is passed.
        story.stickerGallery.performItemClick(null, 5, 5);
        assertEquals(1, story.stickerLayout.stickers.size());
        // A newly added sticker becomes the selected one.
        assertSame(story.stickerLayout.selected, story.stickerLayout.stickers.get(0));
    }

    @Test
    public void flip_mirrorsThePersonAndBack_andAFingerMovesIt() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        Bitmap person = shownPerson();
        // After one click flipped is false and a new mirrored bitmap of the same width is shown; a
        // second click sets it to true and shows effectBitmap again.
        story.flipButton.performClick();
        assertFalse(story.flipped);
        assertNotSame(person, shownPerson());
        assertEquals(person.getWidth(), shownPerson().getWidth());
        story.flipButton.performClick();
        assertTrue(story.flipped);
        assertSame(Activity_Marriage_Story_Maker.effectBitmap, shownPerson());
        // The person view has a touch listener that moves it by finger.
        assertTrue(shadowOf(Activity_Marriage_Story_Maker.previewImageView).getOnTouchListener() instanceof ImageTouchListener);
    }

    @Test
    public void eraseAgain_reopensTheEraseScreenOnTheCurrentCutOut() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        // Clearing picture first proves the erase button fills it with the current cut-out.
        Bitmap cutOut = StoryBitmaps.cutOut;
        StoryBitmaps.picture = null;
        story.onclickstory(story.findViewById(R.id.erase_button));
        assertSame(cutOut, StoryBitmaps.picture);
        Intent next = shadowOf(story).getNextStartedActivity();
        assertEquals(Activity_Auto_Erase_Selection.class.getName(), next.getComponent().getClassName());
        // a cut-out comes back unchanged
        Activity_Auto_Erase_Selection erase = Robolectric.buildActivity(Activity_Auto_Erase_Selection.class, next).setup().get();
        // Reopened on an existing cut-out, red stays red and transparent stays transparent.
        assertEquals(Color.RED, erase.cutOut.getPixel(12, 9));
        assertEquals(0, erase.cutOut.getPixel(0, 0));
    }

    /** Saves, lets the interstitial stand-in show and close, and returns the save screen's intent. */
    private static Intent save(Activity_Marriage_Story_Maker story) {
        // Adds and selects a sticker first, so the check below shows that saving clears the
        // selection.
        story.stickerGallery.performItemClick(null, 0, 0);
        story.onclickstory(story.findViewById(R.id.save_button));
        // 400 ms lets the interstitial show and close before the next screen starts.
        idle(400);
        assertNull(story.stickerLayout.selected);
        return shadowOf(story).getNextStartedActivity();
    }

    @Test
    public void save_writesTheCanvasToTheStoryFolderAndOpensItsPreview() throws Exception {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        // An interstitial is loaded when the screen opens, and saving uses it up (null
        // afterwards).
        assertNotNull(story.interstitialAd);
        Intent preview = save(story);
        // rootFolder holds the path of the file just saved.
        File saved = new File(StoragePaths.rootFolder);
        assertEquals(new File(StoragePaths.storyFolder), saved.getParentFile());
        assertTrue(saved.length() > 0);
        assertEquals(View_Share_Images_Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved), preview.getData());
        assertNull(story.interstitialAd);

        // a story folder that cannot be written: a failure toast and no preview
        File folder = saved.getParentFile();
        // Moves the folder aside and puts a plain file in its place, so writing a story into it
        // fails.
        assertTrue(folder.renameTo(new File(folder + ".old")) && folder.createNewFile());
        Intent none = save(story);
        folder.delete();
        assertEquals("Photo Not Saved", ShadowToast.getTextOfLatestToast());
        // A failed save starts no preview screen.
        assertNull(none);
    }

    @Test
    public void autoCutMode_listsItsOwnBackgroundsAndSavesToTheAutoCutFolder() {
        // Mode 5: a different background list, and saving targets the auto-cut folder.
        StoragePaths.clickCounter = 5;
        Activity_Marriage_Story_Maker story = openStoryMaker();
        // Mode 5 lists 21 backgrounds instead of 24.
        assertEquals(21, ((RecyclerView) story.findViewById(R.id.rvControl)).getAdapter().getItemCount());
        save(story);
        assertEquals(new File(StoragePaths.autoCutFolder), new File(StoragePaths.rootFolder).getParentFile());
    }

    @Test
    public void menu_shareLinksToThisApp_andUpReturnsToTheEraseScreen() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        shadowOf(story).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.evtavia.marriagephotoframe"));
        // The Up item leads back to the erase screen.
        shadowOf(story).clickMenuItem(android.R.id.home);
        assertEquals(Activity_Auto_Erase_Selection.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eraseRule_clearsOnlyEdgeColouredPixelsJoinedToTheEdge() {
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // a person standing on the bottom edge, an off-white and a grey pixel at the top edge
        for (int x = 5; x < 15; x++) {
            for (int y = 10; y < 20; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        // An off-white and a mid-grey pixel on the top edge show which edge colours count as
        // background.
        picture.setPixel(3, 0, Color.rgb(250, 250, 245));
        picture.setPixel(8, 0, Color.rgb(200, 200, 200));
        // Expected: white at (0,19) and off-white at (3,0) cleared to 0, grey at (8,0) kept, and
        // red kept wherever it touches an edge.
        Bitmap cut = Activity_Auto_Erase_Selection.removeBackground(picture);
        assertEquals(0, cut.getPixel(0, 19));
        assertEquals(0, cut.getPixel(3, 0));
        assertEquals(Color.rgb(200, 200, 200), cut.getPixel(8, 0));
        assertEquals(Color.RED, cut.getPixel(10, 19));
        assertEquals(Color.RED, cut.getPixel(5, 10));
    }

    /**
     * Builds a one-pointer event at time 0; dispatchTouchEvent returns whether the view consumed
     * it.
     */
    private static boolean touch(View view, int action, float x, float y) {
        android.view.MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        return view.dispatchTouchEvent(event);
    }

    @Test
    public void stickerLayer_dragZoomTurnAndRemoveWithTheHandles() {
        Activity_Marriage_Story_Maker story = openStoryMaker();
        StickerLayout layer = story.stickerLayout;
        layer.addSticker(R.drawable.love1);
        // corners() gives x,y pairs: [0,1] top-left, [2,3] top-right, [4,5] bottom-right, so c[2]
        // - c[0] is the width.
        float[] c = layer.selected.corners();
        float size = c[2] - c[0];

        // a finger on the sticker drags it
        assertTrue(touch(layer, MotionEvent.ACTION_DOWN, c[0] + size / 2, c[1] + size / 2));
        touch(layer, MotionEvent.ACTION_MOVE, c[0] + size / 2 + 10, c[1] + size / 2 + 5);
        touch(layer, MotionEvent.ACTION_UP, c[0] + size / 2 + 10, c[1] + size / 2 + 5);
        float[] moved = layer.selected.corners();
        // Dragging by (10, 5) moves the top-left corner by exactly 10 and 5.
        assertEquals(c[0] + 10, moved[0], 0.01f);
        assertEquals(c[1] + 5, moved[1], 0.01f);

        // the bottom-right handle zooms about the middle
        touch(layer, MotionEvent.ACTION_DOWN, moved[4], moved[5]);
        // For a square sticker the bottom-right handle sits (size/2, size/2) from the middle;
        // moving it by half a side puts it at (size, size), twice as far, so the width doubles.
        touch(layer, MotionEvent.ACTION_MOVE, moved[4] + size / 2, moved[5] + size / 2);
        float[] zoomed = layer.selected.corners();
        assertEquals(2 * size, zoomed[2] - zoomed[0], 0.5f);

        // the top-right handle turns it: the top edge is no longer level
        touch(layer, MotionEvent.ACTION_DOWN, zoomed[2], zoomed[3]);
        // Pulling the top-right handle straight down by one side rotates the sticker, so its two
        // top corners no longer share a y value.
        touch(layer, MotionEvent.ACTION_MOVE, zoomed[2], zoomed[3] + size);
        float[] turned = layer.selected.corners();
        assertTrue(Math.abs(turned[3] - turned[1]) > 1);

        // a touch beside every sticker clears the selection and is left to the person below
        assertFalse(touch(layer, MotionEvent.ACTION_DOWN, 1, 1));
        assertNull(layer.selected);

        // the top-left handle removes it
        touch(layer, MotionEvent.ACTION_DOWN, (turned[0] + turned[4]) / 2, (turned[1] + turned[5]) / 2);
        float[] selected = layer.selected.corners();
        touch(layer, MotionEvent.ACTION_UP, 0, 0);
        // Touching the top-left handle of the selected sticker is consumed and removes it, leaving
        // none.
        assertTrue(touch(layer, MotionEvent.ACTION_DOWN, selected[0], selected[1]));
        assertTrue(layer.stickers.isEmpty());
    }

    @Test
    public void anniversaryScreen_startedDirectly_showsTheCutOutAddsStickersAndSavesToTheStoryFolder() {
        // This screen is started without the erase screen, so the cut-out is computed here and
        // placed in StoryBitmaps directly.
        StoryBitmaps.cutOut = Activity_Auto_Erase_Selection.removeBackground(photo());
        StoragePaths.clickCounter = 5;
        Activity_Anniversary_Story_Maker story = Robolectric.buildActivity(Activity_Anniversary_Story_Maker.class).setup().get();
        idle(100);
        // This screen shows the person in bottomImageView, cropped to the 16x12 red block as in
        // the marriage screen.
        Bitmap person = ((BitmapDrawable) Activity_Anniversary_Story_Maker.bottomImageView.getDrawable()).getBitmap();
        assertEquals(16f / 12f, person.getWidth() / (float) person.getHeight(), 0.01f);
        story.stickerGallery.performItemClick(null, 0, 0);
        assertEquals(1, story.stickerLayout.stickers.size());

        // With clickCounter at 5 this screen still saves into the story folder.
        story.onclickstory(story.findViewById(R.id.save_button));
        idle(400);
        File saved = new File(StoragePaths.rootFolder);
        assertEquals(new File(StoragePaths.storyFolder), saved.getParentFile());
        assertTrue(saved.length() > 0);
        Intent preview = shadowOf(story).getNextStartedActivity();
        assertEquals(View_Share_Images_Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved), preview.getData());

        // after a process restore the cut-out and the shared bitmaps are gone: a toast, and it closes
        StoryBitmaps.cutOut = null;
        Activity_Anniversary_Story_Maker.baseBitmap = null;
        // With cutOut and baseBitmap both gone, the new screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(Activity_Anniversary_Story_Maker.class).setup().get().isFinishing());
        assertEquals(story.getString(R.string.image_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anniversaryScreen_effectsAndEraseAgain() {
        StoryBitmaps.cutOut = Activity_Auto_Erase_Selection.removeBackground(photo());
        Activity_Anniversary_Story_Maker story = Robolectric.buildActivity(Activity_Anniversary_Story_Maker.class).setup().get();
        story.onclickstory(story.findViewById(R.id.effect_button));
        idle(100);
        RecyclerView list = story.findViewById(R.id.rvselecteffect);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageView).performClick();
        // Position 4 maps to thumbnail 00005, again counting from one.
        assertEquals("effects/thumb_effect_00005.jpg", story.effectThumb);
        assertNotSame(Activity_Anniversary_Story_Maker.initialBitmap,
                ((BitmapDrawable) Activity_Anniversary_Story_Maker.bottomImageView.getDrawable()).getBitmap());

        // overlay 3, then none, then a flip there and back shows the plain person
        story.OnClickOverlay(story.findViewById(R.id.overlay_scrollview).findViewWithTag("3"));
        idle(600);
        story.OnClickOverlay(story.findViewById(R.id.overlay0));
        idle(600);
        story.flipButton.performClick();
        story.flipButton.performClick();
        assertSame(Activity_Anniversary_Story_Maker.sourceBitmap,
                ((BitmapDrawable) Activity_Anniversary_Story_Maker.bottomImageView.getDrawable()).getBitmap());

        Bitmap cutOut = StoryBitmaps.cutOut;
        story.onclickstory(story.findViewById(R.id.erase_button));
        // The erase button copies the current cut-out into picture before starting the erase
        // screen.
        assertSame(cutOut, StoryBitmaps.picture);
        assertEquals(Activity_Auto_Erase_Selection.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());
    }
}
