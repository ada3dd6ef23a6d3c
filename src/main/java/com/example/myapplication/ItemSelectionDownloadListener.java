/*
 * Handles Download selection for the collection popup. It dismisses the popup, shows an ad, and
 * queues one ItemDownloadTask per selected item through the activity's pool. An empty list or no
 * selected item shows a toast and the empty-state status instead.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.example.myapplication.download.ImageItem;

import java.util.List;

class ItemSelectionDownloadListener implements View.OnClickListener {
        public final AlbumDownloadActivity activity;
        public final Dialog popupView;
        public final List<ImageItem> imageList;
        public final String albumId;

        public ItemSelectionDownloadListener(AlbumDownloadActivity activity, Dialog popupView, List<ImageItem> imageList, String albumId) {
            this.activity = activity;
            this.popupView = popupView;
            this.imageList = imageList;
            this.albumId = albumId;
        }

        @Override
        public void onClick(View v) {
            // The status is set before the checks. The empty-state text replaces it when there is
            // nothing to download.
            activity.showProgress();
            popupView.dismiss();

            activity.showInterstitialAd();

            // Nothing to download when the list is empty
            if (imageList == null || imageList.isEmpty()) {
                Toast.makeText(activity, "No photo to download", Toast.LENGTH_SHORT).show();
                activity.showEmptyState();
                return;
            }
            activity.showProgress();
            boolean hasSelection = false;
            for (ImageItem item : imageList) {
                if (item.isSelected()) {
                    hasSelection = true;
                    // submitTask drops the task with only a log line while downloads are stopped.
                    activity.submitTask(new ItemDownloadTask(activity, item, albumId));
                }
            }
            // Items exist but none is ticked, so nothing was queued.
            if (!hasSelection) {
                Toast.makeText(activity, "No photo to download", Toast.LENGTH_SHORT).show();
                activity.showEmptyState();
            }
        }

    }
