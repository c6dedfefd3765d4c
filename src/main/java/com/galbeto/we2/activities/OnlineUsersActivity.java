/*
 * Loads the user listing once in onCreate and shows only the entries whose online_status is 1.
 * onlineUsers is the one list the adapter reads: onSuccess refills it, and every reply callback
 * ends in showUsers, which redraws the list and shows or hides the empty-state layout. A tap turns
 * the tapped row into a Person and opens OtherUserProfileActivity with it.
 */
package com.galbeto.we2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.Person;
import com.galbeto.we2.model_classes.api_response_model_classes.SearchUserListingResponse;
import com.google.gson.Gson;

import app.adapters.SearchUserAdapter;
import app.callback.ItemClickListener;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.IntentKeys;

import java.util.ArrayList;

/**
 * ClassName : OnlineUsersActivity<br>
 * DESC : Lists the other users online now (online_status 1) from "view_other_user_listing"; a tap
 * opens the profile. The home card's online-users button opens it for premium users only.
 */
public final class OnlineUsersActivity extends BaseActivity implements ResponseCallback, ItemClickListener {
    /**
     * The adapter holds this same list, so changes show only after notifyDataSetChanged in
     * showUsers.
     */
    public final ArrayList<SearchUserListingResponse.DataBean> onlineUsers = new ArrayList<>();
    public SearchUserAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_users);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.online_users));
        RecyclerView recyclerView = findViewById(R.id.recycler_view_users);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchUserAdapter(this, onlineUsers, this);
        recyclerView.setAdapter(adapter);

        // The request runs in every onCreate, so a recreated screen loads the listing again.
        RequestBuilder requestBuilder = new RequestBuilder(this, this);
        RequestConfig config = new RequestConfig();
        config.code = 141;
        config.method = 2;
        config.url = "view_other_user_listing";
        requestBuilder.config = config;
        requestBuilder.execute();
    }

    @Override
    public void onSuccess(String response, String message, RequestConfig config) {
        // Cleared before parsing, so a second reply replaces the list instead of adding to it.
        onlineUsers.clear();
        SearchUserListingResponse listing = new Gson().fromJson(response, SearchUserListingResponse.class);
        // A reply without data leaves the list empty, and showUsers then shows the empty-state
        // layout.
        if (listing.getData() != null) {
            for (SearchUserListingResponse.DataBean user : listing.getData()) {
                // Example: a reply of three users with statuses 1, 0 and 2 keeps only the first.
                if (user.getOnline_status() == 1) {
                    onlineUsers.add(user);
                }
            }
        }
        showUsers();
    }

    @Override
    public void onError(String response, String message, RequestConfig config) {
        // On failure the list keeps what it had. On the first load that is nothing, so the
        // empty-state layout appears.
        showUsers();
    }

    @Override
    public void onNoConnection(String response, RequestConfig config) {
        showUsers();
    }

    /**
     * Must follow every change to onlineUsers. The empty-state layout is visible exactly when the
     * list is empty.
     */
    public void showUsers() {
        adapter.notifyDataSetChanged();
        findViewById(R.id.layout_no_data).setVisibility(onlineUsers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        SearchUserListingResponse.DataBean user = onlineUsers.get(position);
        // Person takes text for gender, picture type and age, so those ints become strings. The
        // first argument and the "0" are the same fixed values for every row.
        Person person = new Person(0, user.getName(), String.valueOf(user.getGender()), user.getCity() + "",
                user.getProfile_pic_url() + "", String.valueOf(user.getProfile_pic_type()), user.getPublic_access_token(), "0",
                user.getAbout_me(), user.getAge() + "", user.getOnline_status());
        Intent intent = new Intent(this, OtherUserProfileActivity.class);
        intent.putExtra(IntentKeys.getOtherUserProfileKey(), person);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
