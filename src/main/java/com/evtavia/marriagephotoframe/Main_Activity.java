/*
 * Runs the app's home screen: it wires the feature tiles, the consent check and the native and
 * interstitial ads, and turns a picked photo into a bitmap for the editors. Each photo tile stores
 * a code in StoragePaths.clickCounter and opens the system picker. The chosen image comes back
 * through onActivityResult and goes to startCrop; the cropped result goes to handleCropResult.
 * That method decodes a screen-sized bitmap into two static holders, then calls showAdThenOpen.
 * That shows the interstitial if one has loaded, or calls openSelectedScreen, which reads
 * clickCounter to pick the editor. The app-open ad flags in AppOpenManager are cleared before most
 * hand-offs to another activity.
 */
package com.evtavia.marriagephotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evtavia.marriagephotoframe.storymaker.StoryBitmaps;
import com.evtavia.marriagephotoframe.status_saver.Activity_Status;
import com.evtavia.marriagephotoframe.storymaker.Activity_Auto_Erase_Selection;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.screens.ActivityResultHandler;
import app.screens.AdLoadGuard;
import app.screens.StopAwareActivity;
import app.screens.StoragePaths;

import app.screens.ConsentUpdateListener;

import adloader.AdClient;
import adloader.AdListenerWrapper;
import adloader.AdapterCreator;
import adloader.AdsLog;
import adloader.BuilderCreator;
import adloader.ClientFactory;
import adloader.EmptyLoaderStub;
import adloader.FallbackLoader;
import adloader.NativeAdListenerWrapper;
import adloader.NativeAdLoaderBuilder;
import ads.AdListener;
import ads.AdLoader;
import ads.AdRequest;
import ads.LoadAdError;
import interstitial.InterstitialAd;
import mobileads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import consent.ConsentRequestParameters;
import consentimpl.ConsentClient;
import consentimpl.ConsentInfoUpdateTask;
import consentimpl.ConsentSdk;
import consentimpl.ConsentStateImpl;

import model.ImageItem;

public class Main_Activity extends StopAwareActivity {
    /**
     * Request code for the gallery pick; onActivityResult compares against it to send the returned
     * URI on to cropping.
     */
    public final int pickRequestCode = 1;

    /**
     * Read by showAdThenOpen: when non-null the interstitial is shown instead of opening the
     * editor directly. Nothing in this class assigns it.
     */
    public InterstitialAd interstitialAd;

    public RelativeLayout adShimmerLayout, photoSelectLayout;

    /**
     * When TRUE, the status tile asks for folder access through openStatusTree instead of opening
     * the status screen. openStatusTree resets it to FALSE, so at most one access request follows
     * each time it is set.
     */
    public Boolean statusAccessPending = Boolean.FALSE;

    public LinearLayout myCreationsLayout, portLayout;

    public ImageView previewImage, storyView, rateAppView;

    public FrameLayout a_frameOriginal;

    public ShimmerFrameLayout shimmerLayout;
    /**
     * Set in onCreate from the display width and used by decodeScaledBitmap as the target for the
     * image's longer side, so it must be set before any crop result arrives.
     */
    public int screenWidth;

    /**
     * Holds the native ad currently on screen, so that a newly loaded ad or onDestroy can call
     * destroy() on it first.
     */
    public NativeAd nativeAd;

    /**
     * Kept as a field so the same intent object is reused when the status screen is started.
     */
    public Intent statusIntent;

    // Decodes the image downsampled so that its longer side is about the screen width.
    public final Bitmap decodeScaledBitmap(Uri sourceUri) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(sourceUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The first pass reads only the image size: with inJustDecodeBounds set, decodeStream
        // fills outWidth and outHeight and allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        InputStream stream = null;

        try {
            stream = getContentResolver().openInputStream(sourceUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The scale factor fits the longer side to screenWidth and is never above 1. For example,
        // with screenWidth 1080 and a 4000x3000 image, the width is longer and scale = 1080/4000 =
        // 0.27. An 800x600 image keeps scale 1.
        float scale = 1;

        try {
            if (outWidth >= outHeight) {
                if (outWidth > screenWidth) {
                    scale = ((float) screenWidth / (outWidth * 1.0f));
                }
            } else {
                if (outHeight > screenWidth) {
                    scale = ((float) screenWidth / (outHeight * 1.0f));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the 4000x3000 example and scale 0.27, the target size is 1080x810. Casting to int
        // truncates any fraction.
        int reqWidth = (int) (outWidth * scale);
        int reqHeight = (int) (outHeight * scale);

        // A second bounds-only pass on a fresh stream. A stream that decodeStream has already read
        // cannot be read again, so each pass opens the URI anew.
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inJustDecodeBounds = true;
        InputStream stream2 = null;

        try {
            stream2 = getContentResolver().openInputStream(sourceUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int sampleSize = 1;
        BitmapFactory.decodeStream(stream2, null, options2);
        Log.d("test", "calculateInSampleSize reqquired size " + reqWidth + " " + reqHeight);
        int height = options2.outHeight;
        int width = options2.outWidth;

        // The sample size is the smaller of the two rounded size ratios, so neither side falls far
        // below its target. In the example, 3000/810 and 4000/1080 both round to 4. BitmapFactory
        // rounds inSampleSize down to a power of two, so 4 gives about 1000x750. An image that
        // already fits keeps sampleSize 1.
        if (height > reqHeight || width > reqWidth) {
            sampleSize = Math.min(Math.round((float) height / (float) reqHeight), Math.round((float) width / (float) reqWidth));
            Log.d("test", "calculateInSampleSize reqquired size " + reqWidth + " " + reqHeight + " insample " + sampleSize);
        }

        options2.inSampleSize = sampleSize;

        Log.d("test", "samplesize  " + options2.inSampleSize);

        // Clearing the flag makes the next decodeStream return real pixels, using the sample size
        // set above.
        options2.inJustDecodeBounds = false;

        try {
            stream = getContentResolver().openInputStream(sourceUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // This is the only pass that allocates pixel memory. The result can be null if the stream
        // could not be opened or decoded.
        bitmap = BitmapFactory.decodeStream(stream, null, options2);
        return bitmap;
    }

    /**
     * Runs when the crop screen returns. It reads the output URI that startCrop passed in. A
     * missing URI shows a toast and stops there, so no bitmap is decoded and no editor opens.
     */
    public final void handleCropResult(Intent data) {
        Uri resultUri = (Uri) data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (resultUri == null) {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
            return;
        }

        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenAd = null;

        try {
            // The same decoded bitmap goes into both StoryBitmaps.picture and
            // ImageItem.placeholderBitmap, and the editors opened next read it from there. The
            // decode must finish before showAdThenOpen, because that call may start an editor at
            // once.
            StoryBitmaps.picture = ImageItem.placeholderBitmap = decodeScaledBitmap(resultUri);
            showAdThenOpen();
        } catch (ActivityNotFoundException e) {
            throw new RuntimeException(e);
        } catch (NullPointerException e2) {
            throw new RuntimeException(e2);
        } catch (OutOfMemoryError e3) {
            OutOfMemoryError outOfMemoryError = e3;
            throw new RuntimeException(outOfMemoryError);
        } catch (RuntimeException e4) {
            RuntimeException runtimeException = e4;
            throw new RuntimeException(runtimeException);
        } catch (Exception e5) {
            throw new RuntimeException(e5);
        }
    }

    /**
     * Hands the picked image to the uCrop activity. The output always goes to the same file in the
     * cache directory, so each crop overwrites the last one. The result comes back to
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    public final void startCrop(Uri uri) {
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage"));
        Intent cropIntent = new Intent();
        Bundle args1 = new Bundle();
        args1.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
        args1.putParcelable(UCrop.EXTRA_OUTPUT_URI, outputUri);
        cropIntent.setClass(this, UCropActivity.class);
        cropIntent.putExtras(args1);

        startActivityForResult(cropIntent, UCrop.REQUEST_CROP);
    }

    /**
     * Sets up the screen in a fixed order: toolbar, consent and ad SDK start-up, screen width,
     * tile listeners, then the native and interstitial ad requests.
     */
    @Override
    @SuppressLint({"WrongConstant", "HardwareIds"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setElevation(25.0f);

        // Request a consent information update, then initialize the ads SDK once if ads may be requested.
        AdLoadGuard adLoadGuard = new AdLoadGuard(this);
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        paramsBuilder.tagForUnderAgeOfConsent = false;
        ConsentRequestParameters requestParams = new ConsentRequestParameters(paramsBuilder);
        ConsentStateImpl consentInformation = ConsentSdk.getInstance(adLoadGuard.activity).getConsentInformation();
        Activity guardActivity = adLoadGuard.activity;
        ConsentUpdateListener updateListener = new ConsentUpdateListener(adLoadGuard, consentInformation);
        ActivityResultHandler errorListener = new ActivityResultHandler(adLoadGuard);
        // The request-in-progress flag is raised under the consent object's lock before the task
        // is queued, so other code reading it under the same lock sees a request running.
        synchronized (consentInformation.lock) {
            consentInformation.requestInProgress = true;
        }
        ConsentClient consentClient = consentInformation.client;
        ConsentInfoUpdateTask updateTask = new ConsentInfoUpdateTask(consentClient, guardActivity, requestParams, updateListener, errorListener);
        // The update task runs on the consent client's executor, so onCreate does not wait for it.
        // Its outcome arrives later through updateListener or errorListener.
        consentClient.executor.execute(updateTask);
        // This checks consent already stored from an earlier run. getAndSet(true) returns the
        // previous flag, so MobileAds is initialised at most once per AdLoadGuard even if another
        // path also starts it.
        if (consentInformation.canRequestAds() && !adLoadGuard.loaded.getAndSet(true)) {
            MobileAds.getInstance().initialize(adLoadGuard.activity, null);
        }

        // Only the width is kept. It is the limit decodeScaledBitmap uses for the longer side of a
        // cropped photo.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        getWindowManager().getDefaultDisplay().getHeight();

        storyView = findViewById(R.id.story);
        photoSelectLayout = findViewById(R.id.photoselect);
        portLayout = findViewById(R.id.port);
        rateAppView = findViewById(R.id.rateap);
        previewImage = findViewById(R.id.previewimage);
        myCreationsLayout = findViewById(R.id.mycreations);

        // Each photo tile follows the same pattern: store its code in clickCounter, clear the
        // app-open ad state, open the picker. The code is read only after the crop finishes, in
        // openSelectedScreen. This tile uses 5.
        findViewById(R.id.autocut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StoragePaths.clickCounter = 5;
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;
                    openPicker(Main_Activity.this);
                } catch (ActivityNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (NullPointerException e2) {
                    throw new RuntimeException(e2);
                } catch (OutOfMemoryError e3) {
                    throw new RuntimeException(e3);
                } catch (RuntimeException e4) {
                    throw new RuntimeException(e4);
                } catch (Exception e5) {
                    throw new RuntimeException(e5);
                }
            }
        });
        // Code 4. It opens the same auto-erase selection screen as code 5.
        storyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StoragePaths.clickCounter = 4;
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;
                    openPicker(Main_Activity.this);
                } catch (ActivityNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (NullPointerException e2) {
                    throw new RuntimeException(e2);
                } catch (OutOfMemoryError e3) {
                    throw new RuntimeException(e3);
                } catch (RuntimeException e4) {
                    throw new RuntimeException(e4);
                } catch (Exception e5) {
                    throw new RuntimeException(e5);
                }
            }
        });
        // Code 2 leads to the frame grid screen.
        photoSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StoragePaths.clickCounter = 2;
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;
                    openPicker(Main_Activity.this);
                } catch (ActivityNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (NullPointerException e2) {
                    throw new RuntimeException(e2);
                } catch (OutOfMemoryError e3) {
                    throw new RuntimeException(e3);
                } catch (RuntimeException e4) {
                    throw new RuntimeException(e4);
                } catch (Exception e5) {
                    throw new RuntimeException(e5);
                }
            }
        });
        myCreationsLayout.setOnClickListener(new MyCreationsClickListener());
        // Code 1 leads to the portrait grid screen.
        portLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StoragePaths.clickCounter = 1;
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;
                    openPicker(Main_Activity.this);
                } catch (ActivityNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (NullPointerException e2) {
                    throw new RuntimeException(e2);
                } catch (OutOfMemoryError e3) {
                    throw new RuntimeException(e3);
                } catch (RuntimeException e4) {
                    throw new RuntimeException(e4);
                } catch (Exception e5) {
                    throw new RuntimeException(e5);
                }
            }
        });
        // Code 6 is for the status tile. It starts its screen directly and does not go through the
        // picker, so openSelectedScreen has no branch for 6.
        findViewById(R.id.layout3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoragePaths.clickCounter = 6;
                try {
                    if (statusAccessPending.booleanValue()) {
                        openStatusTree(Main_Activity.this);
                    } else {
                        statusIntent = new Intent(Main_Activity.this, Activity_Status.class);
                        startActivity(statusIntent, ActivityOptions.makeSceneTransitionAnimation(Main_Activity.this).toBundle());
                    }
                } catch (ActivityNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (NullPointerException e2) {
                    throw new RuntimeException(e2);
                } catch (RuntimeException e3) {
                    throw new RuntimeException(e3);
                } catch (Exception e4) {
                    throw new RuntimeException(e4);
                }
            }
        });
        // Creates the pictures subfolder at start-up. mkdirs returns false if the folder already
        // exists, and the result is ignored.
        String str2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/picFolder/";
        new File(str2).mkdirs();
        // Opens the app's store page, built from the running package name, with a scene
        // transition.
        rateAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppOpenManager.isShowingAd = false;
                AppOpenManager.appOpenAd = null;
                Main_Activity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + Main_Activity.this.getApplicationContext().getPackageName())), ActivityOptions.makeSceneTransitionAnimation(Main_Activity.this).toBundle());
            }
        });

        adShimmerLayout = findViewById(R.id.ad_view_shimer_main);
        shimmerLayout = findViewById(R.id.shimmerLayout);

        // The connection check only decides which placeholder shows first. When online, the
        // shimmer stands in for the native ad. When offline, the static preview image shows and
        // the shimmer area is hidden.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            previewImage.setVisibility(View.GONE);
            adShimmerLayout.setVisibility(View.VISIBLE);
        } else {
            previewImage.setVisibility(View.VISIBLE);
            adShimmerLayout.setVisibility(View.GONE);
        }

        // The shimmer runs even when its layout is hidden. onPause and onResume stop and restart
        // it.
        shimmerLayout.startShimmer();

        a_frameOriginal = findViewById(R.id.fl_adplaceholder);

        String nativeAdUnitId = getString(R.string.ad_id_native);
        ClientFactory clientFactory = AdClient.INSTANCE.clientFactory;
        AdapterCreator adapterCreator = new AdapterCreator();
        // Builds the native ad loader for this activity from the shared client factory and the
        // native ad unit string.
        NativeAdLoaderBuilder adLoaderBuilder = new BuilderCreator(clientFactory, this, nativeAdUnitId, adapterCreator).create(this, false);
        NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public final void onNativeAdLoaded(NativeAd loadedAd) {
                NativeAdView adView;
                NativeAd previousAd = nativeAd;
                if (previousAd != null) {
                    previousAd.destroy();
                }
                nativeAd = loadedAd;
                adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                // Optional text assets that are null become INVISIBLE, which keeps their space so
                // the layout does not shift. A missing icon becomes GONE and frees its space.
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // setNativeAd is called after all asset views are registered and filled, so the ad
                // object is bound to the finished layout.
                adView.setNativeAd(nativeAd);
                // removeAllViews drops any earlier ad view, so the frame holds only one ad at a
                // time.
                a_frameOriginal.removeAllViews();
                a_frameOriginal.addView(adView);
                a_frameOriginal.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.GONE);
                adShimmerLayout.setVisibility(View.GONE);

            }
        };
        try {
            // A RemoteException while registering a listener is only logged, and building
            // continues without that listener.
            adLoaderBuilder.forNativeAd(new NativeAdListenerWrapper(nativeAdListener));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to add google native ad listener", e);
        }
        AdListener adListener = new AdListener() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                a_frameOriginal.setVisibility(View.GONE);
            }
        };
        try {
            adLoaderBuilder.withAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to set AdListener.", e);
        }
        AdLoader adLoader;
        // If the real loader cannot be built, a loader wrapping an empty stub is used instead, so
        // the loadAd call below still has an object to run on.
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.build());
        } catch (RemoteException e) {
            AdsLog.error("Failed to build AdLoader.", e);
            EmptyLoaderStub emptyLoader = new EmptyLoaderStub();
            adLoader = new AdLoader(this, new FallbackLoader(emptyLoader));
        }
        AdRequest.AdRequestBuilder nativeRequestBuilder = new AdRequest.AdRequestBuilder();
        adLoader.loadAd(new AdRequest(nativeRequestBuilder));

        AdRequest.AdRequestBuilder interstitialRequestBuilder = new AdRequest.AdRequestBuilder();
        AdRequest adRequest = new AdRequest(interstitialRequestBuilder);

        // The interstitial request is made at start-up, so an ad can be ready by the time a crop
        // finishes. MainAdListener receives the load result for this activity.
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest, new MainAdListener(this));
    }

    /**
     * Starts a gallery pick whose result returns under pickRequestCode. Any exception is logged
     * and swallowed, so a tap with no gallery app does nothing visible.
     */
    public static void openPicker(Main_Activity mainActivity) {
        try {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
            mainActivity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), mainActivity.pickRequestCode);
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
        } catch (ActivityNotFoundException | NullPointerException | OutOfMemoryError | IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException runtimeException) {

            runtimeException.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Opens the system folder picker with an initial location, under request code 10001. The flag
     * is cleared right after launching, so the next tap on the status tile opens the status screen
     * directly.
     */
    public static void openStatusTree(Main_Activity mainActivity) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"));
        mainActivity.startActivityForResult(intent, 10001);
        mainActivity.statusAccessPending = Boolean.FALSE;
    }

    /**
     * Opens the saved-creations screen. Unlike the photo tiles, it sets no clickCounter code and
     * does not touch the app-open ad state.
     */
    public final class MyCreationsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                startActivity(new Intent(getApplicationContext(), MyCreation_Activity.class), ActivityOptions.makeSceneTransitionAnimation(Main_Activity.this).toBundle());
            } catch (ActivityNotFoundException | NullPointerException | OutOfMemoryError | IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e3) {
                e3.printStackTrace();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    @Override
    public final void onPause() {
        shimmerLayout.stopShimmer();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        shimmerLayout.startShimmer();
    }

    /**
     * Maps the code stored by the last tile tap to an editor screen. Code 1 opens the portrait
     * grid, 2 the frame grid, and 4 or 5 the auto-erase selection. Any other value, including 6
     * for the status tile, returns without opening anything. Each launch logs its own failures,
     * and the outer catch logs anything else.
     */
    public final void openSelectedScreen() {
        try {
            int i = StoragePaths.clickCounter;
            if (i == 1) {
                try {
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;
                    Intent intent = new Intent(getApplicationContext(), GridView_Por_Activity.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException | OutOfMemoryError | IllegalStateException e) {
                    e.printStackTrace();
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                return;
            } else if (i == 2) {
                try {
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;
                    Intent intent = new Intent(getApplicationContext(), GridView_Frame_Activity.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException | OutOfMemoryError | IllegalStateException e) {
                    e.printStackTrace();
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                return;
            } else if (i == 4) {
                try {
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;
                    Intent intent = new Intent(getApplicationContext(), Activity_Auto_Erase_Selection.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException | OutOfMemoryError | IllegalStateException e) {
                    e.printStackTrace();
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                return;
            } else if (i != 5) {
                return;
            }
            try {
                AppOpenManager.isShowingAd = false;
                AppOpenManager.appOpenAd = null;
                Intent intent = new Intent(getApplicationContext(), Activity_Auto_Erase_Selection.class);
                startActivity(intent);
            } catch (ActivityNotFoundException | NullPointerException | OutOfMemoryError | IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e3) {
                e3.printStackTrace();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Opens the store page from the exit dialog. Unlike the tile handlers, it rethrows any failure
     * wrapped in a RuntimeException, and the dialog's click handler wraps it again.
     */
    public final void openStoreListing() {
        try {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } catch (OutOfMemoryError e) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e2) {
            IllegalArgumentException illegalArgumentException = e2;
            throw new RuntimeException(illegalArgumentException);
        } catch (RuntimeException e3) {
            RuntimeException runtimeException = e3;
            throw new RuntimeException(runtimeException);
        } catch (Exception e4) {
            throw new RuntimeException(e4);
        }
    }

    /**
     * Decides what happens once a crop is decoded. A loaded interstitial is shown and this method
     * returns. Otherwise the chosen editor opens at once. The app-open ad state is cleared first,
     * so the interstitial is not paired with an app-open ad.
     */
    public final void showAdThenOpen() {
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            ad.show(this);
            return;
        }
        openSelectedScreen();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1) {
            if (i == pickRequestCode) {
                try {
                    AppOpenManager.appOpenAd = null;
                    AppOpenManager.isShowingAd = false;
                    // A pick that returns no data URI shows a toast instead of starting the crop.
                    Uri selectedImage = intent.getData();
                    if (selectedImage != null) {
                        startCrop(selectedImage);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else if (i == UCrop.REQUEST_CROP) {
                try {
                    AppOpenManager.appOpenAd = null;
                    AppOpenManager.isShowingAd = false;
                    handleCropResult(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (i == 2) {
                try {
                    Uri uri = Uri.parse(null);
                    if (uri != null) {
                        startCrop(uri);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                } catch (Resources.NotFoundException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    @SuppressLint({"MissingSuperCall"})
    @Override
    public final void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_app_dailog);
        WindowManager.LayoutParams params2 = new WindowManager.LayoutParams();
        params2.copyFrom(dialog.getWindow().getAttributes());
        TextView rateBtn = (TextView) dialog.findViewById(R.id.rate);
        TextView noThanks = (TextView) dialog.findViewById(R.id.nothanks);
        TextView remindBtn = (TextView) dialog.findViewById(R.id.remind);
        // Rate opens the store page and then dismisses the dialog. If openStoreListing throws,
        // dismiss is skipped and the exception is wrapped again.
        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Main_Activity.this.openStoreListing();
                    dialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (NullPointerException e2) {
                    throw new RuntimeException(e2);
                } catch (OutOfMemoryError e3) {
                    throw new RuntimeException(e3);
                } catch (RuntimeException e4) {
                    throw new RuntimeException(e4);
                } catch (Exception e5) {
                    throw new RuntimeException(e5);
                }
            }
        });
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only closes the dialog and leaves the user on the home screen.
                dialog.cancel();
            }
        });
        remindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and every activity below it in the same task
                // that shares its affinity.
                Main_Activity.this.finishAffinity();
            }
        });
        params2.width = -1;
        params2.height = -2;
        params2.gravity = 80;
        // The edited layout parameters must be applied to the dialog's window before show() for
        // the size and position to take effect. The transparent background lets the dialog
        // layout's own shape show.
        dialog.getWindow().setAttributes(params2);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Releases the native ad currently on screen before the activity goes away.
        NativeAd currentAd = nativeAd;
        if (currentAd != null) {
            currentAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // This item opens the same exit dialog as the back key.
        if (menuItem.getItemId() == 16908332) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // Share sends a plain-text message with the store link through the system share chooser.
        // The package name in the link is fixed in the text, not read at runtime.
        if (menuItem.getItemId() == R.id.share_app) {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            int selection = StoragePaths.clickCounter;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", "Hey! Check Out Marriage Photo Frame,Make your memories last forever with Wedding Photo Frames..https://play.google.com/store/apps/details?id=" + "com.evtavia.marriagephotoframe");
            startActivity(intent);
        } else if (menuItem.getItemId() == R.id.rate_us) {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            int selection = StoragePaths.clickCounter;
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe");
            Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e3) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Each branch falls through to the superclass, so its return value decides whether the
        // menu event is treated as handled.
        return super.onOptionsItemSelected(menuItem);
    }
}
