/*
 * Keeps one consent state per process, which getInstance builds lazily under a lock from the
 * application context. requestConsent refreshes the consent info and starts the Mobile Ads SDK
 * when ads may be requested. canRequestAds is the check AdUtils makes before each ad.
 */
package com.example.myapplication;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks the User Messaging Platform for consent; ads are requested only once it allows them.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        // Using the application context keeps the singleton from holding on to the first activity
        // passed in.
        if (instance == null) instance = new GoogleMobileAdsConsentManager(context.getApplicationContext());
        return instance;
    }

    public void requestConsent(Activity activity) {
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> {
                    // Each successful update calls initialize again; its listener does nothing.
                    if (canRequestAds()) MobileAds.initialize(activity, status -> {
                    });
                },
                error -> Log.w("devuser", "consent: " + error.getMessage()));
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
