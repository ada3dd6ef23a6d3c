package com.example.myapplication;

import com.example.myapplication.download.MyCallback;

/** Keeps the next page's cursor in the activity's cursorFetchImg. */
class CursorPageCallback implements MyCallback {
    private final CursorScrollListener listener;

    public CursorPageCallback(CursorScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(String cursor) {
        listener.activity.cursorFetchImg = cursor;
    }
}
