/*
 * Shows an app-open ad when an activity resumes, provided an ad is loaded and more than four
 * minutes have passed since the last one was shown. The constructor registers this object for
 * lifecycle callbacks of every activity and starts the first load. The load callback fills or
 * clears appOpenAd asynchronously. onActivityResumed uses up the loaded ad and then starts the
 * next load. Of the lifecycle callbacks, only onActivityResumed does any work.
 */
package com.example.myapplication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * 4 * 60 * 1000 = 240000 ms.
     */
    private static final long MIN_TIME_BETWEEN_ADS = 4 * 60 * 1000; // 4 phút

    private final Application application;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    /**
     * Starting at 0 means the first loaded ad can be shown at once, because now - 0 is far above
     * 240000.
     */
    private long lastAdShownTime = 0;
    /**
     * While true, onActivityResumed returns before showing anything. Callers switch it through
     * setSplashScreen.
     */
    private boolean isSplashScreen = false;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void setSplashScreen(boolean isSplashScreen) {
        this.isSplashScreen = isSplashScreen;
    }

    public void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        // The ad unit id comes from the string resource R.string.open. Loading is asynchronous, so
        // appOpenAd stays null until onAdLoaded runs, and a resume before that shows nothing.
        AppOpenAd.load(application, application.getString(R.string.open), request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                appOpenAd = null;
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // Skips the ad while in splash mode, when the consent manager does not allow ad requests,
        // or when Consts.IS_REMOVE_AD is set. currentActivity is still updated first.
        if (isSplashScreen || !GoogleMobileAdsConsentManager.getInstance(this.application).canRequestAds() || Consts.IS_REMOVE_AD) return;
        long now = System.currentTimeMillis();
        // Chỉ show ads nếu đủ thời gian kể từ lần trước
        if (appOpenAd != null && currentActivity != null && (now - lastAdShownTime > MIN_TIME_BETWEEN_ADS)) {
            appOpenAd.show(currentActivity);
            lastAdShownTime = now;
            // The field is cleared before reloading so the same ad object can't be shown on a
            // later resume. loadAd then fetches a fresh ad asynchronously.
            appOpenAd = null;
            loadAd();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
