package com.example.myapplication;

import android.app.Dialog;

/** Download all of a collection: the same as DownloadAllListener, with the collection's id. */
class DownloadAllAlbumListener extends DownloadAllListener {
    public DownloadAllAlbumListener(AlbumDownloadActivity activity, Dialog popupView, String collectionId) {
        super(activity, popupView, collectionId);
    }
}
