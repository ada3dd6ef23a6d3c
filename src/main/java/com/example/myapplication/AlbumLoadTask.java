/*
 * Builds the photos request for one album page and enqueues it on the shared OkHttp client. A
 * PhotoListCallback holding the same grid list, adapter and cursor callback handles the answer.
 * run returns at once, and the answer is handled on OkHttp's thread.
 */
package com.example.myapplication;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.MyCallback;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Asks the Graph API for one page of the album's photos (after the cursor, when there is one).
 * PhotoListCallback adds them to the grid.
 */
class AlbumLoadTask implements Runnable {
    private final AlbumDownloadActivity activity;
    private final String cursor;
    private final String albumId;
    private final List<ImageItem> imageList;
    private final ImageAdapter adapter;
    private final MyCallback callback;

    public AlbumLoadTask(AlbumDownloadActivity activity, String cursor, String albumId, List<ImageItem> imageList, ImageAdapter adapter, MyCallback callback) {
        this.activity = activity;
        this.cursor = cursor;
        this.albumId = albumId;
        this.imageList = imageList;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void run() {
        // HttpUrl.get throws IllegalArgumentException when the joined host and album id do not
        // form a valid URL.
        HttpUrl.Builder url = HttpUrl.get(Consts.GRAPH_URL + "/" + albumId + "/photos").newBuilder()
                .addQueryParameter("fields", "id,largest_image");
        // No cursor means the first page, which is sent without an after parameter.
        if (cursor != null) {
            url.addQueryParameter("after", cursor);
        }
        Request request = new Request.Builder().url(url.build())
                .header("cookie", activity.functions.getCookie())
                .header("user-agent", activity.functions.ua)
                .build();
        // All fields are set before enqueue, so they are in place when the answer arrives on
        // another thread.
        PhotoListCallback photoListCallback = new PhotoListCallback();
        photoListCallback.owner = activity;
        photoListCallback.adapter = adapter;
        photoListCallback.callback = callback;
        photoListCallback.imageList = imageList;
        ApiCaller.client.newCall(request).enqueue(photoListCallback);
    }
}
