/*
 * Runs the photo editing screen. A square frame view stacks a filtered preview image, a frame
 * overlay and a container of sticker and text sticker views. One horizontal RecyclerView at the
 * bottom is refilled by each toolbar tab with frames, filters or sticker sets. Text stickers go to
 * Text_Activity under request code 9082 as bundle extras and come back in onActivityResult, where
 * the textEditing flag decides whether the last sticker is updated or a new one is added. Saving
 * captures the frame view, scales it, writes a JPEG, then shows a loaded interstitial or opens
 * View_Share_Images_Activity through launchSaveScreen.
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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import filters.EffectPresets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.screens.StoragePaths;
import app.screens.StopAwareActivity;
import common.ScreenHelper;
import filters.FilterAdapter;
import filters.FilterItem;
import model.ImageItem;
import stickers.StickerView;
import stickers.TextInfo;
import stickers.TextStickerView;
import touch.ImageTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import interstitial.InterstitialAd;

/**
 * Sticker touches, filter picks and text edit requests all call back into this activity through
 * the three interfaces it implements. The lint suppressions apply to the whole class.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility", "SetTextI18n", "InlinedApi"})
public class Photo_Edit_Activity extends StopAwareActivity implements FilterAdapter.EditorListener, StickerView.TouchListener, TextStickerView.EditListener {
    // Bound to R.id.rlend. It shows ImageItem.placeholderBitmap, first as is and later through
    // each chosen filter, and ImageTouchListener handles touches on it.
    public ImageView previewView;
    // stickerContainer holds every StickerView and TextStickerView. Child order matters because
    // openTextEditor and onActivityResult always work on the last child. Touching backLayout only
    // hides sticker borders.
    public RelativeLayout stickerContainer, backLayout;
    // The one strip shared by the frame, filter, sticker, love, sparkle and text tools. Each tab
    // tap replaces both its adapter and its layout manager.
    public RecyclerView recyclerView;
    // Only its size is used here: it centres the default box of a new text sticker.
    public RelativeLayout photoLayout;
    // The view most recently reported by onTouchDown. It keeps its value when the same view is
    // touched again.
    public View selectedView;
    // frameImage shows the frame drawable picked by StoragePaths.frameIndex when the screen opens.
    // abcButton opens the love sticker strip and saveButton starts the save flow.
    public ImageView frameImage, abcButton, saveButton;
    // Replaced by a new instance on each tap of the frame tab. stickerAdapter below is replaced in
    // the same way by the sticker, love and sparkle buttons.
    public PhotoFrameAdapter frameAdapter;
    public PhotoStickerAdapter stickerAdapter;
    // Absolute path of the JPEG written by the latest save. It is set only after the file write
    // succeeds.
    public String imagePath;
    // Created in onCreate. applyPreset sets its filter and renders through it, so it needs the
    // creation step to have succeeded.
    public gpuimage.GPUImage effectHelper;
    // Built by the save handler and read by launchSaveScreen, so a save has to happen before the
    // share screen can open.
    public Intent saveIntent;
    // Written in both adapters' onBindViewHolder, so it holds the row that was bound last.
    public ImageItem selectedItem;
    // The view whose drawing cache becomes the saved image. Anything placed inside it, including
    // stickers and the frame, ends up in the JPEG.
    public CustomSquareLayout mainFrame;
    // Empty list handed to the FilterAdapter set in onCreate. The filter tab builds its own list
    // and adapter instead of using this one.
    public final ArrayList<FilterItem> filterItems = new ArrayList<>();
    public FilterAdapter filterAdapter;
    // True from openTextEditor until the editor's result arrives. On RESULT_OK, true means replace
    // the last sticker's text and false means add a new sticker. Any other result for 9082 resets
    // it.
    public boolean textEditing = false;
    // bannerAd sits inside adContainer and is sized in onCreate. interstitialAd is shown on save
    // only when it is non-null.
    public AdView bannerAd;
    public FrameLayout adContainer;
    public InterstitialAd interstitialAd;

    // Both editor callbacks leave the activity's state unchanged.
    @Override
    public final void onEditorOpened() {
    }

    @Override
    public final void onEditorClosed() {
    }

    // Hides every sticker border first, then records the touched view as selectedView if it
    // differs from the one stored. A repeat touch on the same view keeps the existing reference.
    @Override
    public void onTouchDown(View view) {
        clearBorders();
        if (view != selectedView) {
            clearBorders();
            selectedView = view;
            if (selectedView instanceof StickerView) {
            }

        }
        if (selectedView instanceof StickerView) {
        }
    }

    // Nothing happens when a sticker touch ends.
    @Override
    public void onTouchUp(View view) {
    }

    // Sends the last text sticker's settings to Text_Activity. The keys used here are the same
    // ones onActivityResult reads back, so renaming a key means changing both places. textEditing
    // is set so that a saved result replaces this sticker's text instead of adding another
    // sticker.
    @Override
    public final void openTextEditor() {
        clearBorders();
        textEditing = true;
        // The last child of the container is assumed to be the text sticker being edited. If it is
        // an image StickerView, the cast throws ClassCastException, which is not caught here.
        TextStickerView textStickerView = (TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);
        TextInfo textInfo = textStickerView.getTextInfo();
        Intent intent = new Intent(this, Text_Activity.class);
        Bundle args = new Bundle();
        // Positions are floats in TextInfo and are truncated to int here. For example, posX 123.9
        // is sent as 123, so a sticker can shift by under a pixel after each edit.
        args.putInt("X", (int) textInfo.posX);
        args.putInt("Y", (int) textInfo.posY);
        args.putInt("wi", textInfo.width);
        args.putInt("he", textInfo.height);
        args.putString("text", textInfo.text);
        args.putString("fontName", textInfo.fontName);
        args.putInt("tColor", textInfo.textColor);
        args.putInt("tAlpha", textInfo.textAlpha);
        args.putInt("shadowColor", textInfo.shadowColor);
        args.putInt("shadowProg", textInfo.shadowProg);
        args.putString("bgDrawable", textInfo.bgDrawable);
        args.putInt("bgColor", textInfo.bgColor);
        args.putInt("bgAlpha", textInfo.bgAlpha);
        args.putFloat("rotation", textInfo.rotation);
        intent.putExtras(args);
        // 9082 is also used by the text button in onCreate, and onActivityResult matches on it.
        // The three places must keep the same value.
        startActivityForResult(intent, 9082);
    }

    // Only request 9082 is handled after super. A result of RESULT_OK builds a TextInfo from the
    // extras. Any other result code only hides borders and ends edit mode, leaving every sticker
    // unchanged.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a saved text (RESULT_OK) is applied; a cancelled editor ends the edit below.
        if (requestCode == 9082 && resultCode == RESULT_OK) {
            try {
                clearBorders();
                // If data or its extras are null, the calls below throw NullPointerException. The
                // outer catch logs it and no sticker changes.
                Bundle bundle = data.getExtras();
                TextInfo textInfo = new TextInfo();
                // Defaults are used only for keys that are missing. For example, with no "wi"
                // extra the width becomes 200 dp, converted to pixels by ImageItem.dpToPx.
                textInfo.posX = bundle.getInt("X", 0);
                textInfo.posY = bundle.getInt("Y", 0);
                textInfo.width = bundle.getInt("wi", ImageItem.dpToPx(this, 200));
                textInfo.height = bundle.getInt("he", ImageItem.dpToPx(this, 200));
                textInfo.text = bundle.getString("text", "");
                textInfo.fontName = bundle.getString("fontName", "");
                textInfo.textColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
                textInfo.textAlpha = bundle.getInt("tAlpha", 100);
                textInfo.shadowColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
                textInfo.shadowProg = bundle.getInt("shadowProg", 5);
                textInfo.bgColor = bundle.getInt("bgColor", 0);
                textInfo.bgDrawable = bundle.getString("bgDrawable", "0");
                textInfo.bgAlpha = bundle.getInt("bgAlpha", 255);
                textInfo.rotation = bundle.getFloat("rotation", 0.0F);
                if (textEditing) {
                    // An existing text sticker (the last child) is being edited
                    try {
                        ((TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1)).setTextInfo(textInfo);
                        // The flag is cleared only after setTextInfo succeeds. If setTextInfo
                        // throws one of the caught types, the flag stays true, and the next saved
                        // result again targets the last child.
                        textEditing = false;
                    } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        clearBorders();
                        // The new view is added before setTextInfo, so it is the last child and
                        // later edits reach it. The listener lets it ask for the editor again, and
                        // its border starts hidden.
                        TextStickerView textStickerView = new TextStickerView(this);
                        stickerContainer.addView(textStickerView);
                        textStickerView.setTextInfo(textInfo);
                        textStickerView.textListener = this;
                        textStickerView.setBorderVisibility(false);
                    } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 9082) {
            // Cancel path: no sticker is touched. Only the borders and the edit flag are reset.
            try {
                clearBorders();
                textEditing = false;
            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    // Order matters. setContentView must run before any findViewById, and frameImage must be found
    // before its resource is set.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        ScreenHelper.setup(this);
        mainFrame = (CustomSquareLayout) findViewById(R.id.main_frm);
        photoLayout = (RelativeLayout) findViewById(R.id.rlphoto);
        previewView = (ImageView) findViewById(R.id.rlend);
        ImageView overlayImageView = findViewById(R.id.overlayimage);
        stickerContainer = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        frameImage = (ImageView) findViewById(R.id.ivframe);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rvselect);
        this.backLayout = (RelativeLayout) this.findViewById(R.id.rlback);
        // Initial layout manager for the strip. Every tab later installs a new horizontal one.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((ImageView) this.findViewById(R.id.icbackground)).setOnClickListener(new FrameTabListener());
        ((ImageView) this.findViewById(R.id.iceffect)).setOnClickListener(new FilterTabListener());
        ((ImageView) this.findViewById(R.id.icsticker)).setOnClickListener(new StickerTabListener());
        abcButton = (ImageView) findViewById(R.id.icabc);
        // Returning false leaves the touch unconsumed, so the background's own handling still
        // runs. The listener's only effect is to hide sticker borders whenever the background is
        // touched.
        backLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                clearBorders();
                return false;
            }
        });
        // The frame comes from StoragePaths.anniversaryFrameIds at StoragePaths.frameIndex. An
        // index outside the array throws ArrayIndexOutOfBoundsException here in onCreate.
        frameImage.setImageResource(StoragePaths.anniversaryFrameIds[StoragePaths.frameIndex]);
        saveButton = (ImageView) findViewById(R.id.btnsave);
        ((ImageView) findViewById(R.id.btnback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button behaves exactly like the system back key.
                Photo_Edit_Activity.this.onBackPressed();
            }
        });
        // Borders are hidden first because the drawing cache captures whatever mainFrame shows at
        // that moment.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearBorders();
                mainFrame.setDrawingCacheEnabled(true);
                Bitmap mainBitmap = mainFrame.getDrawingCache();
                // Width divided by height as floats, so that the division below does not truncate
                // to an integer.
                float aspectRatio = (float) mainBitmap.getWidth() / (float) mainBitmap.getHeight();
                int width = mainBitmap.getWidth();
                // Captures narrower than 1000 px are scaled so that their longer side is 1000 px
                int finalWidth = 1000;
                int finalHeight;
                // Worked cases. A 1080x1080 capture is kept as is. 720x960 is portrait: aspect
                // 0.75 gives 750x1000. 800x600 takes the else branch: 1000 wide and
                // round(1000/1.333) = 750 high. A 900x900 square also takes the else branch and
                // becomes 1000x1000.
                if (width >= 1000) {
                    finalWidth = mainBitmap.getWidth();
                    finalHeight = mainBitmap.getHeight();
                } else if (mainBitmap.getWidth() < mainBitmap.getHeight()) {
                    finalWidth = Math.round(aspectRatio * 1000.0F);
                    finalHeight = 1000;
                } else {
                    finalHeight = Math.round(1000.0F / aspectRatio);
                }

                Matrix matrix = new Matrix();
                // Scale factors are target size over source size, 1.25 on both axes for 800x600.
                // When the capture is already 1000 or more wide they are 1, and passing true to
                // createBitmap smooths the scaling.
                matrix.postScale((float) finalWidth / (float) mainBitmap.getWidth(), (float) finalHeight / (float) mainBitmap.getHeight());
                Bitmap resizedBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), matrix, true);
                int clicks = StoragePaths.clickCounter;
                Photo_Edit_Activity.this.getResources().getString(R.string.app_name);
                // The save directory is created along with any missing parent directories before
                // the file is opened.
                File saveDir = new File(StoragePaths.squareFolder);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }

                // The current time in milliseconds in the name gives each save its own file.
                File photoFile = new File(saveDir, "Marriage" + System.currentTimeMillis() + ".jpg");
                // try-with-resources closes the stream on both success and failure. On IOException
                // a toast is shown and the method returns, so imagePath, saveIntent and the ad
                // step are skipped.
                try (FileOutputStream fos = new FileOutputStream(photoFile)) {
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Photo_Edit_Activity.this, "Photo Not Saved", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Asks the media scanner to index the new file so that gallery apps can list it.
                Photo_Edit_Activity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(photoFile)));
                imagePath = photoFile.getAbsolutePath();
                saveIntent = new Intent(Photo_Edit_Activity.this, View_Share_Images_Activity.class);
                // The preview screen reads the saved file from the intent data.
                saveIntent.setData(Uri.fromFile(photoFile));
                // When an interstitial is loaded, it is shown instead of opening the share screen
                // directly. The two AppOpenManager fields are cleared just before that.
                if (interstitialAd != null) {
                    AppOpenManager.appOpenAd = null;
                    AppOpenManager.isShowingAd = false;
                    interstitialAd.show(Photo_Edit_Activity.this);
                } else {
                    Photo_Edit_Activity.this.launchSaveScreen();
                }
            }
        });
        // This button and the sparkle button both fill the strip with PhotoStickerAdapter. Each tap
        // builds a fresh list and adapter.
        abcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row order follows the list order below, 61 love drawables in all. The row
                // position is passed to PhotoEditStickerClickListener.
                clearBorders();
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setBackgroundResource(R.drawable.gradient6);
                ArrayList<ImageItem> languages = new ArrayList();
                languages.add(new ImageItem(R.drawable.love1));
                languages.add(new ImageItem(R.drawable.love2));
                languages.add(new ImageItem(R.drawable.love3));
                languages.add(new ImageItem(R.drawable.love4));
                languages.add(new ImageItem(R.drawable.love5));
                languages.add(new ImageItem(R.drawable.love6));
                languages.add(new ImageItem(R.drawable.love7));
                languages.add(new ImageItem(R.drawable.love8));
                languages.add(new ImageItem(R.drawable.love9));
                languages.add(new ImageItem(R.drawable.love10));
                languages.add(new ImageItem(R.drawable.love11));
                languages.add(new ImageItem(R.drawable.love12));
                languages.add(new ImageItem(R.drawable.love13));
                languages.add(new ImageItem(R.drawable.love14));
                languages.add(new ImageItem(R.drawable.love16));
                languages.add(new ImageItem(R.drawable.love17));
                languages.add(new ImageItem(R.drawable.love18));
                languages.add(new ImageItem(R.drawable.love19));
                languages.add(new ImageItem(R.drawable.love20));
                languages.add(new ImageItem(R.drawable.love21));
                languages.add(new ImageItem(R.drawable.love22));
                languages.add(new ImageItem(R.drawable.love23));
                languages.add(new ImageItem(R.drawable.love24));
                languages.add(new ImageItem(R.drawable.love25));
                languages.add(new ImageItem(R.drawable.love26));
                languages.add(new ImageItem(R.drawable.love27));
                languages.add(new ImageItem(R.drawable.love28));
                languages.add(new ImageItem(R.drawable.love29));
                languages.add(new ImageItem(R.drawable.love30));
                languages.add(new ImageItem(R.drawable.love31));
                languages.add(new ImageItem(R.drawable.love32));
                languages.add(new ImageItem(R.drawable.love33));
                languages.add(new ImageItem(R.drawable.love34));
                languages.add(new ImageItem(R.drawable.love35));
                languages.add(new ImageItem(R.drawable.love36));
                languages.add(new ImageItem(R.drawable.love37));
                languages.add(new ImageItem(R.drawable.love38));
                languages.add(new ImageItem(R.drawable.love39));
                languages.add(new ImageItem(R.drawable.love40));
                languages.add(new ImageItem(R.drawable.love41));
                languages.add(new ImageItem(R.drawable.love42));
                languages.add(new ImageItem(R.drawable.love43));
                languages.add(new ImageItem(R.drawable.love44));
                languages.add(new ImageItem(R.drawable.love45));
                languages.add(new ImageItem(R.drawable.love46));
                languages.add(new ImageItem(R.drawable.love47));
                languages.add(new ImageItem(R.drawable.love48));
                languages.add(new ImageItem(R.drawable.love49));
                languages.add(new ImageItem(R.drawable.love50));
                languages.add(new ImageItem(R.drawable.love51));
                languages.add(new ImageItem(R.drawable.love52));
                languages.add(new ImageItem(R.drawable.love53));
                languages.add(new ImageItem(R.drawable.love54));
                languages.add(new ImageItem(R.drawable.love55));
                languages.add(new ImageItem(R.drawable.love56));
                languages.add(new ImageItem(R.drawable.love57));
                languages.add(new ImageItem(R.drawable.love58));
                languages.add(new ImageItem(R.drawable.love59));
                languages.add(new ImageItem(R.drawable.love60));
                languages.add(new ImageItem(R.drawable.love61));
                languages.add(new ImageItem(R.drawable.love62));
                stickerAdapter = new PhotoStickerAdapter(languages);
                recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(stickerAdapter);
            }
        });
        ((ImageView) findViewById(R.id.icsparkle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the love button, with 53 sparkle drawables in numeric order.
                clearBorders();
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setBackgroundResource(R.drawable.gradient6);
                ArrayList<ImageItem> languages = new ArrayList();
                languages.add(new ImageItem(R.drawable.sparkle_00001));
                languages.add(new ImageItem(R.drawable.sparkle_00002));
                languages.add(new ImageItem(R.drawable.sparkle_00003));
                languages.add(new ImageItem(R.drawable.sparkle_00004));
                languages.add(new ImageItem(R.drawable.sparkle_00005));
                languages.add(new ImageItem(R.drawable.sparkle_00006));
                languages.add(new ImageItem(R.drawable.sparkle_00007));
                languages.add(new ImageItem(R.drawable.sparkle_00008));
                languages.add(new ImageItem(R.drawable.sparkle_00009));
                languages.add(new ImageItem(R.drawable.sparkle_00010));
                languages.add(new ImageItem(R.drawable.sparkle_00011));
                languages.add(new ImageItem(R.drawable.sparkle_00012));
                languages.add(new ImageItem(R.drawable.sparkle_00013));
                languages.add(new ImageItem(R.drawable.sparkle_00014));
                languages.add(new ImageItem(R.drawable.sparkle_00015));
                languages.add(new ImageItem(R.drawable.sparkle_00016));
                languages.add(new ImageItem(R.drawable.sparkle_00017));
                languages.add(new ImageItem(R.drawable.sparkle_00018));
                languages.add(new ImageItem(R.drawable.sparkle_00019));
                languages.add(new ImageItem(R.drawable.sparkle_00020));
                languages.add(new ImageItem(R.drawable.sparkle_00021));
                languages.add(new ImageItem(R.drawable.sparkle_00022));
                languages.add(new ImageItem(R.drawable.sparkle_00023));
                languages.add(new ImageItem(R.drawable.sparkle_00024));
                languages.add(new ImageItem(R.drawable.sparkle_00025));
                languages.add(new ImageItem(R.drawable.sparkle_00026));
                languages.add(new ImageItem(R.drawable.sparkle_00027));
                languages.add(new ImageItem(R.drawable.sparkle_00028));
                languages.add(new ImageItem(R.drawable.sparkle_00029));
                languages.add(new ImageItem(R.drawable.sparkle_00030));
                languages.add(new ImageItem(R.drawable.sparkle_00031));
                languages.add(new ImageItem(R.drawable.sparkle_00032));
                languages.add(new ImageItem(R.drawable.sparkle_00033));
                languages.add(new ImageItem(R.drawable.sparkle_00034));
                languages.add(new ImageItem(R.drawable.sparkle_00035));
                languages.add(new ImageItem(R.drawable.sparkle_00036));
                languages.add(new ImageItem(R.drawable.sparkle_00037));
                languages.add(new ImageItem(R.drawable.sparkle_00038));
                languages.add(new ImageItem(R.drawable.sparkle_00039));
                languages.add(new ImageItem(R.drawable.sparkle_00040));
                languages.add(new ImageItem(R.drawable.sparkle_00041));
                languages.add(new ImageItem(R.drawable.sparkle_00042));
                languages.add(new ImageItem(R.drawable.sparkle_00043));
                languages.add(new ImageItem(R.drawable.sparkle_00044));
                languages.add(new ImageItem(R.drawable.sparkle_00045));
                languages.add(new ImageItem(R.drawable.sparkle_00046));
                languages.add(new ImageItem(R.drawable.sparkle_00047));
                languages.add(new ImageItem(R.drawable.sparkle_00048));
                languages.add(new ImageItem(R.drawable.sparkle_00049));
                languages.add(new ImageItem(R.drawable.sparkle_00050));
                languages.add(new ImageItem(R.drawable.sparkle_00051));
                languages.add(new ImageItem(R.drawable.sparkle_00052));
                languages.add(new ImageItem(R.drawable.sparkle_00053));
                stickerAdapter = new PhotoStickerAdapter(languages);
                recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(stickerAdapter);
            }
        });
        ((ImageView) findViewById(R.id.ictext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike openTextEditor, this path never sets textEditing, so a saved result adds
                // a new text sticker.
                Photo_Edit_Activity.this.clearBorders();
                try {
                    Photo_Edit_Activity.this.clearBorders();
                    // Open the text editor with defaults for a new text sticker centred in the photo
                    Intent intent = new Intent(Photo_Edit_Activity.this, Text_Activity.class);
                    Bundle args = new Bundle();
                    // Centres a 200 dp box in photoLayout. For example, a width of 1080 px with
                    // 100 dp = 300 px gives X = 540 - 300 = 240, so the box spans 240 to 840.
                    args.putInt("X", photoLayout.getWidth() / 2 - ImageItem.dpToPx(Photo_Edit_Activity.this, 100));
                    args.putInt("Y", photoLayout.getHeight() / 2 - ImageItem.dpToPx(Photo_Edit_Activity.this, 100));
                    args.putInt("wi", ImageItem.dpToPx(Photo_Edit_Activity.this, 200));
                    args.putInt("he", ImageItem.dpToPx(Photo_Edit_Activity.this, 200));
                    args.putString("text", "");
                    args.putString("fontName", "");
                    args.putInt("tColor", -1);
                    args.putInt("tAlpha", 100);
                    args.putInt("shadowColor", -16777216);
                    args.putInt("shadowProg", 5);
                    args.putInt("bgDrawable", 0);
                    args.putInt("bgColor", -16777216);
                    args.putInt("bgAlpha", 0);
                    args.putFloat("rotation", 0.0F);
                    // The "view" extra is sent only for a new text sticker. The edit path in
                    // openTextEditor does not include it.
                    args.putString("view", "mosaic");
                    intent.putExtras(args);
                    Photo_Edit_Activity.this.startActivityForResult(intent, 9082);
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        // Any failure while setting up the filter adapter, GPUImage, touch listener or placeholder
        // image is only logged, and the screen keeps loading.
        try {
            this.recyclerView.setAdapter(new FilterAdapter(this, this.filterItems));
            this.effectHelper = new gpuimage.GPUImage(this);
            this.previewView.setOnTouchListener(new ImageTouchListener());
            this.previewView.setImageBitmap(ImageItem.placeholderBitmap);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

        // The banner view is added to its container before it is sized and loaded.
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.addView(bannerAd);
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        AdRequest adRequest = new AdRequest(builder);
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Pixels divided by density gives width in dp, truncated. For example, 1080 px at density
        // 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.forWidth(this, adWidth);
        bannerAd.setAdSize(adSize);

        bannerAd.loadAd(adRequest);
    }
    // A new interstitial load starts on every resume, including returns from Text_Activity and
    // from the share screen. PhotoEditAdListener receives this activity.
    @Override
    public final void onResume() {
        super.onResume();
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        AdRequest adRequest = new AdRequest(builder);
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest,
                new PhotoEditAdListener(this));

    }
    // Gets the filter for the tapped position from EffectPresets and queues it on the renderer
    // with runOnDraw. The preview is then rendered from ImageItem.placeholderBitmap, so filters
    // replace one another rather than stacking.
    @Override
    public final void applyPreset(int position) {
        // Select the filter for this position and re-render the preview with it
        this.effectHelper.filter = EffectPresets.filterAt(this, position);
        gpuimage.FilterRenderer renderer = this.effectHelper.renderer;
        gpuimage.SetFilterTask task = new gpuimage.SetFilterTask(renderer, effectHelper.filter);
        renderer.runOnDraw(task);
        previewView.setImageBitmap(this.effectHelper.getBitmapWithFilterApplied(ImageItem.placeholderBitmap));
    }

    // Opens the share screen with saveIntent and a scene transition. Any exception, including one
    // caused by saveIntent not being built yet, is only logged.
    public final void launchSaveScreen() {
        try {
            this.startActivity(this.saveIntent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

    }

    // Hides the border of every sticker and text sticker in the container. An empty container
    // makes it a no-op, so callers call it freely before any action.
    public final void clearBorders() {
        int childCount = this.stickerContainer.getChildCount();

        // The child count is read once before the loop. This is correct only because the loop
        // itself adds and removes no children.
        for (int i = 0; i < childCount; ++i) {
            View child = this.stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setBorderVisibility(false);
            }

            if (child instanceof StickerView) {
                ((StickerView) child).setBorderVisibility(false);
            }
        }
    }

    // Sticker tab: a dark strip with 58 sticker drawables, shown through a new
    // PhotoStickerAdapter.
    public final class StickerTabListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearBorders();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setBackgroundColor(Color.parseColor("#353333"));
            ArrayList<ImageItem> imageItems = new ArrayList();
            imageItems.add(new ImageItem(R.drawable.stickers_1));
            imageItems.add(new ImageItem(R.drawable.stickers_2));
            imageItems.add(new ImageItem(R.drawable.stickers_3));
            imageItems.add(new ImageItem(R.drawable.stickers_4));
            imageItems.add(new ImageItem(R.drawable.stickers_5));
            imageItems.add(new ImageItem(R.drawable.stickers_6));
            imageItems.add(new ImageItem(R.drawable.stickers_7));
            imageItems.add(new ImageItem(R.drawable.stickers_8));
            imageItems.add(new ImageItem(R.drawable.stickers_9));
            imageItems.add(new ImageItem(R.drawable.stickers_10));
            imageItems.add(new ImageItem(R.drawable.stickers_11));
            imageItems.add(new ImageItem(R.drawable.stickers1));
            imageItems.add(new ImageItem(R.drawable.stickers2));
            imageItems.add(new ImageItem(R.drawable.stickers3));
            imageItems.add(new ImageItem(R.drawable.stickers4));
            imageItems.add(new ImageItem(R.drawable.stickers5));
            imageItems.add(new ImageItem(R.drawable.stickers7));
            imageItems.add(new ImageItem(R.drawable.stickers8));
            imageItems.add(new ImageItem(R.drawable.stickers9));
            imageItems.add(new ImageItem(R.drawable.stickers10));
            imageItems.add(new ImageItem(R.drawable.stickers14));
            imageItems.add(new ImageItem(R.drawable.stickers15));
            imageItems.add(new ImageItem(R.drawable.stickers16));
            imageItems.add(new ImageItem(R.drawable.stickers17));
            imageItems.add(new ImageItem(R.drawable.stickers19));
            imageItems.add(new ImageItem(R.drawable.stickers20));
            imageItems.add(new ImageItem(R.drawable.stickers21));
            imageItems.add(new ImageItem(R.drawable.stickers22));
            imageItems.add(new ImageItem(R.drawable.stickers24));
            imageItems.add(new ImageItem(R.drawable.stickers25));
            imageItems.add(new ImageItem(R.drawable.stickers26));
            imageItems.add(new ImageItem(R.drawable.stickers27));
            imageItems.add(new ImageItem(R.drawable.stickers28));
            imageItems.add(new ImageItem(R.drawable.stickers29));
            imageItems.add(new ImageItem(R.drawable.stickers30));
            imageItems.add(new ImageItem(R.drawable.stickers31));
            imageItems.add(new ImageItem(R.drawable.stickers32));
            imageItems.add(new ImageItem(R.drawable.stickers33));
            imageItems.add(new ImageItem(R.drawable.stickers34));
            imageItems.add(new ImageItem(R.drawable.stickers35));
            imageItems.add(new ImageItem(R.drawable.stickers36));
            imageItems.add(new ImageItem(R.drawable.stickers37));
            imageItems.add(new ImageItem(R.drawable.stickers38));
            imageItems.add(new ImageItem(R.drawable.stickers39));
            imageItems.add(new ImageItem(R.drawable.stickers40));
            imageItems.add(new ImageItem(R.drawable.stickers41));
            imageItems.add(new ImageItem(R.drawable.stickers42));
            imageItems.add(new ImageItem(R.drawable.stickers43));
            imageItems.add(new ImageItem(R.drawable.stickers44));
            imageItems.add(new ImageItem(R.drawable.stickers45));
            imageItems.add(new ImageItem(R.drawable.stickers46));
            imageItems.add(new ImageItem(R.drawable.stickers47));
            imageItems.add(new ImageItem(R.drawable.stickers48));
            imageItems.add(new ImageItem(R.drawable.stickers49));
            imageItems.add(new ImageItem(R.drawable.stickers50));
            imageItems.add(new ImageItem(R.drawable.stickers51));
            imageItems.add(new ImageItem(R.drawable.stickers52));
            imageItems.add(new ImageItem(R.drawable.stickers53));

            stickerAdapter = new PhotoStickerAdapter(imageItems);
            recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(stickerAdapter);

        }
    }

    // Frame tab: 46 frame drawables, 26 anniversary frames followed by 20 others. Taps are handled
    // by PhotoEditFrameClickListener with the row position.
    public final class FrameTabListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearBorders();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setBackgroundColor(Color.parseColor("#353333"));
            ArrayList<ImageItem> imageItems = new ArrayList();

            imageItems.add(new ImageItem(R.drawable.frm_anniversary13));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary14));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary15));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary16));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary17));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary18));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary19));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary20));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary21));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary22));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary23));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary24));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary25));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary26));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary27));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary28));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary29));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary30));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary31));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary32));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary33));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary34));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary35));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary36));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary37));
            imageItems.add(new ImageItem(R.drawable.frm_anniversary38));
            imageItems.add(new ImageItem(R.drawable.fra1));
            imageItems.add(new ImageItem(R.drawable.fra2));
            imageItems.add(new ImageItem(R.drawable.fra3));
            imageItems.add(new ImageItem(R.drawable.fra4));
            imageItems.add(new ImageItem(R.drawable.fra5));
            imageItems.add(new ImageItem(R.drawable.fra6));
            imageItems.add(new ImageItem(R.drawable.fra7));
            imageItems.add(new ImageItem(R.drawable.fra8));
            imageItems.add(new ImageItem(R.drawable.fra9));
            imageItems.add(new ImageItem(R.drawable.fra10));
            imageItems.add(new ImageItem(R.drawable.fra11));
            imageItems.add(new ImageItem(R.drawable.fra12));
            imageItems.add(new ImageItem(R.drawable.fra13));
            imageItems.add(new ImageItem(R.drawable.fra14));
            imageItems.add(new ImageItem(R.drawable.fra15));
            imageItems.add(new ImageItem(R.drawable.fra16));
            imageItems.add(new ImageItem(R.drawable.fra17));
            imageItems.add(new ImageItem(R.drawable.fra18));
            imageItems.add(new ImageItem(R.drawable.fra19));
            imageItems.add(new ImageItem(R.drawable.fra20));
            frameAdapter = new PhotoFrameAdapter(imageItems);
            recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(frameAdapter);
        }
    }

    // Shows one image per row using the stickerstyle layout. PhotoFrameAdapter has the same
    // structure but a different click listener.
    public final class PhotoStickerAdapter extends RecyclerView.Adapter<PhotoStickerAdapter.MyViewHolder> {
        /**
         * Reference to the enclosing activity, kept as a field of the adapter.
         */
        public final Photo_Edit_Activity activity = Photo_Edit_Activity.this;
        public final List<ImageItem> items;

        public final class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public MyViewHolder(View view) {
                super(view);
                this.image = (ImageView) view.findViewById(R.id.myimgSticker);
            }
        }

        /**
         * Keeps the list it is given, not a copy. The caller builds a fresh list on each tap, so
         * the adapter alone uses it.
         */
        public PhotoStickerAdapter(ArrayList<ImageItem> languageList1) {
            this.items = languageList1;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false leaves attaching the row to RecyclerView. Every row uses the
            // stickerstyle layout.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stickerstyle, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Photo_Edit_Activity.this.selectedItem = this.items.get(position);
            // Glide loads the drawable id into the holder's ImageView. Recycled holders are
            // reloaded on each bind.
            Glide.with(Photo_Edit_Activity.this).load(Photo_Edit_Activity.this.selectedItem.resId).into(holder.image);
            // A new listener is created on every bind, so a recycled holder always reports the
            // position it currently shows.
            holder.image.setOnClickListener(new PhotoEditStickerClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the list passed in.
            return this.items.size();
        }
    }

    // Filter tab: 21 thumbnails with labels, with "Original" at position 0. Each tap creates a new
    // FilterAdapter that reports back to this activity.
    public final class FilterTabListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearBorders();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setBackgroundColor(Color.parseColor("#353333"));
            ArrayList<FilterItem> languages = new ArrayList<>();
            languages.add(new FilterItem(R.drawable.filter_thumb_1, "Original"));
            languages.add(new FilterItem(R.drawable.filter_thumb_2, "Tropic"));
            languages.add(new FilterItem(R.drawable.filter_thumb_3, "Valencia"));
            languages.add(new FilterItem(R.drawable.filter_thumb_4, "Nashville"));
            languages.add(new FilterItem(R.drawable.filter_thumb_5, "B&W"));
            languages.add(new FilterItem(R.drawable.filter_thumb_6, "Lomo"));
            languages.add(new FilterItem(R.drawable.filter_thumb_7, "Autumn"));
            languages.add(new FilterItem(R.drawable.filter_thumb_8, "Fresh"));
            languages.add(new FilterItem(R.drawable.filter_thumb_9, "Elegance"));
            languages.add(new FilterItem(R.drawable.filter_thumb_10, "Mellow"));
            languages.add(new FilterItem(R.drawable.filter_thumb_11, "Time"));
            languages.add(new FilterItem(R.drawable.filter_thumb_12, "Earlybird"));
            languages.add(new FilterItem(R.drawable.filter_thumb_13, "Dark"));
            languages.add(new FilterItem(R.drawable.filter_thumb_14, "Retro"));
            languages.add(new FilterItem(R.drawable.filter_thumb_15, "Twilight"));
            languages.add(new FilterItem(R.drawable.filter_thumb_16, "Inkwell"));
            languages.add(new FilterItem(R.drawable.filter_thumb_17, "Rise"));
            languages.add(new FilterItem(R.drawable.filter_thumb_18, "Myth"));
            languages.add(new FilterItem(R.drawable.filter_thumb_19, "Soft"));
            languages.add(new FilterItem(R.drawable.filter_thumb_20, "Sweet"));
            languages.add(new FilterItem(R.drawable.filter_thumb_21, "Forest"));
            // A new adapter replaces the one onCreate set with the empty filterItems list.
            filterAdapter = new FilterAdapter(Photo_Edit_Activity.this, languages);
            recyclerView.setLayoutManager(new LinearLayoutManager(Photo_Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(filterAdapter);
        }
    }

    // Same structure as PhotoStickerAdapter. Only the click listener differs, and it is built with
    // this adapter and the row position.
    public final class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.MyViewHolder> {
        /**
         * Reference to the enclosing activity, as in PhotoStickerAdapter.
         */
        public final Photo_Edit_Activity activity = Photo_Edit_Activity.this;
        public final List<ImageItem> items;

        public final class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public MyViewHolder(View view) {
                super(view);
                this.image = (ImageView) view.findViewById(R.id.myimgSticker);

            }
        }

        /**
         * Keeps the list built by FrameTabListener on each tap.
         */
        public PhotoFrameAdapter(ArrayList<ImageItem> languageList1) {
            this.items = languageList1;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the same row layout and image id as the sticker strip.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stickerstyle, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Like in PhotoStickerAdapter, this sets selectedItem to whichever row was bound last.
            selectedItem = this.items.get(position);
            Glide.with(Photo_Edit_Activity.this).load(Photo_Edit_Activity.this.selectedItem.resId).into(holder.image);
            // PhotoEditFrameClickListener gets this adapter and the position. It is rebuilt on
            // each bind for the same reason as in PhotoStickerAdapter.
            holder.image.setOnClickListener(new PhotoEditFrameClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the frame list passed in.
            return this.items.size();
        }
    }
}
