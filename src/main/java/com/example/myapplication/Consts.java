package com.example.myapplication;

/**
 * App-wide settings. The two hosts are where the app's own requests go; a run or test may point
 * them elsewhere.
 */
public class Consts {
    public static boolean IS_REMOVE_AD = false;
    public static String FB_URL = "https://www.facebook.com";
    public static String GRAPH_URL = "https://graph.facebook.com";
}
