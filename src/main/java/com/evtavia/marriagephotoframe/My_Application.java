package com.evtavia.marriagephotoframe;

import android.annotation.SuppressLint;
import android.app.Application;

import mobileads.MobileAds;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak"})
public class My_Application extends Application {
    /**
     * Initializes the ads SDK and the app open ad manager once per app launch.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        InitCallback ProductFilter = new InitCallback();
        // The ads SDK is initialized before the manager is created, using a listener that does
        // nothing.
        MobileAds.getInstance().initialize(
                this
                , ProductFilter
        );

        // The instance is not stored; the registrations made in its constructor keep it alive and
        // receiving events.
        AppOpenManager dslinkbut = new AppOpenManager(this);
    }
}
