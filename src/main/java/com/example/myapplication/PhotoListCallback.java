/*
 * OkHttp callback that turns one page of photos into grid items. For each entry in the top-level
 * "data" array it adds an ImageItem built from the id and largest_image.source. It then posts
 * AdapterUpdateTask to the main thread with a cursor made from the last id. The creator must set
 * all four fields before the request is enqueued, because there is no constructor and every path
 * reads owner.
 */
package com.example.myapplication;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.MyCallback;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Callback riêng cho popup
    class PhotoListCallback implements Callback {
        public AlbumDownloadActivity owner;
        public ImageAdapter adapter;
        public MyCallback callback;
        public List<ImageItem> imageList;

        @Override
        public void onFailure(Call call, IOException e) {
            // On a network failure only a toast is shown. No AdapterUpdateTask is posted, so the
            // adapter and callback are not notified.
            owner.runOnUiThread(new ToastRunnable(owner, "There is a problem!!"));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
                // string() reads the whole body and closes it.
                String body = response.body().string();
                if (owner.isDebug) {
                    Log.d("dlog1234", body);
                }

                String idItem = null;
                String lastId = null;
                try {
                    // The raw body is stored on the activity before parsing, even when parsing
                    // then fails.
                    owner.photoAlbumInGraph = body;
                    JSONArray dataArray = (new JSONObject(body)).getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObject = dataArray.getJSONObject(i);
                        idItem = dataObject.getString("id");
                        JSONObject largestImage = dataObject.getJSONObject("largest_image");
                        String src = largestImage.getString("source");
                        if (owner.isDebug) {
                            Log.d("dlg1234Img", "Photo Source: " + src);
                        }
                        ImageItem newItem = new ImageItem(src, idItem);
                        newItem.setImageSource(src);
                        imageList.add(newItem);
                        lastId = idItem;
                    }

                } catch (JSONException e) {
                    Log.d("dlg1234", "getPhotos exc : " + e.getMessage());
                }
                String nextCursor = null;
                if (lastId!=null){
                    // The next cursor is Base64 of "fbid:" plus the last id, without newlines.
                    // Example: lastId "123" gives "ZmJpZDoxMjM=". With no entries, nextCursor
                    // stays null, but the adapter update is still posted.
                    byte[] dataBytes = Base64.encode(("fbid:" + lastId).getBytes(), Base64.DEFAULT);
                    nextCursor = new String(dataBytes).replaceAll("\n", "");
                }
                new Handler(Looper.getMainLooper()).post(new AdapterUpdateTask(adapter, callback, nextCursor));
            } else {
                // A non-success response is closed without reading, and only a toast is shown. No
                // adapter update follows.
                response.close();
                owner.runOnUiThread(new ToastRunnable(owner, "Token expired, retrying.."));
            }
        }


    }
