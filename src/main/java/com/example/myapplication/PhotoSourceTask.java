/*
 * Holds one photo's source url, album id and photo id so that a worker can later run
 * Utils.saveImage, a blocking download that logs its failures instead of throwing them.
 */
package com.example.myapplication;

/** Saves a photo's full image src as Pictures/&lt;albumId&gt;/&lt;photoId&gt;.jpg. */
class PhotoSourceTask implements Runnable {
    private final String src;
    private final String albumId;
    private final String photoId;

    public PhotoSourceTask(AlbumDownloadActivity activity, String src, String albumId, String photoId) {
        this.src = src;
        this.albumId = albumId;
        this.photoId = photoId;
    }

    @Override
    public void run() {
        // The network and file work runs on whatever thread calls run().
        Utils.saveImage(src, albumId, photoId);
    }
}
