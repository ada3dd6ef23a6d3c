package com.example.myapplication;

import java.io.IOException;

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

    /** Hands an OkHttp answer to an ApiCaller.ApiCallback. */
    static class ApiResponseCallback implements okhttp3.Callback {
        public final ApiCaller.ApiCallback callback;

        public ApiResponseCallback(ApiCaller.ApiCallback apiCallback) {
            this.callback = apiCallback;
        }

        /**
         * getMessage() may be null, so onError can receive null.
         */
        @Override
        public final void onFailure(okhttp3.Call call, IOException e) {
            this.callback.onError(e.getMessage());
        }

        @Override
        public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
            // Each response ends in exactly one callback call, either onSuccess or onError.
            if (response.isSuccessful()) {
                String body = response.body().string();
                this.callback.onSuccess(body);
                return;
            }
            this.callback.onError("HTTP " + response.code());
        }
    }
}
