/*
 * Shows the account settings menu as a list and handles sign-out. onCreate sets up the toolbar,
 * fills settingsItems with eight entries and hands them to an AccountSettingsAdapter, which gets
 * activity3 as its context. signOut sends the stored device token to the server with this activity
 * as callback, and onSuccess then clears the local session and opens sign-in. Failures and missing
 * connections are ignored.
 */
package com.galbeto.we2.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.AccountSettingsBean;

import app.callback.ViewIds;
import app.adapters.AccountSettingsAdapter;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.DialogHelper;
import app.support.json.helpers.GsonUtils;
import app.common.CommonPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSettingsActivity extends BaseActivity implements ResponseCallback {
    /**
     * Rows in display order, filled only in onCreate before the adapter is built.
     */
    public ArrayList<AccountSettingsBean> settingsItems = new ArrayList();
    /**
     * This activity, set in onCreate; used to cancel notifications and as the list and adapter
     * context.
     */
    public Activity activity3;
    public HashMap viewCache;


    /**
     * Runs for any successful response, since the request code is not checked. We2App.isLoggedIn
     * is set to false first. The device token is read before the preferences are cleared and is
     * written back after save(), and then the sign-in screen opens.
     */
    @Override public void onSuccess(String response, String message, RequestConfig request) {
        DialogHelper.showToast(getApplicationContext(), message);
        String deviceToken = CommonPreferences.getString("device_token");
        We2App.isLoggedIn=false;

        CommonPreferences.clearPreferences();
        CommonPreferences.save();
        DialogHelper.cancelNotifications(activity3);
        CommonPreferences.putString("device_token", deviceToken);
        DialogHelper.openSignIn(this);
    }

    @Override public void onError(String response, String message, RequestConfig request) {

    }

    @Override public void onNoConnection(String response, RequestConfig request) {

    }
    /**
     * Sends request code 106 with the current device token as a text parameter; the response goes
     * to onSuccess above.
     */
    public final void signOut() {
        RequestBuilder retrofitRequestBuilder=new RequestBuilder(this,this);
        RequestConfig requestConfig=new RequestConfig();
        requestConfig.code=106;
        requestConfig.method=2;
        retrofitRequestBuilder.addParam("device_token", GsonUtils.newBuilder("").append(CommonPreferences.getString("device_token")).toString());
        requestConfig.url="do_sign_out";
        retrofitRequestBuilder.config = requestConfig;
        retrofitRequestBuilder.execute();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        activity3=this;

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
        supportActionBar3.setTitle(getString(R.string.account_settings));

        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_view_account_settings);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), 1);
        Resources resources = getResources();
        // The rows and the adapter are set up only when getResources() is non-null; otherwise a
        // NullPointerException is thrown after the divider has been created.
        if (resources != null) {
            dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider_line));
            // Rows appear in the order they are added, eight from privacy to sign out, so
            // reordering these calls changes the positions the adapter sees.
            settingsItems.add(new AccountSettingsBean(getString(R.string.privacy), "Blocked profiles, Messages, Age & Album privacy", getString(R.string.fa_lock)));
            settingsItems.add(new AccountSettingsBean(getString(R.string.security), "Privacy Policy and Terms & Conditions", getString(R.string.fa_key)));
            settingsItems.add(new AccountSettingsBean(getString(R.string.notifications), "Chats, Likes, Visits, Online, Offers, New photo & Features", getString(R.string.fa_bell)));
            settingsItems.add(new AccountSettingsBean(getString(R.string.help_and_support), "Feel free to write us for any help, enquiries and support", getString(R.string.fa_question)));
            settingsItems.add(new AccountSettingsBean(getString(R.string.share_earn), "Earn rewards by sharing the app with your friends", getString(R.string.fa_users)));
            // Built but not shown in the list.
            new AccountSettingsBean(getString(R.string.rate_and_review), "Give us rating and review", getString(R.string.fa_star_text));
            settingsItems.add(new AccountSettingsBean(getString(R.string.more_info), "About us, Privacy policy, Terms & conditions", getString(R.string.fa_info_text)));
            settingsItems.add(new AccountSettingsBean(getString(R.string.change_password), "You can change your password", getString(R.string.fa_key)));
            settingsItems.add(new AccountSettingsBean(getString(R.string.sign_out), "Ends the current user session", getString(R.string.fa_sign_out_text2)));

            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recycler_view_account_settings);

            // The divider, layout manager and adapter go onto the same view found at the start,
            // now returned from the cache.
            recyclerView2.addItemDecoration(dividerItemDecoration);
            recyclerView2.setLayoutManager(new LinearLayoutManager(activity3));
            recyclerView2.setAdapter(new AccountSettingsAdapter(activity3, settingsItems));
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }





    /**
     * Finishes on item id 16908332 and then defers to the superclass for every non-null item; a
     * null item throws.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            if (item.getItemId() == 16908332) {
                finish();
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
     * Works like the view cache of the other screens: the first lookup fills viewCache, and null
     * results are searched again on the next call.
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
