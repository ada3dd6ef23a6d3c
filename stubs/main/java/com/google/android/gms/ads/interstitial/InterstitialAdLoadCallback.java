/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls. Loads are filled at once with a blank ad. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
