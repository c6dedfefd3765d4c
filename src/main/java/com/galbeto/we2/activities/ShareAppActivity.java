/*
 * Shows the user's referral code and reward points, lets them share the code through an app
 * chooser, and explains how points can be redeemed. onCreate sets the click listeners, fills
 * placeholder texts (points appear as a dash) and starts a background request. The reply arrives
 * in onSuccess, which parses it into referralResponse, stores its data object in preferences and
 * fills in the code and points. onClick reads referralResponse, so until the reply arrives the
 * redeem button always shows the not-enough-points dialog. Views are looked up through
 * findCachedView, which keeps each id's view after the first lookup.
 */
package com.galbeto.we2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.api_response_model_classes.ReferralResponse;
import com.google.gson.Gson;

import app.common.CommonPreferences;
import app.callback.ViewIds;
import app.ui.DataManager;
import app.ui.DialogHelper;
import app.ui.OrderDetailsSaver;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

public final class ShareAppActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    public String logTag = "ShareActivity";
    public Activity activity;
    public ReferralResponse referralResponse;
    /**
     * Holds the views found by findCachedView, keyed by boxed view id; it is created on the first
     * lookup.
     */
    public HashMap viewCache;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a product id and a transaction id from the same timestamp and random suffix, so the
     * pair always matches. For example, time 1700000000000 and suffix 42 give
     * We2App_free_1700000000000_42 and We2App_txn_free_1700000000000_42. Both are stored with a
     * zero amount on the DataManager instance before the OrderDetailsSaver is constructed.
     */
    public final void startFreeTrial() {
        long currentTimeMillis = System.currentTimeMillis();
        // random number from 1 to 100
        int randomNumber = new Random().nextInt(100) + 1;
        String product_id = "We2App_free_" + currentTimeMillis + "_" + randomNumber;
        String transaction_id = "We2App_txn_free_" + currentTimeMillis + "_" + randomNumber;
        DataManager data = DataManager.getInstance();
        data.productId = product_id;

        DataManager data1 = DataManager.getInstance();
        data1.transactionId = transaction_id;

        DataManager data5 = DataManager.getInstance();
        data5.amount = "0";

        OrderDetailsSaver saveTask = new OrderDetailsSaver(this,"we2_premium_free_days",null,3);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_back_icon:
                this.onBackPressed();


                return;
            case R.id.tv_reffered_users:
                DialogHelper.hideKeyboard(this);
                Intent intent = new Intent(this, MyRefferedUsersActivity.class);
                startActivity(intent);


                return;
            case R.id.tv_encash_your_rewards:
                // With no reply yet, or under 150 points, only an insufficient-points message is
                // shown, and the login flag picks its wording.
                if((this.referralResponse == null) || referralResponse.getData() == null || referralResponse.getData().getTotal_reward_points() < 150) {
            if(We2App.isLoggedIn){
                DialogHelper.showHtmlDialog(this, getString(R.string.you_dont_have_enough_rewards_points_paytm_cash), null);
            }else{
                DialogHelper.showHtmlDialog(this, getString(R.string.you_dont_have_enough_rewards_points), null);
            }

        } else {
            if(We2App.isLoggedIn) {
                // Logged-in users need 250 points to get the email instruction, so 150 to 249
                // still shows not-enough. Logged-out users with 150 or more get the premium
                // conversion message. For example, 200 points shows not-enough when logged in and
                // the conversion offer when logged out.
                if (referralResponse.getData().getTotal_reward_points() >= 250) {
                    DialogHelper.showHtmlDialog(this, getString(R.string.please_email_us_for_paytm_cash), null);

                } else {
                    DialogHelper.showHtmlDialog(this, getString(R.string.you_dont_have_enough_rewards_points_paytm_cash), null);
                }
            }else{
                DialogHelper.showHtmlDialog(this, getString(R.string.convert_your_points_to_premium_membership), null);
            }
        }



                return;
            case R.id.btn_share_app:
                // The code is read back from the text view that onSuccess fills, so before the
                // reply it holds whatever the layout set.
                String referralCode = ((AppCompatTextView)this.findCachedView(ViewIds.tv_share_referral_code)).getText().toString();
                DataManager.getInstance();
                String shareText = "Sign Up with my referral code " + referralCode + " to avail free surprise gifts.\nhttps://play.google.com/store/apps/details?id=com.galbeto.we2";
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/html");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser asks for the target app each time instead of using a default.
                this.activity.startActivity(Intent.createChooser(shareIntent, "Share using"));

                return;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_app);
        // activity is this same instance; the share button and the request builder use it.
        this.activity = (Activity)this;
        ((AppCompatImageView)this.findCachedView(ViewIds.iv_back_icon)).setOnClickListener((android.view.View.OnClickListener)this);
        ((AppCompatTextView)this.findCachedView(ViewIds.tv_reffered_users)).setOnClickListener((android.view.View.OnClickListener)this);
        ((AppCompatTextView)this.findCachedView(ViewIds.tv_share_text)).setText(Html.fromHtml(this.getString(R.string.share_app_with_referral_code_description)));
        ((AppCompatTextView)this.findCachedView(ViewIds.tv_reward_points)).setText(Html.fromHtml(this.getString(R.string.your_reward_points) + " <b> - </b>"));
        ((AppCompatTextView)this.findCachedView(ViewIds.btn_view_statement)).setText(Html.fromHtml("<u>View<br/>Statement</u>"));
        ((AppCompatButton)this.findCachedView(ViewIds.tv_encash_your_rewards)).setOnClickListener((android.view.View.OnClickListener)this);
        // The label follows the login flag, matching the two reward paths in onClick.
        if(We2App.isLoggedIn){
            ((AppCompatButton)this.findCachedView(ViewIds.tv_encash_your_rewards)).setText(Html.fromHtml("" + this.getString(R.string.get_free_paytm_cash) + ""));
        }else{
            ((AppCompatButton)this.findCachedView(ViewIds.tv_encash_your_rewards)).setText(Html.fromHtml("" + this.getString(R.string.get_free_premium_membership) + ""));

        }
        ((AppCompatButton)this.findCachedView(ViewIds.btn_share_app)).setOnClickListener((android.view.View.OnClickListener)this);
        Activity currentActivity = this.activity;
        RequestBuilder requestBuilder =  new RequestBuilder(currentActivity, this);
        RequestConfig requestConfig = new RequestConfig();
        // Code 118 links the reply to this request; onSuccess ignores replies carrying any other
        // code.
        requestConfig.code = 118;
        requestConfig.method = 2;
        requestConfig.url = "get_referral_code";
        requestBuilder.config = requestConfig;
        // The reply comes back on this activity through onSuccess, onError or onNoConnection.
        requestBuilder.executeInBackground();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the call still passes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSuccess(String response, String message, RequestConfig requestConfig) {
        if(requestConfig.code == 118) {

            try {
                // Gson parses first, so bad JSON throws before anything is stored. If the body
                // lacks a data key, JSONObject throws after referralResponse is set, and then
                // neither preferences nor views are updated.
                this.referralResponse = (ReferralResponse)(new Gson()).fromJson(response, ReferralResponse.class);
                // Only the data object is cached as a string under referral_data, not the whole
                // reply.
                CommonPreferences.putString("referral_data", new JSONObject(response).get("data").toString());
                if (referralResponse != null && referralResponse.getData() != null) {
                    DialogHelper.setTextViewValue((AppCompatTextView)this.findCachedView(ViewIds.tv_share_referral_code), referralResponse.getData().getReferral_code());
                    ((AppCompatTextView)this.findCachedView(ViewIds.tv_reward_points)).setText(Html.fromHtml(this.getString(R.string.your_reward_points) + "  <b>" + this.referralResponse.getData().getTotal_reward_points() + "</b>"));
                    // Half opacity below 150 points only changes the look; the button stays
                    // clickable and onClick shows the insufficient dialog.
                    if(referralResponse.getData().getTotal_reward_points() < 150){
                        ((AppCompatButton)this.findCachedView(ViewIds.tv_encash_your_rewards)).setAlpha(0.5f);
                    }
                }
            } catch (Throwable throwable) {
                // sneakyThrow never returns, so this throw only satisfies the compiler; the
                // original exception reaches the caller unwrapped, checked or not.
                throw sneakyThrow(throwable);
            }
        }
        }

    /**
     * On error the placeholders from onCreate stay, and referralResponse stays as it was.
     */
    @Override
    public void onError(String errorCode, String requestTag, RequestConfig requestBuilderObject) {

    }

    @Override
    public void onNoConnection(String requestTag, RequestConfig requestBuilderObject) {

    }

    /**
     * Each id is looked up once and then reused. A view that isn't found is stored as null, which
     * fails the cache check, so it is searched for again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure makes the cast to T unchecked, so no ClassCastException occurs and the throwable
        // is thrown as it is.
        throw (T) throwable;
    }
}
