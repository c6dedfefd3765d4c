/*
 * Click listener that shows a fixed premium-only toast through DialogHelper, using the activity's
 * application context.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import app.ui.DialogHelper;

public final class PremiumToastListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(View it) {

                        DialogHelper.showToast(
        activity.getApplicationContext(),
               "this is for premium user.");

    }

    public PremiumToastListener(Activity activity) {
        this.activity = activity;
    }
}
