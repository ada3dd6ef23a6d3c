package com.example.myapplication;

/** Looks up one album photo's full image and queues its saving. */
class PhotoDownloadTask implements Runnable {
    private final AlbumDownloadActivity activity;
    private final String albumId;
    private final String photoId;

    public PhotoDownloadTask(AlbumDownloadActivity activity, String albumId, String photoId) {
        this.activity = activity;
        this.albumId = albumId;
        this.photoId = photoId;
    }

    @Override
    public void run() {
        activity.fetchPhotoSource(albumId, photoId);
    }
}
