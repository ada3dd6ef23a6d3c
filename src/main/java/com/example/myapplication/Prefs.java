/*
 * Wraps the app's private SharedPreferences file, named after the app_name string, with typed
 * getters and setters. Every setter writes through the one shared editor and applies its change
 * asynchronously. init copies the ad-removal flag into Consts.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    public Prefs(Context context){
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    /**
     * Loads the settings that the app keeps in Consts.
     */
    public void init() {
        Consts.IS_REMOVE_AD = getBoolean("isRemoveAd", false);
    }

    public void setBoolean(String key, boolean value){
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Only clears the stored flag. Consts.IS_REMOVE_AD keeps its value until init runs again.
     */
    public void resetRemoveAd() {
        editor.putBoolean("isRemoveAd", false);
        editor.apply();
    }

    public void setString(String key, String value){
        editor.putString(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue){
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public String getString(String key){
        // A key that was never stored reads as an empty string.
        return sharedPreferences.getString(key,"");
    }



}
