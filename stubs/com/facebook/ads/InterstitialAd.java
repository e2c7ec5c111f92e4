// Stand-in for the ad service's interstitial (the ad SDK is not had here): it never gets an ad, so
// isAdLoaded() is false and show() shows nothing. See README.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        // Always false; the real SDK reports loaded ads.
        return false;
    }

    public boolean show() {
        return false;
    }
}
