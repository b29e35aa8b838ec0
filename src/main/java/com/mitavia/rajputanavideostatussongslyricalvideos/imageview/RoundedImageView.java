/*
 * An ImageView that clips its drawing to a rounded rectangle the size of the view. setCornerRadius
 * stores the radius and asks for a redraw, and onDraw rebuilds the clip path from the current size
 * before the image is drawn.
 */
package com.mitavia.rajputanavideostatussongslyricalvideos.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {

    /**
     * Starts at 0, which gives square corners until setCornerRadius is called.
     */
    float cornerRadius;
    Path path = new Path();
    RectF rect = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        // Redraws so the new radius takes effect; the path is only rebuilt in onDraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip follows the view's bounds, so it is rebuilt on every draw.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // save and restore keep the clip to this view's own drawing, so whatever draws on the
        // canvas afterwards is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
