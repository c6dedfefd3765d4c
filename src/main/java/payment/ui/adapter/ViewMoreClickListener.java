/*
 * Sends a click on BankListAdapter2's view-more row to onViewMoreBanksClicked by casting the
 * adapter's listener to PaymentFragment.
 */
package payment.ui.adapter;

import android.view.View;

import app.cvv.PaymentFragment;

public class ViewMoreClickListener implements View.OnClickListener {
    public final BankListAdapter2 adapter;

    public ViewMoreClickListener(BankListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((PaymentFragment) adapter.listener).onViewMoreBanksClicked();
    }
}
