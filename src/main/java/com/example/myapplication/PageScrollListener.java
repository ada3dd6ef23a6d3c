package com.example.myapplication;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.MyCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paging for the collection popup opened by AlbumOptionListener. It loads through AlbumPageTask
 * when the grid reaches its end, while cursorFetchImg holds the next page's cursor. Each trigger
 * takes that cursor, so one page is asked for once.
 */
class PageScrollListener extends RecyclerView.OnScrollListener {
    public final AlbumDownloadActivity activity;
    public final String albumId;
    public final List<ImageItem> imageList;
    public final ImageAdapter adapter;

    public PageScrollListener(AlbumDownloadActivity activity, String albumId, List<ImageItem> imageList, ImageAdapter adapter) {
        this.activity = activity;
        this.albumId = albumId;
        this.imageList = imageList;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(1) && activity.cursorFetchImg != null) { // Chỉ gọi khi cuộn đến cuối
            ExecutorService executor = Executors.newSingleThreadExecutor();
            String cursor = activity.cursorFetchImg;
            activity.cursorFetchImg = null; // taken: the page's callback sets the next one
            MyCallback callback = new AlbumPageCallback(this);
            executor.execute(new AlbumPageTask(activity, cursor, albumId, imageList, adapter, callback));
            executor.shutdown();
        }
    }
}
