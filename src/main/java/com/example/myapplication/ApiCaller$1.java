package com.example.myapplication;

import java.io.IOException;

class ApiCaller$1 implements okhttp3.Callback {
    public final ApiCaller.ApiCallback val$callback;

    public ApiCaller$1(ApiCaller.ApiCallback apiCallback) {
        this.val$callback = apiCallback;
    }

    /**
     * getMessage() may be null, so onError can receive null.
     */
    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        this.val$callback.onError(e.getMessage());
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // Each response ends in exactly one callback call, either onSuccess or onError.
        if (response.isSuccessful()) {
            String body = response.body().string();
            this.val$callback.onSuccess(body);
            return;
        }
        this.val$callback.onError(new StringBuilder("HTTP ").append(response.code()).toString());
    }
}
