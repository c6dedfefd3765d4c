package app.cvv;

import android.os.SystemClock;
import android.view.View;

import com.payumoney.sdkui.ui.activities.BaseActivity;

import modules.analytics.events.PaymentUtils;
import app.support.json.helpers.GsonUtils;
import modules.payment.core.PaymentApi;
import modules.payment.core.validation.CvvValidator;
import modules.payment.ui.StringRes;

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
        // lastClickTime lives on the fragment, so the 1000 ms window covers every tap on it: a tap
        // at 5000 ms followed by one at 5800 ms is dropped.
        if (elapsedRealtime - fragment.lastClickTime < 1000L) {
            return;
        }
        // Stamped before any check, so a tap that fails validation also starts a new window.
        fragment.lastClickTime = SystemClock.elapsedRealtime();
        HashMap properties = GsonUtils.mapOfPairs(
                "EventSource", "SDK",
                "page", "CVVEntry");
        PaymentUtils.logEvent(fragment.getContext(), "PayNowButtonClicked", properties, "clevertap");
        if (((BaseActivity) fragment.getActivity()).a(fragment.getActivity())) {
            String cvvTitle = fragment.getCvv();
            if (CvvValidator.isValid(cvvTitle, fragment.savedCard.getCardNumber())) {
                HashMap cvvProperties = GsonUtils.mapOfPair(
                        "EventSource", "SDK");
                PaymentUtils.logEvent(fragment.getContext(), "SavedCard CVV Entered", cvvProperties, "clevertap");
                // The CVV must be set on the saved card before requestPayment, which receives that
                // card.
                fragment.savedCard.setCvv(fragment.getCvv());
                PaymentApi.instance.requestPayment(fragment.payment, fragment.savedCard, true, fragment.getActivity(), "CARD_PAYMENT_REQUEST_API_TAG");
            } else {
                fragment.hideKeyboard();
                fragment.showError(fragment.getString(StringRes.payu_invalid_cvv));
            }
        } else {
            fragment.hideKeyboard();
            fragment.showError(fragment.getString(StringRes.no_internet_connection));
        }
    }
}
