/* Stand-in for the ad SDK (an ad service is not rebuilt here): it serves no ads. */
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
