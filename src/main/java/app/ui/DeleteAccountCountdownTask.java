package app.ui;

import android.app.Activity;
import android.widget.Button;

import com.galbeto.we2.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The delete-account dialog's countdown. Each tick (one a second) shows the seconds left,
 * DialogHelper.countdownSeconds, on the delete button and counts it down; at 0 the button is
 * enabled, shows its plain label and the timer stops.
 */
public class DeleteAccountCountdownTask extends TimerTask {

    public final Activity activity;
    public final Button button;
    public final Timer timer;

    public DeleteAccountCountdownTask(Activity activity, Button button, Timer timer) {
        this.activity = activity;
        this.button = button;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The button may only be changed on the UI thread; the timer ticks on its own thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String label = activity.getResources().getString(R.string.delete_my_account);
                if (DialogHelper.countdownSeconds > 0) {
                    button.setText(label + "(" + DialogHelper.countdownSeconds + ")");
                    DialogHelper.countdownSeconds--;
                } else {
                    timer.cancel();
                    button.setText(label);
                    button.setAlpha(1.0f);
                    button.setEnabled(true);
                }
            }
        });
    }
}
