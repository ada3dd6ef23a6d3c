/*
 * Holds the callback AdUtils runs once an interstitial is over or skipped.
 */
package com.example.myapplication;

public class AppInterfaces {
    public interface InterstitialAdCallback {
        void onAdCompleted();
    }
}
