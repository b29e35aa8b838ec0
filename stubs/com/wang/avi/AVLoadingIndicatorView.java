/* Small replacement for the AVLoadingIndicatorView library (not served here), written from this
 * app's calls: a spinning arc shown while loading. */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF oval = new RectF();

    /**
     * Attributes such as an indicator name or color are not read here, unlike the library; the arc
     * is always white and 6 dp wide.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    /** Only one indicator is drawn, whatever the name; a null name (no extra) is fine. */
    public void setIndicator(String indicatorName) {
    }

    public void hide() {
        // Sets GONE at once; onDraw then stops asking for new frames, because it only does so
        // while the view is VISIBLE.
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // One turn a second, redrawn on each frame while shown.
        canvas.drawArc(oval, SystemClock.uptimeMillis() % 1000 * 360 / 1000f, 270, false, paint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
