// Stand-in for the anjlab in-app billing library (Google Play billing), which can't be had here.
// It bills nothing: no purchase is ever made, so every check answers unpaid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BillingProcessor {

    /** Told when billing is ready, when a purchase is made or restored, and when billing fails. */
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final String TAG = "iabv3";

    /** The subscription plans the store lists: product id to its listing. */
    private static final Map<String, SkuDetails> SUBSCRIPTIONS = new HashMap<>();

    static {
        listPlan("we2_new_premium_1month", "INR", 199.0);
        listPlan("we2_new_premium_3months", "INR", 499.0);
        listPlan("we2_new_premium_6months", "INR", 799.0);
        listPlan("we2_true_1month_in", "INR", 99.0);
        listPlan("we2_true_3months_in", "INR", 249.0);
        listPlan("we2_true_6months_in", "INR", 399.0);
        listPlan("we2_premium_1month", "USD", 4.99);
        listPlan("we2_premium_3months", "USD", 11.99);
        listPlan("we2_premium_6months", "USD", 19.99);
        listPlan("we2_true_1month", "USD", 2.99);
        listPlan("we2_true_3months", "USD", 6.99);
        listPlan("we2_true_6months", "USD", 11.99);
    }

    private static void listPlan(String productId, String currency, double price) {
        SUBSCRIPTIONS.put(productId, new SkuDetails(productId, productId, currency, price));
    }

    private final Context context;
    private final IBillingHandler eventHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The license key is ignored, whereas the library checks purchase signatures with it.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context.getApplicationContext();
        this.eventHandler = handler;
    }

    /**
     * Billing is ready at once: the handler hears onBillingInitialized on the main thread, as it
     * would once the store's service is bound.
     */
    public void initialize() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null) {
                    eventHandler.onBillingInitialized();
                }
            }
        });
    }

    /** The listing of a subscription plan the store holds, or null for an unknown product id. */
    public SkuDetails getSubscriptionListingDetails(String productId) {
        // Answers from the fixed table above rather than the store, so a product id outside it
        // gives null.
        return SUBSCRIPTIONS.get(productId);
    }

    /**
     * No purchase can be made here: the handler hears onBillingError with "billing unavailable",
     * and nothing is bought.
     */
    public boolean subscribe(Activity activity, final String productId) {
        Log.i(TAG, "Billing unavailable: no subscription to " + productId + " for " + context.getPackageName());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null) {
                    eventHandler.onBillingError(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
                }
            }
        });
        return false;
    }

    /** The store can't be reached, so no owned purchase is found. */
    public boolean loadOwnedPurchasesFromGoogle() {
        Log.i(TAG, "Billing unavailable: no owned purchases loaded");
        return false;
    }

    /**
     * A purchase result would come back to the activity; this stand-in starts no purchase, so it
     * handles none and leaves every result to the activity.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
