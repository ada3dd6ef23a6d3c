/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls. Loads are filled at once with a blank ad. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
