// Stand-in for the PayUmoney SDK's payment requests, which can't be had here. No payment gateway
// is reached: every request is answered unpaid, as a declined payment would be.
package modules.payment.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.payumoney.core.entity.CardDetail;
import com.payumoney.sdkui.ui.activities.BaseActivity;

public class PaymentApi {

    public static final String TAG = "PaymentApi";

    public static final PaymentApi instance = new PaymentApi();

    /**
     * Asks to pay amount with the card; the answer reaches the activity (a BaseActivity) on the
     * main thread, as a gateway's reply would.
     */
    public void requestPayment(String amount, CardDetail card, boolean isSavedCard, final Activity activity, final String tag) {
        Log.i(TAG, tag + ": " + amount + " with card " + card.c() + " (saved " + isSavedCard + ") answered unpaid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) activity).onPaymentFailed(tag);
            }
        });
    }
}
