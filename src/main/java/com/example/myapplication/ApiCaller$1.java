package com.example.myapplication;

import java.io.IOException;

class ApiCaller$1 implements u9.e_2 {
    public final ApiCaller.ApiCallback val$callback;

    public ApiCaller$1(ApiCaller.ApiCallback apiCallback) {
        this.val$callback = apiCallback;
    }

    /**
     * getMessage() may be null, so onError can receive null.
     */
    @Override
    public final void a(IOException e) {
        this.val$callback.onError(e.getMessage());
    }

    @Override
    public final void b(u9.x response) throws IOException {
        // Each response ends in exactly one callback call, either onSuccess or onError.
        if (response.c()) {
            String body = response.y.k();
            this.val$callback.onSuccess(body);
            return;
        }
        this.val$callback.onError(androidx.activity.result.a_2.c("HTTP ").append(response.v).toString());
    }
}
