package payment.ui.adapter;

import android.view.View;

import app.cvv.PaymentFragment;

/**
 * A View.OnClickListener for the View More button.
 */
public class ViewMoreListener implements View.OnClickListener {

    public final BankListAdapter adapter;

    /**
     * Initializes with an adapter.
     *
     * @param adapter the adapter to which this listener may delegate its actions.
     */
    public ViewMoreListener (BankListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The adapter's listener must be a PaymentFragment; any other BankListListener makes this cast
     * throw ClassCastException.
     */
    @Override
    public void onClick (View v) {
        ((PaymentFragment) adapter.listener).onBankListViewMore();
    }
}
