/*
 * Lists the profiles the user has referred, page by page, and opens a tapped user's profile.
 * loadPage requests the current page under code 163, and onSuccess appends each parsed page to
 * referredUsers, the list the adapter shows. onSuccess also shows or hides the layout_no_data view
 * from the adapter's count. refreshList clears the list and restarts from page 1 after a delay,
 * and sort choices only call CommonPreferences counters.
 */
package com.galbeto.we2.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.Person;
import com.galbeto.we2.model_classes.api_response_model_classes.UserProfileApiResponse;
import com.google.gson.Gson;

import app.callback.ItemClickListener;
import app.adapters.OtherUsersAdapter;
import app.listeners.ReferredUsersRefreshListener;
import app.listeners.ReferredUsersScrollListener;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.DialogHelper;
import app.client.core.ui.SortSelectionListener;
import app.common.CommonPreferences;

import java.util.ArrayList;

public class MyRefferedUsersActivity extends BaseActivity implements ResponseCallback, ItemClickListener, SortSelectionListener {


    public SwipeRefreshLayout swipeRefresh;
    public OtherUsersAdapter adapter;
    public int page = 1;
    public ArrayList<UserProfileApiResponse.DataBean> referredUsers = new ArrayList<>();

    /**
     * No message is shown when the connection is missing, and the list stays as it was.
     */
    @Override
    public void onNoConnection(String message, RequestConfig config) {

    }

    @Override
    public void onSuccess(String response, final String message, RequestConfig config) {
        // Only code 163 replies are handled. A page that fails to parse, or is empty, adds nothing
        // and the exception is dropped, but the empty view is still re-checked.
        if (config.code == 163) {
            try {
                if (response != null) {
                    UserProfileApiResponse data = new Gson().fromJson(response, UserProfileApiResponse.class);
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        referredUsers.addAll(data.getData());
                        // adapter.items is pointed at this same list on every update, before
                        // notifying.
                        adapter.items = referredUsers;
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }

            // For example, an empty first page leaves the adapter at zero rows, so layout_no_data
            // becomes visible; any later page that adds rows hides it again.
            if (adapter.getItemCount() == 0) {
                findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_no_data).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String response, final String message, RequestConfig config) {
        // A failed request shows no message and only re-checks whether the empty view should show.
        if (adapter.getItemCount() == 0) {
            findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_no_data).setVisibility(View.GONE);
        }
    }

    public void refreshList() {
        Handler handler = new Handler();
        // Runs 1500 ms later on the calling thread's looper. The list is emptied and the spinner
        // stopped, and page is reset to 1 before loadPage, so the reload asks for the first page.
        handler.postDelayed(() -> {
            referredUsers.clear();
            swipeRefresh.setRefreshing(false);
            adapter.items = referredUsers;
            adapter.notifyDataSetChanged();
            page = 1;
            loadPage();
        }, 1500);
    }

    public final void loadPage() {
        RequestBuilder builder = new RequestBuilder(this, this);
        RequestConfig config = new RequestConfig();
        // 163 is the code onSuccess matches. The page number goes out as text, for example "2".
        config.code = 163;
        config.method = 2;
        builder.addParam("page", "" + page);
        config.url = "get_reffered_profiles";
        builder.config = config;
        // The first page shows a loader, later pages load quietly
        if (page == 1) {
            builder.execute();
        } else {
            builder.executeInBackground();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reffered_users);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.reffered_profiles));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_layout_reffered);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyRefferedUsersActivity.this, RecyclerView.VERTICAL, false);
        RecyclerView userRecycler = (RecyclerView) findViewById(R.id.recycler_view_reffered_users);
        userRecycler.setLayoutManager(layoutManager);

        // The adapter receives referredUsers and this activity as its click listener, so taps
        // reach onItemClick.
        adapter = new OtherUsersAdapter(this, referredUsers, this);
        userRecycler.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new ReferredUsersRefreshListener(this));
        userRecycler.setOnScrollListener(new ReferredUsersScrollListener(this, layoutManager));

        // The first load runs only after the adapter is attached, because onSuccess writes into
        // it.
        loadPage();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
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
     * Maps the chosen option to a preference call: 5, 3 and 4 count the chances of an ad as the
     * home screen's tabs do (CommonPreferences.countChatAdChance, countProfileAdChance,
     * countLikeAdChance). Any other value changes nothing. The list shown here is neither
     * re-sorted nor reloaded.
     */
    @Override
    public void onSortSelected(final int sortBy) {
        if (sortBy == 5) {
            CommonPreferences.countChatAdChance();
        } else if (sortBy == 3) {
            CommonPreferences.countProfileAdChance();
        } else if (sortBy == 4) {
            CommonPreferences.countLikeAdChance();
        }

    }

    @Override
    public void onItemClick(final int position) {
        // position indexes referredUsers, and only the nested other-user data feeds the profile.
        UserProfileApiResponse.DataBean.OtherUserDataBean dataBean = referredUsers.get(position).getOther_user_data();
        // The id passed is 0L and one argument is the fixed text "0". The gender, city and picture
        // fields are prefixed with "" so numbers or nulls arrive as text; for example, a null city
        // becomes "null". getAge() must not be null, since toString is called on it.
        Person person = new Person(0L,
                dataBean.getName(),
                "" + dataBean.getGender(),
                "" + dataBean.getCity(),
                "" + dataBean.getProfile_pic_url(),
                "" + dataBean.getProfile_pic_type(),
                dataBean.getPublic_access_token(),
                "0",
                dataBean.getAbout_me(),
                dataBean.getAge().toString(),
                dataBean.getOnline_status());
        // DialogHelper opens the profile from this Person alone, and no request is made here.
        DialogHelper.openOtherUserProfile(this, person);
    }
}
