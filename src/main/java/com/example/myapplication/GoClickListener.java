package com.example.myapplication;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * Go button: loads the link typed in the text field into the WebView.
 */
class GoClickListener implements View.OnClickListener {
    private final EditText textProfile;
    private final WebView webView;

    /** The int selects nothing on this screen. */
    public GoClickListener(AlbumDownloadActivity activity, WebView webView, int mode) {
        this.textProfile = activity.textProfile;
        this.webView = webView;
    }

    public GoClickListener(PostPhototDownloadActivity activity) {
        this.textProfile = activity.textProfile;
        this.webView = activity.webView;
    }

    @Override
    public void onClick(View v) {
        webView.loadUrl(textProfile.getText().toString());
    }
}
