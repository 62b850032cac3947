/*
 * Shows one status file full screen and lets the user save it or share it. The file to show is
 * read from static StoragePaths fields: the name in tempFolder decides between a video layout
 * (when it ends in .mp4) and an image layout, while the media itself is loaded from exportFolder.
 * The save button is hidden when ads are enabled and otherwise hands saving to FileSaver. The
 * activity itself handles the share, close and home buttons in onClick. A banner ad sized to the
 * screen width is added below either layout.
 */
package com.evtavia.marriagephotoframe.status_saver;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import app.screens.StoragePaths;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evtavia.marriagephotoframe.AppOpenManager;
import com.evtavia.marriagephotoframe.Main_Activity;
import com.evtavia.marriagephotoframe.R;

import player.VideoPreparedListener;

import storage.FileSaver;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

public class View_Share_Activity extends AppCompatActivity implements View.OnClickListener {
    public final static int DEFAULT_ID = 0;

    /**
     * Package of the app chosen by the last direct-share tap; onClick overwrites it on each such
     * tap.
     */
    public String targetPackage;

    public ImageView saveImage;
    public AdView adView;
    public FrameLayout adViewContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The video or image choice uses the file name in tempFolder, while playback, display and
        // sharing use exportFolder, so the two fields must describe the same file. For example, a
        // tempFolder of clip.mp4 selects the video layout.
        if (StoragePaths.tempFolder.endsWith(".mp4")) {
            setContentView(R.layout.activity_view_video_full_screen);
            ((ImageView) findViewById(R.id.img_more)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_facebook)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_whatsApp)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_insta)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_close)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_home)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_save)).setOnClickListener(this);
            saveImage = findViewById(R.id.img_save);
            // Saving is offered only when adsEnabled is false; with ads on, the save button is
            // gone and cannot be tapped.
            if (StoragePaths.adsEnabled) {
                saveImage.setVisibility(View.GONE);
            } else {
                saveImage.setVisibility(View.VISIBLE);
            }


            VideoView vd = (VideoView) findViewById(R.id.video_full);
            Uri uri = Uri.parse(StoragePaths.exportFolder);
            RelativeLayout saveLayout = (RelativeLayout) findViewById(R.id.rlsave);
            // This listener replaces the activity listener set on img_save a few lines above, so
            // saves go straight to FileSaver and never reach onClick.
            saveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileSaver.saveFile(StoragePaths.adConfig, getApplicationContext(), saveLayout);
                }
            });
                /*
                implement this object for playing video i.e URL  in our videoview.
                 */
            vd.setVideoURI(uri);
            MediaController mc = new MediaController(this);
            mc.setAnchorView(vd);
            mc.setMediaPlayer(vd);
            vd.setMediaController(mc);

            // Calling start before the prepared listener is attached still works, because the
            // video view begins playback only once the media is prepared.
            vd.start();


            // The controller is handed to the prepared listener, so it is available when
            // preparation finishes.
            vd.setOnPreparedListener(new VideoPreparedListener(mc));

            // set  Media controller in a video view
            vd.setMediaController(mc);
            mc.setMediaPlayer(vd);
            // The video URI is set again from exportFolder after the controller and listener are
            // attached.
            Uri vidUri = Uri.parse(StoragePaths.exportFolder);
            vd.setVideoURI(vidUri);
            vd.requestFocus();


        } else {


            setContentView(R.layout.activity_view_image_full_screen);

            ImageView image = findViewById(R.id.idFullScreenIv);

            RelativeLayout saveLayout = (RelativeLayout) findViewById(R.id.rlsave);
            saveImage = findViewById(R.id.img_save);
            if (StoragePaths.adsEnabled) {
                saveImage.setVisibility(View.GONE);
            } else {
                saveImage.setVisibility(View.VISIBLE);
            }

            saveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileSaver.saveFile(StoragePaths.adConfig, getApplicationContext(), saveLayout);
                }
            });
            // Glide takes the exportFolder string as given, whether it holds a file path or a
            // content URI, and loads it off the main thread into the full-screen image.
            String path = StoragePaths.exportFolder;
            Glide.with(this.getApplicationContext())
                    .load(path)
                    .into(image);

            ((ImageView) findViewById(R.id.img_more)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_facebook)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_whatsApp)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_insta)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_close)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_home)).setOnClickListener(this);


        }

        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getString(R.string.ad_id_banner));
        adViewContainer.addView(adView);


        AdRequest adRequest = new AdRequest(new AdRequest.AdRequestBuilder());
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Same dp width as the status screen: screen pixels divided by density, for example 720 px
        // at density 2.0 gives 360.
        int adWidth = (int) (outMetrics.widthPixels / density);

        // Get the ad size for the screen width.
        AdSize adSize = AdSize.forWidth(getApplicationContext(), adWidth);

// Set the ad size on the ad view.
        adView.setAdSize(adSize);


// Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        // Handles every share, close and home button from both layouts. Save is left out because
        // it has its own listener.
        switch (v.getId()) {
            case R.id.img_facebook: {

                // Both static app-open-ad fields are reset before leaving for another app, as each
                // sharing and navigation branch below does too.
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                targetPackage = "com.facebook.katana";
                PackageManager pm = getApplicationContext().getPackageManager();
                boolean isInstalled;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which is how installation is detected here.
                    pm.getPackageInfo(targetPackage, 0);
                    isInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isInstalled = false;
                }
                if (isInstalled) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(StoragePaths.tempFolder.endsWith(".mp4") ? "video/*" : "image/*");
                        int clicks = StoragePaths.clickCounter;
                        String t = "Hey! Check Out Marriage Photo Frame,Make your memories last forever with Wedding Photo Frames..https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, t);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(StoragePaths.exportFolder));
                        // Limiting the intent to one package skips the chooser; if that app cannot
                        // take it, ActivityNotFoundException lands in the catch below.
                        shareIntent.setPackage(targetPackage);
                        startActivity(shareIntent);
                        // Leaving the switch here on success skips the toast. Only a caught
                        // failure falls through to it.
                        break;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException | ActivityNotFoundException
                            | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the app is missing or sharing to it failed
                Toast.makeText(getApplicationContext(), "Facebook is not installed", Toast.LENGTH_SHORT).show();

                break;
            }

            case R.id.img_whatsApp: {

                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                targetPackage = "com.whatsapp";
                PackageManager pm = getApplicationContext().getPackageManager();
                boolean isInstalled;
                try {
                    pm.getPackageInfo(targetPackage, 0);
                    isInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isInstalled = false;
                }
                if (isInstalled) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(StoragePaths.tempFolder.endsWith(".mp4") ? "video/*" : "image/*");
                        int clicks = StoragePaths.clickCounter;
                        String t = "Hey! Check Out Marriage Photo Frame,Make your memories last forever with Wedding Photo Frames..https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, t);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(StoragePaths.exportFolder));
                        shareIntent.setPackage(targetPackage);
                        startActivity(shareIntent);
                        break;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException | ActivityNotFoundException
                            | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the app is missing or sharing to it failed
                Toast.makeText(getApplicationContext(), "WhatsApp is not installed", Toast.LENGTH_SHORT).show();

                break;
            }


            case R.id.img_insta: {

                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                targetPackage = "com.instagram.android";
                PackageManager pm = getApplicationContext().getPackageManager();
                boolean isInstalled;
                try {
                    pm.getPackageInfo(targetPackage, 0);
                    isInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isInstalled = false;
                }
                if (isInstalled) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(StoragePaths.tempFolder.endsWith(".mp4") ? "video/*" : "image/*");
                        int clicks = StoragePaths.clickCounter;
                        String t = "Hey! Check Out Marriage Photo Frame,Make your memories last forever with Wedding Photo Frames..https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, t);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(StoragePaths.exportFolder));
                        shareIntent.setPackage(targetPackage);
                        startActivity(shareIntent);
                        break;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException | ActivityNotFoundException
                            | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the app is missing or sharing to it failed
                Toast.makeText(getApplicationContext(), "Instagram is not installed", Toast.LENGTH_SHORT).show();

                break;
            }

            case R.id.img_more:

                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    // Unlike the direct shares, this declares image/jpeg (video/mp4 for a video)
                    // and lets the user pick any app through the chooser.
                    intent.setType(StoragePaths.tempFolder.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
                    int clicks = StoragePaths.clickCounter;
                    String t = "Hey! Check Out Marriage Photo Frame,Make your memories last forever with Wedding Photo Frames..https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe";
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, t);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(StoragePaths.exportFolder));
                    // The chooser lets any app that accepts the declared type receive the same
                    // text and stream as the direct shares.
                    startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (ActivityNotFoundException e) {
                    // In this branch every caught exception is rethrown as a RuntimeException,
                    // unlike the direct shares, which log and show a toast.
                    throw new RuntimeException(e);
                } catch (NullPointerException e) {
                    throw new RuntimeException(e);
                } catch (RuntimeException e) {
                    throw new RuntimeException(e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                break;

            case R.id.img_close:

                // This activity does not override back handling, so closing uses the standard back
                // behaviour.
                onBackPressed();


                break;

            case R.id.img_home:

                try {
                    // Opens the main screen with a scene transition, the same way the status
                    // screen handles its back action, and rethrows any failure wrapped in a
                    // RuntimeException.
                    Intent intent = new Intent(this.getApplicationContext(), Main_Activity.class);
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(View_Share_Activity.this).toBundle());
                } catch (ActivityNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (NullPointerException e) {
                    throw new RuntimeException(e);
                } catch (OutOfMemoryError e) {
                    throw new RuntimeException(e);
                } catch (RuntimeException e) {
                    throw new RuntimeException(e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;


        }
    }

}
