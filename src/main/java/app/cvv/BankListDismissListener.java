/*
 * Closes the bank list dialog from its close button. It hides the keyboard immediately, then
 * dismisses the dialog 200 ms later.
 */
package app.cvv;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.core.util.PaymentUtils;

public class BankListDismissListener implements View.OnClickListener {

    public final BankListDialogFragment fragment;

    public BankListDismissListener(BankListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PaymentUtils.hideKeyboard(fragment.getActivity(), fragment.searchView.getWindowToken());

        // onClick runs on the UI thread, so this handler posts to the main looper.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.dismiss();
            }
        }, 200);
    }
}
