package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.callback.FilterCallback;

/**
 * The done button of the two-field dialog: both texts go back through applyTextPair, first
 * field first. The keyboard is hidden and the dialog closes.
 */
public final class JobInputConfirmListener implements View.OnClickListener {
    public final EditText firstField;
    public final Activity activity;
    public final EditText secondField;
    public final FilterCallback callback;
    public final int code;
    public final AlertDialog dialog;

    public JobInputConfirmListener(EditText firstField, Activity activity, EditText secondField, FilterCallback callback,
                                   int code, AlertDialog dialog) {
        this.firstField = firstField;
        this.activity = activity;
        this.secondField = secondField;
        this.callback = callback;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        callback.applyTextPair(code, firstField.getText().toString(), secondField.getText().toString());
        DialogHelper.hideKeyboard(activity);
        dialog.dismiss();
    }
}
