package com.example.myapplication;

/** One row of the quick settings list (res/raw/settings.json). */
public class QuickSettingsModel {
    public final String title;
    public final String description;
    public final String url;

    public QuickSettingsModel(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }
}
