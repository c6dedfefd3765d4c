/*
 * Lists the profiles the user has blocked, page by page, and unblocks one when its row is tapped.
 * Both network calls go through RequestBuilder with this activity as the callback, and onSuccess
 * tells them apart by config.code: 154 carries a page of blocked profiles and 150 confirms an
 * unblock. Each page is appended to profiles, which the adapter shows. refreshProfiles clears that
 * list and starts again from page 1. The layout_no_data view is shown whenever a list reply or an
 * error leaves the adapter empty.
 */
package com.galbeto.we2.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.api_response_model_classes.UserProfileApiResponse;
import com.google.gson.Gson;

import app.callback.ItemClickListener;
import app.adapters.BlockUserAdapter;
import app.listeners.BlockedProfilesRefreshListener;
import app.listeners.BlockedProfilesScrollListener;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.DialogHelper;

import java.util.ArrayList;

public class BlockedProfilesActivity extends BaseActivity implements ResponseCallback, ItemClickListener {

    public BlockUserAdapter adapter;
    public int page = 1;
    public SwipeRefreshLayout refreshLayout;
    public ImageView loadingImage;
    /**
     * When true, the next page reply stops loadingImage's animation and resets this to false.
     */
    public boolean loading;
    /**
     * Passed to the adapter in onCreate. Each update points adapter.list back at this list before
     * notifying, so what is added or removed here is what the rows show.
     */
    public ArrayList<UserProfileApiResponse.DataBean> profiles = new ArrayList<>();
    /**
     * Index into profiles of the tapped row, or -1 when no row is selected. unblockProfile reads it
     * to send the unblock.
     */
    public int selectedPosition = -1;
    /**
     * The row being unblocked. onSuccess names and removes this row when the unblock reply
     * arrives, wherever a refresh has moved or cleared the rows in the meantime.
     */
    public UserProfileApiResponse.DataBean selectedProfile;

    @Override
    public void onNoConnection(String message, RequestConfig config) {
        // Only a first-page request reports a lost connection, so a failed fetch of a later page
        // stays silent.
        if (page == 1) {
            DialogHelper.showToast(getApplicationContext(), message);
        }
    }

    @Override
    public void onSuccess(String response, final String message, RequestConfig config) {
        int code = config.code;
        // Code 150 is the unblock reply and takes the else branch. Any code other than 150 or 154
        // is ignored.
        if (code != 150) {
            if (code != 154) {
                return;
            }
            if (loading) {
                loadingImage.clearAnimation();
                loading = false;
            }
            // A reply that fails to parse, or holds no rows, changes nothing. The exception is
            // dropped and the empty-state check below still runs.
            try {
                if (response != null) {
                    UserProfileApiResponse data = new Gson().fromJson(response, UserProfileApiResponse.class);
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        // Appends rather than replaces, so page 2 is added after page 1's rows;
                        // only refreshProfiles clears them.
                        profiles.addAll(data.getData());
                        adapter.list = profiles;
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }

            // Runs after every list reply, so an empty first page shows layout_no_data and any
            // page that adds rows hides it.
            if (adapter.getItemCount() == 0) {
                findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_no_data).setVisibility(View.GONE);
            }

        } else {
            DialogHelper.showToast(getApplicationContext(), selectedProfile.getOther_user_data().getName() + " unblocked successfully.");
            // remove(Object) deletes the first element equal to selectedProfile; if a refresh has
            // already dropped it, the list is unchanged. Resetting selectedPosition to -1 makes
            // unblockProfile send nothing until another row is tapped.
            profiles.remove(selectedProfile);
            adapter.list = profiles;
            adapter.notifyDataSetChanged();
            selectedPosition = -1;
        }
    }

    @Override
    public void onError(String response, final String message, RequestConfig config) {
        // Any failed request, for a list page or an unblock, only re-checks the empty state and
        // shows no message.
        if (adapter.getItemCount() == 0) {
            findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_no_data).setVisibility(View.GONE);
        }
    }


    public void refreshProfiles() {
        // new Handler() binds to the looper of the calling thread, so the runnable runs there 1500
        // ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // The list is emptied and redrawn first. page must be 1 before loadProfiles so that
            // the reload asks for the first page.
            profiles.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            page = 1;
            loadProfiles();
        }, 1500);
    }


    public void unblockProfile() {
        // -1 means no row is selected, so nothing is sent.
        if (selectedPosition == -1) {
            return;
        }
        RequestBuilder builder = new RequestBuilder(this, this);
        RequestConfig config = new RequestConfig();
        config.code = 150;
        config.method = 2;
        selectedProfile = profiles.get(selectedPosition);
        String publicAccessToken = selectedProfile.getOther_user_data().getPublic_access_token();
        builder.addParam("public_access_token", "" + publicAccessToken);
        // The request goes to block_other_user with the tapped user's public token and
        // operation_type sent as "-1".
        builder.addParam("operation_type", "-1");
        config.url = "block_other_user";
        builder.config = config;
        builder.execute();
    }


    public final void loadProfiles() {
        RequestBuilder builder = new RequestBuilder(this, this);
        RequestConfig config = new RequestConfig();
        // 154 is the code onSuccess matches to take the reply as a page of profiles. The page
        // number goes out as text, for example "2" for the second page.
        config.code = 154;
        config.method = 2;
        builder.addParam("page", "" + page);
        config.url = "get_blocked_profiles";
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
        setContentView(R.layout.activity_blocked_profiles);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.blocked_profiles));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout_blocked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(BlockedProfilesActivity.this, RecyclerView.VERTICAL, false);
        RecyclerView profileRecycler = (RecyclerView) findViewById(R.id.recycler_view_blocked_profiles);
        profileRecycler.setLayoutManager(layoutManager);
        // The adapter receives the profiles list and this activity as its click listener, so row
        // taps reach onItemClick.
        adapter = new BlockUserAdapter(this, profiles, this);
        profileRecycler.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new BlockedProfilesRefreshListener(this));
        profileRecycler.setOnScrollListener(new BlockedProfilesScrollListener(this, layoutManager));

        // The first load is started only after the adapter exists, because onSuccess writes into
        // the adapter as soon as a page arrives.
        loadProfiles();

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes the screen, and the item is still passed on to super.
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

    @Override
    public void onItemClick(final int position) {
        // Remembers the tapped row so unblockProfile can send it and onSuccess name and remove it
        // once the server confirms.
        selectedPosition = position;
        unblockProfile();
    }
}
