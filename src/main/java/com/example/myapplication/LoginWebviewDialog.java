package com.example.myapplication;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The site's mobile login page in a WebView. Once a page finishes with a c_user cookie, the cookies
 * are saved as the session and the activity checks it.
 */
public class LoginWebviewDialog extends Dialog {

    public LoginWebviewDialog(LoginActivity activity) {
        super(activity);
        setContentView(R.layout.login_browser);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookie != null && cookie.contains("c_user")) {
                    activity.prefs.setString("cookie", cookie);
                    dismiss();
                    activity.checkLoginStatus();
                }
            }
        });
        webView.loadUrl("https://m.facebook.com/login");
    }
}
