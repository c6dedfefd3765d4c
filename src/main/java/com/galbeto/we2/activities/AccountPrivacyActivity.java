/*
 * Lets the user view and change four privacy switches, reset the profile and open the blocked
 * profiles list. onCreate sets up the toolbar and the click and switch listeners, then asks the
 * server for the stored settings. Every request goes through RequestBuilder with this activity as
 * callback, and onSuccess tells responses apart by the code set on the request: 159 for load, 158
 * for save, 155 for reset. Switch changes pass through onCheckedChanged; when We2App.isLoggedIn is
 * false, it turns three of the switches back off and shows the premium dialog. The save menu
 * action reads all four switches and sends each as 0 or 1, and views are fetched through
 * findCachedView, which keeps them in viewCache.
 */
package com.galbeto.we2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.custom_views.FontAwesomeTextView;
import com.galbeto.we2.model_classes.api_response_model_classes.PrivacySettingsApiResponse;

import app.callback.ViewIds;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.DataManager;
import app.ui.AppConstants;
import app.ui.DialogHelper;
import app.support.json.helpers.GsonUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Screen for the account privacy switches, the profile reset and the blocked profiles.
 */
public final class AccountPrivacyActivity extends BaseActivity implements View.OnClickListener, ResponseCallback, CompoundButton.OnCheckedChangeListener {
    /**
     * Set to this activity in onCreate and used as the context of the premium dialog;
     * showPremiumDialog throws if it is still null.
     */
    public Activity activity2;
    /**
     * Maps a view id, boxed as Integer, to the view found for it; created on the first
     * findCachedView call.
     */
    public HashMap viewCache;


    /**
     * Dispatches on the code of the finished request. For code 159 a setting equal to 1 turns its
     * switch on, and any other value leaves the switch as it is, so nothing here turns a switch
     * off. Because the switch listeners are already set, each setChecked(true) that changes a
     * switch also runs onCheckedChanged.
     */
    @Override public void onSuccess(String response, String message, RequestConfig request) {
        switch (request.code) {
            case 159:

               PrivacySettingsApiResponse privacySettingsApiResponse= GsonUtils.fromJson(response, PrivacySettingsApiResponse.class, "Gson().fromJson(jsondata…sApiResponse::class.java)");

              PrivacySettingsApiResponse.DataBean data = privacySettingsApiResponse.getData();
                // getData() must not be null; the check throws before any switch is touched.
                Intrinsics.checkNotNullExpressionValue(data, "privacySettingsApiResponse.data");

                // Example: with message_privacy_1 = 1 and age_privacy = 1, switch_message_1 is
                // simply turned on. For a user who is not logged in, switch_age is turned on and
                // then off again by onCheckedChanged, which also opens the premium dialog.
                if(data.getMessage_privacy_1()==1){
                    SwitchCompat switchCompat=(SwitchCompat)findCachedView(ViewIds.switch_message_1);
                    Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_message_1");
                    switchCompat.setChecked(true);
                }
                if(data.getMessage_privacy_2()==1){
                    SwitchCompat switchCompat=(SwitchCompat)findCachedView(ViewIds.switch_message_2);
                    Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_message_2");
                    switchCompat.setChecked(true);
                }
                if(data.getAge_privacy()==1){
                    SwitchCompat switchCompat=(SwitchCompat)findCachedView(ViewIds.switch_age);
                    Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_age");
                    switchCompat.setChecked(true);
                }

                if(data.getAlbum_privacy()==1){
                    SwitchCompat switchCompat=(SwitchCompat)findCachedView(ViewIds.switch_album_privacy);
                    Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_album_privacy");
                    switchCompat.setChecked(true);
                }
                break;
            case 155:
                // Code 155 answers resetOwnUser: after the toast the keyboard is hidden and
                // HomeActivity starts, and this activity is not finished here.
                DialogHelper.showToast(getApplicationContext(), message);
                DialogHelper.hideKeyboard(this);
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case 158:
                // Code 158 answers savePrivacySettings; the screen closes right after the toast.
                DialogHelper.showToast(getApplicationContext(), message);
                finish();
                break;
        }
    }

    /**
     * Only a failed reset (155) shows its message; failed loads and saves, and onNoConnection,
     * show nothing.
     */
    @Override public void onError(String response, String message, RequestConfig request) {
        switch (request.code) {
            case 155:
                DialogHelper.showToast(getApplicationContext(), message);
                break;
        }
    }

    @Override public void onNoConnection(String response, RequestConfig request) {
    }

    /**
     * Used by the premium dialog's click listeners to reach activity2 at click time.
     */
    public final Activity getActivity2() {
        return activity2;
    }

    /**
     * Requests a reset of the current user's profile; the result arrives in {@link #onSuccess}.
     */
    public final void resetOwnUser() {
        RequestBuilder retrofitRequestBuilder = new RequestBuilder(this, this);
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.code = 155;
        requestConfig.method = 2;
        requestConfig.url = "reset_own_user";
        retrofitRequestBuilder.config = requestConfig;
        retrofitRequestBuilder.execute();
    }

    /**
     * Loads the privacy settings of the user; the result arrives in {@link #onSuccess}.
     */
    public final void requestPrivacySettings() {
        RequestBuilder retrofitRequestBuilder= new RequestBuilder(this,this);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.code=159;
        requestConfig.method=2;
        requestConfig.url="get_privacy_settings";
        retrofitRequestBuilder.config = requestConfig;
        retrofitRequestBuilder.execute();
    }
    /**
     * Saves the states of the privacy switches.
     */
    public final void savePrivacySettings() {
       RequestBuilder retrofitRequestBuilder=new RequestBuilder(this,this);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.code=158;
        requestConfig.method=2;
        requestConfig.url="save_privacy_settings";
        retrofitRequestBuilder.config = requestConfig;


        // Each switch becomes one parameter, 1 if checked and 0 if not. For example, only
        // switch_age on gives message_privacy_1=0, message_privacy_2=0, age_privacy=1 and
        // album_privacy=0. All four are added before execute, so the request carries every key.
        SwitchCompat switchCompat = (SwitchCompat)findCachedView(ViewIds.switch_message_1);
        Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_message_1");
        if(switchCompat.isChecked()) {
            retrofitRequestBuilder.addParam("message_privacy_1",String.valueOf(1));
        } else {
            retrofitRequestBuilder.addParam("message_privacy_1",String.valueOf(0));
        }

        SwitchCompat switchCompat1 = (SwitchCompat)findCachedView(ViewIds.switch_message_2);
        Intrinsics.checkNotNullExpressionValue(switchCompat1, "switch_message_2");
        if(switchCompat1.isChecked()) {
            retrofitRequestBuilder.addParam("message_privacy_2",String.valueOf(1));
        } else {
            retrofitRequestBuilder.addParam("message_privacy_2",String.valueOf(0));
        }

        SwitchCompat  switchCompat2 = (SwitchCompat)findCachedView(ViewIds.switch_age);
        Intrinsics.checkNotNullExpressionValue(switchCompat2, "switch_age");
        if(switchCompat2.isChecked()) {
            retrofitRequestBuilder.addParam("age_privacy",String.valueOf(1));
        } else {
            retrofitRequestBuilder.addParam("age_privacy",String.valueOf(0));
        }

        SwitchCompat  switchCompat3 = (SwitchCompat)findCachedView(ViewIds.switch_album_privacy);
        Intrinsics.checkNotNullExpressionValue(switchCompat3, "switch_album_privacy");
        if(switchCompat3.isChecked()) {
            retrofitRequestBuilder.addParam("album_privacy",String.valueOf(1));
        } else {
            retrofitRequestBuilder.addParam("album_privacy",String.valueOf(0));
        }

        retrofitRequestBuilder.execute();
    }






    /**
     * Shows the premium required dialog: done opens the premium plans,
     * free opens app sharing, close dismisses the dialog.
     */
    public final void showPremiumDialog() {
        // activity2 is set only in onCreate, so calling this earlier throws a
        // NullPointerException.
        if (activity2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity2, R.style.CustomAlertDialog);
        View dialogView =
                LayoutInflater.from(activity2).inflate(R.layout.layout_premium_required_dialog, null);

        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();

        Button done_;
        Button free_;
        FontAwesomeTextView fa_close_dialog;

        done_ = dialogView.findViewById(R.id.btn_done);
        free_ = dialogView.findViewById(R.id.btn_free);
        fa_close_dialog = dialogView.findViewById(R.id.fa_close_dialog);

        // Back presses and outside touches cannot cancel the dialog, so only the three buttons
        // below dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        done_.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                DialogHelper.showPremiumPlans(getActivity2(), 0);
                dialog.dismiss();
            }
        });

        free_.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                DialogHelper.openShareApp(getActivity2());
                dialog.dismiss();
            }
        });

        fa_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intrinsics.checkNotNullExpressionValue(DataManager.getInstance(), "DataManager.getInstance()");
        BillingProcessor sessionHandler = DataManager.billingProcessor;
        // The superclass gets the result once, before the session handler from DataManager. The
        // log runs only when the handler is present and does not handle the result.
        if (sessionHandler != null && !sessionHandler.handleActivityResult(requestCode, resultCode, data)) {
            Log.e("onActivityResult", "bp");
        }
    }



    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A null button throws a NullPointerException.
        if (compoundButton == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        switch (compoundButton.getId()) {
            case R.id.switch_age:
                // Turning on the age, album or second message switch while We2App.isLoggedIn is
                // false shows the premium dialog and turns the switch back off. That
                // setChecked(false) calls this method again with b false, which does nothing, so
                // there is no loop. switch_message_1 has no gate and reaches default.
                if(!We2App.isLoggedIn && b) {
                    showPremiumDialog();
                    SwitchCompat switchCompat =(SwitchCompat) findCachedView(ViewIds.switch_age);
                    Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_age");
                    switchCompat.setChecked(false);

                }
                break;

            case R.id.switch_album_privacy:
                if(!We2App.isLoggedIn && b) {
                    showPremiumDialog();
                    SwitchCompat switchCompat =(SwitchCompat)findCachedView(ViewIds.switch_album_privacy);
                    Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_album_privacy");
                    switchCompat.setChecked(false);
                }

                break;

            case R.id.switch_message_2:
                if(!We2App.isLoggedIn && b) {
                    showPremiumDialog();
                    SwitchCompat switchCompat =(SwitchCompat)findCachedView(ViewIds.switch_message_2);
                    Intrinsics.checkNotNullExpressionValue(switchCompat, "switch_message_2");
                    switchCompat.setChecked(false);
                }
                break;

            default:
                break;
        }


    }

    /**
     * A null view or any other id does nothing. For logged-in users, profile reset opens the
     * confirm dialog with the reset code (302). Other users get the premium dialog.
     */
    @Override public void onClick(View view) {
        Integer valueOf = view == null ? null : view.getId();
        if (valueOf != null) {
            // The nested checks handle the reset text and all other ids first; only the blocked
            // profiles text falls through to the steps after this block.
            if (valueOf != R.id.tv_blocked_passed_profiles) {
                if (valueOf != R.id.tv_profile_reset) {
                    return;
                }
                if(We2App.isLoggedIn) {
                    AppConstants.getResetAccountCode();
                    DialogHelper.showDeleteAccountDialog(this, 302);
                } else {
                    showPremiumDialog();
                }

                return;
            }

            DialogHelper.hideKeyboard(this);
            startActivity(new Intent(this, BlockedProfilesActivity.class));
            return;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call, since the lookups search this
        // layout.
        setContentView(R.layout.activity_account_privacy);
        activity2 = this;

        // The toolbar must become the action bar before getSupportActionBar is read below; a null
        // action bar throws a NullPointerException.
        Toolbar toolbar = (Toolbar) findCachedView(ViewIds.toolbar);
        setSupportActionBar(toolbar);



        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        supportActionBar.setHomeButtonEnabled(true);
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        supportActionBar2.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(supportActionBar3, "supportActionBar!!");
        supportActionBar3.setTitle(getString(R.string.privacy));


        AppCompatTextView appCompatTextView  = (AppCompatTextView)findCachedView(ViewIds.tv_profile_reset);
        appCompatTextView.setOnClickListener(this);


        AppCompatTextView appCompatTextView1  = (AppCompatTextView)findCachedView(ViewIds.tv_blocked_passed_profiles);
        appCompatTextView1.setOnClickListener(this);


        SwitchCompat  switchCompat = (SwitchCompat)findCachedView(ViewIds.switch_message_1);
        switchCompat.setOnCheckedChangeListener(this);


        SwitchCompat  switchCompat2 = (SwitchCompat)findCachedView(ViewIds.switch_age);
        switchCompat2.setOnCheckedChangeListener(this);


        SwitchCompat  switchCompat3 = (SwitchCompat)findCachedView(ViewIds.switch_message_2);
        switchCompat3.setOnCheckedChangeListener(this);


        SwitchCompat  switchCompat4 = (SwitchCompat)findCachedView(ViewIds.switch_album_privacy);
        switchCompat4.setOnCheckedChangeListener(this);

        // Runs last, after every listener is in place; the result arrives later in onSuccess under
        // code 159.
        requestPrivacySettings();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_basic_info_fill, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The id 16908332 closes the screen, and action_save sends the switches. Every non-null item
     * then also goes to the superclass, whose result is returned, while a null item makes
     * checkNotNullParameter throw.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case 16908332:
                    finish();
                    break;
                case R.id.action_save:
                   savePrivacySettings();
                    break;
            }
            return super.onOptionsItemSelected(item);
        }
        Intrinsics.checkNotNullParameter(item, "item");
        throw null;
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Looks up a view once and keeps it in viewCache. A view that is not found is stored as null,
     * so the next call searches again. A caller's cast fails if the view has another type.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }
}
