package com.example.myapplication;

import android.app.Application;

/**
 * The application named in the manifest.
 */
public class MyApplication extends Application {
}
