// Stand-in for the PayUmoney SDK's letter index beside a bank list, which can't be had here. It
// shows the initial of the first row in view and follows the list as it scrolls.
package com.payumoney.sdkui.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderIndex extends FrameLayout {

    /**
     * The header: a is the letter it shows.
     */
    public static class StickyHeader {

        public final TextView a;

        public StickyHeader(TextView letter) {
            this.a = letter;
        }
    }

    public final StickyHeader header;

    /** One initial per row of the list, in list order. */
    public char[] dataSet = new char[0];

    public StickyHeaderIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView letter = new TextView(context);
        letter.setGravity(Gravity.CENTER);
        letter.setVisibility(View.INVISIBLE);
        addView(letter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header = new StickyHeader(letter);
    }

    public void setDataSet(char[] dataSet) {
        this.dataSet = dataSet;
        showLetterOf(0);
    }

    /**
     * Follows the list: the header shows the initial of its first visible row.
     */
    public void setOnScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                showLetterOf(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
            }
        });
    }

    public StickyHeader getStickyHeaderIndex() {
        return header;
    }

    public void showLetterOf(int position) {
        if (position >= 0 && position < dataSet.length) {
            header.a.setText(String.valueOf(dataSet[position]));
            header.a.setVisibility(View.VISIBLE);
        } else {
            header.a.setVisibility(View.INVISIBLE);
        }
    }
}
