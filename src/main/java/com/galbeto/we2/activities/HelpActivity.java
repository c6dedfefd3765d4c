/*
 * Shows the help screen: a toolbar with an up arrow and three text rows, all of which report taps
 * to onClick. Only the write-to-us row acts, by starting WriteToUsActivity. Views are looked up
 * once through findCachedViewById and kept in viewCache.
 */
package com.galbeto.we2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.galbeto.we2.R;

import app.callback.ViewIds;

import java.util.HashMap;

public final class HelpActivity extends BaseActivity implements View.OnClickListener {

    public HashMap viewCache;
    public String tag = HelpActivity.class.getSimpleName();


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._tv_chat_with_us:
                break;
            case R.id.tv_help_faq:
                break;
            case R.id.tv_write_to_us:
                startActivity(new Intent(HelpActivity.this, WriteToUsActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // setSupportActionBar must run before getSupportActionBar so that the bar returned is this
        // toolbar's. The bar is fetched again before each setter.
        setSupportActionBar((Toolbar) findCachedViewById(ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeButtonEnabled(true);
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = getSupportActionBar();

        actionBar.setTitle(getString(R.string.help_and_support));
        ((AppCompatTextView) this.findCachedViewById(ViewIds.tv_help_faq)).setOnClickListener(this);
        ((AppCompatTextView) this.findCachedViewById(ViewIds.tv_write_to_us)).setOnClickListener(this);
        ((AppCompatTextView) this.findCachedViewById(ViewIds._tv_chat_with_us)).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Looks up a view by id once and keeps it in viewCache, which is created on first use and
     * keyed by the boxed id. A null result is stored, but get also returns null for it, so the
     * next call searches again. Call this only after setContentView, or the first lookups come
     * back null.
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
