package com.galbeto.we2.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

@SuppressLint({"NewApi"})
public class SelectedLineareLayout extends LinearLayout {
    public int selectedIndex = -1;

    public SelectedLineareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    // Only the selected state changes here, applied recursively to every descendant.
    public final void applySelection(View child, boolean selected) {
        child.setSelected(selected);
        if (child instanceof ViewGroup) {
            int i = 0;

            for (int childCount = ((ViewGroup) child).getChildCount(); i < childCount; ++i) {
                View innerView = ((ViewGroup) child).getChildAt(i);
                this.applySelection(innerView, selected);
            }

        }

    }

    public int getSelectedIndex() {


        return this.selectedIndex;
    }

    // An index outside the child range leaves every child enabled and unselected.
    public void setSelectedIndex(int value) {




        this.selectedIndex = value;
        int i = 0;

        for (int childCount = this.getChildCount(); i < childCount; ++i) {
            View child = this.getChildAt(i);
            // Disabled views do not take clicks, so the current choice cannot be picked again; all
            // other children stay clickable.
            child.setEnabled(i != value);
            boolean selected = i == value;
            this.applySelection(child, selected);
        }


    }

    public SelectedLineareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectedLineareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectedLineareLayout(Context context) {
        super(context);
    }
}
