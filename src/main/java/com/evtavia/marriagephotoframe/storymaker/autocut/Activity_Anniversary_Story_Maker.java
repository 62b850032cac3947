/*
 * Runs an editing screen that puts a cut-out picture over a chosen background. The user can blend
 * colour overlays into the picture, mirror it, add stickers and apply effects, and the composed
 * frame is then saved as a PNG. onCreate takes the cut-out from StoryBitmaps, trims its
 * transparent border, fits it to the screen and preloads the background bitmaps. After that, list
 * taps and bottom-bar handlers swap the images in the bottom, background and drift views. Many
 * bitmaps and views sit in static fields so the static OverlayAdapter and static helpers can reach
 * them, and onDestroy recycles three of those bitmaps. Saving writes rootLayout's drawing cache to
 * a file and records its path in StoragePaths.rootFolder; it then shows an interstitial if one has
 * loaded, or otherwise opens the share screen.
 */
package com.evtavia.marriagephotoframe.storymaker.autocut;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Window;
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

import effects.AssetBitmapLoader;
import effects.EffectListLayoutListener;

import touch.ImageTouchListener;

import com.evtavia.marriagephotoframe.AppOpenManager;
import com.evtavia.marriagephotoframe.R;
import com.evtavia.marriagephotoframe.View_Share_Images_Activity;
import com.evtavia.marriagephotoframe.storymaker.Activity_Auto_Erase_Selection;
import com.evtavia.marriagephotoframe.storymaker.sticker.StickerLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})

public class Activity_Anniversary_Story_Maker extends AppCompatActivity {
    // Opacity of the overlay layer in blendBitmaps, on Paint's 0–255 alpha scale, so 125 applies
    // the layer at roughly 49% strength.
    private static final int DEFAULT_OVERLAY_ALPHA = 125;
    public RelativeLayout rootLayout;
    // True while the cut-out is shown unmirrored. When it is false, applyMaskedOverlay,
    // onActivityResult and OnClickOverlay show flipBitmap(..., 2), so the mirror survives overlay
    // changes and newly picked images.
    public Boolean isOriginal = true;
    // Created while the activity is constructed on the UI thread, so work posted through it by
    // OnClickOverlay and the save button runs on that thread after the given delay.
    public Handler handler = new Handler();
    // Reference to this activity, passed to the overlay adapter and to the interstitial's show
    // call.
    public Activity activity = this;
    // Asset path placed at index 1 of overlayNames. It must hold its final value before onCreate
    // builds that array, because the array takes the reference at that moment.
    public String overlayss = "bg/overlay1.webp";
    // Screen width and height in pixels, set in onCreate and used as the bounds of every
    // scaleToFit call, including those made from the static adapter.
    public static int screenWidth;
    public static int screenHeight;
    // The cut-out as it currently looks, before any mirroring. Overlay blends and newly picked
    // images replace it, mirrored copies are made from it on demand, and onDestroy recycles it.
    public static Bitmap currentBitmap;
    // bg0 fitted to the screen. Its size sets the root and drift views, and a null value at the
    // end of onCreate's bitmap block makes the activity finish.
    public static Bitmap baseBitmap;
    // The trimmed, screen-fitted cut-out without any overlay. Every overlay blend starts again
    // from this bitmap, so choosing several overlays in a row does not stack them.
    public static Bitmap sourceBitmap;
    public static ImageView bottomImageView;
    // View that shows the scaled bgN bitmap picked in the overlay list; it is static so the static
    // adapter's click code can reach it.
    public static ImageView driftImageView;
    public ImageButton flipButton;
    public RecyclerView controlRecycler;
    // Asset-relative paths for the overlay list. An index in this array is at once the adapter
    // position, the asset loaded as background and the number of the bgN bitmap shown on tap.
    public String[] overlayNames;
    // Target view of loadBackground, whose loaded image also decides between the square and tall
    // layouts.
    public static ImageView backgroundImageView;
    public ProgressBar progressBar;
    // Number of the last overlay button chosen. 0 means no blend, and onActivityResult reuses it
    // for a newly picked image.
    public static int selectedOverlay = 0;
    public HorizontalScrollView overlayScroll;
    // Dialog built by LoadingHelper.show and dismissed by the save-button code.
    public Dialog loadingDialog;
    // Background bitmaps decoded in onCreate at their native size; an overlay-list tap scales the
    // one with the matching number to the screen each time.
    public static Bitmap initialBitmap, bg0Bitmap, bg1Bitmap, bg2Bitmap, bg3Bitmap, bg4Bitmap, bg5Bitmap, bg6Bitmap, bg7Bitmap, bg8Bitmap, bg9Bitmap, bg10Bitmap, bg11Bitmap, bg12Bitmap, bg13Bitmap, bg14Bitmap, bg15Bitmap, bg16Bitmap, bg17Bitmap, bg18Bitmap, bg19Bitmap, bg20Bitmap, bg21Bitmap, bg22Bitmap, bg23Bitmap;

    // Deletes a file, or a directory after all of its contents depth first, and returns whether
    // everything was removed. The walk stops at the first child that fails and leaves the rest in
    // place. Null, or a path that is neither a file nor a directory (such as one that does not
    // exist), returns false.
    public static boolean deleteRecursive (File fileOrDirectory)
    {

        if (fileOrDirectory != null && fileOrDirectory.isDirectory ()) {
            for (String child : fileOrDirectory.list ()) {
                if (!deleteRecursive (new File (fileOrDirectory, child))) {
                    return false;
                }
            }


            // A directory can only be removed once it is empty, so its own delete comes after the
            // loop over its children.
            return fileOrDirectory.delete ();


        } else if (fileOrDirectory != null && fileOrDirectory.isFile ()) {
            return fileOrDirectory.delete ();
        } else {
            return false;
        }

    }

    // Returns a mirrored copy of source: type 1 flips top to bottom, type 2 flips left to right,
    // and any other type returns null without creating a bitmap. A negative scale about the origin
    // works because createBitmap maps the bounds through the matrix and shifts them back to start
    // at zero, so a 200x100 input gives another 200x100 bitmap.
    public static Bitmap flipBitmap (Bitmap source , int type)
    {
        Matrix matrix = new Matrix();

        switch (type) {

            case 1 :


                matrix.preScale (1.0f , -1.0f);
                break;


            case 2 :


                matrix.preScale (-1.0f , 1.0f);
                break;


            default :


                return null;


        }

        return Bitmap.createBitmap (source , 0 , 0 ,

                source.getWidth () ,

                source.getHeight () , matrix , true);

    }

    // Scales source to the largest size that fits inside maxWidth x maxHeight while keeping its
    // aspect ratio, so one side meets its bound. Example: a 1000x2000 source in 1080x1920 bounds
    // has a ratio of 0.5 against 0.5625, so height governs, the factor is 1920/2000 = 0.96 and the
    // result is 960x1920. Any exception, such as one from a null source, is swallowed, and
    // whatever source holds at that point is returned.
    public static Bitmap scaleToFit (Bitmap source , int maxWidth , int maxHeight)
    {
        try {
            int width = source.getWidth ();
            int height = source.getHeight ();

            float newWidth = (float) maxWidth;
            float newHeight = (float) maxHeight;
            // When the size already equals the bounds, the target stays at the bounds and the
            // final call copies the bitmap at the same size.
            if (height != maxHeight || width != maxWidth) {
                float ratio = ((float) width) / ((float) height);
                float ratioScreen = ((float) maxWidth) / ((float) maxHeight);

                // A shape wider than the bounds is limited by the width, and a taller one by the
                // height.
                if (ratio >= ratioScreen) {
                    ratio = ((float) maxWidth) / ((float) width);
                } else {
                    ratio = ((float) maxHeight) / ((float) height);
                }

                newHeight = height * ratio;
                newWidth = width * ratio;
            }
            // For square bounds the source is first resized to width x width. The final size was
            // already worked out from the original dimensions, so this intermediate step does not
            // change the result's size.
            if (maxWidth == maxHeight) {
                source = Bitmap.createScaledBitmap (source , width , width , true);
            }
            // The casts truncate, so a computed 959.6 becomes 959 pixels.
            source = Bitmap.createScaledBitmap (source , (int) newWidth , (int) newHeight , true);
        } catch (Exception e) {
        }
        return source;
    }

    // Blends overlayBitmap once more with maskBitmap as the top layer at DEFAULT_OVERLAY_ALPHA,
    // and keeps the result only where maskBitmap has alpha. It then stores the result in
    // currentBitmap and shows it, mirrored if isOriginal is false. Callers pass a cut-out that
    // already carries an overlay plus the plain sourceBitmap, so the transparent surroundings of
    // the cut-out stay transparent after the texture is applied.
    public void applyMaskedOverlay(Bitmap overlayBitmap , Bitmap maskBitmap) {
        Bitmap overlayedBitmap = blendBitmaps(overlayBitmap , maskBitmap , DEFAULT_OVERLAY_ALPHA);

        // The mask is redrawn into a fresh ARGB_8888 bitmap so DST_IN always reads an 8-bit alpha
        // channel. A mask config without alpha would be drawn fully opaque and would keep every
        // pixel.
        Bitmap maskCopy = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCopyCanvas = new Canvas(maskCopy);
        maskCopyCanvas.drawBitmap(maskBitmap, 0.0F, 0.0F, new Paint());

        // The output takes the mask's size, and the blended bitmap is drawn at the origin without
        // scaling, so both inputs are expected to share that size.
        Bitmap destinationBitmap = Bitmap.createBitmap(maskCopy.getWidth(), maskCopy.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas destinationCanvas = new Canvas(destinationBitmap);

        // Keep the blended image only where the mask is opaque
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN multiplies each pixel already drawn by the mask's alpha. Where the mask alpha is
        // 0 the pixel is cleared, at 255 it is kept, and at 128 it is kept at about half opacity.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        destinationCanvas.drawBitmap(overlayedBitmap, 0.0f, 0.0f, null);
        destinationCanvas.drawBitmap(maskCopy, 0.0f, 0.0f, maskPaint);
        maskPaint.setXfermode(null);
        destinationCanvas.drawBitmap(destinationBitmap, 0.0f, 0.0f, new Paint());
        // currentBitmap keeps the unmirrored result; mirroring is applied only to the copy given
        // to the view.
        currentBitmap = destinationBitmap;

        if (!isOriginal) {
            bottomImageView.setImageBitmap(flipBitmap(currentBitmap, 2));
        } else {
            bottomImageView.setImageBitmap(currentBitmap);
        }
    }

    // Feeds the horizontal overlay list. Each row shows the asset at overlayNames[position], and a
    // tap goes first to the listener and then swaps the drift image. As a static nested class it
    // reaches the editor only through the static fields and the listener it was given.
    public static class OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public String[] overlayNames;
        public int viewTypeFirst = 1;
        public int viewTypeOther = 2;
        /**
         * Must be an OverlayClickHandler at run time, because the click code casts it to that
         * class to call onOverlayClick.
         */
        public OnOverlayClickListener listener;

        public interface OnOverlayClickListener {

        }

        public OverlayAdapter(Context context, String[] overlayNames, OnOverlayClickListener listener) {
            this.context = context;
            this.overlayNames = overlayNames;
            this.listener = listener;
        }



        /**
         * Every row inflates item_main_image whatever viewType says, so every holder this adapter
         * makes is an ImageHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_image, parent, false));
        }

        /**
         * Position 0 reports viewTypeFirst and all other positions viewTypeOther. Because creation
         * builds the same holder for both, the split only keeps them in separate RecyclerView
         * recycling pools.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {

                return viewTypeFirst;
            } else {
                return viewTypeOther;
            }
        }

        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {


            // onCreateViewHolder never creates an EmptyHolder, so binding goes through the image
            // branch below.
            if (holder instanceof EmptyHolder) {

                throw new NullPointerException();

            } else {
                ImageHolder viewHolder = (ImageHolder) holder;

                // position indexes overlayNames directly, so the list shows the array in its own
                // order.
                String imagePos = overlayNames[position];

                // Both callbacks return false, which tells Glide to go on and set the loaded
                // image, or the failure outcome, on the target itself.
                RequestListener<Drawable> listener = new RequestListener<Drawable>() {


                    @Override
                    public boolean onResourceReady (Drawable resource , Object model , Target<Drawable> target , DataSource dataSource , boolean isFirstResource)
                    {

                        return false;


                    }

                    @Override
                    public boolean onLoadFailed(GlideException e , Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }
                };
                String loadUrl = "file:///android_asset/" + imagePos;
                RequestBuilder<Drawable> load2 = Glide.with (context).load (loadUrl);
                load2.listener (listener);

                load2.into (viewHolder.image);
            }
        }

        @Override
        public int getItemCount() {

            // The list is exactly as long as overlayNames, so positions run from 0 to its length
            // minus one.
            return this.overlayNames.length;
        }

        /**
         * Holds the row's ImageView and attaches the tap handler to it. If the inflated layout has
         * no R.id.imageView, the exception is printed and image stays null.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public ImageHolder(View itemView) {
                super(itemView);

                try {
                    image = (ImageView) itemView.findViewById(R.id.imageView);
                    image.setOnClickListener(new ItemClickListener());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Handles a tap on a row. The listener first loads the tapped overlay asset into the
             * background view, and then the matching preloaded bgN bitmap, fitted to the screen,
             * goes into the drift view.
             */
            public class ItemClickListener implements View.OnClickListener {

                @Override
                public void onClick(View view) {

                    try {
                        // With no listener set, a tap does nothing, and that includes the drift
                        // change below.
                        if (listener != null) {
                            ((OverlayClickHandler) listener).onOverlayClick(view, getBindingAdapterPosition());
                            // Each value of getBindingAdapterPosition() picks the preloaded bg bitmap with the same
                            // number, scaled to the screen. For 0 and 1 the drift view keeps its
                            // current size; from 2 on it is resized to baseBitmap.
                            if (getBindingAdapterPosition() == 0) {
                                Bitmap getCropedBitmap = scaleToFit(bg0Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);


                            }
                            if (getBindingAdapterPosition() == 1) {
                                Bitmap getCropedBitmap = scaleToFit(bg1Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);


                            } else if (getBindingAdapterPosition() == 2) {

                                Bitmap getCropedBitmap = scaleToFit(bg2Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);

                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 3) {
                                Bitmap getCropedBitmap = scaleToFit(bg3Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();

                            } else if (getBindingAdapterPosition() == 4) {
                                Bitmap getCropedBitmap = scaleToFit(bg4Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 5) {
                                Bitmap getCropedBitmap = scaleToFit(bg5Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 6) {
                                Bitmap getCropedBitmap = scaleToFit(bg6Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 7) {
                                Bitmap getCropedBitmap = scaleToFit(bg7Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 8) {
                                Bitmap getCropedBitmap = scaleToFit(bg8Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 9) {
                                Bitmap getCropedBitmap = scaleToFit(bg9Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 10) {
                                Bitmap getCropedBitmap = scaleToFit(bg10Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 11) {
                                Bitmap getCropedBitmap = scaleToFit(bg11Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 12) {
                                Bitmap getCropedBitmap = scaleToFit(bg12Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 13) {
                                Bitmap getCropedBitmap = scaleToFit(bg13Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 14) {
                                Bitmap getCropedBitmap = scaleToFit(bg14Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 15) {
                                Bitmap getCropedBitmap = scaleToFit(bg15Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 16) {
                                Bitmap getCropedBitmap = scaleToFit(bg16Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 17) {
                                Bitmap getCropedBitmap = scaleToFit(bg17Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 18) {
                                Bitmap getCropedBitmap = scaleToFit(bg18Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 19) {
                                Bitmap getCropedBitmap = scaleToFit(bg19Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 20) {
                                Bitmap getCropedBitmap = scaleToFit(bg20Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 21) {
                                Bitmap getCropedBitmap = scaleToFit(bg21Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 22) {
                                Bitmap getCropedBitmap = scaleToFit(bg22Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 23) {
                                Bitmap getCropedBitmap = scaleToFit(bg23Bitmap , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 24) {
                                Bitmap getCropedBitmap = scaleToFit(null , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 25) {
                                Bitmap getCropedBitmap = scaleToFit(null , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            } else if (getBindingAdapterPosition() == 26) {
                                Bitmap getCropedBitmap = scaleToFit(null , screenWidth , screenHeight);
                                driftImageView.setImageBitmap(getCropedBitmap);
                                driftImageView.getLayoutParams().width = baseBitmap.getWidth();
                                driftImageView.getLayoutParams().height = baseBitmap.getHeight();


                            }
                        }
                    } catch (NullPointerException e) {
                        // Any failure, such as an unbound position or a null bitmap, is printed
                        // and the rest of the tap is dropped.
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * Holder with no view of its own; onCreateViewHolder never creates one, and its inner
         * listener has an empty body.
         */
        public class EmptyHolder extends RecyclerView.ViewHolder {

            protected EmptyHolder() {
                super(null);
            }

            class PlaceholderClickListener implements View.OnClickListener {

                @Override
                public void onClick(View view) {

                }
            }

        }
    }

    // Receives taps from OverlayAdapter. Only a tap on a view whose id is R.id.imageView loads the
    // tapped overlay asset as the background; other ids are ignored.
    public class OverlayClickHandler implements OverlayAdapter.OnOverlayClickListener {

        public void onOverlayClick(View v, int pos) {
            switch (v.getId()) {

                case R.id.imageView:

                    try {

                        // pos comes from getBindingAdapterPosition, which returns
                        // RecyclerView.NO_POSITION (-1) for a holder that is no longer bound.
                        // Indexing with it throws, and the exception is caught below.
                        loadBackground("file:///android_asset/" + overlayNames[pos]);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    // Loads a URI with Glide into backgroundImageView while the progress bar shows, then sizes the
    // frame as a square or a tall layout to match the decoded image. progressBar, displayWidth,
    // displayHeight and bottomButtons must already be set by onCreate when this runs.
    @SuppressLint("CheckResult")
    public void loadBackground(String loadBgLink) {
        progressBar.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> dra = Glide.with (getApplicationContext ()).load (loadBgLink);
        dra.listener (new RequestListener<Drawable>(){

            @Override
            public boolean onResourceReady (Drawable resource , Object model , Target<Drawable> target , DataSource dataSource , boolean isFirstResource)
            {

                try {
                    progressBar.setVisibility (View.GONE);
                    // Only a BitmapDrawable gives a bitmap to measure. Any other drawable type
                    // fails the cast and ends in the toast below, but Glide still displays it
                    // because the callback returns false.
                    Bitmap source = ((BitmapDrawable) resource).getBitmap ();
                    // Equal sides, for example 1080x1080, pick the square layout; anything else,
                    // even 1081x1080, picks the tall one.
                    if (source.getWidth () == source.getHeight ()) {
                        layoutSquare ();
                    } else {
                        layoutTall ();
                    }
                } catch (Exception e) {
                    Toast.makeText (getApplicationContext () , getString (R.string.image_not_found) , Toast.LENGTH_SHORT).show ();
                }
                return false;

            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
                return false;

            }
        });
        // Glide loads in the background and calls the listener on the main thread once the image
        // or the failure is known.
        dra.into (backgroundImageView);
    }
    // Makes the background view and rootLayout one square: the full display width in portrait, or
    // two thirds of the height in landscape. Example: 1080 wide by 1920 high gives 1080, while
    // 1920 wide by 1080 high gives 1080*2/3 = 720.
    public void layoutSquare() {

        int size = displayHeight < displayWidth ? (displayHeight * 2) / 3 : displayWidth;
        backgroundImageView.getLayoutParams().height = size;
        backgroundImageView.getLayoutParams().width = size;
        backgroundImageView.requestLayout();
        rootLayout.getLayoutParams().height = size;
        rootLayout.getLayoutParams().width = size;
        rootLayout.requestLayout();
    }

    // Sizes bottomImageView and rootLayout to a frame spanning the display width when that frame
    // fits in the display height. Otherwise, once the bottom bar has been measured, it uses a
    // narrower frame that fills the height left above that bar. Example: 1080x1920 portrait gives
    // 1080*14/10 = 1512, which is under 1920, so the frame is 1080 wide and 1512 high.
    public void layoutTall() {
        // -1 is MATCH_PARENT for both sides, and rules 10 and 14 are
        // RelativeLayout.ALIGN_PARENT_TOP and CENTER_HORIZONTAL, which pin the frame to the top
        // centre.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        mainLayoutParams.addRule(10);
        mainLayoutParams.addRule(14);
        rootLayout.setLayoutParams(mainLayoutParams);
        // A one-element array lets the posted Runnable reassign the value, because inner classes
        // may only capture effectively final locals. Landscape uses half the width (1920 wide
        // gives 960), and portrait uses 1.4 times the width.
        final int[] idealWidth = {displayHeight < displayWidth ? (displayWidth * 3) / 6 : (displayWidth * 14) / 10};

        // When the value fits, the frame keeps the full display width and uses the value as its
        // height, and the method returns without waiting for a layout pass.
        if (idealWidth[0] < displayHeight) {
            bottomImageView.getLayoutParams().height = idealWidth[0];
            bottomImageView.getLayoutParams().width = displayWidth;
            bottomImageView.requestLayout();
            rootLayout.getLayoutParams().height = idealWidth[0];
            rootLayout.getLayoutParams().width = displayWidth;
            rootLayout.requestLayout();
            return;
        }
        // Wait for the bottom bar to be measured before fitting the image above it
        bottomButtons.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 1440x1800 portrait display gives 2016, which does not fit. With a 200
                // px bar the frame becomes 1440*10/14 = 1028 wide (integer division) and 1600
                // high. When the value is no larger than the space left, nothing is resized.
                if (idealWidth[0] > displayHeight - bottomButtons.getHeight()) {
                    try {
                        idealWidth[0] = (displayWidth * 10) / 14;
                        bottomImageView.getLayoutParams().height = displayHeight - bottomButtons.getHeight();
                        bottomImageView.getLayoutParams().width = idealWidth[0];
                        bottomImageView.requestLayout();
                        rootLayout.getLayoutParams().height = displayHeight - bottomButtons.getHeight();
                        rootLayout.getLayoutParams().width = idealWidth[0];
                        rootLayout.requestLayout();
                        rootLayout.getLayoutParams().height = displayHeight - bottomButtons.getHeight();
                        rootLayout.getLayoutParams().width = idealWidth[0];
                        rootLayout.requestLayout();
                    } catch (NoSuchMethodError e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // Acts only on request code 122 with result code 2222. The "image_uri" string extra is opened
    // through the content resolver and decoded as the new source and current cut-out. With overlay
    // 0 the image is shown directly. Otherwise the drawable named "overl" plus selectedOverlay is
    // blended in, and the result is masked by the new source.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 122 && resultCode == 2222) {
            try {
                InputStream inputStream = null;
                try {
                    // A null intent or a missing extra throws a NullPointerException rather than
                    // FileNotFoundException. It falls through to the outer catch, which drops it
                    // silently, and nothing is shown.
                    inputStream = getContentResolver().openInputStream(Uri.parse(data.getStringExtra("image_uri")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // An image that cannot be opened leaves the current one in place.
                    Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_SHORT).show();
                    return;
                }
                sourceBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                currentBitmap = sourceBitmap;
                // Overlay 0 means no blend, the same meaning OnClickOverlay gives it.
                if (selectedOverlay == 0) {
                    try {
                        if (!isOriginal) {
                            bottomImageView.setImageBitmap(flipBitmap(currentBitmap, 2));
                        } else {
                            bottomImageView.setImageBitmap(currentBitmap);
                        }
                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // getIdentifier looks the drawable up by name at run time, so selectedOverlay 3
                // needs a drawable named overl3. If it does not exist the id is 0, the decode
                // gives null and the blend throws into the outer catch, leaving currentBitmap as
                // the plain new source.
                currentBitmap = blendBitmaps(sourceBitmap, BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("overl" + selectedOverlay, "drawable", getPackageName())), 125);
                applyMaskedOverlay(currentBitmap, sourceBitmap);
            } catch (Exception e2) {
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
            } catch (StackOverflowError e4) {
                e4.printStackTrace();
            }
        }
    }
    // Opens View_Share_Images_Activity with a file URI made from StoragePaths.rootFolder, which
    // the save handler sets to the path of the PNG it just wrote. Failures to start the activity
    // are printed and ignored.
    public final void openSaveScreen ()
    {

        try {
            Intent intent = new Intent (this , View_Share_Images_Activity.class);
            intent.setData (Uri.fromFile (new File (StoragePaths.rootFolder)));
            startActivity (intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace ();
        } catch (NullPointerException e) {
            e.printStackTrace ();
        } catch (OutOfMemoryError e) {
            e.printStackTrace ();
        } catch (RuntimeException e) {
            e.printStackTrace ();
        } catch (Exception e) {
            e.printStackTrace ();
        }

    }

    // Builds the blocking save dialog and stores it in the outer loadingDialog field, where the
    // save-button code dismisses it.
    public class LoadingHelper {


        public void show (Activity activity , String txt)
        {


            loadingDialog = new Dialog (activity);
            loadingDialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            // Not cancellable, so neither back nor an outside tap closes it; only an explicit
            // dismiss does.
            loadingDialog.setCancelable (false);
            loadingDialog.setContentView (R.layout.prograss_bar_dialog);
            // A transparent window background lets only the custom progress layout show.
            loadingDialog.getWindow ().setBackgroundDrawable (new ColorDrawable (android.graphics.Color.TRANSPARENT));
            ((TextView) loadingDialog.findViewById (R.id.txt_file_path)).setText (txt);
            new Handler ().postDelayed (new Runnable (){


                @Override
                public void run ()
                {


                }


            } , 6000);
            loadingDialog.show ();


        }


    }
    // Back starts Activity_Auto_Erase_Selection and finishes this screen, rather than just popping
    // the back stack.
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(getApplicationContext(), Activity_Auto_Erase_Selection.class));
            finish();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, turned on in onCreate, behaves exactly like back.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (item.getItemId() == R.id.share_app) {
            // Resets two static AppOpenManager fields before handing off to another app. The same
            // reset runs before the rate intent and before the interstitial is shown.
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            String shareText = "Hey! Check Out Marriage Anniversary Photo Frame,Make your memories last forever with Wedding Photo Frames.."
                    + "https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe";
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", shareText);
            startActivity(intent);
        } else if (item.getItemId() == R.id.rate_us) {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Share and rate also reach the superclass call; only the home item returns true directly.
        return super.onOptionsItemSelected(item);
    }

    // Recycles the three static bitmaps that hold the working cut-out and fitted bg0, clears those
    // fields, and deletes the cache directory with everything in it. currentBitmap can be the same
    // object as sourceBitmap, in which case the second recycle finds the bitmap already recycled
    // and has no further effect.
    @Override
    public void onDestroy() {
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        try {
            // A failure while deleting the cache is ignored, so destruction always continues.
            deleteRecursive(getCacheDir());
        } catch (Exception e) {
        }
        // Asks the runtime to run pending finalizers and collect garbage; the runtime may treat
        // both calls as hints.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    public RelativeLayout effectListLayout ;
    public RelativeLayout backgroundOptions;
    public RecyclerView effectRecycler;
    public String[] effectNames;
    // Null until the interstitial has loaded. The save handler shows the ad when it is set and
    // opens the share screen directly when it is not.
    public InterstitialAd mInterstitialAd;
    // Bottom button bar; layoutTall reads its measured height to work out the space left above it.
    public LinearLayout bottomButtons;
    public EffectAdapter mEffectAdapter;

    // Re-renders initialBitmap with the effect named by mAct.effectThumb and puts the result in
    // the bottom view. Any name not containing thumb_effect_00001 loads a 512x512 blend texture
    // from assets. That name, or a caught failure while filtering, falls back to rendering
    // initialBitmap with no filter set, and an exception in the fallback is swallowed and leaves
    // the view unchanged.
    public static void applyThumbEffect (Activity_Anniversary_Story_Maker mAct) {
        try {
            // check is set before the texture load, so a load that throws still takes the filtered
            // path with whatever the group holds.
            boolean check = false;
            gpuimage.FilterGroup layers = new gpuimage.FilterGroup();
            if (!mAct.effectThumb.contains("thumb_effect_00001")) {
                try {
                    check = true;

                    gpuimage.BlendFilter layer = new gpuimage.BlendFilter();
                    // The asset name drops thumb_ and swaps jpg for webp, for example
                    // thumb_effect_00003.jpg becomes effect_00003.webp; both replace calls act on
                    // every match in the name.
                    layer.setBitmap(AssetBitmapLoader.load (mAct , new int[]{512, 512}, mAct.effectThumb.replace("thumb_", "").replace("jpg", "webp")));
                    layers.addFilter(layer);
                } catch (OutOfMemoryError e7) {
                    e7.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e8) {
                    e8.printStackTrace();

                } catch (ActivityNotFoundException e10) {
                    e10.printStackTrace();

                } catch (Resources.NotFoundException e11) {
                    e11.printStackTrace();

                } catch (NullPointerException e12) {
                    e12.printStackTrace();

                } catch (RuntimeException e13) {
                    e13.printStackTrace();
                } catch (StackOverflowError e14) {
                    e14.printStackTrace();

                }
            }
            if (check) {
                try {
                    // The engine receives initialBitmap and the group both as fields and as tasks
                    // queued on its renderer, and the bitmap returned by
                    // getBitmapWithFilterApplied is shown.
                    gpuimage.GPUImage engine = new gpuimage.GPUImage(mAct);
                    engine.image = initialBitmap;
                    engine.renderer.runOnDraw(new gpuimage.SetImageTask(engine.renderer, initialBitmap));
                    engine.filter = layers;
                    engine.renderer.runOnDraw(new gpuimage.SetFilterTask(engine.renderer, layers));
                    // The filtered result goes through setBottomImage, which ignores the flip
                    // state and does not change currentBitmap.
                    mAct.setBottomImage(engine.getBitmapWithFilterApplied(engine.image));
                    return;
                } catch (OutOfMemoryError e15) {
                    e15.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException e16) {
                    e16.printStackTrace();

                } catch (ActivityNotFoundException e18) {
                    e18.printStackTrace();

                } catch (Resources.NotFoundException e19) {
                    e19.printStackTrace();

                } catch (NullPointerException e20) {
                    e20.printStackTrace();

                } catch (RuntimeException e21) {
                    e21.printStackTrace();

                } catch (StackOverflowError e22) {
                    e22.printStackTrace();

                }
            }
            // Fallback path: the same engine setup without a filter group, shown straight in
            // bottomImageView.
            gpuimage.GPUImage engine = new gpuimage.GPUImage(mAct);
            engine.image = initialBitmap;
            engine.renderer.runOnDraw(new gpuimage.SetImageTask(engine.renderer, engine.image));
            Bitmap finalBitmap = engine.getBitmapWithFilterApplied(engine.image);
            bottomImageView.setImageBitmap(finalBitmap);
        } catch (Exception e23) {
        }
    }

    public Gallery stickerGallery;
    public StickerLayout stickerLayout;
    public RelativeLayout stickerContainer;
    public ImageButton selectedOverlayButton;
    // Drawable ids offered in the sticker gallery. A gallery position is used directly as an index
    // here, both by StickerAdapter to draw a thumbnail and by the click handler to add the
    // sticker, so the two always agree.
    public Integer[] stickerResIds = new Integer[] {
            R.drawable.love1,
            R.drawable.love2,
            R.drawable.love3,
            R.drawable.love4,
            R.drawable.love5,
            R.drawable.love6,
            R.drawable.love7,
            R.drawable.love8,
            R.drawable.love9,
            R.drawable.love10,
            R.drawable.love11,
            R.drawable.love12,
            R.drawable.love13,
            R.drawable.love14,
            R.drawable.love15,
            R.drawable.love16,
            R.drawable.love17,
            R.drawable.love18,
            R.drawable.love19,
            R.drawable.love20,
            R.drawable.love21,
            R.drawable.love22,
            R.drawable.love23,
            R.drawable.love24,
            R.drawable.love25,
            R.drawable.love26,
            R.drawable.love27,
            R.drawable.love28,
            R.drawable.love29,
            R.drawable.love30,
            R.drawable.love31,
            R.drawable.love32,
            R.drawable.love33,
            R.drawable.love34,
            R.drawable.love35,
            R.drawable.love36,
            R.drawable.love37,
            R.drawable.love38,
            R.drawable.love39,
            R.drawable.love40,
            R.drawable.love41,
            R.drawable.love42,
            R.drawable.love43,
            R.drawable.love44,
            R.drawable.love45,
            R.drawable.love46,
            R.drawable.love47,
            R.drawable.love48,
            R.drawable.love49,
            R.drawable.love50,
            R.drawable.love51,
            R.drawable.love52,
            R.drawable.love53,
            R.drawable.love54,
            R.drawable.love55,
            R.drawable.love56,
            R.drawable.love57,
            R.drawable.love58,
            R.drawable.love59,
            R.drawable.love60,
            R.drawable.love61,
            R.drawable.love62,
            R.drawable.sparkle_00001,
            R.drawable.sparkle_00002,
            R.drawable.sparkle_00003,
            R.drawable.sparkle_00004,
            R.drawable.sparkle_00005,
            R.drawable.sparkle_00006,
            R.drawable.sparkle_00007,
            R.drawable.sparkle_00008,
            R.drawable.sparkle_00009,
            R.drawable.sparkle_00010,
            R.drawable.sparkle_00011,
            R.drawable.sparkle_00012,
            R.drawable.sparkle_00013,
            R.drawable.sparkle_00014,
            R.drawable.sparkle_00015,
            R.drawable.sparkle_00016,
            R.drawable.sparkle_00017,
            R.drawable.sparkle_00018,
            R.drawable.sparkle_00019,
            R.drawable.sparkle_00020,
            R.drawable.sparkle_00021,
            R.drawable.sparkle_00022,
            R.drawable.sparkle_00023,
            R.drawable.sparkle_00024,
            R.drawable.sparkle_00025,
            R.drawable.sparkle_00026,
            R.drawable.sparkle_00027,
            R.drawable.sparkle_00028,
            R.drawable.stickers_1,
            R.drawable.stickers_2,
            R.drawable.stickers_3,
            R.drawable.stickers_4,
            R.drawable.stickers_5,
            R.drawable.stickers_6,
            R.drawable.stickers_7,
            R.drawable.stickers_8,
            R.drawable.stickers_9,
            R.drawable.stickers_10,
            R.drawable.stickers_11,
            R.drawable.stickers12,
            R.drawable.stickers13,
            R.drawable.stickers14,
            R.drawable.stickers15,
            R.drawable.stickers16,
            R.drawable.stickers17,
            R.drawable.stickers18,
            R.drawable.stickers19,
            R.drawable.stickers20,
            R.drawable.stickers21,
            R.drawable.stickers22,
            R.drawable.stickers23,
            R.drawable.stickers24,
            R.drawable.stickers25,
            R.drawable.stickers26,
            R.drawable.stickers27,
            R.drawable.stickers28,
            R.drawable.stickers29,
            R.drawable.stickers30,
            R.drawable.stickers41,
            R.drawable.stickers42,
            R.drawable.stickers43,
            R.drawable.stickers44,
            R.drawable.stickers45,
            R.drawable.stickers46,
            R.drawable.stickers47,
            R.drawable.stickers48,
            R.drawable.stickers49,
            R.drawable.stickers50,
    };
    // Parent layout of the last bottom-bar button tapped, highlighted with the dimmed colour. It
    // is set back to transparent on the next tap and after saving.
    public RelativeLayout selectedOption;
    // Dialog OnClickOverlay shows while the blend is pending and dismisses at the end of the
    // delayed task.
    public ProgressDialog progressDialog;
    // Initial drift image; onCreate sets it to the same object as baseBitmap.
    public Bitmap driftBitmap = null;
    // Display height in pixels, set in onCreate and read by layoutSquare and layoutTall.
    public int displayHeight;

    // Single click handler for the bottom bar: it moves the highlight to the tapped button's
    // parent, then switches on the button id. The background and colour buttons toggle their
    // panels, effects opens the effect list, erase returns to erasing, the sticker button opens
    // the sticker panel and save writes the frame to disk. Only the two toggle-off cases break out
    // of the switch to hide the sticker container; every other case returns first.
    public void onclickstory(View v) {
        if (selectedOption != null) {
            selectedOption.setBackgroundResource(R.color.transparent);
        }
        // The tapped button's parent must be a RelativeLayout, or this cast throws before anything
        // else changes.
        selectedOption = (RelativeLayout) v.getParent();
        selectedOption.setBackgroundResource(R.color.ucrop_color_default_dimmed);
        switch (v.getId()) {
            case R.id.bg_button:


                overlayScroll.setVisibility(View.INVISIBLE);

                // Only INVISIBLE counts as hidden, so a GONE panel is treated as open. Closing a
                // panel breaks out and also hides the sticker container, while opening one returns
                // straight away.
                if (backgroundOptions.getVisibility() != View.INVISIBLE) {
                    backgroundOptions.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    backgroundOptions.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.color_button:

                backgroundOptions.setVisibility(View.INVISIBLE);
                if (overlayScroll.getVisibility() != View.INVISIBLE) {
                    overlayScroll.setVisibility(View.INVISIBLE);
                    break;
                } else {

                    overlayScroll.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.effect_button:

                // Opening effects shows both the effect list and the overlay strip and hides the
                // background options.
                effectListLayout.setVisibility(View.VISIBLE);
                backgroundOptions.setVisibility(View.INVISIBLE);
                overlayScroll.setVisibility(View.VISIBLE);

                try {
                    // getAssets().list returns names relative to the effects folder, which is why
                    // the loop adds the effects/ prefix.
                    this.effectNames = getAssets().list("effects");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (effectNames != null) {
                    try {
                        ArrayList<String> effect = new ArrayList<>();
                        String[] strArr = this.effectNames;


                        for (String mEffect : strArr) {
                            // Only names containing thumb_ become list entries;
                            // thumb_effect_00002.jpg, for instance, becomes
                            // effects/thumb_effect_00002.jpg.
                            if (mEffect.contains("thumb_")) {
                                try {
                                    effect.add("effects/" + mEffect);
                                } catch (OutOfMemoryError e2) {
                                    e2.printStackTrace();
                                } catch (ArrayIndexOutOfBoundsException e3) {
                                    e3.printStackTrace();
                                } catch (ActivityNotFoundException e4) {
                                    e4.printStackTrace();
                                } catch (Resources.NotFoundException e5) {
                                    e5.printStackTrace();
                                } catch (NullPointerException e6) {
                                    e6.printStackTrace();
                                } catch (StackOverflowError e7) {
                                    e7.printStackTrace();
                                }
                            }
                        }
                        this.effectNames = (String[]) effect.toArray(new String[effect.size()]);
                        // The listener is registered after effectNames holds the filtered paths,
                        // so the next layout pass of effectRecycler calls it with the final list
                        // in place.
                        effectRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new EffectListLayoutListener(this));

                        return;
                    } catch (OutOfMemoryError e8) {
                        e8.printStackTrace();
                        return;
                    } catch (ArrayIndexOutOfBoundsException e9) {
                        e9.printStackTrace();
                        return;
                    } catch (ActivityNotFoundException e10) {
                        e10.printStackTrace();
                        return;
                    } catch (Resources.NotFoundException e11) {
                        e11.printStackTrace();
                        return;
                    } catch (NullPointerException e12) {
                        e12.printStackTrace();
                        return;
                    } catch (StackOverflowError e13) {
                        e13.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case R.id.erase_button:

                Intent it = new Intent(getApplicationContext(), Activity_Auto_Erase_Selection.class);
                // The erase screen receives the cut-out through StoryBitmaps.picture. This screen
                // is not finished, so it stays on the back stack.
                StoryBitmaps.picture = StoryBitmaps.cutOut;
                startActivity(it);
                return;
            case R.id.eraser_button:
                // The sticker panel opens while the background and colour panels are hidden.
                stickerContainer.setVisibility(View.VISIBLE);
                this.backgroundOptions.setVisibility(View.INVISIBLE);
                overlayScroll.setVisibility(View.INVISIBLE);

                return;
            case R.id.save_button:
                try {

                    // The dialog appears at once, and the capture and write run 300 ms later on
                    // the UI thread through handler.
                    LoadingHelper mLoad = new LoadingHelper();
                    mLoad.show(this, "Please Wait.. Save Images");
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            stickerLayout.getPreview();
                            Bitmap mergedBitmap;
                            try {
                                // The drawing cache is a bitmap of rootLayout as drawn, so the
                                // saved image has the frame's on-screen size, not the source
                                // bitmap's size.
                                rootLayout.setDrawingCacheEnabled(true);
                                mergedBitmap = rootLayout.getDrawingCache();
                                File file = new File(StoragePaths.storyFolder);
                                file.mkdirs();
                                // The file name includes the current time in milliseconds, so
                                // repeated saves produce new files. The path is kept in
                                // StoragePaths.rootFolder.
                                file = new File(file, "Story" + System.currentTimeMillis() + ".png");
                                String savePath = StoragePaths.rootFolder = file.getPath();
                                // A millisecond timestamp makes an existing file unlikely, but any
                                // existing file is deleted and created again.
                                if (file.exists()) {
                                    file.delete();
                                }
                                try {
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    try (FileOutputStream ostream = new FileOutputStream(file)) {
                                        // PNG is lossless, so compress ignores the quality value
                                        // 10; the stream closes through try-with-resources even if
                                        // compress throws.
                                        mergedBitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                                    }
                                    rootLayout.setDrawingCacheEnabled(false);
                                    Toast.makeText(getApplicationContext(), "Photo Saved Successfully", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    // A failed write neither scans nor opens the save screen.
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Photo Not Saved", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                try {
                                    // The media scanner broadcast asks the system to index the new
                                    // file so gallery apps can list it.
                                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                    intent.setData(Uri.fromFile(new File(savePath)));
                                    sendBroadcast(intent);
                                } catch (NullPointerException e2) {
                                    e2.printStackTrace();
                                } catch (OutOfMemoryError e3) {
                                    e3.printStackTrace();
                                } catch (RuntimeException e4) {
                                    e4.printStackTrace();
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }

                            } catch (NullPointerException e6) {
                                e6.printStackTrace();
                            } catch (OutOfMemoryError e7) {
                                e7.printStackTrace();
                            } catch (RuntimeException e8) {
                                e8.printStackTrace();
                            } catch (Exception e9) {
                                e9.printStackTrace();
                            }
                            // The highlight is cleared whether or not the write succeeded.
                            selectedOption.setBackgroundResource(R.color.transparent);
                            // With an ad loaded, the ad is shown and this handler stops here
                            // without calling openSaveScreen; with none, the share screen opens
                            // directly.
                            if (mInterstitialAd != null) {
                                AppOpenManager.isShowingAd = false;
                                AppOpenManager.appOpenAd = null;
                                mInterstitialAd.show(activity);
                                return;
                            }
                            openSaveScreen();

                        }
                    } , 300);
                    loadingDialog.dismiss();

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (RuntimeException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }

                return;
            default:
                return;
        }
        // Reached only when the background or colour panel was toggled off.
        this.stickerContainer.setVisibility(View.GONE);


    }

    // Reports every touch that reaches the activity as handled; views that consume a touch
    // themselves never pass it here.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
    // Builds the screen in a fixed order: toolbar, overlay paths, views and sticker gallery, then
    // the working bitmaps, then layout sizes and preloaded backgrounds, and last the flip handler,
    // overlay adapter and ad load. The cut-out must already be in StoryBitmaps.cutOut. If the
    // bitmap block throws before baseBitmap is assigned, the activity shows a toast and finishes
    // before any handler is wired.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anniversary_story_maker);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Marriage Story Maker");
        setSupportActionBar(toolbar);
        InputStream pineappleLive = null;
        // getSupportActionBar only returns the toolbar after setSupportActionBar, which is why
        // these calls come after it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(25.0F);
        // Position in this array is the list position, the background asset loaded on tap and the
        // number of the bgN bitmap shown in the drift view.
        overlayNames = new String[]{
                "bg/overlay0.webp",
                overlayss,
                "bg/overlay2.webp",
                "bg/overlay3.webp",
                "bg/overlay4.webp",
                "bg/overlay5.webp",
                "bg/overlay6.webp",
                "bg/overlay7.webp",
                "bg/overlay8.webp",
                "bg/overlay9.webp",
                "bg/overlay10.webp",
                "bg/overlay11.webp",
                "bg/overlay12.webp",
                "bg/overlay13.webp",
                "bg/overlay14.webp",
                "bg/overlay15.webp",
                "bg/overlay16.webp",
                "bg/overlay17.webp",
                "bg/overlay18.webp",
                "bg/overlay19.webp",
                "bg/overlay20.webp",
                "bg/overlay21.webp",
                "bg/overlay22.webp",
                "bg/overlay23.webp",

        };
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        rootLayout = findViewById(R.id.root_view_layout) ;
        bottomImageView = findViewById(R.id.bottom_imageView);
        backgroundImageView = findViewById(R.id.backgroundimage);
        flipButton = findViewById(R.id.flip_button);
        backgroundOptions = findViewById(R.id.rl_backgroundoption);
        overlayScroll = findViewById(R.id.overlay_scrollview);
        SeekBar backgroundOpacityControl = findViewById(R.id.seekbar_zoom);
        driftImageView = findViewById(R.id.drift_imageView);
        this.stickerContainer = (RelativeLayout) findViewById(R.id.rlstickers);
        this.stickerLayout = (StickerLayout) findViewById(R.id.sticker_layout);
        this.stickerLayout.setZoomRes(R.drawable.ic_resize);
        this.stickerLayout.setRemoveRes(R.drawable.ic_deleteicon);
        this.stickerLayout.setRotateRes(R.drawable.ic_rotate);
        this.stickerGallery = (Gallery) findViewById(R.id.stickergallery);
        // The gallery adapter and the item click handler both index stickerResIds, so tapping item
        // i adds the sticker drawn at i.
        this.stickerGallery.setAdapter(new StickerAdapter(this));
        this.stickerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {


                try {
                    stickerLayout.addSticker(stickerResIds[i]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();

                } catch (NoSuchMethodError e1) {
                    e1.printStackTrace();

                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();

                } catch (NullPointerException e3) {
                    e3.printStackTrace();

                } catch (Exception e4) {

                    e4.printStackTrace();

                }
            }
        });


        try {
            sourceBitmap = StoryBitmaps.cutOut;
            // Trims the transparent border first, so the fit below scales the visible content
            // rather than padding. Example: a 1000x1000 cut-out whose content spans x 200..799 and
            // y 100..899 becomes 600x800 before fitting.
            Bitmap cropImage = cropToContent(sourceBitmap);
            sourceBitmap = cropImage;
            Bitmap overlayBitmap = scaleToFit(cropImage, screenWidth, screenHeight);
            sourceBitmap = overlayBitmap;
            bottomImageView.setImageBitmap(overlayBitmap);
            currentBitmap = sourceBitmap;
            // initialBitmap keeps this first fitted cut-out for applyThumbEffect, while
            // currentBitmap changes with each overlay.
            initialBitmap = currentBitmap;

            try {
                pineappleLive = getResources().getAssets().open("bg/overlay1.png");
            } catch (IOException e) {

            }
            // If the asset failed to open, the stream is null, decodeStream returns null and the
            // background view is cleared.
            Bitmap overlayImage = BitmapFactory.decodeStream(pineappleLive);
            if (pineappleLive != null) pineappleLive.close();

            backgroundImageView.setImageBitmap(overlayImage);

             // baseBitmap is bg0 fitted to the screen. Its size sets the root and drift views
             // below, so if this block failed the screen shows a toast and closes.
             Bitmap b_bit = BitmapFactory.decodeResource(getResources (), R.drawable.bg0);
             b_bit = scaleToFit (b_bit , screenWidth , screenHeight);
             baseBitmap = b_bit;

             // driftBitmap and baseBitmap are the same object, so the drift view starts by showing
             // the fitted bg0.
             driftBitmap = baseBitmap;

        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();

        } catch (NullPointerException e3) {
            e3.printStackTrace();

        } catch (IndexOutOfBoundsException e4) {
            e4.printStackTrace();

        } catch (RuntimeException e5) {
            e5.printStackTrace();

        } catch (Exception e6) {
             e6.printStackTrace();

        }

        try {
            driftImageView.setImageBitmap (driftBitmap);


        } catch (NullPointerException e) {
            e.printStackTrace ();

        } catch (OutOfMemoryError e2) {

             e2.printStackTrace ();

         } catch (RuntimeException e3) {

             e3.printStackTrace ();

         } catch (Exception e4) {

             e4.printStackTrace ();

         }
         // Background options start open and the overlay strip starts hidden.
         backgroundOptions.setVisibility(View.VISIBLE);
         overlayScroll.setVisibility(View.INVISIBLE);
         // progressBar is assigned before the overlay adapter exists, because a list tap calls
         // loadBackground, which uses it.
         progressBar = findViewById(R.id.progressbar);
         if (baseBitmap == null) {
             Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_SHORT).show();
             finish();
             return;
         }

         // The root and drift views take the fitted bg0 size. For example, a 2000x2000 bg0 on a
         // 1080x1920 screen fits by width to 1080x1080.
         rootLayout.getLayoutParams().width = baseBitmap.getWidth();
         rootLayout.getLayoutParams().height = baseBitmap.getHeight();
         driftImageView.getLayoutParams().width = baseBitmap.getWidth();
         driftImageView.getLayoutParams().height = baseBitmap.getHeight();
         // These bitmaps stay at their decoded size, and each overlay tap scales the chosen one to
         // the screen again. bg0Bitmap is a separate decode from the one fitted into baseBitmap.
         bg0Bitmap = BitmapFactory.decodeResource(getResources (), R.drawable.bg0);
         bg1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
         bg2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
         bg3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg3);
         bg4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg4);
         bg5Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg5);
         bg6Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg6);
         bg7Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg7);
         bg8Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg8);
         bg9Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg9);
         bg10Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg10);
         bg11Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg11);
         bg12Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg12);
         bg13Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg13);
         bg14Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg14);
         bg15Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg15);
         bg16Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg16);
         bg17Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg17);
         bg18Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg18);
         bg19Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg19);
         bg20Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg20);
         bg21Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg21);
         bg22Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg22);
         bg23Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg23);
        // These values and bottomButtons below must be set before loadBackground can run, because
        // the layout methods read them.
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;
        bottomButtons = findViewById(R.id.bottom_buttons);
        this.effectRecycler = findViewById(R.id.rvselecteffect);
        this.effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectListLayout = findViewById(R.id.effectlist);

        // Toggles the mirror. The first tap shows a left-right mirror of currentBitmap and selects
        // the flip icon, and the next tap shows currentBitmap again. currentBitmap itself never
        // changes here, so the mirror is display state carried by isOriginal.
        findViewById(R.id.flip_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens while the bottom view has no image.
                if (bottomImageView.getDrawable() != null) {
                    try {
                        if (isOriginal) {
                            isOriginal = false;
                            bottomImageView.setImageBitmap(flipBitmap(currentBitmap, 2));
                            flipButton.setImageResource(R.drawable.flipselected);


                            System.out.println(" val flip_2 " + isOriginal);
                            return;
                        }
                        isOriginal = true;
                        bottomImageView.setImageBitmap(currentBitmap);
                        flipButton.setImageResource(R.drawable.flipunselected);
                        System.out.println(" val flip  " + isOriginal);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e2) {
                        e2.printStackTrace();
                    } catch (ActivityNotFoundException e3) {
                        e3.printStackTrace();
                    } catch (Resources.NotFoundException e4) {
                        e4.printStackTrace();
                    } catch (NullPointerException e5) {
                        e5.printStackTrace();
                    } catch (StackOverflowError e6) {
                        e6.printStackTrace();
                    } catch (IllegalArgumentException e7) {
                        e7.printStackTrace();
                    }
                }
            }
        });

        try {
            // overlay0 starts highlighted, matching the default selectedOverlay of 0.
            selectedOverlayButton = findViewById(R.id.overlay0);
            selectedOverlayButton.setBackgroundResource(R.drawable.bg_button_shape);


            bottomImageView.setOnTouchListener(new ImageTouchListener());
            controlRecycler = findViewById(R.id.rvControl);
            controlRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            controlRecycler.setHasFixedSize(true);


            // The handler passed here must be an OverlayClickHandler, because the adapter casts to
            // that class on every tap.
            controlRecycler.setAdapter(new OverlayAdapter(activity, overlayNames, new OverlayClickHandler()));
        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();

        } catch (RuntimeException e3) {
            e3.printStackTrace();

        } catch (Exception e4) {
            e4.printStackTrace();

        }

        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();

        AdRequest adRequest = new AdRequest(builder);

        // The interstitial loads in the background. Until onAdLoaded runs, mInterstitialAd stays
        // null and saving goes straight to the share screen.
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest,

                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;


                        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(Activity_Anniversary_Story_Maker.this));
                    }
                });
    }

    // Shows the given bitmap as is. The parameter shadows the static currentBitmap, and that field
    // is not updated.
    public final void setBottomImage(Bitmap currentBitmap) {
        bottomImageView.setImageBitmap(currentBitmap);
    }
    // Display width in pixels, set in onCreate alongside displayHeight.
    public int displayWidth;
    // Effect name read by applyThumbEffect; the default thumb_effect_00001 renders with no filter.
    public String effectThumb = "thumb_effect_00001";

    // Handles a tap on an overlay button. It moves the highlight to that button, reads the overlay
    // number from the button's tag, and after 500 ms either restores the plain source for 0 or
    // blends the drawable named overlay_b_ plus that number into the source and masks it to the
    // cut-out shape.
    public void OnClickOverlay(View view) {
        if (selectedOverlayButton != null) {
            selectedOverlayButton.setBackgroundResource(0);
        }
        selectedOverlayButton = (ImageButton) view;
        selectedOverlayButton.setBackgroundResource(R.drawable.bg_button_shape);

        progressDialog = ProgressDialog.show(Activity_Anniversary_Story_Maker.this, "Please Wait", "Image is processing");
        // The tag must hold a decimal integer such as "3". It becomes selectedOverlay, which
        // onActivityResult reuses for a newly picked image.
        final int index = Integer.parseInt(String.valueOf(view.getTag()));
        selectedOverlay = index;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Overlay 0 means no blend: the unblended source becomes current again and is
                    // shown, mirrored if the flip is on.
                    if (index == 0) {
                        currentBitmap = sourceBitmap;
                        if (!isOriginal) {
                            bottomImageView.setImageBitmap(flipBitmap(sourceBitmap, 2));
                        } else {
                            bottomImageView.setImageBitmap(sourceBitmap);

                        }
                    } else {

                        // Example: tag 3 looks up the drawable overlay_b_3. An unknown name gives
                        // id 0, the decode returns null, and the blend throws a
                        // NullPointerException that is caught below.
                        int overlayResId = getResources().getIdentifier("overlay_b_" + index, "drawable", getPackageName());
                        currentBitmap = blendBitmaps(sourceBitmap, BitmapFactory.decodeResource(getResources(), overlayResId), DEFAULT_OVERLAY_ALPHA);
                        // applyMaskedOverlay blends this result once more, with sourceBitmap as
                        // the top layer, before the mask is applied.
                        applyMaskedOverlay(currentBitmap, sourceBitmap);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                } catch (IllegalArgumentException e7) {
                    e7.printStackTrace();
                }
                // Dismissal runs after the catch blocks, so the dialog also closes after any of
                // the caught failures.
                progressDialog.dismiss();
            }
        }, 500);
    }

    // Returns a new bitmap with the first bitmap's size and config. The first bitmap is drawn as
    // is, and the second, stretched to the same size, is drawn on top in PorterDuff OVERLAY mode
    // at alpha i (0–255). Example: a 1080x1350 base with a 500x500 texture stretches the texture
    // to 1080x1350. Neither input is drawn into.
    public Bitmap blendBitmaps(Bitmap bitmap , Bitmap bitmap2 , int i)
    {
        Bitmap createBitmap = Bitmap.createBitmap (bitmap.getWidth () , bitmap.getHeight () , bitmap.getConfig ());
        Bitmap scaledBitmap = Bitmap.createScaledBitmap (bitmap2 , bitmap.getWidth () , bitmap.getHeight () , true);
        StringBuilder l = new StringBuilder("#### bmp1.driftimage ");
        l.append(bitmap.getWidth());
        l.append(" bmp1.h ");
        l.append(bitmap.getHeight());
        l.append(" bmp2.driftimage ");
        l.append(scaledBitmap.getWidth());
        l.append(" bmp2.h ");
        l.append(scaledBitmap.getHeight());
        // Prints both sizes to standard output on every call.
        System.out.println(l.toString());
        Canvas canvas = new Canvas (createBitmap);
        Paint paint = new Paint ();

        // OVERLAY lightens or darkens the base depending on the base's own brightness, and alpha i
        // scales how strongly the top layer takes part.
        paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.OVERLAY));

        paint.setAlpha (i);
        canvas.drawBitmap (bitmap , new Matrix () , null);

        canvas.drawBitmap (scaledBitmap , 0.0f , 0.0f , paint);
        return createBitmap;
    }
    // Crops away the fully transparent border around the image content
    public Bitmap cropToContent(Bitmap cropBitmap) {
        // Finds the outermost columns and rows that contain any pixel whose ARGB value is not 0,
        // then returns that inclusive rectangle. Example: content spanning x 10..89 and y 20..79
        // gives a crop at (10, 20) of 80x60. A pixel with zero alpha but a non-zero colour counts
        // as content. A bitmap with no such pixel gives a 1x1 crop at the origin, because every
        // bound stays 0.
        int height = cropBitmap.getHeight();
        int width = cropBitmap.getWidth();
        int topY = 0;
        int bottomY = 0;
        int leftX = 0;
        int rightX = 0;
        int width2 = width;
        int height2 = height;
        boolean leftCrop = false;
        boolean topCrop = false;
        boolean bottomCrop = false;
        // The inner break ends a column on the first hit, and the flag in the outer condition then
        // stops the scan.
        for (int x = 0; x < width && !leftCrop; x++) {
            for (int y = 0; y < height; y++) {
                if (cropBitmap.getPixel(x, y) != 0) {
                    leftCrop = true;
                    leftX = x;
                    break;
                }
            }
        }
        boolean rightCrop = false;
        // Columns are scanned from the last one backwards, so rightX is the last column with
        // content.
        for (int x2 = width2 - 1; x2 >= 0 && !rightCrop; x2--) {
            for (int y2 = 0; y2 < height; y2++) {
                if (cropBitmap.getPixel(x2, y2) != 0) {
                    rightCrop = true;
                    rightX = x2;
                    break;
                }
            }
        }
        for (int y3 = 0; y3 < height && !topCrop; y3++) {
            for (int x3 = 0; x3 < width; x3++) {
                if (cropBitmap.getPixel(x3, y3) != 0) {
                    topCrop = true;
                    topY = y3;
                    break;
                }
            }
        }
        int height3 = height2 - 1;
        // Rows are scanned from the bottom up, so bottomY is the last row with content.
        for (int y4 = height3; y4 >= 0 && !bottomCrop; y4--) {
            int x4 = 0;
            while (true) {
                if (x4 >= width) {
                    break;
                } else if (cropBitmap.getPixel(x4, y4) != 0) {
                    bottomCrop = true;
                    bottomY = y4;
                    break;
                } else {
                    x4++;
                }
            }
        }
        // Both bounds are inclusive, hence the +1 in width and height.
        return Bitmap.createBitmap(cropBitmap, leftX, topY, rightX - leftX + 1, bottomY - topY + 1);
    }

    // Supplies one thumbnail per entry of stickerResIds to the sticker gallery. The item and its
    // id are both the position, which the click handler maps back to stickerResIds.
    public class StickerAdapter extends BaseAdapter {
        public Context context;

        public StickerAdapter (Context c)
        {
            this.context = c;
            TypedArray array = Activity_Anniversary_Story_Maker.this.obtainStyledAttributes (new int[]{android.R.attr.galleryItemBackground});
            array.getResourceId (0 , 0);
            array.recycle ();
        }

        @Override
        public int getCount ()
        {
            return stickerResIds.length;
        }

        @Override
        public Object getItem (int position)
        {
            return position;
        }



        @Override
        public View getView (int i, View view, ViewGroup viewGroup)
        {
            ImageView imageView = new ImageView (this.context);
            imageView.setImageResource (stickerResIds[i]);
            // Each item is a 210x150 px ImageView with 30 px padding on the left and right,
            // stretched with FIT_XY, so stickers of other proportions are distorted to fill it.
            imageView.setLayoutParams (new Gallery.LayoutParams (210 , 150));
            imageView.setPadding (30 , 0 , 30 , 0);
            imageView .setScaleType (ImageView.ScaleType.FIT_XY );
            return imageView;
        }

        @Override
        public long getItemId (int position)
        {
            return position;
        }
    }
}
