/*
 * Keeps the dialog, its text field, the callback and the two parallel lists in final fields set
 * once, so a click acts on their state at that moment. The item and selection lists are passed on
 * as the same objects the dialog edits.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.callback.FilterCallback;

import java.util.ArrayList;

/**
 * The done button of the chips-and-text dialog: the chip flags go back with the typed text as the
 * label through applyFiltersWithLabel. The keyboard is hidden and the dialog closes.
 */
public final class SchoolNameConfirmListener implements View.OnClickListener {
    public final EditText labelField;
    public final Activity activity;
    public final FilterCallback callback;
    public final int code;
    public final ArrayList<String> items;
    public final ArrayList<Boolean> selections;
    public final AlertDialog dialog;

    public SchoolNameConfirmListener(EditText labelField, Activity activity, FilterCallback callback, int code,
                                     ArrayList<String> items, ArrayList<Boolean> selections, AlertDialog dialog) {
        this.labelField = labelField;
        this.activity = activity;
        this.callback = callback;
        this.code = code;
        this.items = items;
        this.selections = selections;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The label is read when the button is pressed, so it is the text the field holds then. An
        // empty field sends an empty string.
        callback.applyFiltersWithLabel(code, items, selections, labelField.getText().toString());
        DialogHelper.hideKeyboard(activity);
        dialog.dismiss();
    }
}
