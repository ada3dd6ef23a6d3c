package com.example.myapplication;

/** CursorScrollListener's callback: keeps the next page's cursor in its activity's cursorFetchImg. */
class CursorPageCallback extends ActivityCallback {
    public CursorPageCallback(CursorScrollListener listener) {
        super(listener.activity);
    }
}
