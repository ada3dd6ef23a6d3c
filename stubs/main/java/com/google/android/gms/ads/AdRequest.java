/* Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls. Loads are filled at once with a blank ad. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
