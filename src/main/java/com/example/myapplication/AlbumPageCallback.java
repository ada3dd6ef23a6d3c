package com.example.myapplication;

/** PageScrollListener's callback: keeps the next page's cursor in its activity's cursorFetchImg. */
class AlbumPageCallback extends ActivityCallback {
    public AlbumPageCallback(PageScrollListener listener) {
        super(listener.activity);
    }
}
