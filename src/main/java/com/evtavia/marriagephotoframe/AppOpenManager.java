package com.evtavia.marriagephotoframe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads an app open ad and shows it whenever the app comes to the foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * All state is static, so every caller shares one loaded ad, one showing flag and one current
     * activity.
     */
    public static My_Application application;

    public static AppOpenAd appOpenAd = null;
    public static Activity currentActivity;

    public static boolean isShowingAd = false;

    public static long loadTime;

    public AppOpenManager(My_Application myApplication) {
        this.application = myApplication;
        // Activity callbacks keep currentActivity pointing at the last activity that was started
        // or resumed.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Loads an app open ad unless a fresh one is already available.
     */
    public static void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        AppOpenAd.LoadCallback loadCallback =
                new AppOpenAd.LoadCallback() {
                    @Override
                    public final void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        AppOpenManager.appOpenAd = ad;
                        // The four-hour age check in isAdAvailable() counts from this moment.
                        AppOpenManager.loadTime = (new Date()).getTime();
                    }

                    // Nothing is retried here; appOpenAd keeps its old value and the next
                    // foreground event tries again.
                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                    }
                };
        AdRequest request = new AdRequest(new AdRequest.AdRequestBuilder());
        // The ad unit id is read through currentActivity, so this needs an activity to have been
        // started first.
        AppOpenAd.loadAd(application, currentActivity.getString(R.string.ad_id_appopen), request, loadCallback);
    }

    /**
     * Checks that an ad is loaded and was loaded less than four hours ago.
     */
    public static boolean isAdAvailable() {
        // 14400000 ms is 4 h × 3600 s × 1000 ms; an ad exactly four hours old already counts as
        // stale.
        boolean isAdAvailable = appOpenAd != null && (new Date().getTime() - loadTime) < (14400000L);
        return isAdAvailable;
    }

    public static void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public final void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    AppOpenManager.appOpenAd = null;
                    isShowingAd = false;

                    // appOpenAd is null by now, so isAdAvailable() is false and this always sends
                    // a new request.
                    loadAd();
                }

                @Override
                public final void onAdFailedToShowFullScreenContent() {
                }

                @Override
                public final void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    isShowingAd = true;
                }

            };

            // Set before show() so the shown and dismissed events reach this callback.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            appOpenAd.show(currentActivity);

        } else {
            // If an ad is showing and still fresh, loadAd() returns at once without a request.
            loadAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        showAdIfAvailable();
    }

    /**
     * Both ON_START and ON_RESUME call showAdIfAvailable(), so one return to the foreground can
     * call it twice.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    /**
     * ActivityLifecycleCallback methods
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity is destroyed; the next start or resume sets it
        // again.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
