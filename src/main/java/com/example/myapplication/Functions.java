package com.example.myapplication;

import android.content.Context;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;

/**
 * The saved session: its cookie, the account it belongs to, and what the site says of it.
 */
public class Functions {
    public String ua = "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
    private final Prefs prefs;

    public Functions(Context context) {
        prefs = new Prefs(context);
    }

    public String getCookie() {
        return prefs.getString("cookie");
    }

    public boolean isLoggedIn() {
        return getCookie().contains("c_user=");
    }

    public Account getAccount() {
        return new Account(getCookie());
    }

    /**
     * The home page loaded with the saved cookie, after its redirects.
     */
    private Connection.Response loadHome() throws IOException {
        return Jsoup.connect(Consts.FB_URL + "/").userAgent(ua).header("cookie", getCookie()).execute();
    }

    /**
     * The page's fb_dtsg token, or null when there is none or the request fails.
     */
    public String getDtsg() {
        try {
            Element input = loadHome().parse().selectFirst("input[name=fb_dtsg]");
            return input == null ? null : input.attr("value");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when the session lands on the login page (or the request fails), a text holding
     * "Account locked" on a checkpoint, else the url it landed on.
     */
    public String getAccountStatus() {
        try {
            String url = loadHome().url().toString();
            if (url.contains("/login")) return null;
            if (url.contains("/checkpoint")) return "Account locked: " + url;
            return url;
        } catch (IOException e) {
            return null;
        }
    }
}
