package com.galbeto.we2.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galbeto.we2.model_classes.api_response_model_classes.MutualNotificationJsonResponse;
import com.google.gson.Gson;

/**
 * Base for screens that show the mutual-match dialog while they are in the foreground.
 */
public abstract class BaseActivity extends AppCompatActivity {


    public Activity activity = this;

    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only notification_type 4 with a "mutual_match_json" extra opens the dialog. A missing type
     * reads as 0 and is ignored. Parse or start failures are swallowed, so a bad broadcast is
     * dropped.
     */
    public final BroadcastReceiver mutualMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int notificationType;

            notificationType = intent.getIntExtra("notification_type", 0);

            if (notificationType == 4) {

                try {
                    if (intent.hasExtra("mutual_match_json")) {
                        MutualNotificationJsonResponse mutualMatchJsonData = (new Gson()).fromJson(intent.getStringExtra("mutual_match_json"), MutualNotificationJsonResponse.class);

                        Intent mainActivityIntent = new Intent(BaseActivity.this.getActivity(), MutualDialogActivity.class);
                        mainActivityIntent.putExtra("mutual_match_json", mutualMatchJsonData);
                        // Started from the screen itself: the receiver's context need not be an
                        // activity, and only an activity may start one without a new task.
                        BaseActivity.this.getActivity().startActivity(mainActivityIntent);

                    }
                } catch (Exception ex) {

                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // catch covers pauses without a matching registration.
        try {
            if (this.mutualMatchReceiver != null) {
                this.unregisterReceiver(this.mutualMatchReceiver);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so matches arrive only while this
        // screen is visible. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app;
        // the flag exists from API 33 on. Below it, the sender must hold the app's signature
        // permission.
        IntentFilter filter = new IntentFilter("mutual_match");
        if (Build.VERSION.SDK_INT >= 33) {
            this.activity.registerReceiver(this.mutualMatchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.activity.registerReceiver(this.mutualMatchReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
