// Stand-in for the PayUmoney SDK's text view with a drawable beside its text, which can't be had
// here: a plain AppCompatTextView (drawableLeft and the like give the drawable).
package com.payumoney.sdkui.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomDrawableTextView extends AppCompatTextView {

    public CustomDrawableTextView(Context context) {
        super(context);
    }

    public CustomDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
