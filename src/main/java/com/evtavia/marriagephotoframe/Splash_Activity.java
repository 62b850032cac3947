/*
 * A splash screen that makes sure the app holds its media-read permissions before opening
 * Main_Activity. onCreate picks the permission pair by API level. If both are held, it schedules a
 * DelayedNavigator. Otherwise it asks through Dexter, and any denial opens a dialog that sends the
 * user to the app's settings page. Coming back from settings re-runs the request through
 * onActivityResult. Every entry point clears AppOpenManager's static appOpenAd and isShowingAd
 * before navigation, so DelayedNavigator reads that shared ad state afresh.
 */
package com.evtavia.marriagephotoframe;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;
import ads.FullScreenContentCallback;

import androidx.core.content.ContextCompat;
import app.screens.StopAwareActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class Splash_Activity extends StopAwareActivity {
    /**
     * checkSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) for a granted permission,
     * so a comparison with this constant tests for granted.
     */
    public static final int GRANTED_FLAG = 0;

    /**
     * A non-static inner class, so that it and its ad callbacks can reach the splash activity
     * through getActivity or Splash_Activity.this when they start Main_Activity.
     */
    public final class DelayedNavigator implements Runnable {
        final Splash_Activity getActivity() {
            return Splash_Activity.this;
        }

        @Override
        public final void run() {
            // The stored ad is shown when none is showing and a fresh one is loaded; its callback
            // opens Main_Activity. Otherwise the ad state is reset and Main_Activity opens
            // straight away.
            if (!AppOpenManager.isShowingAd && AppOpenManager.isAdAvailable()) {
                // The callback must be attached before show. Without it, closing or failing the ad
                // would leave the user on the splash screen with nothing to move them on.
                AppOpenManager.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public final void onAdDismissedFullScreenContent() {
                        // After dismissal the used ad is dropped and a new load is requested
                        // before Main_Activity opens, so a later showing has a fresh ad.
                        AppOpenManager.appOpenAd = null;
                        AppOpenManager.isShowingAd = false;
                        AppOpenManager.loadAd();
                        Splash_Activity.DelayedNavigator navigator = Splash_Activity.DelayedNavigator.this;
                        Intent intent = new Intent(navigator.getActivity().getApplicationContext(), Main_Activity.class);
                        Splash_Activity activity = navigator.getActivity();
                        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                    }

                    @Override
                    public final void onAdFailedToShowFullScreenContent() {
                        // This path only navigates, with an empty shared-element array. Unlike
                        // dismissal, it leaves appOpenAd and isShowingAd as they are.
                        Splash_Activity.DelayedNavigator navigator = Splash_Activity.DelayedNavigator.this;
                        Intent intent = new Intent(navigator.getActivity().getApplicationContext(), Main_Activity.class);
                        Pair[] pairs = new Pair[0];
                        Splash_Activity activity = navigator.getActivity();
                        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, pairs).toBundle());
                    }

                    @Override
                    public final void onAdShowedFullScreenContent() {
                        // Recording that the ad is on screen makes any later check of isShowingAd,
                        // such as the one in run, skip showing a second ad.
                        AppOpenManager.isShowingAd = true;
                    }
                });
                AppOpenManager.appOpenAd.show(Splash_Activity.this);
            } else {
                // Clearing both fields here matches the no-ad path, leaving no stale ad for the
                // next check.
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                Splash_Activity splash_Activity = Splash_Activity.this;
                splash_Activity.startActivity(new Intent(splash_Activity.getApplicationContext(), Main_Activity.class), ActivityOptions.makeSceneTransitionAnimation(splash_Activity).toBundle());
            }
        }
    }

    /**
     * Shown whenever a permission request ends with something denied. It has two exits: the
     * settings button leads to a re-request on return, and cancel closes the splash without
     * navigating.
     */
    public final void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String string = getString(R.string.permission);
        builder.setTitle(string);
        builder.setMessage(getString(R.string.permission_des));
        // Opens the app's system settings page; the result is handled in onActivityResult
        builder.setPositiveButton(getString(R.string.action_settings), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Splash_Activity activity = Splash_Activity.this;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // onActivityResult checks this code, 123, to restart the permission request once
                // the user leaves the settings page.
                activity.startActivityForResult(intent, 123);
            }
        });
        builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                Splash_Activity.this.finish();
            }
        });
        builder.create().show();
    }

    public final void startDelayedNavigation() {
        // A Handler built with no arguments uses the calling thread's looper, so run happens on
        // that thread about 3000 ms later. Each call posts its own DelayedNavigator.
        new Handler().postDelayed(new DelayedNavigator(), 3000L);
    }

    /**
     * The API 33+ request path. Ad state is cleared first so the navigation it may start sees no
     * leftover ad.
     */
    public final void requestMediaPermissions() {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        Dexter.withActivity(this).withPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO").withListener(new MultiplePermissionsListener() {
            @Override
            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                // Continuing at once skips any custom rationale, so the system prompt shows again.
                token.continuePermissionRequest();
            }

            @Override
            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                // The two checks are exclusive. For example, with images granted and video denied,
                // areAllPermissionsGranted is false, so only the dialog appears and no navigation
                // is scheduled.
                if (!multiplePermissionsReport.areAllPermissionsGranted()) {
                    Splash_Activity.this.showSettingsDialog();
                }
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    int i = Splash_Activity.GRANTED_FLAG;
                    Splash_Activity.this.startDelayedNavigation();
                }
            }
        }).check();
    }

    /**
     * The pre-33 counterpart of requestMediaPermissions, with the same flow for the storage
     * read/write pair.
     */
    public final void requestStoragePermissions() {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            @Override
            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }

            @Override
            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (!multiplePermissionsReport.areAllPermissionsGranted()) {
                    Splash_Activity.this.showSettingsDialog();
                }
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    int i = Splash_Activity.GRANTED_FLAG;
                    Splash_Activity.this.startDelayedNavigation();
                }
            }
        }).check();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 123) {
            if (Build.VERSION.SDK_INT >= 33) {
                requestMediaPermissions();
            } else {
                requestStoragePermissions();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_splash);
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        // Below API 23 neither branch runs, so control reaches startDelayedNavigation with no
        // permission check at all.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 33) {
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                // Both media permissions must be granted to skip the request. If either is
                // missing, requestMediaPermissions runs instead.
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == GRANTED_FLAG && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == GRANTED_FLAG) {
                    AppOpenManager.appOpenAd = null;
                    AppOpenManager.isShowingAd = false;
                    startDelayedNavigation();
                    return;
                }
                requestMediaPermissions();
                return;
            }
            // Falls through to navigation only when write and read storage are both granted. For
            // example, on API 30 with read granted and write denied, the condition is true and the
            // request runs.
            if (!(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == GRANTED_FLAG && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == GRANTED_FLAG)) {
                requestStoragePermissions();
                return;
            }
        }
        startDelayedNavigation();
    }

    @Override
    @SuppressLint("Override")
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101 is handled here, and it schedules navigation without inspecting
        // grantResults.
        if (requestCode == 101) {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            startDelayedNavigation();
        }
    }
}
