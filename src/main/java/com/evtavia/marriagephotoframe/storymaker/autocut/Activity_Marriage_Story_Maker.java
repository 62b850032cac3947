/*
 * Runs a photo-story editor: a cut-out photo from StoryBitmaps.cutOut is trimmed to its visible
 * pixels, scaled to the screen and shown over a chosen background, with blended overlays, a
 * horizontal flip, stickers and a PNG save of the composed layout. StoragePaths.clickCounter picks
 * the mode: 4 uses the overlay assets, the drift image and the story folder, while 5 uses the
 * auto-cut assets and folder. onCreate fills the static bitmaps sourceBitmap, effectBitmap and
 * baseBitmap, which the flip button, overlay clicks, updatePreview and onActivityResult later read
 * and replace. Background picks go from StoryImageAdapter through AssetClickHandler to
 * loadBackground, which resizes the frame.
 */
package com.evtavia.marriagephotoframe.storymaker.autocut;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.StoragePaths;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import ads.AdRequest;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;
import com.evtavia.marriagephotoframe.storymaker.StoryBitmaps;
import com.evtavia.marriagephotoframe.AppOpenManager;
import com.evtavia.marriagephotoframe.R;
import com.evtavia.marriagephotoframe.View_Share_Images_Activity;
import com.evtavia.marriagephotoframe.storymaker.Activity_Auto_Erase_Selection;
import com.evtavia.marriagephotoframe.storymaker.sticker.StickerLayout;

import effects.AssetBitmapLoader;
import effects.EffectListLayoutListener;

import touch.ImageTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import gpuimage.FilterRenderer;
import gpuimage.SetFilterTask;

@SuppressLint({"WrongConstant","ResourceType","LongLogTag","NewApi","StaticFieldLeak","ClickableViewAccessibility"})
public class Activity_Marriage_Story_Maker extends AppCompatActivity  {


    // Null until the load callback at the end of onCreate stores an ad. The save task shows it
    // when present and otherwise calls startSavePhotoActivity directly, so a save completes with
    // or without an ad.
    public InterstitialAd interstitialAd;

    public EffectAdapter effectAdapter;
    public RecyclerView effectRecyclerView;
    public LinearLayout bottomButtonsLayout;

    // Null until the effect button is tapped. It then holds only the names from the effects asset
    // folder that contain "thumb_", each prefixed with "effects/".
    public String[] effectAssetNames;
    // updatePreview compares against this default. While the name still contains
    // "thumb_effect_00001", no blend filter is built and the base image is rendered unfiltered.
    public String firstEffectThumbName = "thumb_effect_00001";
    public RecyclerView overlayRecyclerView;
    // Background choices for mode 4, filled in onCreate. AssetClickHandler indexes this array with
    // the adapter position of a tapped thumbnail, so its 24 entries line up with positions 0 to
    // 23, and with bgTile0 to bgTile23 for the drift image.
    public String[] overlayAssetNames;

    // Shown by OnClickOverlay before the delayed blend and dismissed at the end of that same
    // runnable, after the try block, so a caught failure still closes it.
    public ProgressDialog progressDialog;
    // Holds R.drawable.bg0 scaled to the screen by scaleToFit. In mode 4, onCreate shows it in
    // driftImageView as the initial drift layer.
    public Bitmap previewBitmap = null;
    // The cut-out after cropToContent and scaleToFit, kept unblended so each overlay choice starts
    // again from it. onActivityResult replaces it with a newly chosen image, and onDestroy
    // recycles it.
    public static Bitmap sourceBitmap;
    public RelativeLayout rootViewLayout;
    // The overlay button currently highlighted with bg_button_shape. OnClickOverlay clears its
    // background before highlighting the tapped one, so only one button stays marked.
    public ImageButton selectedOverlayButton;


    // Static so that the static helpers and the static adapter can reach it. It receives the
    // current picture, which OnClickOverlay, applyMask and onActivityResult mirror first when
    // flipped is false.
    public static ImageView previewImageView;
    // Set in onCreate from the display metrics. Used as the target box for scaleToFit, both for
    // the cut-out and for the background tiles shown in driftImageView.
    public static int screenWidth, screenHeight;


    // Background layer shown only in mode 4. onCreate gives it previewBitmap, and background
    // thumbnail taps replace it with a scaled bgTile.
    public static ImageView driftImageView;
    // Input image for the filter render in updatePreview. onCreate points it at the same bitmap as
    // effectBitmap, and nothing in this class reassigns it afterwards.
    public static Bitmap baseBitmap;
    // Starts as the decoded bg0 and is then replaced by its screen-scaled copy. After each tile
    // pick, the drift image's layout width and height are copied from it.
    public static Bitmap bgPreviewBitmap;
    // The picture currently shown, before any mirroring: the plain cut-out for overlay 0, or the
    // masked blend from applyMask. The flip button mirrors this bitmap rather than the ImageView's
    // contents.
    public static Bitmap effectBitmap;
    // Last overlay index chosen in OnClickOverlay, where 0 means no overlay. onActivityResult
    // reads it to apply the same overlay to a newly picked source.
    public static int selectedOverlayIndex;
    // Background choices for mode 5, with 21 entries indexed by adapter position in the same way
    // as overlayAssetNames.
    public String[] autoCutAssetNames;

    // Renders baseBitmap through the GPU image engine into previewImageView, adding one blend
    // layer when an effect other than the default thumbnail is selected. The outer catch swallows
    // every Exception, so a failure there leaves the preview with its previous picture.
    public static void updatePreview(Activity_Marriage_Story_Maker ctx) {
        try {
            boolean useLayered = false;
            gpuimage.FilterGroup layers = new gpuimage.FilterGroup();

            // The default thumbnail name skips the blend layer entirely. Any other name builds one
            // BlendFilter from the matching full-size asset.
            if (!ctx.firstEffectThumbName.contains("thumb_effect_00001")) {
                try {
                    // useLayered is set before the load. If loading the layer throws, the layered
                    // path below still runs, with an empty filter group.
                    useLayered = true;
                    gpuimage.BlendFilter layer = new gpuimage.BlendFilter();
                    int[] size = new int[]{512, 512};
                    // Derives the full asset path from the thumbnail name; for example,
                    // "effects/thumb_effect_00005.jpg" becomes "effects/effect_00005.webp". The
                    // loader receives a 512 by 512 size array.
                    String path = ctx.firstEffectThumbName.replace("thumb_", "").replace("jpg", "webp");
                    layer.setBitmap(AssetBitmapLoader.load(ctx, size, path));
                    layers.addFilter(layer);
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | android.content.ActivityNotFoundException | android.content.res.Resources.NotFoundException | NullPointerException e) {
                    e.printStackTrace();
                } catch (RuntimeException | StackOverflowError e) {
                    e.printStackTrace();
                }
            }

            // The image is queued with SetImageTask and the filter with SetFilterTask on the
            // renderer, and only then does getBitmapWithFilterApplied read the result. On success
            // the method returns, which skips the unfiltered render below.
            if (useLayered) {
                try {
                    gpuimage.GPUImage engine = new gpuimage.GPUImage(ctx);
                    FilterRenderer core = engine.renderer;
                    engine.image = baseBitmap;
                    Bitmap baseBm = engine.image;
                    if (baseBm != null) {
                        core.runOnDraw(new gpuimage.SetImageTask(core, baseBm));
                    }

                    engine.filter = layers;
                    core.runOnDraw(new SetFilterTask(core, layers));

                    Bitmap result = engine.getBitmapWithFilterApplied(engine.image);
                    previewImageView.setImageBitmap(result);
                    return;
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | android.content.ActivityNotFoundException | android.content.res.Resources.NotFoundException | NullPointerException e) {
                    e.printStackTrace();
                } catch (RuntimeException | StackOverflowError e) {
                    e.printStackTrace();
                }
            }

            // Reached when no effect is selected or the layered render threw one of the caught
            // errors. It uses the same engine setup without a filter, so the preview shows
            // baseBitmap rendered plainly.
            gpuimage.GPUImage engine = new gpuimage.GPUImage(ctx);

            engine.image = baseBitmap;

            Bitmap baseBm = engine.image;
            FilterRenderer core = engine.renderer;
            if (baseBm != null) {
                core.runOnDraw(new gpuimage.SetImageTask(core, baseBm));
            }
            Bitmap result = engine.getBitmapWithFilterApplied(engine.image);
            previewImageView.setImageBitmap(result);

        } catch (Exception e) {

        }
    }

    // Draws fg, stretched to the size of bg, over bg with the OVERLAY Porter-Duff mode at alpha
    // 125 of 255 (about half strength), into a new bitmap with the size and config of bg. Neither
    // input is drawn on. A null argument throws, and the callers catch it.
    public static Bitmap blendBitmaps(Bitmap bg, Bitmap fg) {
        Bitmap bmOverlay = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(),
                bg.getConfig());
        Bitmap btm2 = Bitmap.createScaledBitmap(fg, bg.getWidth(),
                bg.getHeight(), true);
        int w1 = bg.getWidth(), h1 = bg.getHeight();
        int w2 = btm2.getWidth(), h2 = btm2.getHeight();
        System.out.println("#### bmp1.driftimage " + w1 + " bmp1.h " + h1
                + " bmp2.driftimage " + w2 + " bmp2.h " + h2);
        Canvas canvas = new Canvas(bmOverlay);

        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        p.setAlpha(125);

        // bg is copied unblended first, so the OVERLAY paint has destination pixels to combine
        // with. Drawing fg first would blend it against an empty canvas.
        canvas.drawBitmap(bg, new Matrix(), null);
        canvas.drawBitmap(btm2, 0, 0, p);
        return bmOverlay;
    }

    // Per-instance copies of the screen size, read by setSquareLayout and setPortraitLayout.
    public int displayHeight, displayWidth;
    // selectedCategoryLayout is the parent of the last tapped bottom-bar button: onclickstory
    // tints it, and the save task resets it. effectListLayout is the effect panel that the effect
    // button makes visible.
    public RelativeLayout selectedCategoryLayout, effectListLayout;
    // Decoded once in onCreate from bg0 to bg23 and kept for the life of the activity. In mode 4,
    // the background adapter picks tile N for position N.
    public static Bitmap bgTile0, bgTile1, bgTile2, bgTile3, bgTile4, bgTile5,
            bgTile6, bgTile7, bgTile8, bgTile9, bgTile10, bgTile11, bgTile12,
            bgTile13, bgTile14, bgTile15, bgTile16, bgTile17, bgTile18,
            bgTile19, bgTile20, bgTile21, bgTile22, bgTile23;
    public RelativeLayout  bgOptionsLayout;

    public Gallery stickerGallery;
    // Sticker drawables in gallery order. StickerAdapter shows entry i at gallery position i, and
    // the gallery's click listener adds that same entry to stickerLayout, so both must index this
    // one array.
    public final Integer[] stickerResIds = new Integer[]{
            R.drawable.love1, R.drawable.love2, R.drawable.love3,
            R.drawable.love4, R.drawable.love5, R.drawable.love6, R.drawable.love7,
            R.drawable.love8, R.drawable.love9, R.drawable.love10, R.drawable.love11,
            R.drawable.love12, R.drawable.love13, R.drawable.love14,
            R.drawable.love15, R.drawable.love16, R.drawable.love17,
            R.drawable.love18, R.drawable.love19, R.drawable.love20,
            R.drawable.love21, R.drawable.love22, R.drawable.love23,
            R.drawable.love24, R.drawable.love25, R.drawable.love26,
            R.drawable.love27, R.drawable.love28, R.drawable.love29,
            R.drawable.love30, R.drawable.love31, R.drawable.love32,
            R.drawable.love33, R.drawable.love34, R.drawable.love35,
            R.drawable.love36, R.drawable.love37, R.drawable.love38,
            R.drawable.love39, R.drawable.love40, R.drawable.love41,
            R.drawable.love42, R.drawable.love43, R.drawable.love44,
            R.drawable.love45, R.drawable.love46, R.drawable.love47,
            R.drawable.love48, R.drawable.love49, R.drawable.love50,
            R.drawable.love51, R.drawable.love52, R.drawable.love53,
            R.drawable.love54, R.drawable.love55, R.drawable.love56,
            R.drawable.love57, R.drawable.love58, R.drawable.love59,
            R.drawable.love60, R.drawable.love61, R.drawable.love62,
            R.drawable.sparkle_00001, R.drawable.sparkle_00002,
            R.drawable.sparkle_00003,
            R.drawable.sparkle_00004,
            R.drawable.sparkle_00005, R.drawable.sparkle_00006,
            R.drawable.sparkle_00007, R.drawable.sparkle_00008,
            R.drawable.sparkle_00009, R.drawable.sparkle_00010,
            R.drawable.sparkle_00011, R.drawable.sparkle_00012,
            R.drawable.sparkle_00013, R.drawable.sparkle_00014,
            R.drawable.sparkle_00015, R.drawable.sparkle_00016,
            R.drawable.sparkle_00017, R.drawable.sparkle_00018,
            R.drawable.sparkle_00019, R.drawable.sparkle_00020,
            R.drawable.sparkle_00021, R.drawable.sparkle_00022,
            R.drawable.sparkle_00023, R.drawable.sparkle_00024,
            R.drawable.sparkle_00025, R.drawable.sparkle_00026,
            R.drawable.sparkle_00027, R.drawable.sparkle_00028,
            R.drawable.stickers_1, R.drawable.stickers_2, R.drawable.stickers_3,
            R.drawable.stickers_4, R.drawable.stickers_5, R.drawable.stickers_6,
            R.drawable.stickers_7, R.drawable.stickers_8, R.drawable.stickers_9,
            R.drawable.stickers_10, R.drawable.stickers_11, R.drawable.stickers14,
            R.drawable.stickers15, R.drawable.stickers16, R.drawable.stickers17,
            R.drawable.stickers19, R.drawable.stickers20, R.drawable.stickers21,
            R.drawable.stickers22, R.drawable.stickers24, R.drawable.stickers25,
            R.drawable.stickers26, R.drawable.stickers27, R.drawable.stickers28,
            R.drawable.stickers29, R.drawable.stickers30, R.drawable.stickers41,
            R.drawable.stickers42, R.drawable.stickers43, R.drawable.stickers44,
            R.drawable.stickers45, R.drawable.stickers46, R.drawable.stickers47,
            R.drawable.stickers48, R.drawable.stickers49, R.drawable.stickers50};

    public com.evtavia.marriagephotoframe.storymaker.sticker.StickerLayout stickerLayout;
    public RelativeLayout stickersLayout;
    public HorizontalScrollView overlayScrollView;
    public ProgressBar progressBar;

    // Created anew by each SaveProgressDialog.show. Both DismissSaveDialogTask and the save branch
    // of onclickstory close it.
    public Dialog saveDialog;

    // Created during construction on the main thread, so the posted overlay blend and save tasks
    // also run on the main thread once their delay passes.
    public final Handler handler = new Handler();
    // true means the preview shows the picture unmirrored. The flip button toggles it, and
    // OnClickOverlay, applyMask and onActivityResult check it to decide whether to pass the bitmap
    // through flipHorizontal.
    public Boolean flipped =true;

    public final Activity_Marriage_Story_Maker self = this;

    // Loads an asset URI with Glide into backgroundImageView, showing the progress bar until the
    // load finishes. A square image sizes the frame through setSquareLayout and any other shape
    // through setPortraitLayout. A failed load, or a drawable that is not a BitmapDrawable, only
    // shows a toast.
    @SuppressLint("CheckResult")
    public final void loadBackground(String assetPath) {
        progressBar.setVisibility(View.VISIBLE);

        RequestBuilder<Drawable> requestBuilder =
                Glide.with(getApplicationContext()).load(assetPath);

        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable event, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    progressBar.setVisibility(View.GONE);

                    BitmapDrawable drawable = (BitmapDrawable) event;
                    Bitmap bitmap = drawable.getBitmap();

                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();

                    // A square image, such as 1080 by 1080, selects setSquareLayout. Any other
                    // shape, landscape included, selects setPortraitLayout.
                    if (w == h) {
                        setSquareLayout();
                    } else {
                        setPortraitLayout();
                    }

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
                }
                // Returning false lets Glide go on to set the drawable on backgroundImageView.
                // Returning true would mark the resource as handled and leave the view unchanged.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(
                        getApplicationContext(),
                        R.string.image_not_found,
                        Toast.LENGTH_LONG
                ).show();
                // false here lets Glide also pass the failure on to the target after the toast.
                return false;
            }
        });

        requestBuilder.into(backgroundImageView);
    }

    // Opens View_Share_Images_Activity with a file URI of StoragePaths.rootFolder, using a scene
    // transition. The save task sets that path to the PNG it just wrote. Any failure is only
    // logged.
    public final void startSavePhotoActivity() {
        try {
            Intent intent = new Intent(this, View_Share_Images_Activity.class);
            intent.setData(Uri.fromFile(new File(StoragePaths.rootFolder)));

            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation(this);

            startActivity(intent, options.toBundle());

        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ImageView backgroundImageView;
    public ImageButton flipButton;

    // Builds the screen in this order: toolbar, asset name lists, screen size, view lookups,
    // sticker gallery, cut-out pipeline, initial background and drift image, background tiles,
    // flip button, background adapter, and finally the interstitial ad load. The flip button and
    // overlay clicks read sourceBitmap and effectBitmap, which the cut-out block fills.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anniversary_story_maker);



        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);


        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        String text = "Marriage Story Maker";
        textView.setText(text);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(25F);

        overlayAssetNames = new String[]{"bg/overlay0.webp", "bg/overlay1.webp",
                "bg/overlay2.webp", "bg/overlay3.webp", "bg/overlay4.webp",
                "bg/overlay5.webp", "bg/overlay6.webp", "bg/overlay7.webp",
                "bg/overlay8.webp", "bg/overlay9.webp", "bg/overlay10.webp",
                "bg/overlay11.webp", "bg/overlay12.webp", "bg/overlay13.webp",
                "bg/overlay14.webp", "bg/overlay15.webp", "bg/overlay16.webp",
                "bg/overlay17.webp", "bg/overlay18.webp", "bg/overlay19.webp",
                "bg/overlay20.webp", "bg/overlay21.webp", "bg/overlay22.webp",
                "bg/overlay23.webp"};

        autoCutAssetNames = new String[]{"bg_auto/auto_cut_0.webp", "bg_auto/auto_cut_1.webp",
                "bg_auto/auto_cut_2.webp", "bg_auto/auto_cut_3.webp", "bg_auto/auto_cut_4.webp",

                "bg_auto/auto_cut_5.webp","bg_auto/auto_cut_6.webp", "bg_auto/auto_cut_7.webp",
                "bg_auto/auto_cut_8.webp", "bg_auto/auto_cut_9.webp", "bg_auto/auto_cut_10.webp",
                "bg_auto/auto_cut_11.webp", "bg_auto/auto_cut_12.webp", "bg_auto/auto_cut_13.webp",
                "bg_auto/auto_cut_14.webp", "bg_auto/auto_cut_15.webp", "bg_auto/auto_cut_16.webp",
                "bg_auto/auto_cut_17.webp", "bg_auto/auto_cut_18.webp", "bg_auto/auto_cut_19.webp",
                "bg_auto/auto_cut_20.webp"};


        // The same metrics feed both the static screenWidth and screenHeight used by scaleToFit
        // and the instance displayWidth and displayHeight used by the layout methods.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;

        this.rootViewLayout = (RelativeLayout) findViewById(R.id.root_view_layout);
        this.previewImageView = (ImageView) findViewById(R.id.bottom_imageView);
        this.backgroundImageView = (ImageView) findViewById(R.id.backgroundimage);
        this.flipButton = (ImageButton) findViewById(R.id.flip_button);
        this.bgOptionsLayout = (RelativeLayout) findViewById(R.id.rl_backgroundoption);
        this.overlayScrollView = (HorizontalScrollView) findViewById(R.id.overlay_scrollview);
        SeekBar bar = (SeekBar) findViewById(R.id.seekbar_zoom);
        this.driftImageView = (ImageView) findViewById(R.id.drift_imageView);
        this.stickersLayout = (RelativeLayout) findViewById(R.id.rlstickers);

        this.stickerLayout = (com.evtavia.marriagephotoframe.storymaker.sticker.StickerLayout) findViewById(R.id.sticker_layout);
        this.stickerLayout.setZoomRes(R.drawable.ic_resize);
        this.stickerLayout.setRemoveRes(R.drawable.ic_deleteicon);
        this.stickerLayout.setRotateRes(R.drawable.ic_rotate);

        this.stickerGallery = (Gallery) findViewById(R.id.stickergallery);
        this.stickerGallery.setAdapter(new StickerAdapter(this));
        // Gallery position i adds stickerResIds[i] to stickerLayout. Any failure while adding is
        // only logged.
        this.stickerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                try {
                    stickerLayout.addSticker(stickerResIds[i]);
                } catch (NoSuchMethodError | IllegalArgumentException | NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The cut-out pipeline trims transparent borders with cropToContent, fits the result into
        // the screen box with scaleToFit, and shows it. sourceBitmap, effectBitmap and baseBitmap
        // all end up as this one bitmap, so no overlay or effect is applied at start. A fully
        // transparent cut-out makes cropToContent throw, which skips the rest of this block,
        // including the initial background.
        try {
            sourceBitmap = StoryBitmaps.cutOut;
            sourceBitmap = cropToContent(sourceBitmap);
            sourceBitmap = scaleToFit(sourceBitmap, screenWidth, screenHeight);
            previewImageView.setImageBitmap(sourceBitmap);
            effectBitmap = sourceBitmap;
            baseBitmap = effectBitmap;

            InputStream is=null;

            try {


                // Mode 4 opens bg/overlay1.webp and mode 5 opens bg_auto/auto_cut_0.webp as the
                // first background. Any other counter, or a failed open, leaves the stream null.
                switch (StoragePaths.clickCounter){

                    case 4:

                        is = getResources().getAssets().open("bg/overlay1.webp");

                        break;

                    case 5:

                        is = getResources().getAssets().open("bg_auto/auto_cut_0.webp");

                        break;

                }

            }

            catch (IOException e) {

                is = null;
            }

            // The stream is closed right after decoding. The decoded bitmap goes straight into
            // backgroundImageView, without the layout resizing that loadBackground performs.
            Bitmap mBitmap = BitmapFactory.decodeStream(is);
            if (is != null) is.close();

            backgroundImageView.setImageBitmap(mBitmap);

            Resources resources = getResources();
            // bg0 is decoded here for the preview and scaled into the screen box. bgTile0 below
            // decodes the same resource again separately.
            Bitmap bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg0);
            bgPreviewBitmap = bgBitmap;

            previewBitmap = scaleToFit(bgPreviewBitmap, screenWidth, screenHeight);
            bgPreviewBitmap = previewBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only mode 4 shows a drift layer at start, using the scaled bg0 held in previewBitmap.
        try {
            if (StoragePaths.clickCounter == 4) {
                try {
                    driftImageView.setImageBitmap(previewBitmap);
                } catch (Exception e) {
                    // a missing drift preview is not an error
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The background option panel starts visible and the overlay strip starts hidden.
        // onclickstory toggles them afterwards.
        this.bgOptionsLayout.setVisibility(View.VISIBLE);
        this.overlayScrollView.setVisibility(View.INVISIBLE);
        this.progressBar = ((ProgressBar) findViewById(R.id.progressbar));
        // All 24 tiles are decoded up front at full resource size. The adapter scales the chosen
        // tile to the screen on each tap.
        this.bgTile0 = BitmapFactory.decodeResource(getResources(), R.drawable.bg0);
        this.bgTile1 = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
        this.bgTile2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
        this.bgTile3 = BitmapFactory.decodeResource(getResources(), R.drawable.bg3);
        this.bgTile4 = BitmapFactory.decodeResource(getResources(), R.drawable.bg4);
        this.bgTile5 = BitmapFactory.decodeResource(getResources(), R.drawable.bg5);
        this.bgTile6 = BitmapFactory.decodeResource(getResources(), R.drawable.bg6);
        this.bgTile7 = BitmapFactory.decodeResource(getResources(), R.drawable.bg7);
        this.bgTile8 = BitmapFactory.decodeResource(getResources(), R.drawable.bg8);
        this.bgTile9 = BitmapFactory.decodeResource(getResources(), R.drawable.bg9);
        this.bgTile10 = BitmapFactory.decodeResource(getResources(), R.drawable.bg10);
        this.bgTile11 = BitmapFactory.decodeResource(getResources(), R.drawable.bg11);
        this.bgTile12 = BitmapFactory.decodeResource(getResources(), R.drawable.bg12);
        this.bgTile13 = BitmapFactory.decodeResource(getResources(), R.drawable.bg13);
        this.bgTile14 = BitmapFactory.decodeResource(getResources(), R.drawable.bg14);
        this.bgTile15 = BitmapFactory.decodeResource(getResources(), R.drawable.bg15);
        this.bgTile16 = BitmapFactory.decodeResource(getResources(), R.drawable.bg16);
        this.bgTile17 = BitmapFactory.decodeResource(getResources(), R.drawable.bg17);
        this.bgTile18 = BitmapFactory.decodeResource(getResources(), R.drawable.bg18);
        this.bgTile19 = BitmapFactory.decodeResource(getResources(), R.drawable.bg19);
        this.bgTile20 = BitmapFactory.decodeResource(getResources(), R.drawable.bg20);
        this.bgTile21 = BitmapFactory.decodeResource(getResources(), R.drawable.bg21);
        this.bgTile22 = BitmapFactory.decodeResource(getResources(), R.drawable.bg22);
        this.bgTile23 = BitmapFactory.decodeResource(getResources(), R.drawable.bg23);
        this.displayHeight = displayMetrics.heightPixels;
        this.displayWidth = displayMetrics.widthPixels;
        this.bottomButtonsLayout = ((LinearLayout) findViewById(R.id.bottom_buttons));
        this.effectRecyclerView = ((RecyclerView) findViewById(R.id.rvselecteffect));
        this.effectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.effectListLayout = ((RelativeLayout) findViewById(R.id.effectlist));
        // Toggles mirroring. When flipped is true, the preview gets a mirrored copy of
        // effectBitmap and the icon switches to flipselected; otherwise effectBitmap itself is
        // restored. Nothing happens while the preview has no drawable. effectBitmap stays
        // unmirrored, so later overlays start from the plain orientation and reapply the mirror
        // themselves.
        findViewById(R.id.flip_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (previewImageView.getDrawable() != null) {
                    try {
                        if (flipped) {
                            flipped = false;
                            previewImageView.setImageBitmap(flipHorizontal(effectBitmap));
                            flipButton.setImageResource(R.drawable.flipselected);

                            System.out.println(" val flip_2 ".concat(String.valueOf(flipped)));
                        } else {
                            flipped = true;
                            previewImageView.setImageBitmap(effectBitmap);
                            flipButton.setImageResource(R.drawable.flipunselected);

                            System.out.println(" val flip  ".concat(String.valueOf(flipped)));
                        }
                    } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | android.content.ActivityNotFoundException | android.content.res.Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        try {
            // overlay0 starts highlighted, so OnClickOverlay has a previous button to clear on the
            // first tap.
            selectedOverlayButton = (ImageButton)findViewById(R.id.overlay0);
            selectedOverlayButton.setBackgroundResource(R.drawable.bg_button_shape);
            previewImageView.setOnTouchListener(new ImageTouchListener());

            overlayRecyclerView = (RecyclerView) findViewById(R.id.rvControl);
            overlayRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            overlayRecyclerView.setHasFixedSize(true);

            // The adapter receives the asset list of the current mode. With any other counter, no
            // adapter is set and the strip stays empty.
            if (StoragePaths.clickCounter == 4) {
                overlayRecyclerView.setAdapter(new StoryImageAdapter(self, overlayAssetNames, new AssetClickHandler()));
            }
            else if (StoragePaths.clickCounter == 5) {
                overlayRecyclerView.setAdapter(new StoryImageAdapter(self, autoCutAssetNames, new AssetClickHandler()));
            }



        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

        // Requests an interstitial using the ad unit id from resources. The callback only stores
        // the ad and attaches an InterstitialCallback; until it runs, interstitialAd stays null.
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                        loadedAd.setFullScreenContentCallback(new InterstitialCallback(Activity_Marriage_Story_Maker.this));
                    }
                });
    }

    // Returns a copy of the smallest rectangle containing every pixel whose ARGB value is not 0,
    // so a pixel with zero alpha but non-zero color still counts as content. Four scans run inward
    // from the left, right, top and bottom edges. For a 100 by 80 bitmap whose content spans x 10
    // to 59 and y 5 to 44, the result is 50 by 40, starting at (10, 5).
    public static Bitmap cropToContent(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // scan inward from each edge until a non-transparent pixel is found
        int left = -1;
        // The outer loop condition ends the scan as soon as left is set. The inner break only
        // leaves the current column.
        for (int x = 0; x < width && left == -1; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    left = x;
                    break;
                }
            }
        }

        int right = -1;
        for (int x = width - 1; x >= 0 && right == -1; x--) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    right = x;
                    break;
                }
            }
        }

        int top = -1;
        for (int y = 0; y < height && top == -1; y++) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    top = y;
                    break;
                }
            }
        }

        int bottom = -1;
        for (int y = height - 1; y >= 0 && bottom == -1; y--) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    bottom = y;
                    break;
                }
            }
        }

        // The bounds are inclusive. A fully transparent bitmap leaves all four bounds at -1.
        // Bitmap.createBitmap rejects that with IllegalArgumentException, and the catch in
        // onCreate absorbs it.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    // Handles a tap on an overlay button whose tag holds the overlay number. It moves the
    // highlight, shows a progress dialog and, 500 ms later, either restores the plain cut-out for
    // 0 or blends the drawable overlay_b_N onto sourceBitmap and masks the result with applyMask.
    public void OnClickOverlay(View v) {
        ImageButton clickedButton=selectedOverlayButton;

        if(clickedButton!=null){
            clickedButton.setBackgroundResource(0);
        }
        selectedOverlayButton=(ImageButton)v;
        selectedOverlayButton.setBackgroundResource(R.drawable.bg_button_shape);
        progressDialog = ProgressDialog.show(Activity_Marriage_Story_Maker.this, "Please Wait", "Image is processing");
        // The tag is converted to text and parsed, so each overlay button's tag must be a plain
        // integer.
        final int index = Integer.parseInt(String.valueOf(v.getTag()));
        selectedOverlayIndex = index;
        // The delayed runnable runs on the same main thread as the dialog, so the delay lets the
        // dialog be drawn before the blend occupies that thread.
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                try {
                    if (index == 0) {
                        effectBitmap = sourceBitmap;
                        if (!flipped) {
                            previewImageView.setImageBitmap(flipHorizontal(sourceBitmap));
                        } else {
                            previewImageView.setImageBitmap(sourceBitmap);
                        }
                    } else {

                        // For index 3 this decodes the drawable named overlay_b_3. The name is
                        // built at run time, so a drawable with that exact pattern must exist for
                        // each overlay button tag.
                        Bitmap imageId = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier("overlay_b_" + index , "drawable", getPackageName()) );

                        // The blend starts from sourceBitmap, not effectBitmap, so choosing
                        // overlays one after another replaces the previous result instead of
                        // stacking on it.
                        Bitmap bgadustBitmap = blendBitmaps(sourceBitmap, imageId);

                        effectBitmap = bgadustBitmap;

                        applyMask(bgadustBitmap,sourceBitmap);
                    }


                } catch (OutOfMemoryError | android.content.ActivityNotFoundException | android.content.res.Resources.NotFoundException | NullPointerException | java.lang.ArrayIndexOutOfBoundsException | java.lang.IllegalArgumentException | StackOverflowError e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, 500);
    }

    // Makes the background and the root frame squares with the same side. On a landscape 1920 by
    // 1080 display the side is 1080 * 2 / 3 = 720; on a portrait 1080 by 2340 display it is the
    // full width, 1080.
    public final void setSquareLayout() {
        int w = displayWidth;
        int h = displayHeight;

        int newWidth;
        if (h < w) {
            newWidth = (h * 2) / 3;
        } else {
            newWidth = w;
        }

        backgroundImageView
                .getLayoutParams()
                .height = newWidth;

        backgroundImageView
                .getLayoutParams()
                .width = newWidth;

        backgroundImageView.requestLayout();

        rootViewLayout
                .getLayoutParams()
                .height = newWidth;

        rootViewLayout
                .getLayoutParams()
                .width = newWidth;

        rootViewLayout.requestLayout();
    }

    // Gives the root frame match-parent params aligned to the top and centered, then sizes the
    // preview and root frame from the display. Landscape takes half the width as the height, and
    // portrait takes 7/5 of the width. If that height fits under the display height, both views
    // take it directly; otherwise the check waits until the bottom buttons are measured.
    public final void setPortraitLayout() {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        rootViewLayout.setLayoutParams(layoutParams);

        // A one-element array, so the posted runnable can both read and overwrite the size, which
        // a captured local variable would not allow.
        final int[] size = new int[1];
        // On a portrait 1080 by 2340 display, 7 * 1080 / 5 = 1512 is under 2340, so the preview
        // becomes 1080 by 1512. On a landscape 2340 by 1080 display, 3 * 2340 / 6 = 1170 is not
        // under 1080, so the posted branch runs.
        if (displayHeight < displayWidth) {
            size[0] = (3 * displayWidth) / 6;
        } else {
            size[0] = (7 * displayWidth) / 5;
        }

        if (size[0] < displayHeight) {
            previewImageView
                    .getLayoutParams()
                    .height = size[0];

            previewImageView
                    .getLayoutParams()
                    .width = displayWidth;


            previewImageView.requestLayout();

            rootViewLayout
                    .getLayoutParams()
                    .height = size[0];

            rootViewLayout
                    .getLayoutParams()
                    .width = displayWidth;

            rootViewLayout.requestLayout();
            return;
        }

        // Posting to the button bar defers the check to a later main-thread pass, when the bar's
        // height is available to subtract.
        bottomButtonsLayout.post(new Runnable() {
            @Override
            public void run() {
                // Continuing the landscape example with a 200 px button bar: 1170 > 1080 - 200 =
                // 880, so the width becomes 10 * 2340 / 14 = 1671, and both views get a height of
                // 880.
                if (size[0] > (displayHeight - bottomButtonsLayout.getHeight())) {
                    try {
                        size[0] = (10 * displayWidth) / 14;
                        previewImageView.getLayoutParams().height = displayHeight - bottomButtonsLayout.getHeight();
                        previewImageView.getLayoutParams().width = size[0];
                        previewImageView.requestLayout();

                        rootViewLayout.getLayoutParams().height = displayHeight - bottomButtonsLayout.getHeight();
                        rootViewLayout.getLayoutParams().width = size[0];
                        rootViewLayout.requestLayout();

                        rootViewLayout.getLayoutParams().height = displayHeight - bottomButtonsLayout.getHeight();
                        rootViewLayout.getLayoutParams().width = size[0];
                        rootViewLayout.requestLayout();
                    } catch (NoSuchMethodError | NullPointerException | IllegalStateException | NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // Dispatches the bottom-bar buttons by view id after moving the dimmed highlight from the
    // previous button's parent to this one's parent; that parent must be a RelativeLayout, or the
    // cast throws. Panel buttons toggle visibility, erase_button hands the cut-out to
    // Activity_Auto_Erase_Selection, and save_button captures and writes the frame.
    public void onclickstory(View view) {
        if (selectedCategoryLayout != null) {
            selectedCategoryLayout.setBackgroundResource(R.color.transparent);
        }
        selectedCategoryLayout = (RelativeLayout) view.getParent();
        selectedCategoryLayout.setBackgroundResource(R.color.ucrop_color_default_dimmed);
        switch (view.getId()) {
            case R.id.bg_button:
                this.overlayScrollView.setVisibility(View.INVISIBLE);
                // The bg and color buttons toggle their own panel and hide the other one.
                if (this.bgOptionsLayout.getVisibility() != View.INVISIBLE) {
                    this.bgOptionsLayout.setVisibility(View.INVISIBLE);
                    this.stickersLayout.setVisibility(View.GONE);
                    return;
                }
                this.bgOptionsLayout.setVisibility(View.VISIBLE);

                return;
            case R.id.color_button:
                this.bgOptionsLayout.setVisibility(View.INVISIBLE);
                if (this.overlayScrollView.getVisibility() != View.INVISIBLE) {
                    this.overlayScrollView.setVisibility(View.INVISIBLE);
                    this.stickersLayout.setVisibility(View.GONE);
                    return;
                }
                this.overlayScrollView.setVisibility(View.VISIBLE);
                return;
            case R.id.effect_button:
                this.effectListLayout.setVisibility(View.VISIBLE);
                this.bgOptionsLayout.setVisibility(View.INVISIBLE);
                this.overlayScrollView.setVisibility(View.VISIBLE);
                try {
                    // Lists the effects asset folder on every tap of this button, then keeps only
                    // names containing "thumb_"; for example, "thumb_effect_00002.jpg" becomes
                    // "effects/thumb_effect_00002.jpg".
                    this.effectAssetNames = getAssets().list("effects");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (this.effectAssetNames != null) {
                    try {
                        ArrayList arrayList = new ArrayList();
                        for (String effectAssetName2 : this.effectAssetNames) {
                            if (!effectAssetName2.contains("thumb_"))
                                continue;
                            try {
                                arrayList.add("effects/" + effectAssetName2);
                            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | android.content.ActivityNotFoundException | android.content.res.Resources.NotFoundException | NullPointerException | StackOverflowError e) {
                                e.printStackTrace();
                            }
                        }
                        this.effectAssetNames = (String[]) arrayList.toArray(new String[arrayList.size()]);
                        // EffectListLayoutListener receives this activity and runs on the
                        // recycler's next global layout pass. Each tap of this button adds another
                        // listener.
                        this.effectRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new EffectListLayoutListener(this));
                        return;
                    } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | android.content.ActivityNotFoundException | android.content.res.Resources.NotFoundException | NullPointerException | StackOverflowError e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case R.id.eraser_button:
                // eraser_button shows the sticker panel and hides the background and overlay
                // panels.
                this.stickersLayout.setVisibility(View.VISIBLE);
                this.bgOptionsLayout.setVisibility(View.INVISIBLE);
                this.overlayScrollView.setVisibility(View.INVISIBLE);
                return;
            case R.id.erase_button:
                Intent autoErase = new Intent(getApplicationContext(), Activity_Auto_Erase_Selection.class);
                // StoryBitmaps.picture is set to StoryBitmaps.cutOut, the cut-out as it came in,
                // rather than to the cropped and scaled sourceBitmap.
                StoryBitmaps.picture = StoryBitmaps.cutOut;
                startActivity(autoErase);
                return;
            case R.id.save_button:
                try {
                    // Shows the non-cancelable save dialog, then posts the capture to run 300 ms
                    // later on the main thread.
                    new SaveProgressDialog().show(Activity_Marriage_Story_Maker.this);
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            stickerLayout.getPreview();

                            Bitmap bmp = null;

                            File myDir = null;
                            String fname = null;
                            try {
                                // The drawing cache captures rootViewLayout as it is currently
                                // drawn. The cache is turned off again only after a successful
                                // write.
                                rootViewLayout.setDrawingCacheEnabled(true);
                                bmp = rootViewLayout.getDrawingCache();

                                // Mode 4 saves to StoragePaths.storyFolder and mode 5 to
                                // autoCutFolder. Any other mode leaves myDir null, so the
                                // NullPointerException catch ends this block before a file is
                                // written; the steps after the catches still run.
                                if(StoragePaths.clickCounter==4){

                                    myDir = new File(StoragePaths.storyFolder);

                                }
                                else if(StoragePaths.clickCounter==5){
                                    myDir = new File(StoragePaths.autoCutFolder);
                                }

                                myDir.mkdirs();

                                // File names carry the current time in milliseconds, e.g. "Story"
                                // plus the millisecond count plus ".png", so two saves collide
                                // only within the same millisecond.
                                fname = "Story"+ System.currentTimeMillis()+".png";
                                File file = new File(myDir, fname);
                                // rootFolder is updated before writing, so the media scan and
                                // View_Share_Images_Activity both receive the new file's path.
                                StoragePaths.rootFolder = file.getPath();

                                if (file.exists())
                                    file.delete();
                                try {
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    try (FileOutputStream out = new FileOutputStream(file)) {
                                        bmp.compress(Bitmap.CompressFormat.PNG, 10, out);
                                    }
                                    rootViewLayout.setDrawingCacheEnabled(false);
                                    Toast.makeText(getApplicationContext(),"Photo Saved Successfully",Toast.LENGTH_SHORT).show();
                                }
                                catch(Exception e) {
                                    // A failed write neither scans nor opens the save screen.
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(),"Photo Not Saved",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Broadcasts a media scanner request for the new file's URI, so
                                // the media store indexes it.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File f = new File(StoragePaths.rootFolder);
                                Uri contentUri = Uri.fromFile(f);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } catch(NullPointerException e){
                                e.printStackTrace();
                            } catch(OutOfMemoryError e){
                                e.printStackTrace();
                            }catch (RuntimeException e){
                                e.printStackTrace();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            // Runs after every outcome except a failed write, which returns early.
                            // The highlight is cleared, then the interstitial is shown if one
                            // loaded; otherwise the save screen opens directly.
                            selectedCategoryLayout.setBackgroundResource(R.color.transparent);

                            if (interstitialAd != null) {
                                AppOpenManager.appOpenAd = null;
                                AppOpenManager.isShowingAd = false;
                                interstitialAd.show(Activity_Marriage_Story_Maker.this);
                            } else {
                                startSavePhotoActivity();
                            }
                        }
                    }, 300);
                    saveDialog.dismiss();
                    return;
                } catch (OutOfMemoryError | RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }


                default:
        }
    }

    // Returns a new bitmap mirrored left to right, at the same size. createBitmap applies the -1 x
    // scale and places the result back in positive coordinates.
    public static Bitmap flipHorizontal(Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f);

        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    // Blends the input with base once more (base drawn over it in OVERLAY mode), then keeps that
    // blend only where base has alpha, so the transparent area around the cut-out stays
    // transparent. The result replaces effectBitmap and is shown, mirrored when flipped is false.
    public final void applyMask(Bitmap bgadustBitmap, Bitmap base) {

        Bitmap blended = blendBitmaps(bgadustBitmap, base);

        Bitmap bg = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);
        Paint paint = new Paint();

        canvas.drawBitmap(base, 0, 0, paint);

        Bitmap bYourBitmap = null;
        Canvas mCanvas = null;

        bYourBitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(bYourBitmap);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the destination (the blend already drawn) and scales its alpha by the
        // source's alpha. Where base is fully transparent the pixel ends with alpha 0; where base
        // is opaque the blend stays unchanged.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mCanvas.drawBitmap(blended, 0, 0, null);

        mCanvas.drawBitmap(bg, 0, 0, mPaint);

        mPaint.setXfermode(null);

        mCanvas.drawBitmap(bYourBitmap, 0, 0, new Paint());

        effectBitmap = bYourBitmap;

        if (!flipped)
            previewImageView.setImageBitmap(flipHorizontal(effectBitmap));
        else
            previewImageView.setImageBitmap(effectBitmap);

    }

    // Recycles the three static bitmaps that hold full images and clears their references, so the
    // statics no longer point at recycled bitmaps. It then deletes the app's cache directory
    // before finishing destruction.
    @Override
    public final void onDestroy() {
        if (effectBitmap != null) {
            effectBitmap.recycle();
            effectBitmap = null;
        }
        if(sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if(bgPreviewBitmap != null) {
            bgPreviewBitmap.recycle();
            bgPreviewBitmap = null;
        }
        try {
            // deleteRecursive removes the cache directory's contents and then the directory
            // itself. Its result is ignored, and any exception is swallowed.
            deleteRecursive(getCacheDir());
        } catch (Exception exception) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    // Depth-first delete: each child is deleted before its directory, and the first child that
    // fails makes the whole call return false, leaving the remaining entries in place. A plain
    // file is deleted directly. null, or a path that is neither a file nor a directory, returns
    // false.
    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] files = file.list();
            int i = 0;
            while (true) {
                int length = files.length;
                int i2 = length;
                if (i >= i2) {
                    return file.delete();
                }
                if (!deleteRecursive(new File(file, files[i]))) {
                    return false;
                }
                i++;
            }
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    // Scales a bitmap to fit inside the given box, keeping its aspect ratio by using the smaller
    // of the width and height ratios. For a 1000 by 2000 bitmap into 1080 by 1920, 1080/1000 =
    // 1.08 and 1920/2000 = 0.96, so the ratio is 0.96 and the result is 960 by 1920. Any
    // exception, including one from a null bitmap, returns the input unchanged.
    public static Bitmap scaleToFit(Bitmap object, int scaleToFitWidth, int scaleToFitHeight) {
        try {
            float ratio;

            float inWidth = (float) object.getWidth();
            float inHeight = (float) object.getHeight();

            float outWidth = scaleToFitWidth;
            float outHeight = scaleToFitHeight;

            float scaledWidth = scaleToFitWidth;
            float scaledHeight = scaleToFitHeight;

            // An input that already matches the box keeps scaledWidth and scaledHeight at the box
            // size.
            if (inHeight != outHeight || inWidth != outWidth) {

                if ((outWidth / inWidth) < (outHeight / inHeight)) {
                    ratio = outWidth / inWidth;
                } else {
                    ratio = outHeight / inHeight;
                }

                scaledHeight = (int) (inHeight * ratio);
                scaledWidth = (int) (inWidth * ratio);
            }

            if (scaleToFitWidth == scaleToFitHeight) {
                object = Bitmap.createScaledBitmap(
                        object,
                        (int) inWidth,
                        (int) inWidth,
                        true
                );
            }

            return Bitmap.createScaledBitmap(
                    object,
                    (int) scaledWidth,
                    (int) scaledHeight,
                    true
            );
        } catch (Exception e) {
            return object;
        }
    }

    // Consumes every touch that reaches the activity, meaning any touch that no view handled.
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    // Accepts a new source image only for request code 122 with result code 2222, reading the URI
    // string from the "image_uri" extra. The decoded image replaces sourceBitmap. For overlay 0 it
    // is shown as is, following the flip state; otherwise it is blended with the drawable for
    // selectedOverlayIndex and masked through applyMask.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 122 && resultCode == 2222) {
            try {

                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(
                            Uri.parse(intent.getStringExtra("image_uri")));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // If opening the URI failed, the current image stays.
                    Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_SHORT).show();
                    return;
                }

               sourceBitmap = BitmapFactory.decodeStream(inputStream);
               inputStream.close();
                effectBitmap = sourceBitmap;

                // For overlay 0 the method returns right after showing the image. If that display
                // throws one of the listed errors, control falls through to the overlay path
                // below.
                if (selectedOverlayIndex == 0) {
                    try {
                        if (!flipped) {
                            previewImageView.setImageBitmap(flipHorizontal(effectBitmap));
                        } else {
                            previewImageView.setImageBitmap(effectBitmap);
                        }
                        return;
                    } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | android.content.ActivityNotFoundException | android.content.res.Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                // The drawable name is built from a fixed prefix and selectedOverlayIndex, such as
                // "overl2" for index 2, and resolved by name at run time.
                Bitmap imageId = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier("overl" + selectedOverlayIndex , "drawable", getPackageName()));

                Bitmap bgadustBitmap = blendBitmaps(sourceBitmap, imageId);

                effectBitmap = bgadustBitmap;

                applyMask(bgadustBitmap,sourceBitmap);

            } catch (OutOfMemoryError | StackOverflowError e) {
                e.printStackTrace();

            } catch (Exception e) {

            }
        }
    }

    // Does not call super, so back never finishes this activity. It opens
    // Activity_Auto_Erase_Selection with a scene transition instead, and the toolbar's up button
    // is routed here too.
    @Override
    public final void onBackPressed() {
        try {
            startActivity(
                    new Intent(getApplicationContext(), Activity_Auto_Erase_Selection.class),
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
            );
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    // Up (android.R.id.home) goes through onBackPressed and returns true. share_app and rate_us
    // start their intents and then fall through to super, whose result is returned.
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            if (item.getItemId() == R.id.share_app) {
                // Both AppOpenManager fields are cleared before the send intent starts.
                AppOpenManager.isShowingAd = false;
                AppOpenManager.appOpenAd = null;

                int clickCounter = StoragePaths.clickCounter;

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Marriage Photo Frame,Make your memories last forever with Wedding Photo Frames..https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe");
                startActivity(intent);



            } else if (item.getItemId() == R.id.rate_us) {
                // Opens the store page built from this app's package name. When no app can handle
                // it, a toast is shown; any other failure is rethrown wrapped in a
                // RuntimeException.
                try {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())
                    );

                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);

                    startActivity(intent, options.toBundle());
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                    throw new RuntimeException(e);
                } catch (OutOfMemoryError e) {
                    throw new RuntimeException(e);
                } catch (RuntimeException e) {
                    throw new RuntimeException(e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Builds and shows a fresh non-cancelable dialog with a transparent window and the save
    // message. It schedules DismissSaveDialogTask 6000 ms later, so the dialog closes by then even
    // if nothing else dismisses it.
    public final class SaveProgressDialog {

        public final void show(Activity activity) {
            saveDialog = new Dialog(activity);
            saveDialog.requestWindowFeature(1);
            saveDialog.setCancelable(false);
            saveDialog.setContentView(R.layout.prograss_bar_dialog);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ((TextView) saveDialog.findViewById(R.id.txt_file_path)).setText("Please Wait.. Save Images");

            Handler handler = new Handler();
            handler.postDelayed(new DismissSaveDialogTask(), 6000);
            saveDialog.show();
        }
    }

    // Closes the save dialog if it still shows.
    public final class DismissSaveDialogTask implements Runnable {
        @Override
        public void run() {
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
        }
    }

    // Shows one thumbnail per asset name, loading each with Glide. Its click listener forwards the
    // adapter position to AssetClickHandler and, in mode 4, updates the drift image. Because the
    // class is static, it reaches only the activity's static members.
    public static final class StoryImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final int firstViewType;
        public final int otherViewType;
        public final Context context;
        public final String[] assetNames;
        public final ItemClickCallback itemClickCallback;

        public StoryImageAdapter(Activity_Marriage_Story_Maker context, String[] assetNames, AssetClickHandler itemClickCallback) {
            firstViewType = 1;
            otherViewType = 2;
            this.context = context;
            this.assetNames = assetNames;
            this.itemClickCallback = itemClickCallback;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PlaceholderHolder) {
                // placeholder holders have no view to bind
                throw null;
            }
            ImageHolder imageHolder = (ImageHolder) holder;
            String assetUri = "file:///android_asset/" + assetNames[position];
            RequestBuilder<Drawable> requestBuilder =
                    Glide.with(context).load(assetUri);
            // Both callbacks return false, so Glide shows the result, or handles the failure, on
            // the holder's ImageView itself.
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable event, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            requestBuilder.into(imageHolder.imageView);
        }

        @Override
        public final int getItemCount() {
            return assetNames.length;
        }

        /**
         * Position 0 reports view type 1 and every other position type 2, yet onCreateViewHolder always inflates an
         * ImageHolder.
         */
        @Override
        public final int getItemViewType(int position) {
            if (position == 0) {
                return firstViewType;
            }
            return otherViewType;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_main_image, parent, false));
        }

        public final class PlaceholderHolder extends RecyclerView.ViewHolder {
            protected PlaceholderHolder() {
                super(null);
            }
        }

        /**
         * The click listener is attached once, when the holder is created, so a recycled holder
         * keeps it and reads its current position only when tapped.
         */
        public final class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageHolder(View view) {
                super(view);
                try {
                    imageView = (ImageView) view.findViewById(R.id.imageView);
                    imageView.setOnClickListener(new ImageClickListener());
                } catch (OutOfMemoryError | RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public final class ImageClickListener implements View.OnClickListener {
                @Override
                public void onClick(View view) {
                    try {
                        ItemClickCallback callback = StoryImageAdapter.this.itemClickCallback;
                        if (callback != null) {
                            // The position is read at click time. ItemClickCallback declares no
                            // method, so the callback is cast to AssetClickHandler to call
                            // onItemClick.
                            int clickedPosition = ImageHolder.this.getBindingAdapterPosition();
                            ((AssetClickHandler) callback).onItemClick(view, clickedPosition);
                            int position = ImageHolder.this.getBindingAdapterPosition();
                            if (StoragePaths.clickCounter == 4) {
                                // In mode 4, position 0 sets bgTile0 without resizing the view and
                                // then reaches the switch's default return. Position 1 returns
                                // right after setting bgTile1. Positions 2 to 23 pick the tile
                                // with the same number.
                                if (position == 0) {
                                    driftImageView.setImageBitmap(scaleToFit(bgTile0, screenWidth, screenHeight));
                                }
                                if (position == 1) {
                                    driftImageView.setImageBitmap(scaleToFit(bgTile1, screenWidth, screenHeight));
                                    return;
                                }
                                Bitmap tile;
                                switch (position) {
                                    case 2: tile = bgTile2; break;
                                    case 3: tile = bgTile3; break;
                                    case 4: tile = bgTile4; break;
                                    case 5: tile = bgTile5; break;
                                    case 6: tile = bgTile6; break;
                                    case 7: tile = bgTile7; break;
                                    case 8: tile = bgTile8; break;
                                    case 9: tile = bgTile9; break;
                                    case 10: tile = bgTile10; break;
                                    case 11: tile = bgTile11; break;
                                    case 12: tile = bgTile12; break;
                                    case 13: tile = bgTile13; break;
                                    case 14: tile = bgTile14; break;
                                    case 15: tile = bgTile15; break;
                                    case 16: tile = bgTile16; break;
                                    case 17: tile = bgTile17; break;
                                    case 18: tile = bgTile18; break;
                                    case 19: tile = bgTile19; break;
                                    case 20: tile = bgTile20; break;
                                    case 21: tile = bgTile21; break;
                                    case 22: tile = bgTile22; break;
                                    case 23: tile = bgTile23; break;
                                    // these positions have no tile, so the drift image is cleared
                                    case 24:
                                    case 25:
                                    case 26: tile = null; break;
                                    default: return;
                                }
                                // scaleToFit returns a null tile unchanged, which is how positions
                                // 24 to 26 end up clearing the view.
                                driftImageView.setImageBitmap(scaleToFit(tile, screenWidth, screenHeight));
                                // The drift view is sized to bgPreviewBitmap (the screen-scaled
                                // bg0), not to the chosen tile.
                                driftImageView.getLayoutParams().width = bgPreviewBitmap.getWidth();
                                driftImageView.getLayoutParams().height = bgPreviewBitmap.getHeight();
                            }
                        }
                    } catch (OutOfMemoryError | RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * A marker type with no methods. Its only implementation here is AssetClickHandler, which
         * the click listener casts to.
         */
        public interface ItemClickCallback {}
    }


    public final class AssetClickHandler implements StoryImageAdapter.ItemClickCallback {

        public final void onItemClick(View view, int position) {
            if (view.getId() == R.id.imageView) {
                try {

                    StringBuilder assetUriBuilder = new StringBuilder();
                    assetUriBuilder.append("file:///android_asset/");

                    if (StoragePaths.clickCounter == 4){

                        assetUriBuilder.append(overlayAssetNames[position]);

                    }
                    else if (StoragePaths.clickCounter == 5){
                        assetUriBuilder.append(autoCutAssetNames[position]);

                    }


                    String assetUri = assetUriBuilder.toString();

                    loadBackground(assetUri);

                } catch (OutOfMemoryError | RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // Feeds the sticker gallery from stickerResIds. getItem and getItemId both return the position
    // itself.
    public final class StickerAdapter extends BaseAdapter {
        public final Context context;

        public StickerAdapter(Context context2) {
            this.context = context2;
            TypedArray typedArray = Activity_Marriage_Story_Maker.this.obtainStyledAttributes(new int[]{android.R.attr.galleryItemBackground});
            typedArray.getResourceId(0, 0);
            typedArray.recycle();
        }

        public final int getCount() {
            return Activity_Marriage_Story_Maker.this.stickerResIds.length;
        }

        public final Object getItem(int i) {
            return i;
        }

        public final long getItemId(int i) {
            return i;
        }

        /**
         * Builds a new 210 by 150 pixel ImageView with 30 pixels of side padding on every call,
         * without reusing the passed-in view, and stretches the sticker to fill it.
         */
        public final View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(stickerResIds[i]);
            imageView.setLayoutParams(new Gallery.LayoutParams(210, 150));
            imageView.setPadding(30, 0, 30, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }
}
