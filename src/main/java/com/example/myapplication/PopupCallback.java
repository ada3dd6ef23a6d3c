package com.example.myapplication;

/** The popup's cursor callback: keeps the next page's cursor as ActivityCallback does. */
class PopupCallback extends ActivityCallback {
    public PopupCallback(AlbumDownloadActivity activity) {
        super(activity);
    }
}
