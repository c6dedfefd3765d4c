/*
 * Reads adapter.listener only when clicked, so a listener set on the adapter after this object is
 * built is still the one called; the clicked view itself is ignored.
 */
package payment.ui.adapter;

import android.view.View;

import app.cvv.PaymentFragment;

/**
 * A View.OnClickListener for the View More button.
 */
public class NetBankingViewMoreClickListener implements View.OnClickListener {

    /**
     * The adapter whose listener receives the "View More" event.
     */
    public final NetBankingAdapter adapter;

    /**
     * Initializes with an adapter.
     *
     * @param adapter the adapter to which this listener may delegate its actions.
     */
    public NetBankingViewMoreClickListener(NetBankingAdapter adapter) {
        this.adapter=adapter;
    }

    /**
     * The adapter's listener must be a PaymentFragment; any other NetBankingListener makes this
     * cast throw ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((PaymentFragment) adapter.listener).onNetBankingViewMore();
    }
}
