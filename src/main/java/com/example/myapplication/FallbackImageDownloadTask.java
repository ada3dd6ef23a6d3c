package com.example.myapplication;

import com.example.myapplication.download.ImageItem;

/** For a selected item without an image source: looks the photo up, which queues its saving. */
class FallbackImageDownloadTask implements Runnable {
    private final AlbumDownloadActivity activity;
    private final String dir;
    private final ImageItem item;

    public FallbackImageDownloadTask(AlbumDownloadActivity activity, String dir, ImageItem item) {
        this.activity = activity;
        this.dir = dir;
        this.item = item;
    }

    @Override
    public void run() {
        activity.fetchPhotoSource(dir, item.getId());
    }
}
