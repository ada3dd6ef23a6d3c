package com.example.myapplication;

import com.example.myapplication.download.ImageItem;

/** For a selected item without an image source: looks the photo up, which queues its saving. */
class FallbackImageDownloadTask extends PhotoDownloadTask {
    public FallbackImageDownloadTask(AlbumDownloadActivity activity, String dir, ImageItem item) {
        super(activity, dir, item.getId());
    }
}
