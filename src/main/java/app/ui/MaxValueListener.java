package app.ui;

import com.galbeto.we2.custom_views.RangeSeekBar;

/**
 * Keeps the range dialog's bar from closing up: when the two thumbs meet, the max value moves one
 * step above the min (the min one step below at the top of the bar), so the lower value saved
 * for the range type (9 age, 8 distance) stays below the upper one.
 */
public class MaxValueListener implements RangeSeekBar.OnRangeSeekBarChangeListener {

    public final RangeSeekBar rangeSeekBar;
    public final int rangeType;

    public MaxValueListener(RangeSeekBar rangeSeekBar, int rangeType) {
        this.rangeSeekBar = rangeSeekBar;
        this.rangeType = rangeType;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        if (maxValue.intValue() > minValue.intValue()) {
            return;
        }
        if (minValue.intValue() < rangeSeekBar.getAbsoluteMaxValue().intValue()) {
            rangeSeekBar.setSelectedMaxValue(minValue.intValue() + 1);
        } else {
            rangeSeekBar.setSelectedMinValue(maxValue.intValue() - 1);
        }
    }
}
