package com.evtavia.marriagephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.evtavia.marriagephotoframe.EditorTestSupport.answer;
import static com.evtavia.marriagephotoframe.EditorTestSupport.resId;
import static com.evtavia.marriagephotoframe.EditorTestSupport.row;
import static com.evtavia.marriagephotoframe.EditorTestSupport.tap;
import static com.evtavia.marriagephotoframe.EditorTestSupport.textResult;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import javax.imageio.ImageIO;

import app.screens.StoragePaths;
import model.ImageItem;
import stickers.StickerView;
import stickers.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SquareEditorTest {
    private Bitmap photo;

    @Before
    public void setUp() {
        // Main_Activity leaves the cropped picture here before it opens the frame grid.
        photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        ImageItem.placeholderBitmap = photo;
        for (File f : saved()) {
            f.delete();
        }
    }

    // The grid shows the 46 frames under its toolbar title; a tap opens the square
    // editor on anniversaryFrameIds[position] over the cropped picture.
    @Test
    public void frameGridTapOpensTheEditorWithThatFrameOverThePhoto() {
        GridView_Frame_Activity grid = Robolectric.buildActivity(GridView_Frame_Activity.class).setup().visible().get();
        assertEquals("Photo Cut Background", ((TextView) grid.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        assertEquals(46, list.getAdapter().getItemCount());
        row(list, 3).performClick();
        assertEquals(3, StoragePaths.frameIndex);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photo_Edit_Activity.class.getName(), intent.getComponent().getClassName());

        Photo_Edit_Activity editor = Robolectric.buildActivity(Photo_Edit_Activity.class, intent).setup().visible().get();
        assertEquals(R.drawable.frm_anniversary16, resId(editor.frameImage));
        assertSame(photo, ((BitmapDrawable) editor.previewView.getDrawable()).getBitmap());
    }

    // The portrait grid lists 32 frames; share and rate point at this app.
    @Test
    public void portraitGridListsItsFramesAndItsMenuLinksToThisApp() {
        GridView_Por_Activity grid = Robolectric.buildActivity(GridView_Por_Activity.class).setup().visible().get();
        assertEquals(32, ((RecyclerView) grid.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        shadowOf(grid).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.evtavia.marriagephotoframe"));
        shadowOf(grid).clickMenuItem(R.id.rate_us);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe"),
                shadowOf(grid).getNextStartedActivity().getData());
    }

    // A finger drag moves the picture under the frame.
    @Test
    public void dragMovesThePhotoUnderTheFrame() {
        Photo_Edit_Activity editor = open(0);
        ImageView photoView = editor.previewView;
        float[] before = new float[9];
        new Matrix(photoView.getImageMatrix()).getValues(before);
        drag(photoView, 50, 50, 80, 30);
        float[] after = new float[9];
        photoView.getImageMatrix().getValues(after);
        assertEquals(ImageView.ScaleType.MATRIX, photoView.getScaleType());
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] - 20, after[Matrix.MTRANS_Y], 0.01f);
    }

    // The frame strip lists the 46 frames and puts the tapped one on the picture;
    // Back closes the editor (the grid is below it).
    @Test
    public void frameStripPutsTheTappedFrameOnThePictureAndBackCloses() {
        Photo_Edit_Activity editor = open(0);
        editor.findViewById(R.id.icbackground).performClick();
        assertEquals(46, editor.recyclerView.getAdapter().getItemCount());
        row(editor.recyclerView, 2).findViewById(R.id.myimgSticker).performClick();
        assertEquals(R.drawable.frm_anniversary15, resId(editor.frameImage));
        assertEquals(0, editor.stickerContainer.getChildCount());

        editor.findViewById(R.id.btnback).performClick();
        assertTrue(editor.isFinishing());
    }

    // The preset index: 4 is B&W, 0 the original; every preset renders from the untouched
    // crop, so going back to 0 after B&W gives the colours back.
    @Test
    public void effectsRenderTheTappedPresetFromTheUntouchedCrop() {
        Photo_Edit_Activity editor = open(0);
        editor.findViewById(R.id.iceffect).performClick();
        assertEquals(21, editor.recyclerView.getAdapter().getItemCount());
        row(editor.recyclerView, 4).performClick();
        int grey = shownPixel(editor);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        row(editor.recyclerView, 0).performClick();
        assertEquals(Color.rgb(200, 40, 40), shownPixel(editor));
        row(editor.recyclerView, 10).performClick();
        assertNotEquals(Color.rgb(200, 40, 40), shownPixel(editor));
        assertEquals(Color.rgb(200, 40, 40), photo.getPixel(5, 5));
    }

    // The sticker, love and sparkle strips each add a 140 dp sticker in the middle of the
    // picture, with its border hidden and the editor as its touch callback.
    @Test
    public void stickerLoveAndSparkleStripsAddAStickerInTheMiddle() {
        Photo_Edit_Activity editor = open(0);
        int[][] strips = {{R.id.icsticker, 58}, {R.id.icabc, 61}, {R.id.icsparkle, 53}};
        for (int i = 0; i < strips.length; i++) {
            editor.findViewById(strips[i][0]).performClick();
            assertEquals(strips[i][1], editor.recyclerView.getAdapter().getItemCount());
            row(editor.recyclerView, 1).findViewById(R.id.myimgSticker).performClick();
            assertEquals(i + 1, editor.stickerContainer.getChildCount());
        }
        shadowOf(Looper.getMainLooper()).idle();
        StickerView sticker = (StickerView) editor.stickerContainer.getChildAt(0);
        assertSame(editor, sticker.callback);
        assertFalse(sticker.isBorderVisible());
        assertEquals(editor.photoLayout.getWidth() / 2f, sticker.getX() + sticker.getWidth() / 2f, 1f);
        assertEquals(editor.photoLayout.getHeight() / 2f, sticker.getY() + sticker.getHeight() / 2f, 1f);
    }

    // The border rule: a touched sticker, image or text, shows its border and hides the others'
    // (and can be dragged), touching the background hides them all, and the delete handle removes
    // the sticker only while its border shows.
    @Test
    public void touchShowsOnlyThatStickersBorderAndTheBackgroundHidesAll() {
        Photo_Edit_Activity editor = open(0);
        editor.findViewById(R.id.icsticker).performClick();
        row(editor.recyclerView, 0).findViewById(R.id.myimgSticker).performClick();
        row(editor.recyclerView, 1).findViewById(R.id.myimgSticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerView a = (StickerView) editor.stickerContainer.getChildAt(0);
        StickerView b = (StickerView) editor.stickerContainer.getChildAt(1);

        tap(a, 80, 80);
        assertTrue(a.isBorderVisible());
        assertFalse(b.isBorderVisible());
        assertSame(a, editor.stickerContainer.getChildAt(1));
        tap(b, 80, 80);
        assertTrue(b.isBorderVisible());
        assertFalse(a.isBorderVisible());
        float x = b.getX(), y = b.getY();
        drag(b, 80, 80, 110, 70);
        assertEquals(x + 30, b.getX(), 0.01f);
        assertEquals(y - 10, b.getY(), 0.01f);

        tap(editor.backLayout, 2, 2);
        assertFalse(a.isBorderVisible());
        assertFalse(b.isBorderVisible());

        // Hidden handles do not act: a drag from the delete corner moves the sticker.
        x = a.getX();
        drag(a, 5, 5, 35, 5);
        assertEquals(2, editor.stickerContainer.getChildCount());
        assertEquals(x + 30, a.getX(), 0.01f);
        tap(a, 2, 2);
        assertEquals(1, editor.stickerContainer.getChildCount());
        assertSame(b, editor.stickerContainer.getChildAt(0));

        // A touch on a text sticker hides the image stickers' borders too.
        editor.findViewById(R.id.ictext).performClick();
        answer(shadowOf(editor), "Hi");
        TextStickerView text = (TextStickerView) editor.stickerContainer.getChildAt(1);
        tap(b, 80, 80);
        drag(text, 80, 80, 100, 100);
        assertTrue(text.isBorderVisible());
        assertFalse(b.isBorderVisible());
    }

    // The text button asks Text_Activity for a new text, whose result adds a text sticker; a
    // tap on it edits it; a cancelled edit does not make the next new text replace it.
    @Test
    public void textIsAddedEditedAndACancelledEditIsForgotten() {
        Photo_Edit_Activity editor = open(0);
        ShadowActivity shadow = shadowOf(editor);
        editor.findViewById(R.id.ictext).performClick();
        Intent request = answer(shadow, "Hello");
        assertEquals(ImageItem.dpToPx(editor, 200), request.getIntExtra("wi", 0));
        assertEquals("mosaic", request.getStringExtra("view"));
        assertEquals(1, editor.stickerContainer.getChildCount());
        TextStickerView text = (TextStickerView) editor.stickerContainer.getChildAt(0);
        assertSame(editor, text.textListener);

        tap(text, 80, 80);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(9082, edit.requestCode);
        assertEquals("Hello", edit.intent.getStringExtra("text"));
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtras(textResult("Bye")));
        assertEquals(1, editor.stickerContainer.getChildCount());
        assertEquals("Bye", text.getTextInfo().text);

        tap(text, 80, 80);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        editor.findViewById(R.id.ictext).performClick();
        answer(shadow, "Again");
        assertEquals(2, editor.stickerContainer.getChildCount());
        assertEquals("Bye", text.getTextInfo().text);
    }

    // The 1000 px rule: the 360 px square is saved as a 1000 x 1000 JPEG in the square
    // folder; the interstitial stand-in shows, and its dismissal opens the preview on the file.
    @Test
    public void saveWritesA1000PxJpegAndOpensThePreviewAfterTheAd() throws Exception {
        Photo_Edit_Activity editor = open(0);
        assertNotNull(editor.interstitialAd);
        assertEquals(360, editor.mainFrame.getWidth());
        assertEquals(360, editor.mainFrame.getHeight());
        editor.findViewById(R.id.btnsave).performClick();
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Marriage\\d+\\.jpg"));
        assertEquals(1000, ImageIO.read(files[0]).getWidth());
        assertEquals(1000, ImageIO.read(files[0]).getHeight());
        assertNull(shadowOf(editor).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(View_Share_Images_Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.fromFile(files[0]), preview.getData());
        assertNull(editor.interstitialAd);
    }

    // The 1000 px rule's other branch: a capture at least 1000 px wide keeps its own size.
    @Test
    @Config(qualifiers = "w1200dp-h2000dp")
    public void saveKeepsACaptureOf1000PxOrMore() throws Exception {
        Photo_Edit_Activity editor = open(0);
        editor.interstitialAd = null;
        // A folder that cannot be made (a file holds its name) saves nothing and says so.
        File folder = new File(StoragePaths.squareFolder);
        folder.delete();
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        editor.findViewById(R.id.btnsave).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Photo Not Saved", ShadowToast.getTextOfLatestToast());
        folder.delete();

        editor.findViewById(R.id.btnsave).performClick();
        assertEquals(1200, ImageIO.read(saved()[0]).getWidth());
        assertEquals(View_Share_Images_Activity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    // As GridView_Frame_Activity starts the editor: frameIndex set, no extras.
    private static Photo_Edit_Activity open(int frameIndex) {
        StoragePaths.frameIndex = frameIndex;
        Photo_Edit_Activity editor = Robolectric.buildActivity(Photo_Edit_Activity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static File[] saved() {
        File[] files = new File(StoragePaths.squareFolder).listFiles();
        return files == null ? new File[0] : files;
    }

    private static int shownPixel(Photo_Edit_Activity editor) {
        return ((BitmapDrawable) editor.previewView.getDrawable()).getBitmap().getPixel(5, 5);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
