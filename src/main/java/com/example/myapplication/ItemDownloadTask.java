package com.example.myapplication;

import com.example.myapplication.download.ImageItem;

/** Saves a collection item (its image source, else its image url) as Pictures/&lt;dir&gt;/&lt;id&gt;.jpg. */
class ItemDownloadTask implements Runnable {
    private final ImageItem item;
    private final String dir;

    public ItemDownloadTask(AlbumDownloadActivity activity, ImageItem item, String dir) {
        this.item = item;
        this.dir = dir;
    }

    @Override
    public void run() {
        Utils.saveImage(item.getImageSource() != null ? item.getImageSource() : item.getImageUrl(), dir, item.getId());
    }
}
