/*
 * Draws its text with an icon font loaded from the app's assets and shared by every instance.
 */
package com.galbeto.we2.custom_views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeTextView extends TextView {
    /**
     * Static, so the font asset is loaded once and reused by later instances.
     */
    public static Typeface typeface;

    public FontAwesomeTextView(Context context) {
        this(context, null);
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the first constructed instance loads the font.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont_working.ttf");
        }

        this.setTypeface(typeface);
    }
}
