/* Stand-in for the ad SDK (an ad service is not rebuilt here): it serves no ads. */
package com.facebook.ads;

import android.content.Context;

/** Never loads an ad, so isAdLoaded stays false and show is never reached. */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is dropped, so none of its callbacks ever runs here; the SDK calls them as
     * loading succeeds or fails.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * Always false here, since loadAd fetches nothing; in the SDK it turns true once an ad has
     * loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
