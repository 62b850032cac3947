package com.evtavia.marriagephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.evtavia.marriagephotoframe.EditorTestSupport.answer;
import static com.evtavia.marriagephotoframe.EditorTestSupport.resId;
import static com.evtavia.marriagephotoframe.EditorTestSupport.row;
import static com.evtavia.marriagephotoframe.EditorTestSupport.textResult;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import app.screens.StoragePaths;
import model.ImageItem;
import stickers.StickerView;
import stickers.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class PortraitEditorTest {
    private Bitmap photo;

    @Before
    public void setUp() {
        // Main_Activity leaves the cropped picture here before the portrait grid opens.
        photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        ImageItem.placeholderBitmap = photo;
        for (File f : saved()) {
            f.delete();
        }
    }

    // A tap in the portrait grid opens the editor on frameIds[position] over the photo.
    @Test
    public void gridTapOpensEditorWithThatPortraitFrameOverThePhoto() {
        GridView_Por_Activity grid = Robolectric.buildActivity(GridView_Por_Activity.class).setup().visible().get();
        row(grid.findViewById(R.id.recycler_view), 13).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photo_Edit_Por_Activity.class.getName(), intent.getComponent().getClassName());
        Photo_Edit_Por_Activity editor = Robolectric.buildActivity(Photo_Edit_Por_Activity.class, intent).setup().visible().get();
        assertEquals(R.drawable.frame14, resId(editor.frameImage));
        assertSame(photo, ((BitmapDrawable) editor.endImage.getDrawable()).getBitmap());
    }

    // The frame strip (31 frames, no frame14) sets the frame and adds no sticker;
    // the sticker strips add a sticker and leave the frame alone; a touch beside the picture hides
    // the sticker's border.
    @Test
    public void frameStripSetsTheFrameAndStickerStripAddsASticker() {
        Photo_Edit_Por_Activity editor = open(0);
        editor.findViewById(R.id.icbackground).performClick();
        assertEquals(31, editor.recyclerView.getAdapter().getItemCount());
        row(editor.recyclerView, 13).findViewById(R.id.myimgSticker).performClick();
        assertEquals(R.drawable.frame15, resId(editor.frameImage));
        assertEquals(0, editor.stickerContainer.getChildCount());

        editor.findViewById(R.id.icabc).performClick();
        row(editor.recyclerView, 2).findViewById(R.id.myimgSticker).performClick();
        assertEquals(1, editor.stickerContainer.getChildCount());
        StickerView sticker = (StickerView) editor.stickerContainer.getChildAt(0);
        assertSame(editor, sticker.callback);
        assertEquals(R.drawable.frame15, resId(editor.frameImage));

        tap(sticker);
        assertTrue(sticker.isBorderVisible());
        EditorTestSupport.tap(editor.backLayout, 2, 2);
        assertFalse(sticker.isBorderVisible());
    }

    // An effect is rendered from the photo into rlend (4 is B&W).
    @Test
    public void effectStripRendersThePresetFromThePhoto() {
        Photo_Edit_Por_Activity editor = open(0);
        editor.findViewById(R.id.iceffect).performClick();
        assertEquals(21, editor.recyclerView.getAdapter().getItemCount());
        row(editor.recyclerView, 4).performClick();
        int px = ((BitmapDrawable) editor.endImage.getDrawable()).getBitmap().getPixel(5, 5);
        assertEquals(Color.red(px), Color.green(px));
        assertEquals(Color.green(px), Color.blue(px));
        assertEquals(Color.rgb(200, 40, 40), photo.getPixel(5, 5));
    }

    // New text adds a text sticker, a tap on it edits it; a cancelled edit does not make the
    // next new text replace the last sticker.
    @Test
    public void textIsAddedEditedAndACancelledEditIsForgotten() {
        Photo_Edit_Por_Activity editor = open(0);
        ShadowActivity shadow = shadowOf(editor);
        editor.findViewById(R.id.ictext).performClick();
        answer(shadow, "Hello");
        assertEquals(1, editor.stickerContainer.getChildCount());
        TextStickerView text = (TextStickerView) editor.stickerContainer.getChildAt(0);
        assertSame(editor, text.textListener);

        tap(text);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(9082, edit.requestCode);
        assertEquals("Hello", edit.intent.getStringExtra("text"));
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtras(textResult("Bye")));
        assertEquals(1, editor.stickerContainer.getChildCount());
        assertEquals("Bye", text.getTextInfo().text);

        tap(text);
        ShadowActivity.IntentForResult cancelled = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        editor.findViewById(R.id.ictext).performClick();
        answer(shadow, "Again");
        assertEquals(2, editor.stickerContainer.getChildCount());
        assertEquals("Bye", text.getTextInfo().text);
    }

    // Save needs mounted storage; it writes a JPEG into the portrait folder, shows the
    // interstitial stand-in and, once that is dismissed, opens the preview on the saved file.
    @Test
    public void saveWritesIntoThePortraitFolderAndOpensThePreviewAfterTheAd() throws Exception {
        Photo_Edit_Por_Activity editor = open(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(editor.interstitialAd);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        editor.findViewById(R.id.btnsave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, saved().length);
        assertNull(shadowOf(editor).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A folder that cannot be made (a file holds its name) saves nothing and says so.
        File folder = new File(StoragePaths.portraitFolder);
        folder.delete();
        assertTrue(folder.createNewFile());
        editor.findViewById(R.id.btnsave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Photo Not Saved", ShadowToast.getTextOfLatestToast());
        folder.delete();

        editor.findViewById(R.id.btnsave).performClick();
        File[] saved = saved();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Marriage\\d+\\.jpg") && saved[0].length() > 0);
        assertNull(shadowOf(editor).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(View_Share_Images_Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved[0]), preview.getData());
        assertNull(editor.interstitialAd);
    }

    // Back (btnback takes the same onBackPressed as the system key) opens the portrait grid
    // and closes the editor.
    @Test
    public void backReturnsToThePortraitGrid() {
        Photo_Edit_Por_Activity editor = open(0);
        editor.findViewById(R.id.btnback).performClick();
        assertEquals(GridView_Por_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    // As GridView_Por_Activity starts the editor: frameIndex set, no extras.
    private static Photo_Edit_Por_Activity open(int frameIndex) {
        StoragePaths.frameIndex = frameIndex;
        Photo_Edit_Por_Activity editor = Robolectric.buildActivity(Photo_Edit_Por_Activity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static File[] saved() {
        File[] files = new File(StoragePaths.portraitFolder).listFiles();
        return files == null ? new File[0] : files;
    }

    // A tap in the middle of a laid-out sticker (its corners are the handles).
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        EditorTestSupport.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }
}
