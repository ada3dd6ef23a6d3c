package com.example.myapplication;

import java.io.IOException;

/** Hands an OkHttp answer to an ApiCaller.ApiCallback. */
class ApiResponseCallback implements okhttp3.Callback {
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
