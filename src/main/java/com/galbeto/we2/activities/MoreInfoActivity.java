/*
 * Shows the more-info screen: a toolbar with an up arrow and three text rows, each opening a web
 * page through DialogHelper.openWebPage. Views are looked up once through findCachedViewById and
 * kept in viewCache.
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

public final class MoreInfoActivity extends BaseActivity implements View.OnClickListener {
    public HashMap viewCache;


    @Override
    public void onClick(View v) {
        // Each row passes its own number: about us 3, privacy policy 1, and terms and conditions
        // 2. A tap on any other view does nothing.
        switch (v.getId()) {
            case R.id.tv_about_us:
                DialogHelper.openWebPage(MoreInfoActivity.this, 3);
                break;
            case R.id.tv_privacy_policy:
                DialogHelper.openWebPage(MoreInfoActivity.this, 1);
                break;
            case R.id.tv_terms_conditions:
                DialogHelper.openWebPage(MoreInfoActivity.this, 2);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        // The toolbar must be set as the support action bar before getSupportActionBar returns a
        // bar that can be configured.
        setSupportActionBar((Toolbar) findCachedViewById(ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeButtonEnabled(true);
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = getSupportActionBar();

        actionBar.setTitle(getString(R.string.more_info));
        ((AppCompatTextView) this.findCachedViewById(ViewIds.tv_about_us)).setOnClickListener(this);
        ((AppCompatTextView) this.findCachedViewById(ViewIds.tv_privacy_policy)).setOnClickListener(this);
        ((AppCompatTextView) this.findCachedViewById(ViewIds.tv_terms_conditions)).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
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

    /**
     * Caches views by boxed id. The first call creates the map, a hit returns the stored view, and
     * a miss calls findViewById and stores the result. A stored null is searched for again on the
     * next call, so this must run after setContentView to find anything.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
