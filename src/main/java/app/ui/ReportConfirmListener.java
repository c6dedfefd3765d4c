package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galbeto.we2.activities.OtherUserProfileActivity;

import app.network.request.ResponseCallback;

/**
 * The report dialog's report button: sends the reason chosen in the spinner
 * (DialogHelper.selectedReasonPosition) and closes the dialog.
 */
public class ReportConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;
    public final String otherUserToken;
    public final ResponseCallback callback;

    public ReportConfirmListener(AlertDialog dialog, Activity activity, String otherUserToken, ResponseCallback callback) {
        this.dialog = dialog;
        this.activity = activity;
        this.otherUserToken = otherUserToken;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        OtherUserProfileActivity.reportUser(activity, otherUserToken, callback, DialogHelper.selectedReasonPosition);
    }
}
