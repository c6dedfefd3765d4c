package com.galbeto.we2.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.galbeto.we2.R;
import com.galbeto.we2.custom_views.FontAwesomeTextView;

@SuppressLint({"NewApi"})
public class SelectedFooterLinearLayout extends LinearLayout {
    // -1 means no child is selected.
    public int selectedIndex = -1;
    public Context context;

    // defStyleRes is not passed on; only the three-argument super constructor is used.
    public SelectedFooterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    // Text views that are not buttons are shown only when selected. Font icons turn white when
    // selected and light grey otherwise.
    public final void applySelection(View child, boolean selected) {


        if (child instanceof AppCompatTextView && selected && !(child instanceof Button)) {
            Log.i("setSetectd: ", "Yes");
            child.setVisibility(VISIBLE);

        } else if (child instanceof AppCompatTextView && !(child instanceof Button)) {
            child.setVisibility(GONE);
        }
        if (child instanceof FontAwesomeTextView && selected) {
            ((FontAwesomeTextView) child).setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else if (child instanceof FontAwesomeTextView) {
            ((FontAwesomeTextView) child).setTextColor(context.getResources().getColor(R.color.light_grey));
        }


        // Set on every view in the subtree so selector-based backgrounds follow the selection.
        child.setSelected(selected);

        if (child instanceof ViewGroup) {
            int i = 0;

            for (int childCount = ((ViewGroup) child).getChildCount(); i < childCount; ++i) {
                View innerView = ((ViewGroup) child).getChildAt(i);
                // Recurses through the whole subtree, so nested views get the same state.
                this.applySelection(innerView, selected);
            }

        }

    }

    public int getSelectedIndex() {


        return this.selectedIndex;
    }

    // Indexes count direct children only. A value outside the range, such as -1, deselects every
    // child.
    public void setSelectedIndex(int value) {




        this.selectedIndex = value;
        int i = 0;

        for (int childCount = this.getChildCount(); i < childCount; ++i) {
            View child = this.getChildAt(i);


            this.applySelection(child, i == value);
        }


    }

    public SelectedFooterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SelectedFooterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SelectedFooterLinearLayout(Context context) {
        super(context);
        this.context = context;
    }
}
