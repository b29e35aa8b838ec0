/* Stand-in for the ad SDK (an ad service is not rebuilt here): it serves no ads. */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    /**
     * Only a dp height is kept; the SDK's AdSize also has a width and getters.
     */
    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
