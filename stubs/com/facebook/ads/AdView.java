/* Stand-in for the ad SDK (an ad service is not rebuilt here): it serves no ads. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** An empty grey slot of the ad size's height; loadAd loads nothing. */
public class AdView extends View implements Ad {

    final int height;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // The placement id is ignored, and the slot is only sized and coloured grey.
        height = Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Empty: no ad is requested and no callback runs, unlike the SDK, whose loadAd fetches an ad
     * from the network.
     */
    public void loadAd() {
    }
}
