package com.example.myapplication;

import android.app.Dialog;
import android.view.View;

/** Download all: closes the popup, shows the interstitial and queues fetchPhotoList on the pool. */
class DownloadAllAlbumListener implements View.OnClickListener {
    private final AlbumDownloadActivity activity;
    private final Dialog popupView;
    private final String collectionId;

    public DownloadAllAlbumListener(AlbumDownloadActivity activity, Dialog popupView, String collectionId) {
        this.activity = activity;
        this.popupView = popupView;
        this.collectionId = collectionId;
    }

    @Override
    public void onClick(View v) {
        popupView.dismiss();
        activity.showInterstitialAd();
        activity.submitTask(() -> activity.fetchPhotoList(collectionId, null));
    }
}
