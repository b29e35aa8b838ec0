/* Stand-in for the ad SDK (an ad service is not rebuilt here): it serves no ads. */
package com.facebook.ads;

/**
 * Declares all six callbacks itself, while the SDK's interface inherits four of them from
 * AdListener.
 */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
