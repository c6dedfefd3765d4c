/*
 * Keeps two int values inside fixed bounds and converts between values and pixels. valueToX and
 * xToValue map a value to a point on the track and back, and onDraw paints the track, thumbs and
 * labels from the selected values. onTouchEvent picks a thumb on press and passes each finger
 * position through moveThumb into the clamping setters. pressedThumb carries the held thumb from
 * one touch event to the next.
 */
package com.galbeto.we2.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.galbeto.we2.R;

/**
 * A bar with two thumbs that picks a whole-number range between the absolute bounds set in the
 * layout (absoluteMinValue, absoluteMaxValue). The selected values are drawn above the thumbs.
 * The listener hears the new range when a drag ends, and on every move while notifyWhileDragging
 * is set.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue);
    }

    /**
     * Read from the layout attributes; nothing in this class changes them after construction.
     */
    public int absoluteMinValue;
    public int absoluteMaxValue;
    /**
     * Through the setters these stay in order: absoluteMin ≤ selectedMin ≤ selectedMax ≤
     * absoluteMax.
     */
    public int selectedMinValue;
    public int selectedMaxValue;
    public boolean notifyWhileDragging;
    public OnRangeSeekBarChangeListener listener;

    // The thumb being dragged: 1 the min thumb, 2 the max thumb, 0 none
    public int pressedThumb;
    /**
     * One Paint serves every shape and label. onDraw sets its color before each part, so no color
     * carries over.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes, converted from dp once in the constructor.
     */
    public final float thumbRadius;
    public final float lineHeight;
    public final float textSize;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes fall back to 0 and 100. recycle is called once both values are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, defStyleAttr, 0);
        absoluteMinValue = array.getInt(R.styleable.RangeSeekBar_absoluteMinValue, 0);
        absoluteMaxValue = array.getInt(R.styleable.RangeSeekBar_absoluteMaxValue, 100);
        array.recycle();
        // A new bar starts with the whole range selected.
        selectedMinValue = absoluteMinValue;
        selectedMaxValue = absoluteMaxValue;
        thumbRadius = dp(12);
        lineHeight = dp(4);
        textSize = dp(14);
        setFocusable(true);
    }

    /**
     * At a display density of 2, dp(12) returns 24 pixels.
     */
    public float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public Integer getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public Integer getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public Integer getSelectedMinValue() {
        return selectedMinValue;
    }

    public Integer getSelectedMaxValue() {
        return selectedMaxValue;
    }

    /**
     * Kept inside the bounds and not above the selected max.
     */
    public void setSelectedMinValue(int value) {
        // Example: with bounds 0–100 and a selected max of 60, setting 80 gives min(80, 60) = 60,
        // then max(0, 60) = 60.
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue));
        invalidate();
    }

    /**
     * Kept inside the bounds and not below the selected min.
     */
    public void setSelectedMaxValue(int value) {
        // Example: with a selected min of 30, setting 10 gives max(10, 30) = 30, then min(100, 30)
        // = 30.
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue));
        invalidate();
    }

    /**
     * The track is inset by thumbRadius at both ends so the thumbs fit inside the view. Example:
     * no padding, radius 24 and view width 548 give start 24 and a track 500 wide, so value 25 of
     * 0–100 maps to 24 + 125 = 149.
     */
    public float valueToX(int value) {
        float start = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - start;
        // Equal bounds would divide by zero below, so every value maps to the track start.
        if (absoluteMaxValue == absoluteMinValue) {
            return start;
        }
        return start + width * (value - absoluteMinValue) / (float) (absoluteMaxValue - absoluteMinValue);
    }

    /**
     * The inverse of valueToX: with the same sizes, x = 149 gives fraction 0.25 and value 25.
     * Math.round snaps to the nearest whole value.
     */
    public int xToValue(float x) {
        float start = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - start;
        // Before layout the width is 0, so every position reads as the minimum.
        if (width <= 0) {
            return absoluteMinValue;
        }
        // The fraction is clamped so touches past either end map to the bounds; x = 10 gives
        // fraction 0 and so absoluteMinValue.
        float fraction = Math.max(0f, Math.min(1f, (x - start) / width));
        return absoluteMinValue + Math.round(fraction * (absoluteMaxValue - absoluteMinValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the bar asks for 200dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) dp(200);
        }
        // The height is the label row, an 8dp gap, the thumb diameter and the padding. An exact
        // height from the parent replaces it.
        int height = (int) (textSize + dp(8) + thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track's center sits below the label row and the gap, one thumb radius down.
        float centerY = getPaddingTop() + textSize + dp(8) + thumbRadius;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        // The grey full track is drawn first, so the red selected part painted next covers it.
        canvas.drawRect(valueToX(absoluteMinValue), centerY - lineHeight / 2, valueToX(absoluteMaxValue), centerY + lineHeight / 2, paint);
        paint.setColor(getResources().getColor(R.color.red));
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The labels are centered on each thumb's x, with their baseline at the bottom of the
        // label row.
        canvas.drawText(String.valueOf(selectedMinValue), minX, getPaddingTop() + textSize, paint);
        canvas.drawText(String.valueOf(selectedMaxValue), maxX, getPaddingTop() + textSize, paint);
    }

    /**
     * A touch takes the nearer thumb (the max one when both sit at the same place and the touch
     * is to their right) and moves it with the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float minDistance = Math.abs(event.getX() - valueToX(selectedMinValue));
                float maxDistance = Math.abs(event.getX() - valueToX(selectedMaxValue));
                // Ties go to the min thumb only when the touch is left of it; otherwise the max
                // thumb is taken.
                if (minDistance < maxDistance || (minDistance == maxDistance && event.getX() < valueToX(selectedMinValue))) {
                    pressedThumb = 1;
                } else {
                    pressedThumb = 2;
                }
                // Keeps a parent such as a scrolling container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                // The pressed thumb jumps to the touch at once, before any move.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != 0) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release sets the final position, clears pressedThumb and notifies once. It
                // does this even when notifyWhileDragging already reported each step.
                if (pressedThumb != 0) {
                    moveThumb(event.getX());
                    pressedThumb = 0;
                    setPressed(false);
                    notifyListener();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void moveThumb(float x) {
        int value = xToValue(x);
        if (pressedThumb == 1) {
            setSelectedMinValue(value);
        } else if (pressedThumb == 2) {
            setSelectedMaxValue(value);
        }
        // While dragging, the listener hears every step, even one where the clamped value did not
        // change.
        if (notifyWhileDragging) {
            notifyListener();
        }
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue);
        }
    }
}
