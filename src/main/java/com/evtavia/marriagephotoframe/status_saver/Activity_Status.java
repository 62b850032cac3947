/*
 * Shows a three-tab pager of images, videos and saved files, with a banner ad sized to the screen
 * width, and on each resume makes sure the app can read the status media. On Android 10 and later
 * that access comes from a persisted document-tree grant, which is requested through a folder
 * picker. Older versions from Android 6 use the two runtime storage permissions instead. The
 * result of the runtime request comes back to onRequestPermissionsResult, which rebuilds the
 * activity while access is still missing. Once access is in place, a shared download folder path
 * is filled in if it is unset.
 */
package com.evtavia.marriagephotoframe.status_saver;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.screens.ActivityResultHandler;

import com.google.android.material.tabs.TabLayout;
import com.evtavia.marriagephotoframe.AppOpenManager;
import com.evtavia.marriagephotoframe.Main_Activity;
import com.evtavia.marriagephotoframe.R;

import adapter.StatusPagerAdapter;

import storage.FileSaver;

import java.util.List;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

public class Activity_Status extends AppCompatActivity {

    /**
     * Runtime permissions used both to request access below Android 10 and to check it in
     * needsStoragePermission, so the two stay in step.
     */
    public static final String[] storagePermissions =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ViewPager viewPager;
    /**
     * Application context, set in onCreate; onResume uses it to reach the storage service, so it
     * depends on onCreate having run first.
     */
    public Context context;
    public AdView adView;
    public FrameLayout adViewContainer;
    /**
     * Registered as a field initializer because the activity-result API only accepts registration
     * before the activity reaches STARTED; moving this into onResume would throw. The folder
     * picker result goes to the handler built with this activity.
     */
    public final ActivityResultLauncher<Intent>
            documentTreeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        context = getApplicationContext();
        View backButton = findViewById(R.id.btnback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Each tab is added as selected only while the tab list is still empty
        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText(getString(R.string.images));
        // Only the images tab starts selected.
        tabLayout.addTab(imagesTab);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText(getString(R.string.videos));
        tabLayout.addTab(videosTab);
        TabLayout.Tab savedTab = tabLayout.newTab();
        savedTab.setText(getString(R.string.saved_files));
        tabLayout.addTab(savedTab);
        StatusPagerAdapter adapter = new StatusPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Keep the tab indicator in sync with the pager
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Completes the two-way link: tapping a tab moves the pager to the same index, while the
        // page-change listener above moves the tab when the user swipes.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getString(R.string.ad_id_banner));
        adViewContainer.addView(adView);


        AdRequest adRequest = new AdRequest(new AdRequest.AdRequestBuilder());
        float density;
        int adWidth;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units for the ad size; for
        // example 1080 px at density 3.0 gives 360.
        adWidth = (int) (outMetrics.widthPixels / density);

        // Get the ad size for the screen width.
        AdSize adSize = AdSize.forWidth(getApplicationContext(), adWidth);

// Set the ad size on the ad view.
        adView.setAdSize(adSize);


// Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    @Override
    public final void onResume() {
        super.onResume();


        // Runs on every resume, so coming back from the folder picker or the permission dialog
        // checks access again. Below Android 6 the whole block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && needsStoragePermission()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                Intent intent = null;
                Uri uri = null;
                StorageManager storageManager = (StorageManager) context.getSystemService(STORAGE_SERVICE);
                // Starts from the picker intent for the primary volume and reads the initial
                // folder URI it already carries, so the picker can open in a chosen folder.
                intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");

                String scheme = uri.toString();
                // Turns the volume root URI into a document URI and appends an encoded subfolder
                // path, so the picker opens directly inside that folder.
                scheme = scheme.replace("/root/", "/document/");
                scheme += "%3A" + "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
                uri = Uri.parse(scheme);

                Log.d("URI", uri.toString());

                intent.putExtra("android.provider.extra.INITIAL_URI", uri);
                // Read, write and persistable flags are requested so the grant can be persisted;
                // needsStoragePermission then finds a persisted grant on later resumes.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                documentTreeLauncher.launch(intent);
                // Returns early, so the download path below is set only on a resume where access
                // is already granted.
                return;
            } else {
                requestPermissions(storagePermissions, 1234);
            }

        }
        if (FileSaver.downloadPath == null || FileSaver.downloadPath.isEmpty()) {
            // The path is assigned inside the log call's argument, so deleting this log line would
            // also drop the assignment. It is set only when null or empty and points to the app's
            // own external files folder.
            Log.d("App Path", FileSaver.downloadPath = getExternalFilesDir("StatusDownloader").getPath());
        }


    }

    /**
     * On Android 10 and later this returns true only when the app holds no persisted URI grant at
     * all, for any folder. Before that it returns true as soon as either runtime permission is not
     * granted.
     */
    public final boolean needsStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<UriPermission> uriPermissions = getContentResolver().getPersistedUriPermissions();
            return uriPermissions.size() <= 0;
        }
        Context context = getApplicationContext();
        for (String permission : storagePermissions) {

            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            int storagePermission = ContextCompat.checkSelfPermission(context, permission);

            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onBackPressed() {

        try {
            Intent intent = new Intent(this.getApplicationContext(), Main_Activity.class);
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(Activity_Status.this).toBundle());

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
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored, and other request
        // codes are left to the superclass.
        if (requestCode == 1234 && grantResults.length > 0) {
            if (needsStoragePermission()) {

                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                // Reached only when a permission is still denied after the dialog. The activity is
                // rebuilt, and its resume asks again.
                recreate();
            }
        }
    }
}
