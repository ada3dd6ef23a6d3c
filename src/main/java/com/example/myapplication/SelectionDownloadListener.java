/*
 * Handles Download selection for the vanity popup. For each selected item it queues
 * ImageDownloadTask when the item already has an image source, and FallbackImageDownloadTask
 * otherwise, both through the activity's pool. An empty list or no selected item shows a toast and
 * the empty-state status.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.example.myapplication.download.ImageItem;

import java.util.List;

class SelectionDownloadListener implements View.OnClickListener {
        public final AlbumDownloadActivity activity;
        public final Dialog popupView;
        public final List<ImageItem> imageList;
        public final String albumId;

        public SelectionDownloadListener(AlbumDownloadActivity activity, Dialog popupView, List<ImageItem> imageList, String albumId) {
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
                // Only items the user ticked in the grid are queued, and the rest are skipped.
                if (item.isSelected()) {
                    hasSelection = true;
                    if (item.getImageSource() != null) {
                        // Đã có imageSource → tải trực tiếp ảnh
                        activity.submitTask(new ImageDownloadTask(activity, item, albumId));
                    } else {
                        // Chưa có imageSource → fetch rồi tải
                        activity.submitTask(new FallbackImageDownloadTask(activity, albumId, item));
                    }
                }
            }
            // Items exist but none is ticked, so nothing was queued.
            if (!hasSelection) {
                Toast.makeText(activity, "No photo to download", Toast.LENGTH_SHORT).show();
                activity.showEmptyState();
            }
        }


    }
