package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The delete button of the delete-account reasons dialog: closes it and asks for the final
 * confirmation (DialogHelper.showDeleteAccountDialog, type 301).
 */
public class DeleteAccountConfirmListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final Activity activity;

    public DeleteAccountConfirmListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        DialogHelper.showDeleteAccountDialog(activity, AppConstants.getDeleteAccountCode());
    }
}
