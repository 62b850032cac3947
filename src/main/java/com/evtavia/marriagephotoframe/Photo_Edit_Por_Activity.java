/*
 * Builds a portrait editing screen that stacks a filtered photo, a frame, image stickers and
 * editable text stickers, then saves the composed layout as a JPEG. onCreate wires the toolbar
 * buttons, and each button puts a freshly built adapter into the one horizontal RecyclerView:
 * effects, frames, or one of three sticker sets. Text stickers make a round trip through
 * Text_Activity under request code 9082, and the editingText flag tells onActivityResult whether
 * to rewrite the top text sticker or add a new one. Most actions start with clearBorders so that
 * no selection outline is left showing, including in the saved capture. Saving either shows a
 * loaded interstitial or opens View_Share_Images_Activity straight away.
 */
package com.evtavia.marriagephotoframe;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import filters.EffectPresets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import common.ScreenHelper;
import filters.FilterAdapter;
import filters.FilterItem;
import app.screens.StopAwareActivity;
import app.screens.StoragePaths;
import stickers.StickerView;
import stickers.TextInfo;
import stickers.TextStickerView;
import touch.ImageTouchListener;
import model.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ads.AdRequest;
import interstitial.InterstitialAd;

/**
 * Implements three callback interfaces so that the filter strip, image stickers and text stickers
 * can call back into this activity: applyPreset, onTouchDown/onTouchUp and openTextEditor are the
 * entry points they use.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility", "SetTextI18n", "InlinedApi"})
public class Photo_Edit_Por_Activity extends StopAwareActivity implements FilterAdapter.EditorListener, StickerView.TouchListener, TextStickerView.EditListener {
    // The save handler reads this layout's drawing cache, so everything drawn inside it ends up in
    // the JPEG.
    public RelativeLayout mainLayout;
    // Only its size is read, to centre a new text sticker in TextClickListener.
    public RelativeLayout photoLayout;
    public RelativeLayout backLayout;
    // A single strip shared by every picker; each toolbar button swaps in its own adapter and a
    // new horizontal layout manager, so only one picker shows at a time.
    public RecyclerView recyclerView;
    // Set in onCreate to StoragePaths.frameIds[StoragePaths.frameIndex].
    public ImageView frameImage;
    // Shows ImageItem.placeholderBitmap after onCreate and the filtered copy after each
    // applyPreset; its touch handling comes from ImageTouchListener.
    public ImageView endImage;
    public ImageView saveButton;
    // Created in onCreate; applyPreset dereferences it without a check, so it must exist before
    // any effect is picked.
    public gpuimage.GPUImage effectHelper;
    // Absolute path of the last JPEG written by the save handler; stays null until a save
    // succeeds.
    public String savedPath;
    // Built only after a successful save; targets View_Share_Images_Activity with the saved file's
    // Uri as its data.
    public Intent saveIntent;
    // The save handler checks this for null to choose between showing the ad and starting
    // saveIntent directly.
    public InterstitialAd interstitialAd;
    public ImageView loveButton;
    // Inside FilterClickListener.onClick a local list with the same name hides this field.
    public final ArrayList<FilterItem> filters = new ArrayList<>();
    // Replaced by a new instance each time the effect button is tapped.
    public FilterAdapter filterAdapter;
    // Shared by the sticker, love and sparkle pickers; it holds whichever of the three was opened
    // last.
    public PortraitStickerAdapter stickerAdapter;
    // Written by both adapters' onBindViewHolder, one item at a time as rows bind.
    public ImageItem selectedSticker;
    public PortraitFrameAdapter frameAdapter;
    // Holds the StickerView and TextStickerView children; its last child is taken to be the text
    // sticker being edited.
    public RelativeLayout stickerContainer;

    // The view most recently reported through onTouchDown, kept until a different view is touched.
    public View touchedView;

    // Receives the index of the picked effect, resolves it to a filter through
    // EffectPresets.filterAt, and shows the result on endImage right away.
    @Override
    public final void applyPreset(int i) {
        // A local copy, so that both the filter assignment and the renderer lookup use the same
        // helper instance.
        gpuimage.GPUImage effectHelper = this.effectHelper;
        effectHelper.filter = EffectPresets.filterAt(this, i);
        gpuimage.FilterRenderer effectRenderer = effectHelper.renderer;
        // The image shown is always built from ImageItem.placeholderBitmap, not from what endImage
        // currently shows, so the source is the same for every effect picked.
        effectRenderer.runOnDraw(new gpuimage.SetFilterTask(effectRenderer, effectHelper.filter));
        endImage.setImageBitmap(this.effectHelper.getBitmapWithFilterApplied(ImageItem.placeholderBitmap));
    }

    // Interface callback with no work to do on this screen.
    @Override
    public final void onEditorOpened() {
    }

    // Interface callback with no work to do on this screen.
    @Override
    public final void onEditorClosed() {

    }

    // Set to true by openTextEditor and cleared by onActivityResult for request 9082 on both the
    // OK and cancel paths; while true, the next OK result replaces the top text sticker instead of
    // adding one.
    public boolean editingText = false;

    // Sends the top text sticker's current state to Text_Activity, using the same extra keys that
    // onActivityResult reads back, so the editor opens pre-filled. posX and posY are cast to int,
    // which drops any fraction: 12.7 becomes 12.
    @Override
    public final void openTextEditor() {
        // Hides the outlines before the flag is raised, so the sticker being edited is not left
        // outlined when the editor returns.
        clearBorders();
        editingText = true;
        // Assumes the sticker being edited is the last child of stickerContainer; if that child is
        // not a TextStickerView, the cast throws ClassCastException.
        TextStickerView textStickerView = (TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);
        TextInfo textInfo = textStickerView.getTextInfo();
        Intent intent = new Intent(this, Text_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("X", (int) textInfo.posX);
        bundle.putInt("Y", (int) textInfo.posY);
        bundle.putInt("wi", textInfo.width);
        bundle.putInt("he", textInfo.height);
        bundle.putString("text", textInfo.text);
        bundle.putString("fontName", textInfo.fontName);
        bundle.putInt("tColor", textInfo.textColor);
        bundle.putInt("tAlpha", textInfo.textAlpha);
        bundle.putInt("shadowColor", textInfo.shadowColor);
        bundle.putInt("shadowProg", textInfo.shadowProg);
        bundle.putString("bgDrawable", textInfo.bgDrawable);
        bundle.putInt("bgColor", textInfo.bgColor);
        bundle.putInt("bgAlpha", textInfo.bgAlpha);
        bundle.putFloat("rotation", textInfo.rotation);
        intent.putExtras(bundle);
        // TextClickListener uses the same request code, so onActivityResult tells an edit from a
        // new text only by editingText.
        startActivityForResult(intent, 9082);
    }

    // Starts GridView_Por_Activity after the default back handling and finishes this screen; the
    // on-screen back button ends up here too.
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), GridView_Por_Activity.class));
        finish();
    }


    // Turns the text editor's extras back into a TextInfo. Each key has a fallback: for example, a
    // missing "wi" gives 200 dp and a missing "tColor" gives #4149b6.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for any other request code are ignored; a cancelled text editor (no data) only
        // hides the borders and ends a pending edit, so the next new text is added, not replaced.
        if (requestCode != 9082 || resultCode != RESULT_OK) {
            if (requestCode == 9082) {
                try {
                    clearBorders();
                    editingText = false;
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        try {
            clearBorders();
            // A RESULT_OK with no Intent makes the next lines throw NullPointerException, which
            // the catch below logs without changing any sticker.
            Bundle extras = intent.getExtras();

            TextInfo textInfo = new TextInfo();
            textInfo.posX = extras.getInt("X", 0);
            textInfo.posY = extras.getInt("Y", 0);
            // The 200 dp fallback matches the box size that TextClickListener sends for new text.
            textInfo.width = extras.getInt("wi", ImageItem.dpToPx(this, 200));
            textInfo.height = extras.getInt("he", ImageItem.dpToPx(this, 200));
            textInfo.text = extras.getString("text", "");
            textInfo.fontName = extras.getString("fontName", "");
            textInfo.textColor = extras.getInt("tColor", Color.parseColor("#4149b6"));
            textInfo.textAlpha = extras.getInt("tAlpha", 100);

            textInfo.shadowColor = extras.getInt("shadowColor", Color.parseColor("#7641b6"));
            textInfo.shadowProg = extras.getInt("shadowProg", 5);
            textInfo.bgColor = extras.getInt("bgColor", 0);
            // Read as a String, with "0" as the fallback when the key is absent or holds a value
            // that is not a String.
            textInfo.bgDrawable = extras.getString("bgDrawable", "0");
            textInfo.bgAlpha = extras.getInt("bgAlpha", 255);
            textInfo.rotation = extras.getFloat("rotation", 0.0f);

            // Editing keeps the existing view, along with its listener and position in the
            // container, and only swaps its TextInfo.
            if (editingText) {
                TextStickerView textStickerView = (TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);
                textStickerView.setTextInfo(textInfo);
                editingText = false;
            } else {
                clearBorders();
                TextStickerView textStickerView2 = new TextStickerView(this);
                stickerContainer.addView(textStickerView2);
                textStickerView2.setTextInfo(textInfo);
                // Registering this activity lets a tap on the new sticker come back through
                // openTextEditor.
                textStickerView2.textListener = this;
                // The new sticker starts without an outline, matching the state clearBorders
                // leaves the others in.
                textStickerView2.setBorderVisibility(false);
            }
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {

            e.printStackTrace();
        }
    }

    // Order matters: views are looked up before the listeners that use them, and stickerContainer
    // must be assigned before any clearBorders call. effectHelper and the starting photo are set
    // before the interstitial load begins.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_por);
        ScreenHelper.setup(this);
        this.mainLayout = findViewById(R.id.main_frm);
        this.photoLayout = findViewById(R.id.rlphoto);
        this.endImage = findViewById(R.id.rlend);

        ImageView backgroundImage = findViewById(R.id.overlayimage);
        this.stickerContainer = findViewById(R.id.txt_stkr_rel);
        this.frameImage = findViewById(R.id.ivframe);
        this.recyclerView = findViewById(R.id.rvselect);
        this.backLayout = findViewById(R.id.rlback);

        // A temporary layout manager; it is set again before the filter adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ImageView frameOption = findViewById(R.id.icbackground);
        frameOption.setOnClickListener(new FrameClickListener());

        ImageView effectOption = findViewById(R.id.iceffect);
        effectOption.setOnClickListener(new FilterClickListener());

        ImageView stickerOption = findViewById(R.id.icsticker);
        stickerOption.setOnClickListener(new StickersClickListener());

        this.loveButton = findViewById(R.id.icabc);

        // Touching the empty background hides every sticker outline. Returning false leaves the
        // touch unconsumed, so other handlers still see it.
        backLayout.setOnTouchListener((view, motionEvent) -> {
            clearBorders();
            return false;
        });

        this.saveButton = findViewById(R.id.btnsave);
        ImageView backButton = findViewById(R.id.btnback);

        backButton.setOnClickListener(new BackButtonClickListener());

        // Captures mainLayout, scales the capture up if it is small, writes it as a JPEG in
        // StoragePaths.portraitFolder, then moves on to the ad or the share screen.
        this.saveButton.setOnClickListener(view -> {
            clearBorders();
            // The drawing cache holds exactly what is drawn on screen, which is why clearBorders
            // runs first: otherwise selection outlines would be saved too.
            mainLayout.setDrawingCacheEnabled(true);
            Bitmap drawingCache = mainLayout.getDrawingCache();

            // Width divided by height, used to keep the proportions when the capture is scaled to
            // a 1000 px side.
            float aspectRatio = (float) drawingCache.getWidth() / drawingCache.getHeight();
            int width, height;
            // Captures narrower than 1000 px are scaled so that their longer side becomes 1000 px
            if (drawingCache.getWidth() >= 1000) {
                // Captures 1000 px wide or more are kept at their own size, e.g. 1080 x 1920 stays
                // 1080 x 1920.
                width = drawingCache.getWidth();
                height = drawingCache.getHeight();
            } else if (drawingCache.getWidth() < drawingCache.getHeight()) {
                width = Math.round(aspectRatio * 1000.0f);
                height = 1000;
            } else {
                width = 1000;
                height = Math.round(1000.0f / aspectRatio);
            }

            Matrix matrix = new Matrix();
            // Separate x and y factors reach the exact target size; rounding can make them differ
            // slightly, e.g. 563/720 ≈ 0.7819 against 1000/1280 = 0.78125.
            matrix.postScale((float) width / drawingCache.getWidth(), (float) height / drawingCache.getHeight());

            // Passing true asks for bilinear filtering, so the upscaled capture is smoothed rather
            // than blocky.
            Bitmap scaledBitmap = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight(), matrix, true);
            int clickCount = StoragePaths.clickCounter;
            getResources().getString(R.string.app_name);
            // "mounted" is the value of Environment.MEDIA_MOUNTED; when storage reports any other
            // state, nothing is written and no message is shown.
            if (Environment.getExternalStorageState().equals("mounted")) {
                File Fname = new File(StoragePaths.portraitFolder);
                if (!Fname.exists()) {
                    Fname.mkdirs();
                }
                // The millisecond timestamp gives each save its own name, e.g.
                // Marriage1700000000000.jpg, so earlier saves are not overwritten.
                Fname = new File(Fname, "Marriage" + System.currentTimeMillis() + ".jpg");
                // try-with-resources closes the stream even when compress or flush throws; quality
                // 100 is JPEG's highest setting.
                try (FileOutputStream fos = new FileOutputStream(Fname)) {
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Photo Not Saved", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Asks the media scanner to index the new file so gallery apps can list it.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(Fname)));
                this.savedPath = Fname.getAbsolutePath();
                this.saveIntent = new Intent(this, View_Share_Images_Activity.class);
                this.saveIntent.setData(Uri.fromFile(Fname));
                // When an ad is loaded, AppOpenManager's ad fields are reset and the interstitial
                // is shown; this branch does not start saveIntent itself, but keeps it in the
                // field.
                if (this.interstitialAd != null) {
                    AppOpenManager.appOpenAd = null;
                    AppOpenManager.isShowingAd = false;
                    this.interstitialAd.show(Photo_Edit_Por_Activity.this);
                } else {
                    try {
                        // With no ad, the share screen opens with a scene-transition animation;
                        // any launch failure is only logged.
                        startActivity(this.saveIntent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });

        // Twenty-one effect thumbnails; FilterClickListener rebuilds the same entries in the same
        // order, so a change here must also be made there to keep positions matching.
        ArrayList<FilterItem> filterList = new ArrayList<>();
        filterList.add(new FilterItem(R.drawable.filter_thumb_1, "Original"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_2, "Tropic"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_3, "Valencia"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_4, "Nashville"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_5, "B&W"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_6, "Lomo"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_7, "Autumn"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_8, "Fresh"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_9, "Elegance"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_10, "Mellow"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_11, "Time"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_12, "Earlybird"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_13, "Dark"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_14, "Retro"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_15, "Twilight"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_16, "Inkwell"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_17, "Rise"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_18, "Myth"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_19, "Soft"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_20, "Sweet"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_21, "Forest"));
        this.filterAdapter = new FilterAdapter(this, filterList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setAdapter(this.filterAdapter);
        this.loveButton.setOnClickListener(new LoveClickListener());

        ImageView sparkleOption = findViewById(R.id.icsparkle);
        sparkleOption.setOnClickListener(new SparkleClickListener());

        ImageView textOption = findViewById(R.id.ictext);
        textOption.setOnClickListener(new TextClickListener());
        try {
            // The strip opens on the effects of filterList.
            this.recyclerView.setAdapter(this.filterAdapter);
            // Must run before any effect is picked, because applyPreset uses effectHelper without
            // a null check.
            this.effectHelper = new gpuimage.GPUImage(this);
            // An out-of-range frameIndex throws ArrayIndexOutOfBoundsException here, which the
            // RuntimeException handler below wraps and rethrows.
            this.frameImage.setImageResource(StoragePaths.frameIds[StoragePaths.frameIndex]);
            this.endImage.setOnTouchListener(new ImageTouchListener());
            // The photo starts unfiltered; applyPreset later renders every effect from this same
            // bitmap.
            this.endImage.setImageBitmap(ImageItem.placeholderBitmap);
        } catch (NullPointerException e) {
            throw new RuntimeException(e);
        } catch (OutOfMemoryError e2) {
            throw new RuntimeException(e2);
        } catch (IllegalStateException e3) {
            throw new RuntimeException(e3);
        } catch (RuntimeException e4) {
            throw new RuntimeException(e4);
        } catch (Exception e5) {
            throw new RuntimeException(e5);
        }
        // A default request, built with no options set on the builder.
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        // Until this callback runs, interstitialAd stays null and saving goes straight to
        // View_Share_Images_Activity.
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest, new PortraitAdListener(this));
    }

    // Shows the effect strip again. A new list and a new FilterAdapter are built on every tap, so
    // no selection state carries over from an earlier visit.
    public final class FilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearBorders();
            recyclerView.setVisibility(View.VISIBLE);
            // A white strip background; the love and sparkle pickers use a gradient drawable
            // instead.
            recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
            ArrayList<FilterItem> filters = new ArrayList<>();
            filters.add(new FilterItem(R.drawable.filter_thumb_1, "Original"));
            filters.add(new FilterItem(R.drawable.filter_thumb_2, "Tropic"));
            filters.add(new FilterItem(R.drawable.filter_thumb_3, "Valencia"));
            filters.add(new FilterItem(R.drawable.filter_thumb_4, "Nashville"));
            filters.add(new FilterItem(R.drawable.filter_thumb_5, "B&W"));
            filters.add(new FilterItem(R.drawable.filter_thumb_6, "Lomo"));
            filters.add(new FilterItem(R.drawable.filter_thumb_7, "Autumn"));
            filters.add(new FilterItem(R.drawable.filter_thumb_8, "Fresh"));
            filters.add(new FilterItem(R.drawable.filter_thumb_9, "Elegance"));
            filters.add(new FilterItem(R.drawable.filter_thumb_10, "Mellow"));
            filters.add(new FilterItem(R.drawable.filter_thumb_11, "Time"));
            filters.add(new FilterItem(R.drawable.filter_thumb_12, "Earlybird"));
            filters.add(new FilterItem(R.drawable.filter_thumb_13, "Dark"));
            filters.add(new FilterItem(R.drawable.filter_thumb_14, "Retro"));
            filters.add(new FilterItem(R.drawable.filter_thumb_15, "Twilight"));
            filters.add(new FilterItem(R.drawable.filter_thumb_16, "Inkwell"));
            filters.add(new FilterItem(R.drawable.filter_thumb_17, "Rise"));
            filters.add(new FilterItem(R.drawable.filter_thumb_18, "Myth"));
            filters.add(new FilterItem(R.drawable.filter_thumb_19, "Soft"));
            filters.add(new FilterItem(R.drawable.filter_thumb_20, "Sweet"));
            filters.add(new FilterItem(R.drawable.filter_thumb_21, "Forest"));

            // Replaces the field, so the adapter that the onCreate code stored is dropped.
            filterAdapter = new FilterAdapter(Photo_Edit_Por_Activity.this, filters);
            recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Por_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(filterAdapter);
        }
    }

    // Fills the strip with 31 frame thumbnails. Positions count from zero and stop matching the
    // drawable numbers after frame13: position 13 holds frame15.
    public final class FrameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearBorders();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
            ArrayList<ImageItem> arrayList = new ArrayList<>();
            arrayList.add(new ImageItem(R.drawable.frame1));
            arrayList.add(new ImageItem(R.drawable.frame2));
            arrayList.add(new ImageItem(R.drawable.frame3));
            arrayList.add(new ImageItem(R.drawable.frame4));
            arrayList.add(new ImageItem(R.drawable.frame5));
            arrayList.add(new ImageItem(R.drawable.frame6));
            arrayList.add(new ImageItem(R.drawable.frame7));
            arrayList.add(new ImageItem(R.drawable.frame8));
            arrayList.add(new ImageItem(R.drawable.frame9));
            arrayList.add(new ImageItem(R.drawable.frame10));
            arrayList.add(new ImageItem(R.drawable.frame11));
            arrayList.add(new ImageItem(R.drawable.frame12));
            arrayList.add(new ImageItem(R.drawable.frame13));
            arrayList.add(new ImageItem(R.drawable.frame15));
            arrayList.add(new ImageItem(R.drawable.frame16));
            arrayList.add(new ImageItem(R.drawable.frame17));
            arrayList.add(new ImageItem(R.drawable.frame18));
            arrayList.add(new ImageItem(R.drawable.frame19));
            arrayList.add(new ImageItem(R.drawable.frame20));
            arrayList.add(new ImageItem(R.drawable.frame21));
            arrayList.add(new ImageItem(R.drawable.frame22));
            arrayList.add(new ImageItem(R.drawable.frame23));
            arrayList.add(new ImageItem(R.drawable.frame24));
            arrayList.add(new ImageItem(R.drawable.frame25));
            arrayList.add(new ImageItem(R.drawable.frame26));
            arrayList.add(new ImageItem(R.drawable.frame27));
            arrayList.add(new ImageItem(R.drawable.frame28));
            arrayList.add(new ImageItem(R.drawable.frame29));
            arrayList.add(new ImageItem(R.drawable.frame30));
            arrayList.add(new ImageItem(R.drawable.frame31));
            arrayList.add(new ImageItem(R.drawable.frame32));
            // Rows from this adapter report taps through PortraitFrameClickListener together with
            // their position.
            frameAdapter = new PortraitFrameAdapter(arrayList);
            recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Por_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(frameAdapter);
        }
    }

    // Fills the strip with 58 sticker thumbnails, mixing the stickers_N and stickersN resource
    // names; position numbers do not track the numbers in the names.
    public final class StickersClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearBorders();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
            ArrayList<ImageItem> stickers = new ArrayList<>();
            stickers.add(new ImageItem(R.drawable.stickers_1));
            stickers.add(new ImageItem(R.drawable.stickers_2));
            stickers.add(new ImageItem(R.drawable.stickers_3));
            stickers.add(new ImageItem(R.drawable.stickers_4));
            stickers.add(new ImageItem(R.drawable.stickers_5));
            stickers.add(new ImageItem(R.drawable.stickers_6));
            stickers.add(new ImageItem(R.drawable.stickers_7));
            stickers.add(new ImageItem(R.drawable.stickers_8));
            stickers.add(new ImageItem(R.drawable.stickers_9));
            stickers.add(new ImageItem(R.drawable.stickers_10));
            stickers.add(new ImageItem(R.drawable.stickers_11));
            stickers.add(new ImageItem(R.drawable.stickers1));
            stickers.add(new ImageItem(R.drawable.stickers2));
            stickers.add(new ImageItem(R.drawable.stickers3));
            stickers.add(new ImageItem(R.drawable.stickers4));
            stickers.add(new ImageItem(R.drawable.stickers5));
            stickers.add(new ImageItem(R.drawable.stickers7));
            stickers.add(new ImageItem(R.drawable.stickers8));
            stickers.add(new ImageItem(R.drawable.stickers9));
            stickers.add(new ImageItem(R.drawable.stickers10));
            stickers.add(new ImageItem(R.drawable.stickers14));
            stickers.add(new ImageItem(R.drawable.stickers15));
            stickers.add(new ImageItem(R.drawable.stickers16));
            stickers.add(new ImageItem(R.drawable.stickers17));
            stickers.add(new ImageItem(R.drawable.stickers19));
            stickers.add(new ImageItem(R.drawable.stickers20));
            stickers.add(new ImageItem(R.drawable.stickers21));
            stickers.add(new ImageItem(R.drawable.stickers22));
            stickers.add(new ImageItem(R.drawable.stickers24));
            stickers.add(new ImageItem(R.drawable.stickers25));
            stickers.add(new ImageItem(R.drawable.stickers26));
            stickers.add(new ImageItem(R.drawable.stickers27));
            stickers.add(new ImageItem(R.drawable.stickers28));
            stickers.add(new ImageItem(R.drawable.stickers29));
            stickers.add(new ImageItem(R.drawable.stickers30));
            stickers.add(new ImageItem(R.drawable.stickers31));
            stickers.add(new ImageItem(R.drawable.stickers32));
            stickers.add(new ImageItem(R.drawable.stickers33));
            stickers.add(new ImageItem(R.drawable.stickers34));
            stickers.add(new ImageItem(R.drawable.stickers35));
            stickers.add(new ImageItem(R.drawable.stickers36));
            stickers.add(new ImageItem(R.drawable.stickers37));
            stickers.add(new ImageItem(R.drawable.stickers38));
            stickers.add(new ImageItem(R.drawable.stickers39));
            stickers.add(new ImageItem(R.drawable.stickers40));
            stickers.add(new ImageItem(R.drawable.stickers41));
            stickers.add(new ImageItem(R.drawable.stickers42));
            stickers.add(new ImageItem(R.drawable.stickers43));
            stickers.add(new ImageItem(R.drawable.stickers44));
            stickers.add(new ImageItem(R.drawable.stickers45));
            stickers.add(new ImageItem(R.drawable.stickers46));
            stickers.add(new ImageItem(R.drawable.stickers47));
            stickers.add(new ImageItem(R.drawable.stickers48));
            stickers.add(new ImageItem(R.drawable.stickers49));
            stickers.add(new ImageItem(R.drawable.stickers50));
            stickers.add(new ImageItem(R.drawable.stickers51));
            stickers.add(new ImageItem(R.drawable.stickers52));
            stickers.add(new ImageItem(R.drawable.stickers53));
            // Stored in the same field the love and sparkle pickers write, so only the most
            // recently opened sticker set is kept.
            stickerAdapter = new PortraitStickerAdapter(stickers);
            recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Por_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(stickerAdapter);
        }
    }

    // Fills the strip with 61 love-themed thumbnails over the gradient6 background, using the same
    // PortraitStickerAdapter as the sticker picker.
    private class LoveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearBorders();
            recyclerView.setVisibility(View.VISIBLE);
            // A drawable background in place of the white color the effect, frame and sticker
            // pickers set.
            recyclerView.setBackgroundResource(R.drawable.gradient6);
            ArrayList<ImageItem> arrayList = new ArrayList<>();
            arrayList.add(new ImageItem(R.drawable.love1));
            arrayList.add(new ImageItem(R.drawable.love2));
            arrayList.add(new ImageItem(R.drawable.love3));
            arrayList.add(new ImageItem(R.drawable.love4));
            arrayList.add(new ImageItem(R.drawable.love5));
            arrayList.add(new ImageItem(R.drawable.love6));
            arrayList.add(new ImageItem(R.drawable.love7));
            arrayList.add(new ImageItem(R.drawable.love8));
            arrayList.add(new ImageItem(R.drawable.love9));
            arrayList.add(new ImageItem(R.drawable.love10));
            arrayList.add(new ImageItem(R.drawable.love11));
            arrayList.add(new ImageItem(R.drawable.love12));
            arrayList.add(new ImageItem(R.drawable.love13));
            arrayList.add(new ImageItem(R.drawable.love14));
            arrayList.add(new ImageItem(R.drawable.love16));
            arrayList.add(new ImageItem(R.drawable.love17));
            arrayList.add(new ImageItem(R.drawable.love18));
            arrayList.add(new ImageItem(R.drawable.love19));
            arrayList.add(new ImageItem(R.drawable.love20));
            arrayList.add(new ImageItem(R.drawable.love21));
            arrayList.add(new ImageItem(R.drawable.love22));
            arrayList.add(new ImageItem(R.drawable.love23));
            arrayList.add(new ImageItem(R.drawable.love24));
            arrayList.add(new ImageItem(R.drawable.love25));
            arrayList.add(new ImageItem(R.drawable.love26));
            arrayList.add(new ImageItem(R.drawable.love27));
            arrayList.add(new ImageItem(R.drawable.love28));
            arrayList.add(new ImageItem(R.drawable.love29));
            arrayList.add(new ImageItem(R.drawable.love30));
            arrayList.add(new ImageItem(R.drawable.love31));
            arrayList.add(new ImageItem(R.drawable.love32));
            arrayList.add(new ImageItem(R.drawable.love33));
            arrayList.add(new ImageItem(R.drawable.love34));
            arrayList.add(new ImageItem(R.drawable.love35));
            arrayList.add(new ImageItem(R.drawable.love36));
            arrayList.add(new ImageItem(R.drawable.love37));
            arrayList.add(new ImageItem(R.drawable.love38));
            arrayList.add(new ImageItem(R.drawable.love39));
            arrayList.add(new ImageItem(R.drawable.love40));
            arrayList.add(new ImageItem(R.drawable.love41));
            arrayList.add(new ImageItem(R.drawable.love42));
            arrayList.add(new ImageItem(R.drawable.love43));
            arrayList.add(new ImageItem(R.drawable.love44));
            arrayList.add(new ImageItem(R.drawable.love45));
            arrayList.add(new ImageItem(R.drawable.love46));
            arrayList.add(new ImageItem(R.drawable.love47));
            arrayList.add(new ImageItem(R.drawable.love48));
            arrayList.add(new ImageItem(R.drawable.love49));
            arrayList.add(new ImageItem(R.drawable.love50));
            arrayList.add(new ImageItem(R.drawable.love51));
            arrayList.add(new ImageItem(R.drawable.love52));
            arrayList.add(new ImageItem(R.drawable.love53));
            arrayList.add(new ImageItem(R.drawable.love54));
            arrayList.add(new ImageItem(R.drawable.love55));
            arrayList.add(new ImageItem(R.drawable.love56));
            arrayList.add(new ImageItem(R.drawable.love57));
            arrayList.add(new ImageItem(R.drawable.love58));
            arrayList.add(new ImageItem(R.drawable.love59));
            arrayList.add(new ImageItem(R.drawable.love60));
            arrayList.add(new ImageItem(R.drawable.love61));
            arrayList.add(new ImageItem(R.drawable.love62));
            stickerAdapter = new PortraitStickerAdapter(arrayList);
            recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Por_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(stickerAdapter);
        }
    }

    // Fills the strip with 53 sparkle thumbnails, sparkle_00001 through sparkle_00053, each at
    // position n - 1, again through PortraitStickerAdapter.
    private class SparkleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearBorders();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setBackgroundResource(R.drawable.gradient6);
            ArrayList<ImageItem> arrayList = new ArrayList<>();
            arrayList.add(new ImageItem(R.drawable.sparkle_00001));
            arrayList.add(new ImageItem(R.drawable.sparkle_00002));
            arrayList.add(new ImageItem(R.drawable.sparkle_00003));
            arrayList.add(new ImageItem(R.drawable.sparkle_00004));
            arrayList.add(new ImageItem(R.drawable.sparkle_00005));
            arrayList.add(new ImageItem(R.drawable.sparkle_00006));
            arrayList.add(new ImageItem(R.drawable.sparkle_00007));
            arrayList.add(new ImageItem(R.drawable.sparkle_00008));
            arrayList.add(new ImageItem(R.drawable.sparkle_00009));
            arrayList.add(new ImageItem(R.drawable.sparkle_00010));
            arrayList.add(new ImageItem(R.drawable.sparkle_00011));
            arrayList.add(new ImageItem(R.drawable.sparkle_00012));
            arrayList.add(new ImageItem(R.drawable.sparkle_00013));
            arrayList.add(new ImageItem(R.drawable.sparkle_00014));
            arrayList.add(new ImageItem(R.drawable.sparkle_00015));
            arrayList.add(new ImageItem(R.drawable.sparkle_00016));
            arrayList.add(new ImageItem(R.drawable.sparkle_00017));
            arrayList.add(new ImageItem(R.drawable.sparkle_00018));
            arrayList.add(new ImageItem(R.drawable.sparkle_00019));
            arrayList.add(new ImageItem(R.drawable.sparkle_00020));
            arrayList.add(new ImageItem(R.drawable.sparkle_00021));
            arrayList.add(new ImageItem(R.drawable.sparkle_00022));
            arrayList.add(new ImageItem(R.drawable.sparkle_00023));
            arrayList.add(new ImageItem(R.drawable.sparkle_00024));
            arrayList.add(new ImageItem(R.drawable.sparkle_00025));
            arrayList.add(new ImageItem(R.drawable.sparkle_00026));
            arrayList.add(new ImageItem(R.drawable.sparkle_00027));
            arrayList.add(new ImageItem(R.drawable.sparkle_00028));
            arrayList.add(new ImageItem(R.drawable.sparkle_00029));
            arrayList.add(new ImageItem(R.drawable.sparkle_00030));
            arrayList.add(new ImageItem(R.drawable.sparkle_00031));
            arrayList.add(new ImageItem(R.drawable.sparkle_00032));
            arrayList.add(new ImageItem(R.drawable.sparkle_00033));
            arrayList.add(new ImageItem(R.drawable.sparkle_00034));
            arrayList.add(new ImageItem(R.drawable.sparkle_00035));
            arrayList.add(new ImageItem(R.drawable.sparkle_00036));
            arrayList.add(new ImageItem(R.drawable.sparkle_00037));
            arrayList.add(new ImageItem(R.drawable.sparkle_00038));
            arrayList.add(new ImageItem(R.drawable.sparkle_00039));
            arrayList.add(new ImageItem(R.drawable.sparkle_00040));
            arrayList.add(new ImageItem(R.drawable.sparkle_00041));
            arrayList.add(new ImageItem(R.drawable.sparkle_00042));
            arrayList.add(new ImageItem(R.drawable.sparkle_00043));
            arrayList.add(new ImageItem(R.drawable.sparkle_00044));
            arrayList.add(new ImageItem(R.drawable.sparkle_00045));
            arrayList.add(new ImageItem(R.drawable.sparkle_00046));
            arrayList.add(new ImageItem(R.drawable.sparkle_00047));
            arrayList.add(new ImageItem(R.drawable.sparkle_00048));
            arrayList.add(new ImageItem(R.drawable.sparkle_00049));
            arrayList.add(new ImageItem(R.drawable.sparkle_00050));
            arrayList.add(new ImageItem(R.drawable.sparkle_00051));
            arrayList.add(new ImageItem(R.drawable.sparkle_00052));
            arrayList.add(new ImageItem(R.drawable.sparkle_00053));
            stickerAdapter = new PortraitStickerAdapter(arrayList);
            recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Por_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(stickerAdapter);
        }
    }

    // Opens Text_Activity to create a new text sticker, sending a 200 dp box centred in
    // photoLayout together with default styling.
    private class TextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearBorders();
            try {
                clearBorders();
                Intent intent = new Intent(Photo_Edit_Por_Activity.this, Text_Activity.class);
                Bundle bundle = new Bundle();
                // Centres the box: for example, with photoLayout 1080 px wide and dpToPx(100)
                // giving 300 px, X = 540 - 300 = 240. Before layout the width is 0, so X comes out
                // negative.
                bundle.putInt("X", (photoLayout.getWidth() / 2) - ImageItem.dpToPx(Photo_Edit_Por_Activity.this, 100));
                bundle.putInt("Y", (photoLayout.getHeight() / 2) - ImageItem.dpToPx(Photo_Edit_Por_Activity.this, 100));
                bundle.putInt("wi", ImageItem.dpToPx(Photo_Edit_Por_Activity.this, 200));
                bundle.putInt("he", ImageItem.dpToPx(Photo_Edit_Por_Activity.this, 200));
                bundle.putString("text", "");
                bundle.putString("fontName", "");
                // These defaults are what the editor receives for new text; they differ from the
                // fallbacks onActivityResult uses when a key comes back missing.
                bundle.putInt("tColor", Color.WHITE);
                bundle.putInt("tAlpha", 100);
                bundle.putInt("shadowColor", Color.BLACK);
                bundle.putInt("shadowProg", 5);
                bundle.putInt("bgDrawable", 0);
                bundle.putInt("bgColor", Color.BLACK);
                bundle.putInt("bgAlpha", 0);
                bundle.putFloat("rotation", 0.0f);
                // The "view" extra is sent only for new text; openTextEditor does not include
                // it.
                bundle.putString("view", "mosaic");
                intent.putExtras(bundle);
                // editingText is not changed here, so unless an earlier openTextEditor left it
                // true, the OK result adds a new sticker.
                startActivityForResult(intent, 9082);
            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    // Sends the toolbar back button through onBackPressed, so both back paths lead to the same
    // screen.
    private class BackButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    // A touch on any sticker first hides every outline; touchedView is replaced only when the
    // touched view differs from the one already stored.
    @Override
    public void onTouchDown(View view) {
        clearBorders();
        if (view != this.touchedView) {
            clearBorders();
            this.touchedView = view;
            boolean isSticker = view instanceof StickerView;
        }
        boolean isSticker = this.touchedView instanceof StickerView;
    }

    // Nothing happens when a touch on a sticker ends.
    @Override
    public void onTouchUp(View view) {
    }

    // Shows frame thumbnails from a list that is stored by reference, not copied; a new adapter is
    // built every time the frame picker opens.
    public final class PortraitFrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The enclosing activity instance, reachable from inside the adapter.
         */
        public final Photo_Edit_Por_Activity activity = Photo_Edit_Por_Activity.this;
        public final List<ImageItem> items;

        public PortraitFrameAdapter(ArrayList<ImageItem> arrayList) {
            this.items = arrayList;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FrameViewHolder fp = (FrameViewHolder) viewHolder;
            // Each bind overwrites selectedSticker with the item at that position, so the field
            // holds the most recently bound item, which need not be the one the user tapped. The
            // tapped position travels separately as i into PortraitFrameClickListener.
            selectedSticker = items.get(i);

            // Glide loads the drawable resource into the row's ImageView, which keeps large
            // thumbnails off the main decode path.
            Glide.with(Photo_Edit_Por_Activity.this).load(selectedSticker.resId).into(fp.imageView);
            ImageView imageView = fp.imageView;
            // Every bind attaches a new listener carrying the current position, so a recycled row
            // never keeps the position of the item it showed before.
            imageView.setOnClickListener(new PortraitFrameClickListener(this, i));
        }

        @Override
        public final int getItemCount() {
            // The row count follows the list passed to the constructor.
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
            // Inflates the shared stickerstyle row; attachToRoot is false because RecyclerView
            // attaches the row itself.
            return new FrameViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.stickerstyle, viewgroup, false));
        }

        /**
         * Caches the row's myimgSticker image so that binding does not look it up again.
         */
        public final class FrameViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public FrameViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.myimgSticker);
            }
        }
    }

    // Shows image-sticker thumbnails for the sticker, love and sparkle pickers. It matches
    // PortraitFrameAdapter except that taps go to PortraitStickerClickListener.
    public final class PortraitStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Photo_Edit_Por_Activity activity = Photo_Edit_Por_Activity.this;
        public final List<ImageItem> items;

        public PortraitStickerAdapter(ArrayList<ImageItem> arrayList) {
            this.items = arrayList;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            StickerViewHolder sp = (StickerViewHolder) viewHolder;
            // As in PortraitFrameAdapter, selectedSticker ends up as whatever row was bound last,
            // not the tapped one; PortraitStickerClickListener gets the position i instead.
            selectedSticker = items.get(i);
            // Loads the thumbnail through Glide, just as the frame adapter does.
            Glide.with(Photo_Edit_Por_Activity.this).load(selectedSticker.resId).into(sp.imageView);
            ImageView imageView = sp.imageView;
            // A fresh listener on each bind carries the position i of the row that was tapped.
            imageView.setOnClickListener(new PortraitStickerClickListener(this, i));
        }

        @Override
        public final int getItemCount() {
            // The row count follows the list passed to the constructor.
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
            // Uses the same stickerstyle row layout as the frame adapter.
            return new StickerViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.stickerstyle, viewgroup, false));
        }

        /**
         * Caches the row's myimgSticker image for use during binding.
         */
        public final class StickerViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public StickerViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.myimgSticker);
            }
        }
    }

    // Hides the outline on every text and image sticker in stickerContainer and leaves other
    // children untouched. The two type checks are independent, so a view matching both gets the
    // call twice, with the same result. This needs stickerContainer to be assigned in onCreate
    // first; an earlier call throws NullPointerException.
    public final void clearBorders() {
        for (int i = 0; i < this.stickerContainer.getChildCount(); i++) {
            View childAt = this.stickerContainer.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                textStickerView.setBorderVisibility(false);
            }
            if (childAt instanceof StickerView) {
                StickerView stickersView = (StickerView) childAt;
                stickersView.setBorderVisibility(false);
            }
        }
    }

}
