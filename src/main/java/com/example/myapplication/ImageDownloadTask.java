package com.example.myapplication;

import com.example.myapplication.download.ImageItem;

/**
 * Saves one image as &lt;name&gt;.jpg in Pictures/&lt;dir&gt;: an album item's image source, or a post photo.
 */
class ImageDownloadTask implements Runnable {
    private final String uri;
    private final String dir;
    private final String name;

    public ImageDownloadTask(AlbumDownloadActivity activity, ImageItem item, String dir) {
        this(item.getImageSource(), dir, item.getId());
    }

    public ImageDownloadTask(PostPhototDownloadActivity activity, String uri, String dir, String name) {
        this(uri, dir, name);
    }

    private ImageDownloadTask(String uri, String dir, String name) {
        this.uri = uri;
        this.dir = dir;
        this.name = name;
    }

    @Override
    public void run() {
        Utils.saveImage(uri, dir, name);
    }
}
