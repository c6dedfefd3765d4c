/*
 * Clips every frame to an oval built from the view's current size, so the picture shows only
 * inside it. The path is rebuilt on each draw, so it follows size changes.
 */
package com.galbeto.we2.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture inside a circle (an oval when the view is not square),
 * as the profile photo is drawn.
 */
public class RoundedImageView extends AppCompatImageView {
    public final Path clipPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Clips the drawing to the oval that fills the view, so the corners stay transparent.
    @Override
    public void onDraw(Canvas canvas) {
        // Reset first, or each draw would add one more oval to the reused path.
        clipPath.reset();
        clipPath.addOval(0.0F, 0.0F, this.getWidth(), this.getHeight(), Path.Direction.CW);
        // Saving and restoring the canvas keeps the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
