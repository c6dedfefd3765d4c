/*
 * The timer is cancelled before the dialog is dismissed, so none of its scheduled tasks start
 * again once the dialog has closed.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Timer;

/**
 * Stops the dialog's countdown timer and closes the dialog.
 */
public class TimerCancelListener implements View.OnClickListener {

    public final Timer timer;
    public final AlertDialog dialog;

    public TimerCancelListener(Timer timer, AlertDialog dialog) {
        this.timer = timer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        timer.cancel();
        dialog.dismiss();
    }
}
