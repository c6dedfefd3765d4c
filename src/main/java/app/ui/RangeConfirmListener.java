package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.callback.FilterCallback;

import com.galbeto.we2.custom_views.RangeSeekBar;

/**
 * The done button of the range dialog: the bar's chosen low and high values go back through
 * applyRange with the dialog's type (9 age, 8 distance), then the dialog closes.
 */
public final class RangeConfirmListener implements View.OnClickListener {
    public final FilterCallback callback;
    public final int type;
    public final RangeSeekBar rangeSeekBar;
    public final AlertDialog dialog;

    public RangeConfirmListener(FilterCallback callback, int type, RangeSeekBar rangeSeekBar, AlertDialog dialog) {
        this.callback = callback;
        this.type = type;
        this.rangeSeekBar = rangeSeekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int min = ((Number) rangeSeekBar.getSelectedMinValue()).intValue();
        int max = ((Number) rangeSeekBar.getSelectedMaxValue()).intValue();
        callback.applyRange(type, min, max);
        dialog.dismiss();
    }
}
