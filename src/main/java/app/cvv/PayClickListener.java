/*
 * Handles taps on the pay button of the saved-card CVV screen by dropping repeated taps, logging
 * an event and then either requesting a card payment or showing an error. It reads and updates
 * state kept on the fragment: the last click time, the saved card and the payment object.
 */
package app.cvv;

import android.os.SystemClock;
import android.view.View;

import com.payumoney.sdkui.ui.activities.BaseActivity;

import app.core.util.PaymentUtils;
import app.support.json.helpers.GsonUtils;
import modules.payment.core.PaymentApi;
import lib.gateway.core.validation.CvvValidator;
import com.galbeto.we2.R;

import java.util.HashMap;

public class PayClickListener implements View.OnClickListener {

    public final CvvFragment fragment;

    public PayClickListener(CvvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Mis-clicking prevention, using threshold for click events
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // For example, a tap at 5400 ms after an accepted one at 5000 ms is 400 ms apart, below
        // 1000, so it returns without resetting the timestamp.
        if (elapsedRealtime - fragment.lastClickTime < 1000L) {
            return;
        }
        fragment.lastClickTime = SystemClock.elapsedRealtime();
        HashMap properties = GsonUtils.newHashMap(
                "EventSource", "SDK",
                "page", "CVVEntry");
        PaymentUtils.logEvent(fragment.getContext(), "PayNowButtonClicked", properties, "clevertap");
        if (((BaseActivity) fragment.getActivity()).a(fragment.getActivity())) {
            String cvvTitle = fragment.getCvv();
            // The CVV must pass the validator against savedCard.c(), and it is set on the saved
            // card before requestPayment, which receives that card object.
            if (CvvValidator.isValid(cvvTitle, fragment.savedCard.c())) {
                HashMap cvvProperties = GsonUtils.newHashMap(
                        "EventSource", "SDK");
                PaymentUtils.logEvent(fragment.getContext(), "SavedCard CVV Entered", cvvProperties, "clevertap");
                fragment.savedCard.setCvv(fragment.getCvv());
                PaymentApi.instance.requestPayment(fragment.payment, fragment.savedCard, true, fragment.getActivity(), "CARD_PAYMENT_REQUEST_API_TAG");
            } else {
                fragment.hideKeyboard();
                fragment.showError(fragment.getString(R.string.payu_invalid_cvv));
            }
        } else {
            fragment.hideKeyboard();
            fragment.showError(fragment.getString(R.string.internet_connection_msg));
        }
    }
}
