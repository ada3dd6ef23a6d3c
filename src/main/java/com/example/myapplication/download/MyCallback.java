package com.example.myapplication.download;

/**
 * Receives the next page's cursor after a page of the popup has loaded; null when there is none.
 */
public interface MyCallback {
    void onCallback(String cursor);
}
