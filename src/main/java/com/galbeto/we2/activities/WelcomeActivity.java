/*
 * Shows the entry screen, where sign-in and sign-up buttons open their own activities and the two
 * social icons only show a toast. onCreate sets the `activity` field and registers this class as
 * the click listener for all four views. onClick then sends each click by view id. Views are
 * fetched through getCachedView, which keeps each view after its first lookup.
 */
package com.galbeto.we2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbeto.we2.R;

import app.callback.ViewIds;
import app.common.CommonPreferences;

import java.util.HashMap;

public final class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Keyed by the boxed view id and created lazily on first lookup; an id whose view was not
     * found is stored as null, so it is looked up again on the next call.
     */
    public HashMap viewCache;
    /**
     * Set in onCreate and used as the Intent context by openSignIn and openSignUp, so those only
     * work after onCreate has run.
     */
    public WelcomeActivity activity;

    public final void openSignIn() {
        startActivity(new Intent(this.activity, SignInActivity.class));
    }

    public final void openSignUp() {
        startActivity(new Intent(this.activity, SignUpActivity.class));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Ids not listed here fall through with no action.
        switch (viewId) {
            case R.id.btn_signin:
                this.openSignIn();
                break;
            case R.id.btn_signup:
                this.openSignUp();
                break;
            // Neither icon case navigates; each only shows a short message.
            case R.id.iv_facebook:
                CommonPreferences.showToast(this.getApplicationContext(), "Facebook SingUp Coming soon");
                break;
            case R.id.iv_google:
                CommonPreferences.showToast(this.getApplicationContext(), "Google SingUp Coming soon");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_welcome);
        // Must be assigned before any listener is registered, since a click leads to an Intent
        // built from this field.
        this.activity = this;
        ((Button) this.getCachedView(ViewIds.btn_signin)).setOnClickListener(this);
        ((Button) this.getCachedView(ViewIds.btn_signup)).setOnClickListener(this);
        ((ImageView) this.getCachedView(ViewIds.iv_google)).setOnClickListener(this);
        ((ImageView) this.getCachedView(ViewIds.iv_facebook)).setOnClickListener(this);
    }

    // Looks a view up by id once and caches it for later calls.
    public View getCachedView(int ViewID) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(ViewID));
        if (view == null) {
            view = this.findViewById(ViewID);
            this.viewCache.put(Integer.valueOf(ViewID), view);
        }

        return view;
    }
}
