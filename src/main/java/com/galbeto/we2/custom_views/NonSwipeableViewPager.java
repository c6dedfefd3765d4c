/*
 * The constructor sets the allowed swipe direction to none, so the pager starts with swiping
 * turned off.
 */
package com.galbeto.we2.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import app.core.common.models.SwipeDirection;

/**
 * The home card stack's pager: no swipe turns a page, only the like and pass buttons move it on.
 */
public class NonSwipeableViewPager extends CustomViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllowedSwipeDirection(SwipeDirection.none);
    }
}
