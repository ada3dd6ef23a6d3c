/*
 * Handles the popup's download-all tap for one album or collection id.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.view.View;

/** Download all: closes the popup, shows the interstitial and queues fetchPhotoList on the pool. */
class DownloadAllListener implements View.OnClickListener {
    private final AlbumDownloadActivity activity;
    private final Dialog popupView;
    private final String albumId;

    public DownloadAllListener(AlbumDownloadActivity activity, Dialog popupView, String albumId) {
        this.activity = activity;
        this.popupView = popupView;
        this.albumId = albumId;
    }

    @Override
    public void onClick(View v) {
        popupView.dismiss();
        activity.showInterstitialAd();
        // The fetch is queued right away, not after the ad. A null cursor starts it from the first
        // page.
        activity.submitTask(() -> activity.fetchPhotoList(albumId, null));
    }
}
