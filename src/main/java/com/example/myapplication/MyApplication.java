package com.example.myapplication;

import android.app.Application;

/**
 * The application named in the manifest. The app-open ad manager registers itself for every
 * activity.
 */
public class MyApplication extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
