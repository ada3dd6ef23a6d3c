/*
 * Turns one interstitial load-and-show into a single completion callback, so a caller can hold its
 * next step until the ad is over. Consent comes from the shared GoogleMobileAdsConsentManager.
 */
package com.example.myapplication;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdUtils {
    /**
     * Shows an interstitial, then runs the callback once: when the ad is dismissed, or fails to
     * load or show. With ads removed or without consent the callback runs at once.
     */
    public static void showInterstitialAd(Activity activity, AppInterfaces.InterstitialAdCallback callback) {
        // Checked on every call, so consent granted later takes effect on the next ad.
        if (Consts.IS_REMOVE_AD || !GoogleMobileAdsConsentManager.getInstance(activity).canRequestAds()) {
            callback.onAdCompleted();
            return;
        }
        // A new ad is loaded on each call, using the unit id from the ad_inter string.
        InterstitialAd.load(activity, activity.getString(R.string.ad_inter), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Set before show, so that a dismissal or a failure to show still reaches
                        // the caller.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                callback.onAdCompleted();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError error) {
                                callback.onAdCompleted();
                            }
                        });
                        ad.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load also completes, so the caller goes on without an ad.
                        callback.onAdCompleted();
                    }
                });
    }
}
