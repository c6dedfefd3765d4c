/*
 * Draws a text view with a red diagonal line over its text. Each constructor runs initPaint, which
 * builds the paint from resources, and onDraw then draws the line after the text.
 */
package com.galbeto.we2.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galbeto.we2.R;

public class ObliqueStrikeTextView extends AppCompatTextView {
    public int strikeColor;
    public Paint strikePaint;

    public ObliqueStrikeTextView(Context context) {
        super(context);
        this.initPaint(context);
    }

    public ObliqueStrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint(context);
    }

    public ObliqueStrikeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint(context);
    }

    public final void initPaint(Context context) {
        Resources resources = context.getResources();
        // The color and stroke width are read once, so later changes to these resources do not
        // affect an existing view.
        this.strikeColor = resources.getColor(R.color.red);
        this.strikePaint = new Paint();
        this.strikePaint.setColor(this.strikeColor);
        // getDimension returns pixels, so the line width scales with screen density.
        this.strikePaint.setStrokeWidth(resources.getDimension(R.dimen.vertical_divider_width));
    }

    // Draws a diagonal strike line from the bottom-left to the top-right.
    @Override
    public void onDraw(Canvas canvas) {
        // Drawing after super puts the line on top of the text.
        super.onDraw(canvas);
        // The start x and end y are inset by 4 pixels; for example, a 200 by 50 view gets a line
        // from (4, 50) to (200, 4).
        canvas.drawLine(4.0F, this.getHeight(), this.getWidth(), 4.0F, this.strikePaint);
    }
}
