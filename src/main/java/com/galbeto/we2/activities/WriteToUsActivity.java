/*
 * Shows the contact screen, with a back icon, a link to the user's enquiries and an email line
 * that opens a mail chooser. onCreate fills the email text as HTML and registers this class as the
 * click listener for all three views. onClick sends each click by view id. Back navigation, by
 * icon, system back or toolbar home, closes the screen, and the icon and system-back paths first
 * hide the keyboard. Views are fetched through getCachedView, which caches each view after its
 * first lookup.
 */
package com.galbeto.we2.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse;

import app.callback.ViewIds;
import app.ui.DialogHelper;
import app.common.CommonPreferences;

import java.util.HashMap;

public final class WriteToUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created lazily in getCachedView; a null lookup result is stored and retried on the next
     * call.
     */
    public HashMap viewCache;

    @Override
    public void onBackPressed() {
        // Hiding the keyboard before the default back handling keeps it from staying open over the
        // previous screen.
        DialogHelper.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvEmailText) {
            // The stored user's name and email are appended, on separate lines, after the sign-off
            // in the message body.
            SignUpResponse.DataBean dataBean = CommonPreferences.getUserData();
            // A SENDTO action with mailto data is answered by email apps, and the recipient,
            // subject and body come from the extras.
            Intent myEmailIntent = new Intent("android.intent.action.SENDTO");
            myEmailIntent.setType("text/html");
            myEmailIntent.setData(Uri.parse("mailto:"));
            myEmailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@company.example"});
            myEmailIntent.putExtra("android.intent.extra.SUBJECT", "I need your help");
            myEmailIntent.putExtra("android.intent.extra.TEXT", "Thanks and Regards\n" + dataBean.getName() + "\n" + dataBean.getEmail());
            // The chooser lets the user pick an email app each time instead of using a saved
            // default.
            this.startActivity(Intent.createChooser(myEmailIntent, "Send Email"));
        } else if (v.getId() == R.id.tv_my_enquiries) {
            this.startActivity(new Intent(this, MyEnquiriesActivity.class));
        } else if (v.getId() == R.id.iv_back_icon) {
            // Goes through onBackPressed so the icon also hides the keyboard.
            this.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_write_to_us);
        ((AppCompatImageView) this.getCachedView(ViewIds.iv_back_icon)).setOnClickListener(this);
        ((AppCompatTextView) this.getCachedView(ViewIds.tv_my_enquiries)).setOnClickListener(this);
        TextView tvEmailText = (AppCompatTextView) this.getCachedView(ViewIds.tvEmailText);
        // Html.fromHtml turns the br tag into a line break and underlines the email line; the
        // whole view, not just that line, is clickable.
        tvEmailText.setText(Html.fromHtml("Please Feel free to write us for any help, enquiries and support<br><u>Email: support@company.example</u>"));
        ((AppCompatTextView) this.getCachedView(ViewIds.tvEmailText)).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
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
