/*
 * Answers taps on a SplashActivity dialog. The mode fixed at construction chooses between opening
 * this app's store listing through a market: link and going on to the next screen; which button
 * was tapped is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galbeto.we2.activities.SplashActivity;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    // 0 opens the store page, 1 moves on to the next screen
    public final int mode;
    public final SplashActivity activity;

    public UpdateDialogClickListener(int mode, SplashActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                // The listing is found by the activity's package name. The dialog is dismissed
                // only after startActivity returns, so if no app handles market: links, the
                // ActivityNotFoundException leaves it open.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                dialog.dismiss();
                break;
            // The dialog is dismissed before moving on, so it does not stay over the next screen.
            case 1:
                dialog.dismiss();
                activity.openNextScreen();
                break;
            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }
}
