/*
 * Robolectric tests of the text editor screen, started the way the photo editors start it and read
 * back through its result extras. newTextIntent and existingTextIntent build the two kinds of
 * request. start builds the activity and runs its posted work. savedExtras triggers the toolbar's
 * save item and returns the result bundle, after asserting that the screen finished with
 * RESULT_OK. Each test works one panel (font grid, text colour, shadow, background colour or
 * texture), checks what the editor shows, then checks the matching keys in the result. Blank text,
 * the navigation arrow and Back must all end without a result.
 */
package com.evtavia.marriagephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Text_Activity started as the photo editors start it (request 9082), and the result they read. */
@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /** The extras Photo_Edit_Activity's text button sends for a new text. */
    private static Intent newTextIntent() {
        Bundle args = new Bundle();
        // X, Y, wi, he and rotation have no control on this screen; the first test expects them
        // back exactly as sent, as 140, 160, 400, 400 and 0.
        args.putInt("X", 140);
        args.putInt("Y", 160);
        args.putInt("wi", 400);
        args.putInt("he", 400);
        // An empty text leaves the hint visible until something is typed.
        args.putString("text", "");
        args.putString("fontName", "");
        args.putInt("tColor", -1);
        args.putInt("tAlpha", 100);
        // This value comes back compared with Color.BLACK, both as the shadow colour and as the
        // background colour.
        args.putInt("shadowColor", -16777216);
        args.putInt("shadowProg", 5);
        // bgDrawable is sent here as an int 0, but the result carries it as the String "0".
        args.putInt("bgDrawable", 0);
        args.putInt("bgColor", -16777216);
        // A background opacity of 0 makes lay_back_txt fully transparent, so no box shows behind a
        // new text.
        args.putInt("bgAlpha", 0);
        args.putFloat("rotation", 0.0F);
        args.putString("view", "mosaic");
        return new Intent(RuntimeEnvironment.getApplication(), Text_Activity.class).putExtras(args);
    }

    /** The extras openTextEditor sends for an existing text sticker. */
    private static Intent existingTextIntent() {
        Bundle args = new Bundle();
        args.putInt("X", 30);
        args.putInt("Y", 40);
        args.putInt("wi", 300);
        args.putInt("he", 120);
        args.putString("text", "Happy day");
        // The font is an asset path; fontOf must report the same path once the screen is open.
        args.putString("fontName", "fonts/DejaVuSansMono.ttf");
        args.putInt("tColor", Color.parseColor("#1D8348"));
        // tAlpha 60 is read out of 100, so the editor's alpha becomes 0.6. bgAlpha 200 is read out
        // of 255, so the box's alpha becomes 200/255.
        args.putInt("tAlpha", 60);
        args.putInt("shadowColor", Color.parseColor("#5B2C6F"));
        args.putInt("shadowProg", 8);
        // A texture name instead of 0: the box shows that drawable tiled to the editor's size.
        args.putString("bgDrawable", "bg5");
        args.putInt("bgColor", 0);
        args.putInt("bgAlpha", 200);
        args.putFloat("rotation", 15f);
        return new Intent(RuntimeEnvironment.getApplication(), Text_Activity.class).putExtras(args);
    }

    private static Text_Activity start(Intent intent) {
        Text_Activity activity = Robolectric.buildActivity(Text_Activity.class, intent).setup().get();
        // Running the main looper's queue lets work posted during setup finish before any
        // assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void save(Text_Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the same handler a tap on the Save item would.
        toolbar.getMenu().performIdentifierAction(R.id.save, 0);
    }

    private static Bundle savedExtras(Text_Activity activity) {
        save(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result bundle is what the photo editor receives for request 9082.
        return shadowOf(activity).getResultIntent().getExtras();
    }

    private static void tapItem(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // getChildAt counts from the first laid-out row; with an unscrolled list, that matches the
        // adapter position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Sets the open picker's bars (hue 0-360, saturation and brightness 0-100) and presses a button. */
    private static void answerPicker(int button, int... bars) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<SeekBar> found = new ArrayList<>();
        collectSeekBars(dialog.getWindow().getDecorView(), found);
        // Bars are filled in the order collectSeekBars finds them, and any bar left out keeps its
        // value. For example, 120, 100, 100 gives Color.GREEN and 240, 100, 100 gives Color.BLUE.
        for (int i = 0; i < bars.length; i++) {
            found.get(i).setProgress(bars[i]);
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The asset path the editor's typeface was made from. */
    private static String fontOf(Text_Activity activity) {
        return shadowOf(activity.textEditor.getTypeface()).getFontDescription().getFamilyName();
    }

    /**
     * Depth-first walk, so the SeekBars come out in layout order.
     */
    private static void collectSeekBars(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSeekBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void savingReturnsTheTextOnOneLineWithTheStateAndThePassThroughExtras() {
        Text_Activity activity = start(newTextIntent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hint_txt).getVisibility());
        // A new text's black background comes with opacity 0: no box shows; Save is on the bar.
        assertEquals(0f, activity.findViewById(R.id.lay_back_txt).getAlpha(), 0f);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(((MenuItemImpl) toolbar.getMenu().findItem(R.id.save)).isActionButton());
        // Leading and trailing blanks are trimmed and the line break becomes a space, so "
        // Happy\nanniversary " is saved as "Happy anniversary".
        activity.textEditor.setText("  Happy\nanniversary ");
        assertEquals(View.GONE, activity.findViewById(R.id.hint_txt).getVisibility());

        // Every key not touched on screen comes back with the value sent, with bgDrawable's int 0
        // turned into the String "0".
        Bundle result = savedExtras(activity);
        assertEquals("Happy anniversary", result.getString("text"));
        assertEquals("", result.getString("fontName"));
        assertEquals(-1, result.getInt("tColor"));
        assertEquals(100, result.getInt("tAlpha"));
        assertEquals(Color.BLACK, result.getInt("shadowColor"));
        assertEquals(5, result.getInt("shadowProg"));
        assertEquals("0", result.getString("bgDrawable"));
        assertEquals(Color.BLACK, result.getInt("bgColor"));
        assertEquals(0, result.getInt("bgAlpha"));
        assertEquals(140, result.getInt("X"));
        assertEquals(160, result.getInt("Y"));
        assertEquals(400, result.getInt("wi"));
        assertEquals(400, result.getInt("he"));
        assertEquals(0f, result.getFloat("rotation"), 0f);
    }

    @Test
    public void blankTextIsNotSaved() {
        Text_Activity activity = start(newTextIntent());
        // The first save has an empty text and the second only spaces and a line break; neither
        // finishes the screen or sets a result.
        save(activity);
        activity.textEditor.setText(" \n  ");
        save(activity);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void aFontFromTheGridIsShownAndReturned() {
        Text_Activity activity = start(newTextIntent());
        activity.findViewById(R.id.lay_txtfont).performClick();
        // Opening the font panel hides the colour panel, so only one panel shows at a time.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.font_grid_rel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.color_rel).getVisibility());
        String[] fonts = activity.getResources().getStringArray(R.array.fonts_array);

        // Item 2 of the grid is entry 2 of fonts_array, and that path is both applied to the
        // editor and returned as fontName.
        tapItem(activity, R.id.font_gridview, 2);
        assertEquals(fonts[2], fontOf(activity));

        activity.textEditor.setText("Hi");
        assertEquals(fonts[2], savedExtras(activity).getString("fontName"));
    }

    @Test
    public void textColourComesFromThePaletteOrThePickerAndOpacityIsAFractionOfOneHundred() {
        Text_Activity activity = start(newTextIntent());
        activity.findViewById(R.id.lay_txtcolor).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.color_rel).getVisibility());

        // Palette item 13 sets the text colour to #2980B9 and leaves the shadow colour black.
        tapItem(activity, R.id.color_listview1, 13);
        assertEquals(Color.parseColor("#2980B9"), activity.textEditor.getCurrentTextColor());
        assertEquals(Color.BLACK, activity.shadowColor);

        activity.findViewById(R.id.color_picker1).performClick();
        answerPicker(DialogInterface.BUTTON_POSITIVE, 120, 100, 100);
        assertEquals(Color.GREEN, activity.textEditor.getCurrentTextColor());

        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(40);
        assertEquals(0.4f, activity.textEditor.getAlpha(), 0.001f);

        activity.textEditor.setText("Hi");
        Bundle result = savedExtras(activity);
        assertEquals(Color.GREEN, result.getInt("tColor"));
        assertEquals(40, result.getInt("tAlpha"));
    }

    @Test
    public void shadowColourComesFromThePaletteAndKeepsItsRadiusAndACancelledPickChangesNothing() {
        Text_Activity activity = start(newTextIntent());
        activity.findViewById(R.id.lay_txtshadow).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shadow_rel).getVisibility());

        // Palette item 19 sets the shadow to #C0392B. The shadow bar's progress, 12, becomes the
        // shadow radius in pixels, and the text colour stays -1.
        tapItem(activity, R.id.color_listview2, 19);
        ((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(12);
        assertEquals(Color.parseColor("#C0392B"), activity.textEditor.getShadowColor());
        assertEquals(12f, activity.textEditor.getShadowRadius(), 0f);
        assertEquals(-1, activity.textColor);

        activity.findViewById(R.id.color_picker2).performClick();
        // Cancelling the picker after moving its hue to 240 leaves the shadow colour as it was.
        answerPicker(DialogInterface.BUTTON_NEGATIVE, 240);
        assertEquals(Color.parseColor("#C0392B"), activity.textEditor.getShadowColor());

        activity.textEditor.setText("Hi");
        Bundle result = savedExtras(activity);
        assertEquals(Color.parseColor("#C0392B"), result.getInt("shadowColor"));
        assertEquals(12, result.getInt("shadowProg"));

        // Opened without extras, the shadow shown is the one returned.
        Text_Activity bare = start(new Intent(RuntimeEnvironment.getApplication(), Text_Activity.class));
        bare.textEditor.setText("Hi");
        assertEquals(bare.textEditor.getShadowColor(), savedExtras(bare).getInt("shadowColor"));
    }

    @Test
    public void backgroundColourOpacityOnOffAndPicker() {
        Text_Activity activity = start(newTextIntent());
        activity.findViewById(R.id.ivalign).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_rel).getVisibility());
        View back = activity.findViewById(R.id.lay_back_txt);

        // Picking palette item 4 shows the box in #873600, even though a new text starts with the
        // box at opacity 0.
        tapItem(activity, R.id.color_listview3, 4);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(Color.parseColor("#873600"), ((ColorDrawable) back.getBackground()).getColor());
        ((SeekBar) activity.findViewById(R.id.seekBar3)).setProgress(51);
        assertEquals(0.2f, back.getAlpha(), 0.001f);

        // The none button hides the box and sets bgColor to 0. The picker then brings it back in
        // blue, and bgAlpha still comes back as 51.
        activity.findViewById(R.id.txt_bg_none).performClick();
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(0, activity.bgColor);

        activity.findViewById(R.id.color_picker3).performClick();
        answerPicker(DialogInterface.BUTTON_POSITIVE, 240, 100, 100);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(Color.BLUE, ((ColorDrawable) back.getBackground()).getColor());

        activity.textEditor.setText("Hi");
        Bundle result = savedExtras(activity);
        assertEquals(Color.BLUE, result.getInt("bgColor"));
        assertEquals("0", result.getString("bgDrawable"));
        assertEquals(51, result.getInt("bgAlpha"));
    }

    @Test
    public void aTextureNameFromTheTextureListIsTiledOverTheEditorAndReturned() {
        Text_Activity activity = start(newTextIntent());
        android.widget.ImageView back = activity.findViewById(R.id.lay_back_txt);
        activity.findViewById(R.id.txt_bg_none).performClick();
        // The first commit gives the texture list no adapter; this one lists drawable names.
        AdapterView<?> textures = activity.findViewById(R.id.listview);
        ((com.evtavia.marriagephotoframe.text.HorizontalListView) textures).setAdapter(
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"bg2", "bg7"}));
        // Picking a texture name tiles that drawable into a bitmap exactly the size of the text
        // editor.
        textures.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, back.getVisibility());
        Bitmap tiled = ((BitmapDrawable) back.getDrawable()).getBitmap();
        assertEquals(activity.textEditor.getWidth(), tiled.getWidth());
        assertEquals(activity.textEditor.getHeight(), tiled.getHeight());

        // A palette colour clears the tiled bitmap, and a later texture pick sets it again at the
        // same size with a transparent background.
        tapItem(activity, R.id.color_listview3, 4);
        assertNull(((BitmapDrawable) back.getDrawable()).getBitmap());
        textures.performItemClick(null, 1, 1);
        assertEquals(tiled.getWidth(), ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) back.getBackground()).getColor());

        activity.textEditor.setText("Hi");
        Bundle result = savedExtras(activity);
        // With a texture chosen, the result names it and reports the background colour as 0.
        assertEquals("bg7", result.getString("bgDrawable"));
        assertEquals(0, result.getInt("bgColor"));
    }

    @Test
    public void navigationArrowAndBackEndTheScreenWithoutAResult() {
        Text_Activity activity = start(newTextIntent());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is its ImageButton child; clicking it ends the screen
        // with RESULT_CANCELED and no result intent.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());

        Text_Activity other = start(newTextIntent());
        // Back behaves like the arrow: the screen finishes as cancelled and sends no data.
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertNull(shadowOf(other).getResultIntent());
    }

    @Test
    public void anExistingTextIsShownAsItWasAndSavedUnchanged() {
        Text_Activity activity = start(existingTextIntent());
        assertEquals("Happy day", activity.textEditor.getText().toString());
        assertEquals("fonts/DejaVuSansMono.ttf", fontOf(activity));
        assertEquals(Color.parseColor("#1D8348"), activity.textEditor.getCurrentTextColor());
        assertEquals(0.6f, activity.textEditor.getAlpha(), 0.001f);
        assertEquals(Color.parseColor("#5B2C6F"), activity.textEditor.getShadowColor());
        assertEquals(8f, activity.textEditor.getShadowRadius(), 0f);
        android.widget.ImageView back = activity.findViewById(R.id.lay_back_txt);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Texture bg5 is tiled to the editor's width, and the box is visible at alpha 200/255.
        assertEquals(activity.textEditor.getWidth(), ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth());
        assertEquals(200 / 255f, back.getAlpha(), 0.001f);
        assertEquals(View.GONE, activity.findViewById(R.id.hint_txt).getVisibility());

        Bundle sent = existingTextIntent().getExtras();
        Bundle result = savedExtras(activity);
        // Every key sent must come back with an equal value, including the float rotation 15 and
        // the String bgDrawable "bg5", so an unedited sticker is returned unchanged.
        for (String key : sent.keySet()) {
            assertEquals(key, sent.get(key), result.get(key));
        }
    }
}
