package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galbeto.we2.activities.OtherUserProfileActivity;

/**
 * The report dialog's report button: sends the reason chosen in the spinner
 * (DialogHelper.unusedCounter) and closes the dialog.
 */
public class ProfileOptionListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final OtherUserProfileActivity activity;

    public ProfileOptionListener(AlertDialog dialog, OtherUserProfileActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.reportUser(DialogHelper.unusedCounter);
    }
}
