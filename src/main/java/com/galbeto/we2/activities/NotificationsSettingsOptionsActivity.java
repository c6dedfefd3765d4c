/*
 * Shows two lists of notification toggles, push and SMS, built from string-array resources, then
 * loads the saved values from the server and sends edited values back. onCreate fills both lists
 * from resource labels, starts the fetch request tagged 157 and binds each list to its own
 * adapter. onSuccess copies the returned flags into list entries by position; onError, or a
 * response without a push block, turns every push entry on. saveSettings reads the adapters'
 * lists, pairs entry i with key i of the key arrays and sends them tagged 156, and a success on
 * 156 shows the server message and closes the screen. When We2App.isLoggedIn is false, the SMS
 * area shows a lock whose clicks answer with a premium toast.
 */
package com.galbeto.we2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.NotificationSettingsBean;
import com.galbeto.we2.model_classes.api_response_model_classes.GetNotificationsResponse;
import com.google.gson.Gson;

import app.callback.ViewIds;
import app.adapters.NotificationSettingsAdapter;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is both the ResponseCallback for its own requests and the click listener for its
 * views, so each handler tells cases apart by request code or view id.
 */
public final class NotificationsSettingsOptionsActivity extends BaseActivity implements ResponseCallback, View.OnClickListener {

    /**
     * Order follows the SMS label array, and position i must match both the field order read in
     * onSuccess and key i in saveSettings.
     */
    public ArrayList<NotificationSettingsBean> smsNotificationList = new ArrayList<>();
    public NotificationSettingsAdapter smsAdapter;
    /**
     * onSuccess and enableAllNotifications address indexes 0 to 8, so the push label array needs
     * at least nine entries.
     */
    public ArrayList<NotificationSettingsBean> pushNotificationList = new ArrayList<>();
    public NotificationSettingsAdapter pushAdapter;
    public Activity activity4 = new Activity();
    /**
     * Raw map from view id to View, created on first use by findCachedViewById.
     */
    public HashMap viewCache;


    public NotificationsSettingsOptionsActivity() {
        new ArrayList<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_settings_options);
        // Reassigned to this activity, so the adapters, layout managers and save request below
        // receive this screen as their context.
        activity4 = this;

        // get a support ActionBar corresponding to this toolbar
        setSupportActionBar((Toolbar) findCachedViewById(ViewIds.toolbar));
        // Fails at once if setting the toolbar gave no action bar, since the title and up-button
        // calls below need it.
        if (getSupportActionBar() == null) {
            throw new NullPointerException();
        } else {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.notifications));

        /*
         * If user has not logged in, show the lock over sms notifications
         * else hide it
         * */

        if (!We2App.isLoggedIn) {
            ((AppCompatImageView) findCachedViewById(ViewIds.iv_lock)).setVisibility(View.VISIBLE);
            // Clicks on the card and on the lock both land in onClick, which answers each with the
            // premium toast.
            findCachedViewById(ViewIds.view_sms_card).setOnClickListener(this);

            ((AppCompatImageView) findCachedViewById(ViewIds.iv_lock)).setOnClickListener(this);

        } else {
            ((AppCompatImageView) findCachedViewById(ViewIds.iv_lock)).setVisibility(View.GONE);
            // Hiding the card and setting alpha to 1 shows the SMS list as usable for a logged-in
            // user.
            findCachedViewById(ViewIds.view_sms_card).setVisibility(View.GONE);

            ((RecyclerView) findCachedViewById(ViewIds.recycler_sms_notifications_settings)).setAlpha(1f);
        }
        ((AppCompatButton) findCachedViewById(ViewIds.btn_done)).setOnClickListener(this);

        // Notifications list
        String[] notifications = getResources().getStringArray(R.array.notifications_types);
        // Each label becomes one bean, so the list has exactly as many entries as the resource
        // array.
        for (String notification : notifications) {
            NotificationSettingsBean settingsBean = new NotificationSettingsBean(notification);
            pushNotificationList.add(settingsBean);
        }

        String[] smsNotifications = getResources().getStringArray(R.array.sms_notifications_types);
        for (String smsNotification : smsNotifications) {
            NotificationSettingsBean smsSettingsBean = new NotificationSettingsBean(smsNotification);
            smsNotificationList.add(smsSettingsBean);
        }
        /*
         * Get Preferences
         * */
        RequestConfig requestGet = new RequestConfig();
        // Code 157 tags this request so onSuccess and onError can recognise its response.
        requestGet.code = 157;
        requestGet.method = 2;
        requestGet.url = "get_notification_settings";

        // The activity is passed both as context and as the ResponseCallback that receives the
        // result.
        RequestBuilder request = new RequestBuilder(NotificationsSettingsOptionsActivity.this, NotificationsSettingsOptionsActivity.this);
        request.config = requestGet;
        // onSuccess and onError use pushAdapter and smsAdapter, which are only assigned further
        // down, so they depend on the response arriving after onCreate has finished.
        request.execute();
        // set content of recycler view
        LinearLayoutManager smsLinearManager = new LinearLayoutManager(activity4);
        ((RecyclerView) findCachedViewById(ViewIds.recycler_sms_notifications_settings)).setLayoutManager(smsLinearManager);
        // The SMS adapter gets true as its third argument and the push adapter false; otherwise
        // both are built the same way.
        smsAdapter = new NotificationSettingsAdapter(activity4, smsNotificationList, true);
        ((RecyclerView) findCachedViewById(ViewIds.recycler_sms_notifications_settings)).setAdapter(smsAdapter);

        LinearLayoutManager pushLinearManager = new LinearLayoutManager(activity4);
        ((RecyclerView) findCachedViewById(ViewIds.recycler_push_notifications_settings)).setLayoutManager(pushLinearManager);
        pushAdapter = new NotificationSettingsAdapter(activity4, pushNotificationList, false);
        ((RecyclerView) findCachedViewById(ViewIds.recycler_push_notifications_settings)).setAdapter(pushAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies action_save, which onOptionsItemSelected maps to
        // saveSettings.
        getMenuInflater().inflate(R.menu.menu_my_basic_info_fill, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving, and super is still called for every item,
        // handled or not.
        switch (item.getItemId()) {
            case android.R.id.home:
                {
                    finish();
                }
                break;

            case R.id.action_save:
                {
                    saveSettings();
                }
                break;

            default:
                {
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String jsonData, String responseMessage, RequestConfig requestConfig) {
        switch (requestConfig.code) {
            case 157:
                {
                    // If getData returns null, neither list is touched and all entries keep the
                    // state they had when built.
                    GetNotificationsResponse getNotificationsResponse = new Gson().fromJson(jsonData, GetNotificationsResponse.class);
                    if (getNotificationsResponse.getData() != null) {
                        if (getNotificationsResponse.getData().getPush_notifications() != null) {
                            GetNotificationsResponse.DataBean.PushNotificationsBean pushNotifications = getNotificationsResponse.getData().getPush_notifications();
                            // Fields map to positions by order, e.g. getSomeone_visits_you goes to
                            // index 3, so reordering the label array would show values against the
                            // wrong labels.
                            pushNotificationList.get(0).setChecked(pushNotifications.getNew_incoming_messages());
                            pushNotificationList.get(1).setChecked(pushNotifications.getSomeone_likes_you());
                            pushNotificationList.get(2).setChecked(pushNotifications.getSomeone_like_you_back());
                            pushNotificationList.get(3).setChecked(pushNotifications.getSomeone_visits_you());
                            pushNotificationList.get(4).setChecked(pushNotifications.getSomeone_visits_your_album());
                            pushNotificationList.get(5).setChecked(pushNotifications.getSomeone_gets_online());
                            pushNotificationList.get(6).setChecked(pushNotifications.getSomeone_uploads_new_photo());
                            pushNotificationList.get(7).setChecked(pushNotifications.getOffers_and_discounts());
                            pushNotificationList.get(8).setChecked(pushNotifications.getNew_features());
                            // Hands the updated list to the adapter so the toggles show the loaded
                            // values.
                            pushAdapter.setSettings(pushNotificationList);
                        } else {
                            // With no push block in the data, all push toggles are switched on;
                            // the SMS list gets no such fallback.
                            this.enableAllNotifications();
                        }

                        // An absent SMS block leaves the SMS entries as they were built.
                        if (getNotificationsResponse.getData().getSms_notifications() != null) {
                            GetNotificationsResponse.DataBean.SmsNotificationsBean smsNotifications = getNotificationsResponse.getData().getSms_notifications();
                            smsNotificationList.get(0).setChecked(smsNotifications.getSms_new_incoming_messages());
                            smsNotificationList.get(1).setChecked(smsNotifications.getSms_someone_likes_you());
                            smsNotificationList.get(2).setChecked(smsNotifications.getSms_someone_like_you_back());
                            smsNotificationList.get(3).setChecked(smsNotifications.getSms_someone_visits_you());
                            smsNotificationList.get(4).setChecked(smsNotifications.getSms_offers_and_discounts());
                            smsNotificationList.get(5).setChecked(smsNotifications.getSms_new_features());
                            smsAdapter.setSettings(smsNotificationList);
                        }
                    }
                }
                break;

            // Code 156 is the save request; on success the server message is shown and the screen
            // closes.
            case 156:
                {
                    DialogHelper.showToast(this.getApplicationContext(), responseMessage);
                    this.finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(String jsonData, String errorMessage, RequestConfig requestConfig) {
        // Only a failed fetch is handled; a failed save shows nothing and the screen stays open.
        if (requestConfig.code == 157) {
            this.enableAllNotifications();
        }
    }

    @Override
    public void onNoConnection(String errorMessage, RequestConfig requestConfig) {
    }

    /**
     * Save changes in to server
     */
    public final void saveSettings() {

        // Built the same way as the fetch in onCreate, but tagged 156 so onSuccess closes the
        // screen on success.
        RequestBuilder request = new RequestBuilder(activity4, this);

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.code = 156;
        requestConfig.method = 2;

        // set the URL
        requestConfig.url = "save_notification_settings";

        request.config = requestConfig;
        // The key arrays must hold at least as many entries as the matching lists, in the same
        // order, or the lookup by index fails.
        String notifications[] = this.getResources().getStringArray(R.array.notifications_types_keys);
        String smsNotifications[] = this.getResources().getStringArray(R.array.sms_notifications_types_keys);

        // getting push notifications values
        pushNotificationList = pushAdapter.settings;
        for (int i = 0; i < pushNotificationList.size(); i++) {
            String notificationKey = notifications[i];
            NotificationSettingsBean notificationSettingsBean = pushNotificationList.get(i);
            // Adding push notifications
            request.addParam(notificationKey, String.valueOf(notificationSettingsBean.isChecked()));
        }

        // getting sms notifications values
        smsNotificationList = smsAdapter.settings;
        for (int i = 0; i < smsNotificationList.size(); i++) {
            String smsNotificationKey = smsNotifications[i];
            NotificationSettingsBean notificationSettingsBean = smsNotificationList.get(i);
            // Adding Sms notifications preferences
            request.addParam(smsNotificationKey, String.valueOf(notificationSettingsBean.isChecked()));
        }
        // The SMS values are sent even when the user is not logged in and the list is locked.
        request.execute();
    }

    /**
     * Sets push entries 0 to 8 to 1 and refreshes the push adapter; the SMS list is left
     * unchanged.
     */
    public final void enableAllNotifications() {
        pushNotificationList.get(0).setChecked(1);
        pushNotificationList.get(1).setChecked(1);
        pushNotificationList.get(2).setChecked(1);
        pushNotificationList.get(3).setChecked(1);
        pushNotificationList.get(4).setChecked(1);
        pushNotificationList.get(5).setChecked(1);
        pushNotificationList.get(6).setChecked(1);
        pushNotificationList.get(7).setChecked(1);
        pushNotificationList.get(8).setChecked(1);

        pushAdapter.setSettings(pushNotificationList);
    }

    @Override
    public void onClick(View view) {
        // A null view is rejected with an exception before the id switch.
        if (view == null) {
            throw new NullPointerException();
        } else {
            switch (view.getId()) {
                case R.id.btn_done:
                    {
                        saveSettings();
                    }
                    break;

                case R.id.view_sms_card:
                    {
                        // The card and the lock give the same answer, so either one tapped while
                        // logged out shows this toast.
                        DialogHelper.showToast(getApplicationContext(), "this is for premium user.");
                    }
                    break;

                case R.id.iv_lock:
                    {
                        DialogHelper.showToast(getApplicationContext(), "this is for premium user.");
                    }
                    break;

                default:
                    {
                    }
                    break;
            }
        }
    }

    // Looks a view up by id once and keeps it for later calls
    public View findCachedViewById(int id) {
        // The map is created on the first lookup, so it is never needed before the first call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            // A null result is stored too, but since get cannot tell a stored null from a missing
            // key, that id is looked up again on the next call.
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
