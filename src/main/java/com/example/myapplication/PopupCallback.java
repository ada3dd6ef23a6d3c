package com.example.myapplication;

import com.example.myapplication.download.MyCallback;

/** Keeps the next page's cursor in the activity's cursorFetchImg. */
class PopupCallback implements MyCallback {
    private final AlbumDownloadActivity activity;

    public PopupCallback(AlbumDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String cursor) {
        activity.cursorFetchImg = cursor;
    }
}
