package com.example.myapplication;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.MyCallback;

/**
 * Runs on the main thread once a page has been added: refreshes the grid and hands on the next
 * page's cursor.
 */
class AdapterUpdateTask implements Runnable {
    private final ImageAdapter adapter;
    private final MyCallback callback;
    private final String cursor;

    public AdapterUpdateTask(ImageAdapter adapter, MyCallback callback, String cursor) {
        this.adapter = adapter;
        this.callback = callback;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
        callback.onCallback(cursor);
    }
}
