package com.example.myapplication;

import com.example.myapplication.download.MyCallback;

/** Keeps the next page's cursor in the activity's cursorFetchImg. */
class AlbumPageCallback implements MyCallback {
    private final PageScrollListener listener;

    public AlbumPageCallback(PageScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(String cursor) {
        listener.activity.cursorFetchImg = cursor;
    }
}
