package payment.listener;

import com.payumoney.core.entity.PaymentEntity;

/**
 * Interface for bank seletecion event callback.
 */
public interface BankSelectListener {

    /**
     * Receives the chosen payment option together with the cvv string held by the caller.
     */
    void onBankSelected (PaymentEntity paymentOption, String cvv);
}
