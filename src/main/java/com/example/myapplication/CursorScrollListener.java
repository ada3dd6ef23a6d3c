package com.example.myapplication;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.MyCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the next page of the vanity-album popup when the grid can no longer scroll down. It needs
 * a non-empty activity.cursorFetchImg. The popup clears that before its first page, and each
 * trigger takes it, so nothing pages until a loaded page sets it again.
 */
class CursorScrollListener extends RecyclerView.OnScrollListener {
    public final AlbumDownloadActivity activity;
    public final String albumId;
    public final List<ImageItem> imageList;
    public final ImageAdapter adapter;

    public CursorScrollListener(AlbumDownloadActivity activity, String albumId, List<ImageItem> imageList, ImageAdapter adapter) {
        this.activity = activity;
        this.albumId = albumId;
        this.imageList = imageList;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(1) && activity.cursorFetchImg != null && !activity.cursorFetchImg.isEmpty()) { // Chỉ gọi khi cuộn đến cuối
            // A new single-thread executor per trigger keeps page loading off the main thread and
            // off the download pool. Its thread ends with the task.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            String cursor = activity.cursorFetchImg;
            activity.cursorFetchImg = null; // taken: the page's callback sets the next one
            MyCallback callback = new CursorPageCallback(this);
            executor.execute(new AlbumLoadTask(activity, cursor, albumId, imageList, adapter, callback));
            executor.shutdown();
        }
    }
}
