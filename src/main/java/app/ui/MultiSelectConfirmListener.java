package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.callback.FilterCallback;

import java.util.ArrayList;

/**
 * The done button of a dialog with two chip groups. Both groups' items and flags go back to the
 * host through applyDualFilters, then the dialog closes.
 */
public final class MultiSelectConfirmListener implements View.OnClickListener {
    public final FilterCallback host;
    public final int code;
    public final ArrayList<String> firstItems;
    public final ArrayList<Boolean> firstSelections;
    public final ArrayList<String> secondItems;
    public final ArrayList<Boolean> secondSelections;
    public final AlertDialog dialog;

    public MultiSelectConfirmListener(FilterCallback host, int code, ArrayList<String> firstItems, ArrayList<Boolean> firstSelections,
                                      ArrayList<String> secondItems, ArrayList<Boolean> secondSelections, AlertDialog dialog) {
        this.host = host;
        this.code = code;
        this.firstItems = firstItems;
        this.firstSelections = firstSelections;
        this.secondItems = secondItems;
        this.secondSelections = secondSelections;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        host.applyDualFilters(code, firstItems, firstSelections, secondItems, secondSelections);
        dialog.dismiss();
    }
}
