/*
 * Shows the security screen: a toolbar with a back action and two text links, one for the privacy
 * policy and one for the terms, each opening a web page through DialogHelper.openWebPage. onCreate
 * sets up the toolbar and makes this activity the click listener of both links, and onClick maps
 * the clicked id to the page code it passes on.
 */
package com.galbeto.we2.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.galbeto.we2.R;

import app.callback.ViewIds;
import app.ui.DialogHelper;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    public HashMap viewCache;


    /**
     * The privacy policy text passes 1 and the terms text passes 2; any other id, or a null view,
     * does nothing.
     */
    @Override public void onClick(View view) {

        Integer valueOf = view == null ? null : view.getId();
        if (valueOf != null) {
            if (valueOf != R.id.tv_privacy_policy) {
                if (valueOf != R.id.tv_terms_conditions) {
                    return;
                }
                DialogHelper.openWebPage(this, 2);
                return;
            }
            DialogHelper.openWebPage(this, 1);
            return;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);

        // setSupportActionBar must run before getSupportActionBar; each read below throws a
        // NullPointerException if no action bar is present.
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
        supportActionBar3.setTitle(getString(R.string.security));

        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(ViewIds.tv_privacy_policy);
        appCompatTextView.setOnClickListener(this);

        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(ViewIds.tv_terms_conditions);
        appCompatTextView2.setOnClickListener(this);
    }




    /**
     * The id 16908332 finishes the activity, and every non-null item is then also given to the
     * superclass. A null item throws.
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
     * Caches views by id in viewCache, which is created on first use; ids that are not found are
     * stored as null and searched again next time.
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
