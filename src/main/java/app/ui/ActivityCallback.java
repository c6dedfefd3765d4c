package app.ui;

import android.app.Activity;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import app.common.CommonPreferences;

/**
 * Billing events of the processor DialogHelper.showPremiumPlans starts. Once billing is ready the
 * processor is kept as the session one (screens hand it their purchase results) and the plan
 * dialog opens; a completed purchase goes on to OrderDetailsSaver.
 */
public class ActivityCallback implements BillingProcessor.IBillingHandler {

    public Activity activity;
    public int dialogType;

    public ActivityCallback(Activity activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
    }

    @Override
    public void onBillingInitialized() {
        CommonPreferences.hideProgress();
        DataManager.billingProcessor = DialogHelper.billingProcessor;
        DialogHelper.showPurchaseDialog(activity, DialogHelper.billingProcessor, dialogType);
    }

    /**
     * Type 1 is a Play subscription: the order is saved with the store's transaction details.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        new OrderDetailsSaver(activity, productId, details, 1);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.i("iabv3", "Purchase history restored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        CommonPreferences.hideProgress();
        Log.e("iabv3", "Billing error " + errorCode, error);
    }
}
