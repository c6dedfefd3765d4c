package com.galbeto.we2.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.core.common.models.SwipeDirection;

/**
 * ViewPager that can block swiping entirely or in one direction.
 */
public class CustomViewPager extends ViewPager {
    public SwipeDirection allowedSwipeDirection;
    public float downX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.allowedSwipeDirection = SwipeDirection.all;
    }

    // Decides whether the pager may handle this touch event for the allowed swipe direction.
    public final boolean isTouchAllowed(MotionEvent event) {
        if (this.allowedSwipeDirection == SwipeDirection.all) {
            return true;
        } else if (this.allowedSwipeDirection == SwipeDirection.none) {
            return false;
        } else {
            // The start x is kept to measure later moves against it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = event.getX();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                try {
                    // For example, down at 100 and now at 160 gives
                    // deltaX 60, which is blocked under right. From 100 to 40 gives -60, which is
                    // blocked under left.
                    float deltaX = event.getX() - this.downX;
                    if (deltaX > 0.0F && this.allowedSwipeDirection == SwipeDirection.right) {
                        return false;
                    }

                    if (deltaX < 0.0F && this.allowedSwipeDirection == SwipeDirection.left) {
                        return false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return true;
            } else {
                // Up, cancel and other actions pass through so the pager can settle or reset.
                return true;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A blocked event returns false, so it is neither intercepted nor consumed.
        boolean result = false;
        if (this.isTouchAllowed(event)) {
            result = super.onInterceptTouchEvent(event);
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (this.isTouchAllowed(event)) {
            result = super.onTouchEvent(event);
        }

        return result;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.allowedSwipeDirection = direction;
    }
}
