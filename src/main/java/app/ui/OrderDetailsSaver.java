package app.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.galbeto.we2.We2App;
import com.galbeto.we2.api_helpers.APIInterface;
import com.galbeto.we2.model_classes.api_response_model_classes.IsPremiumApiResponse;

import app.common.CommonPreferences;
import app.network.client.RetrofitProvider;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Saves a finished order on the server (save_order_details) and takes the premium state from its
 * reply. Built only behind a completed order: type 1 is a Play subscription, whose ids come from
 * the store's transaction details and whose amount is the plan's listing; type 3 is the free
 * membership bought with reward points, whose ids and amount the caller put in DataManager.
 * The work starts in the constructor.
 */
public class OrderDetailsSaver extends AsyncTask<Void, Void, IsPremiumApiResponse> {

    public Activity activity;
    public String planId;
    public TransactionDetails details;
    public int orderType;
    public HashMap<String, String> params = new HashMap<>();

    public OrderDetailsSaver(Activity activity, String planId, TransactionDetails details, int orderType) {
        this.activity = activity;
        this.planId = planId;
        this.details = details;
        this.orderType = orderType;
        DataManager data = DataManager.getInstance();
        if (details != null) {
            data.productId = details.orderId;
            data.transactionId = details.purchaseToken;
            SkuDetails listing = DialogHelper.billingProcessor == null ? null : DialogHelper.billingProcessor.getSubscriptionListingDetails(planId);
            data.amount = listing == null ? "" : String.valueOf(listing.priceValue);
        }
        params.put("plan_id", encode(planId));
        params.put("product_id", encode(data.productId));
        params.put("transaction_id", encode(data.transactionId));
        params.put("amount", encode(data.amount));
        params.put("order_type", String.valueOf(orderType));
        CommonPreferences.showProgress(activity);
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The service sends the fields as given, so each value is URL-encoded here.
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public IsPremiumApiResponse doInBackground(Void... voids) {
        try {
            APIInterface service = RetrofitProvider.getRetrofit(AppConstants.getBaseUrl()).create(APIInterface.class);
            return service.saveOrderDetails(CommonPreferences.getString("access_token"), "application/json", "1.0", params).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * As on every premium check, isLoggedIn follows is_premium and isPremium follows is_true_list.
     * A failed save leaves the state as it was.
     */
    @Override
    public void onPostExecute(IsPremiumApiResponse response) {
        CommonPreferences.hideProgress();
        if (response == null) {
            DialogHelper.showToast(activity, "Your order could not be saved, please try again.");
            return;
        }
        We2App.isLoggedIn = response.getIs_premium() == 1;
        We2App.isPremium = response.getIs_true_list() == 1;
        DataManager.getInstance().setPremium(response);
    }
}
