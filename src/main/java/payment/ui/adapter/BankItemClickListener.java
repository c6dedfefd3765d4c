package payment.ui.adapter;

import android.view.View;

import com.payumoney.core.entity.PaymentEntity;

/**
 * A View.OnClickListener for the item of a bank in the list of banks.
 */
public class BankItemClickListener implements View.OnClickListener {

    public final PaymentListAdapter owner;
    public final PaymentEntity entity;

    /**
     * Initializes with its adapter and the entity to display
     *
     * @param owner   The PaymentListAdapter that owns this listener
     * @param entity  The entity to which this listener should be attached
     */
    public BankItemClickListener(PaymentListAdapter owner, PaymentEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }
    @Override
    public void onClick(View v) {
        // cvv is read from the adapter at click time, not when this listener was created.
        if (owner.bankSelectListener != null)
            owner.bankSelectListener.onBankSelected(entity, owner.cvv);
        // The listener is dropped after the first click, so later clicks on any item of this
        // adapter do nothing until a new one is set.
        owner.bankSelectListener = null;
    }
}
