/*
 * Lets a user search other users by keyword and open a chosen profile. onCreate wires the keyword
 * field and search icon to listener classes and binds searchProfiles to a SearchUserAdapter in a
 * vertical list. requestSearch sends request code 171 with the keyword plus the stored user's
 * gender and country. onSuccess and onError handle that response the same way, refilling
 * searchProfiles and toggling the no-data layout. Tapping a row turns that result into a Person
 * and opens OtherUserProfileActivity, with views looked up through findViewCached.
 */
package com.galbeto.we2.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.Person;
import com.galbeto.we2.model_classes.api_response_model_classes.SearchUserListingResponse;
import com.google.gson.Gson;

import app.common.CommonPreferences;
import app.callback.ItemClickListener;
import app.callback.ViewIds;
import app.adapters.SearchUserAdapter;
import app.listeners.SearchClickListener;
import app.listeners.UserSearchEditorListener;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.DialogHelper;
import app.ui.IntentKeys;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ClassName : UserSearchActivity<br>
 * DESC : Searches users by keyword and lists the results
 */
public final class UserSearchActivity extends BaseActivity implements View.OnFocusChangeListener, ResponseCallback, ItemClickListener {
    /**
     * Passed to the adapter at creation and again through setData. It is cleared and refilled on
     * each 171 response, and onItemClick indexes it by position, so its order must match the rows
     * shown.
     */
    public final ArrayList<SearchUserListingResponse.DataBean> searchProfiles = new ArrayList<>();
    public SearchUserAdapter adapter;
    /**
     * Self-reference used as the context for requests, for the profile intent and by getActivity.
     */
    public AppCompatActivity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);
        // setContentView must come first, since findViewCached looks views up in this layout and
        // keeps what it finds.
        setSupportActionBar((Toolbar) findViewCached(ViewIds.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.search_user));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(findViewCached(ViewIds.recycler_view_users).getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line));

        ((EditText) findViewCached(ViewIds.et_emailaddress)).setOnFocusChangeListener(this);

        findViewCached(ViewIds.iv_search_icon).setOnClickListener(new SearchClickListener(this));
        ((EditText) findViewCached(ViewIds.et_emailaddress)).setOnEditorActionListener(new UserSearchEditorListener(this));

        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Finds the same view that findViewCached returns for recycler_view_users; one reference
        // receives the layout manager and the other the adapter.
        RecyclerView recyclerView = findViewById(R.id.recycler_view_users);
        ((RecyclerView) findViewCached(ViewIds.recycler_view_users)).setLayoutManager(staggeredGridLayoutManager);
        adapter = new SearchUserAdapter(this, searchProfiles, this);

        recyclerView.setAdapter(adapter);
    }

    public final AppCompatActivity getActivity() {
        return activity;
    }

    @Override
    public void onBackPressed() {
        DialogHelper.hideKeyboard(this);
        super.onBackPressed();
    }

    public final void reset() {
    }


    /**
     * Static, so code holding only this activity can start a search. The keyword is read from the
     * field at call time and sent as is. getUserData must return a stored user, since its gender
     * and country are read directly.
     */
    public static final void requestSearch(UserSearchActivity activity) {
        RequestBuilder requestBuilder = new RequestBuilder(activity.activity, activity);
        RequestConfig config = new RequestConfig();
        config.code = 171;
        config.method = 2;
        config.url = "get_search_user_listing";
        requestBuilder.addParam("gender", CommonPreferences.getUserData().getGender() + "");
        requestBuilder.addParam("search_user_keyword", ((EditText) activity.findViewCached(ViewIds.et_emailaddress)).getText().toString());
        requestBuilder.addParam("country", CommonPreferences.getUserData().getCountry() + "");
        requestBuilder.config = config;
        requestBuilder.execute();
    }

    @Override
    public void onSuccess(String response, String status, RequestConfig requestConfig) {
        // Clearing and notifying first removes old results before parsing, so a failed or empty
        // response leaves the list empty.
        switch (requestConfig.code) {
            case 171: {
                searchProfiles.clear();
                adapter.notifyDataSetChanged();
                // Any parse exception is swallowed and leaves searchProfiles empty, since Gson
                // throws before addAll runs.
                try {
                    if (response != null) {
                        SearchUserListingResponse searchUserListingResponse =
                                new Gson().fromJson(response, SearchUserListingResponse.class);
                        if (searchUserListingResponse != null && searchUserListingResponse.getData() != null) {
                            // Only a non-empty result calls setData; an empty or missing data list
                            // leaves the cleared list in place.
                            if (searchUserListingResponse.getData().size() > 0) {
                                searchProfiles.addAll(searchUserListingResponse.getData());
                                adapter.setData(searchProfiles);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // The no-data layout shows when the adapter reports zero items and hides
                // otherwise; for example, 3 results hide it.
                if (adapter.getItemCount() == 0) {
                    findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_no_data).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onError(String response, String status, RequestConfig requestConfig) {
        // Same handling as onSuccess, so an error body that still carries a data list is shown as
        // results.
        switch (requestConfig.code) {
            case 171: {
                searchProfiles.clear();
                adapter.notifyDataSetChanged();
                try {
                    if (response != null) {
                        SearchUserListingResponse searchUserListingResponse =
                                new Gson().fromJson(response, SearchUserListingResponse.class);
                        if (searchUserListingResponse != null && searchUserListingResponse.getData() != null) {
                            if (searchUserListingResponse.getData().size() > 0) {
                                searchProfiles.addAll(searchUserListingResponse.getData());
                                adapter.setData(searchProfiles);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                if (adapter.getItemCount() == 0) {
                    findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_no_data).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onNoConnection(String response, RequestConfig requestConfig) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only the keyword field is handled. Focus swaps its leading icon to the red variant and
        // blur swaps it back to the plain one, with no top, right or bottom drawable.
        if (v.getId() == R.id.et_emailaddress) {
            if (hasFocus) {
                Drawable mDrawableForFirstName = activity.getBaseContext().getResources().getDrawable(R.drawable.ic_name_red);
                ((EditText) findViewCached(ViewIds.et_emailaddress)).setCompoundDrawablesWithIntrinsicBounds(mDrawableForFirstName, null, null, null);
            } else {
                Drawable mDrawableForFirstName = getResources().getDrawable(R.drawable.ic_name);
                ((EditText) findViewCached(ViewIds.et_emailaddress)).setCompoundDrawablesWithIntrinsicBounds(mDrawableForFirstName, null, null, null);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes searchProfiles directly, so it must be a valid index into the current
        // results.
        SearchUserListingResponse.DataBean otherUserBean = searchProfiles.get(position);
        Intent i = new Intent(activity, OtherUserProfileActivity.class);
        // The person gets id 0. Age must be non-null here, since toString is called on it.
        Person p = new Person(0, otherUserBean.getName(), String.valueOf(otherUserBean.getGender()), otherUserBean.getCity() + "",
                otherUserBean.getProfile_pic_url() + "", String.valueOf(otherUserBean.getProfile_pic_type()), otherUserBean.getPublic_access_token(), "0", otherUserBean.getAbout_me(), otherUserBean.getAge().toString(), otherUserBean.getOnline_status());
        IntentKeys.getOtherUserProfileKey();
        // The Person travels as an intent extra under other_user_profile_object. City and picture
        // URL are built by string concatenation, so a null value arrives as the word null.
        i.putExtra("other_user_profile_object", p);

        activity.startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through onBackPressed, which hides the keyboard before
        // leaving.
        if (item.getItemId() == android.R.id.home) { // back button
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Lazily created map from view id to view, filled by findViewCached.
     */
    public HashMap viewCache;

    // Looks up a view by id once and caches it
    public View findViewCached(int viewId) {
        View view = null;
        if(viewCache == null){
            viewCache = new HashMap();
        }
        view = (View) viewCache.get(viewId);
        // A lookup that finds no view stores null, which get returns again, so that id is searched
        // on each call until the view exists. A found view is kept for the activity's life, so it
        // is valid only while the current layout stays set.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

}
