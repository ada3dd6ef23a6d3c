package com.example.myapplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sends GET requests with OkHttp; the answer comes back on OkHttp's thread through ApiResponseCallback. */
public class ApiCaller {
    /** The one OkHttp client of the app's own calls. */
    static final OkHttpClient client = new OkHttpClient();

    public interface ApiCallback {
        void onSuccess(String body);

        void onError(String message);
    }

    public void get(String url, String cookie, ApiCallback callback) {
        Request request = new Request.Builder().url(url).header("cookie", cookie).build();
        client.newCall(request).enqueue(new ApiResponseCallback(callback));
    }
}
