/*
 * Posts one grid query for the collection with the session's cookie, account id and form token,
 * then reads grid_media from the JSON answer. The page is built off the main thread and added to
 * the shared list on the main looper. There AdapterUpdateTask refreshes the grid and passes the
 * next cursor on. The POST blocks, so run belongs on a worker thread.
 */
package com.example.myapplication;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.MyCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads one page of a collection through the grid query that fetchPhotoList sends, adds its
 * photos to the grid on the main thread and hands on end_cursor while there is a next page, else
 * null.
 */
class AlbumPageTask implements Runnable {
    private final AlbumDownloadActivity activity;
    private final String cursor;
    private final String collectionId;
    private final List<ImageItem> imageList;
    private final ImageAdapter adapter;
    private final MyCallback callback;

    public AlbumPageTask(AlbumDownloadActivity activity, String cursor, String collectionId, List<ImageItem> imageList, ImageAdapter adapter, MyCallback callback) {
        this.activity = activity;
        this.cursor = cursor;
        this.collectionId = collectionId;
        this.imageList = imageList;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void run() {
        Functions functions = activity.functions;
        HashMap<String, String> header = new HashMap<>();
        header.put("accept", "*/*");
        header.put("content-type", "application/x-www-form-urlencoded");
        header.put("origin", "https://www.facebook.com");
        header.put("fb_api_req_friendly_name", "ProfileCometLegacyAlbumGridViewPaginationQuery");
        header.put("cookie", functions.getCookie());
        HashMap<String, String> data = new HashMap<>();
        data.put("av", functions.getAccount().c_user);
        // getDtsg loads the home page on each call, so every page costs one extra request. It
        // returns null when no token is found.
        data.put("fb_dtsg", functions.getDtsg());
        // The first page sends "cursor":null and later pages send the quoted cursor, e.g.
        // "cursor":"abc".
        data.put("variables", "{\"count\":14,\"scale\":2,\"cursor\":" + (cursor == null ? "null" : "\"" + cursor + "\"")
                + ",\"id\":\"" + collectionId + "\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true}");
        data.put("doc_id", "5520045484790315");
        data.put("server_timestamps", "true");
        data.put("fb_api_caller_class", "RelayModern");
        try {
            String body = Jsoup.connect(Consts.FB_URL + "/api/graphql/").userAgent(functions.ua).data(data).headers(header)
                    .method(Connection.Method.POST).execute().body();
            // A missing key or a non-JSON body throws and lands in the catch below. In that case
            // nothing is added and the callback is not run.
            JSONObject json = new JSONObject(body).getJSONObject("data").getJSONObject("node").getJSONObject("grid_media");
            JSONObject pageInfo = json.getJSONObject("page_info");
            JSONArray edges = json.getJSONArray("edges");
            // The page is gathered here and added in one step on the main thread, so the adapter's
            // list changes only there.
            List<ImageItem> page = new ArrayList<>();
            for (int i = 0; i < edges.length(); i++) {
                JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                page.add(new ImageItem(node.getJSONObject("image").getString("uri"), node.getString("id")));
            }
            // This is null on the last page, and AdapterUpdateTask hands it to the callback as the
            // stored cursor.
            String next = pageInfo.getBoolean("has_next_page") ? pageInfo.getString("end_cursor") : null;
            new Handler(Looper.getMainLooper()).post(() -> {
                imageList.addAll(page);
                new AdapterUpdateTask(adapter, callback, next).run();
            });
        } catch (Exception e) {
            Log.d("dlog1234", "album page e " + e.getMessage());
        }
    }
}
