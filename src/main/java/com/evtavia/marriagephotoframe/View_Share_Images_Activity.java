/*
 * Shows a saved image, whose Uri arrives as the launching intent's data, in a main view and a
 * thumbnail, with a horizontal row of share targets and a banner ad. onCreate binds the views,
 * loads the image and builds four ItemInfo entries. It hands them to a ShareAppsAdapter with this
 * activity as listener, and ShareAppClickListener later reads imageUri from here. Click listeners
 * for back, home, the preview image, its container and the close button are attached last.
 * onBackPressed hides the preview container first when it is visible.
 */
package com.evtavia.marriagephotoframe;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.BackToMainClickListener;
import app.screens.ItemInfo;
import app.screens.ShareBackClickListener;
import app.screens.ShareDisableClickListener;
import app.screens.ShareHideClickListener;
import app.screens.ShareShowClickListener;

import java.util.ArrayList;
import java.util.List;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility", "SetTextI18n", "InlinedApi"})
public class View_Share_Images_Activity extends androidx.appcompat.app.AppCompatActivity implements ShareAppsAdapter.ShareAppsListener {
    // Read from the launching intent's data in onCreate. ShareAppClickListener does nothing while
    // it is null.
    public Uri imageUri;
    public ProgressDialog progressDialog;

    public RelativeLayout previewContainer;
    public ImageView previewImage;
    public ImageView closeButton;
    public AdView adView;
    public FrameLayout adContainer;
    public static final int DEFAULT_VALUE = 0;
    public TextView titleLabel;
    public ImageView backButton, previewThumbnail,homeButton;
    public RecyclerView shareList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);

                    titleLabel = findViewById(R.id.lbl_title);
                    backButton = findViewById(R.id.img_back);
                    homeButton = findViewById(R.id.img_home);
                    previewContainer = findViewById(R.id.rel_preview);
                    previewImage = findViewById(R.id.img_preview);
                    closeButton = findViewById(R.id.img_close);
                    previewThumbnail = findViewById(R.id.ptv_preview);
                    shareList = findViewById(R.id.rcv_share);

                    titleLabel.setText("Photo Preview");

                    // The dialog is shown before the image is loaded and dismissed right after. If
                    // loading throws, the exception propagates and dismiss is never reached.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();

                    // Replaces the process VM policy with one built with no detections enabled.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    // Every failure while reading the Uri or setting the two image views is
                    // wrapped in a RuntimeException and rethrown, so onCreate stops here.
                    try {
                        imageUri = getIntent().getData();
                        previewImage.setImageURI(imageUri);
                        previewThumbnail.setImageURI(imageUri);
                    } catch (NullPointerException e) {
                        throw new RuntimeException(e);
                    } catch (OutOfMemoryError e) {
                        throw new RuntimeException(e);
                    } catch (IllegalStateException e) {
                        throw new RuntimeException(e);
                    } catch (RuntimeException e) {
                        throw new RuntimeException(e);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    progressDialog.dismiss();

                    //---------------------------------- calculate width ---------------------------

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Each share tile is a quarter of the screen width less an eighth of that
                    // quarter, using integer division. For a 1080-pixel width, size is 270 and
                    // sizeBorder is 270 - 33 = 237.
                    final int size = displayMetrics.widthPixels / 4;
                    final int sizeBorder = size - size / 8;

                    // The first three entries carry a target app package. The fourth has null,
                    // which makes ShareAppClickListener open the system chooser instead of a
                    // single app.
                    List<ItemInfo> items = new ArrayList<>();
                    ItemInfo itemInfo1 = new ItemInfo(R.mipmap.instagram, "Instagram", "com.instagram.android");
                    ItemInfo itemInfo2 = new ItemInfo(R.mipmap.facebook, "Facebook", "com.facebook.katana");
                    ItemInfo itemInfo3 = new ItemInfo(R.mipmap.whatsapp, "WhatsApp", "com.whatsapp");
                    ItemInfo itemInfo4 = new ItemInfo(R.mipmap.share, "More", null);

                    items.add(itemInfo1);
                    items.add(itemInfo2);
                    items.add(itemInfo3);
                    items.add(itemInfo4);

                    // This activity is passed as the listener, and ShareAppClickListener casts it
                    // back to View_Share_Images_Activity to read imageUri.
                    final ShareAppsAdapter adapter = new ShareAppsAdapter(sizeBorder, (ArrayList<ItemInfo>) items, this);

                    // Built as vertical and then set to horizontal, so the share row scrolls
                    // sideways.
                    final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    shareList.setLayoutManager(layoutManager);
                    shareList.setNestedScrollingEnabled(true);
                    shareList.setHasFixedSize(true);
                    shareList.setAdapter(adapter);

                    // The banner AdView is created in code and added to its container before
                    // loadBannerAd sets its size and requests an ad. Any exception is printed and
                    // the screen carries on without the banner.
                    try {
                        // Create the banner AdView and add it to its container.
                        adContainer = findViewById(R.id.ad_view_container);
                        adView = new AdView(this);
                        adView.setAdUnitId(getString(R.string.ad_id_banner));
                        adContainer.addView(adView);
                        loadBannerAd();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //---------------------------------- on click ----------------------------------
                    backButton.setOnClickListener(new ShareBackClickListener(this));

                    previewImage.setOnClickListener(new ShareShowClickListener(this));

                    previewContainer.setOnClickListener(new ShareHideClickListener(this));

                    closeButton.setOnClickListener(new ShareDisableClickListener(this));

                    homeButton.setOnClickListener(new BackToMainClickListener(this));

    }

    // Builds a default request, sizes the banner from createAdSize and starts loading. adView must
    // already exist, or the call ends in the printed NullPointerException.
    public final void loadBannerAd() {
        try {
            // Create an ad request.
            AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
            AdRequest adRequest = new AdRequest(builder);
            // Get the size of Adaptive Banner and Set AdView Size
            AdSize mAdSize = createAdSize();
            adView.setAdSize(mAdSize);

            // Start loading the ad.
            adView.loadAd(adRequest);
        }catch(NullPointerException e) {
            e.printStackTrace();
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Converts the screen width from pixels to dp for the banner. For example, 1080 pixels at
    // density 2.75 gives 392.7, truncated to 392. If reading the display fails, the width stays 0
    // and 0 is passed to AdSize.forWidth.
    public final AdSize createAdSize() {
        int mAdWidth = 0;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            mAdWidth = (int) (widthPixels / density);
        }catch(NullPointerException e) {
            e.printStackTrace();
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Banner size for the screen width in dp.
        return AdSize.forWidth(this, mAdWidth);
    }


    @SuppressLint("WrongConstant")
    public final void setPreviewVisible(boolean visible) {
        // INVISIBLE hides the container but keeps its space in the layout, unlike GONE.
        previewContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onBackPressed() {
        // A visible preview is closed first, so that back press stays on this screen. Otherwise,
        // or when the view was never bound, the default back handling runs.
        if (previewContainer != null && previewContainer.getVisibility() == View.VISIBLE) {
            setPreviewVisible(false);
        } else {
            super.onBackPressed();
        }
    }

}
