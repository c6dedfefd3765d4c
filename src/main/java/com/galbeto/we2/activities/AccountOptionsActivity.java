package com.galbeto.we2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.AccountOptionsBean;

import app.callback.ViewIds;
import app.adapters.AccountOptionsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class AccountOptionsActivity extends BaseActivity {

    public ArrayList<AccountOptionsBean> options = new ArrayList<AccountOptionsBean>();


    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account_options);
        // Kept as the context for the layout manager and the adapter.
        this.activity = this;

        // The toolbar is set as the action bar first, so the getSupportActionBar calls below find
        // it.
        this.setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = this.getSupportActionBar();
        actionBar.setTitle((CharSequence) this.getString(R.string.account));


        String icon = this.getString(R.string.fa_lock);
        AccountOptionsBean privacy = new AccountOptionsBean("Privacy", icon);
        icon = this.getString(R.string.fa_key);
        AccountOptionsBean security = new AccountOptionsBean("Security", icon);
        icon = this.getString(R.string.fa_delete_trash);
        // the delete option is built but not put in the list
        new AccountOptionsBean("Delete my account", icon);

        // The list order is the order in which the options are displayed.
        options.add(privacy);
        options.add(security);

        RecyclerView recycler_view_account_options = (RecyclerView) findCachedView(ViewIds.recycler_view_account_options);
        recycler_view_account_options.setLayoutManager(new LinearLayoutManager(this.activity));
        // The adapter receives this same list instance.
        recycler_view_account_options.setAdapter(new AccountOptionsAdapter(this.activity, this.options));


    }


    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // The up arrow closes the screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A raw map keyed by boxed view ids; it is created on first lookup.
     */
    public HashMap viewCache;

    // looks a view up once by id and keeps it for later calls
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null result is also stored, but a stored null looks like a miss, so missing views are
        // searched again on every call.
        if (view == null) {
            View findViewById = findViewById(id);
            viewCache.put(id, findViewById);
            return findViewById;
        } else {
            return view;
        }
    }


}
