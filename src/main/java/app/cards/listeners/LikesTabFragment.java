/*
 * Shows a two-column grid of users who liked the current user, loaded page by page from the
 * see_who_liked_you endpoint and mirrored into DataManager's likeYouUserList so that a recreated
 * view can draw the last list at once. onViewCreated sets up the grid, a pull-to-refresh listener
 * and an endless-scroll listener, then calls fetchLikes. The reply comes back through onSuccess,
 * onError or onNoConnection. The page counter and the users list are shared with those listeners
 * and with refreshData: page 1 replaces the list and higher pages append to it.
 */
package app.cards.listeners;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.VisitorsApiResponse;
import com.google.gson.Gson;

import app.adapters.UserGridAdapter;
import app.callback.ViewIds;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.DataManager;
import app.common.CommonPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class LikesTabFragment extends Fragment implements ResponseCallback {
    /**
     * Created in onViewCreated over users, so the response callbacks depend on the view having
     * been built first.
     */
    public UserGridAdapter adapter;
    /**
     * Filled lazily by findCachedViewById and emptied in onDestroyView, so views from a destroyed
     * layout are not handed out later.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Next page to request; refreshData resets it to 1, and onSuccess uses page == 1 to choose
     * between replacing and appending.
     */
    public int page = 1;
    /**
     * Rows gathered across all loaded pages; after each non-empty reply it is passed to the
     * adapter and copied into likeYouUserList.
     */
    public ArrayList<VisitorsApiResponse.DataBean> users = new ArrayList<>();

    @Override
    public void onNoConnection(String msg, RequestConfig config) {
        // Offline, the tab keeps the rows it has, as after a failed reply.
        onError(null, msg, config);
    }

    @Override
    public void onSuccess(String jsondata, String message, RequestConfig config) {
        VisitorsApiResponse response = new Gson().fromJson(jsondata, VisitorsApiResponse.class);
        // A missing or empty data array leaves users and the cache untouched, so a final page with
        // no rows does not wipe the grid.
        if (response.getData() != null && response.getData().size() > 0) {
            // For example, a reply to page 1 after a refresh replaces the list, while a reply to
            // page 3 adds to the rows of pages 1 and 2.
            if (page == 1) {
                users.clear();
            }
            users.addAll(response.getData());

            adapter.setData(users);
            // The shared cache is rebuilt from all of users, so after this step it holds every
            // loaded page and not just the latest one.
            DataManager.getInstance().likeYouUserList.clear();
            DataManager.getInstance().likeYouUserList.addAll(users);
        }
        // The empty-state layout follows the adapter count, so it also appears when the very first
        // reply has no rows.
        if (adapter.getItemCount() == 0) {
            findCachedViewById(ViewIds.layout_no_data).setVisibility(View.VISIBLE);
        } else {
            findCachedViewById(ViewIds.layout_no_data).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_who_likes_you_tab, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            // A new view is inflated when the fragment returns, so cached views would otherwise
            // point into the old layout.
            viewCache.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same manager is also passed to the scroll listener below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        ((RecyclerView) findCachedViewById(ViewIds.recycler_view_likes)).setLayoutManager(gridLayoutManager);
        FragmentActivity activity = getActivity();
        // The adapter needs the activity, so without one the setup stops here.
        if (activity == null) {
            throw new NullPointerException();
        }
        adapter = new UserGridAdapter(activity, users, false);
        ((RecyclerView) findCachedViewById(ViewIds.recycler_view_likes)).setAdapter(adapter);
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipe_layout_like))
                .setOnRefreshListener(new ProfileRefreshListener(this));
        ((RecyclerView) findCachedViewById(ViewIds.recycler_view_likes)).addOnScrollListener(
                new ProfileScrollListener(this, gridLayoutManager, gridLayoutManager));

        // With nothing cached, only the fetch runs; otherwise the cached rows are shown at once
        // and a fresh first page is still requested.
        if (DataManager.getInstance().likeYouUserList.size() == 0) {
            fetchLikes();
        } else {
            // users is emptied while the adapter shows the cached list; the next page-1 reply
            // refills users and replaces those rows.
            users.clear();
            adapter.setData(DataManager.getInstance().likeYouUserList);
            // The cache is non-empty here, so fetchLikes takes its background path.
            fetchLikes();
        }

        TextView tvLikeExpiry = (AppCompatTextView) findCachedViewById(ViewIds.tvLikeExpiry);
        if (!We2App.isLoggedIn) {
            tvLikeExpiry.setVisibility(View.VISIBLE);
        } else {
            tvLikeExpiry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String jsondata, String message, RequestConfig config) {
        // A reply that arrives after the view is gone finds no root view and returns here without
        // touching the UI.
        if (findCachedViewById(ViewIds.layout_no_data) == null) {
            return;
        }
        // A failed request changes no data; only the empty-state layout is updated from the
        // current adapter count.
        if (adapter.getItemCount() == 0) {
            findCachedViewById(ViewIds.layout_no_data).setVisibility(View.VISIBLE);
        } else {
            findCachedViewById(ViewIds.layout_no_data).setVisibility(View.GONE);
        }
    }

    public final void fetchLikes() {
        // Each call builds a new request with this fragment as its callback.
        RequestBuilder requestBuilder = new RequestBuilder(getActivity(), this);
        RequestConfig config = new RequestConfig();
        config.code = 140;
        config.method = 2;

        // The page is sent as text, for example "2" after one scroll load.
        requestBuilder.addParam("page", "" + page);
        // The stored user data is read without a null check, so it must exist before this runs.
        SignUpResponse.DataBean userData = CommonPreferences.getUserData();
        requestBuilder.addParam("gender", "" + userData.getGender());

        // is_premium is "1" when We2App.isLoggedIn is true and "0" otherwise.
        if (We2App.isLoggedIn) {
            requestBuilder.addParam("is_premium", "1");
        } else {
            requestBuilder.addParam("is_premium", "0");
        }

        config.url = "see_who_liked_you";
        requestBuilder.config = config;
        // First page without cached data runs in the foreground, everything else in the background
        if (page == 1 && DataManager.getInstance().likeYouUserList.size() == 0) {
            requestBuilder.execute();
        } else {
            requestBuilder.executeInBackground();
        }
    }

    public final void refreshData() {
        // The reset runs 1500 ms after the pull.
        new Handler().postDelayed(() -> {
            // Nothing to refresh once the user has left and the view is gone.
            if (getView() == null) return;
            // Setting page to 1 makes the next onSuccess replace users rather than add to it, and
            // clearing users first leaves the grid empty until then.
            page = 1;
            users.clear();
            adapter.setData(users);
            // likeYouUserList still holds the old rows, so this page-1 request runs in the
            // background unless the cache was already empty.
            fetchLikes();
            ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipe_layout_like)).setRefreshing(false);
        }, 1500L);
    }

    // Looks views up in the fragment's root view once and caches them; null when there is no view
    public View findCachedViewById(int id) {
        // The map is created on first use, so a lookup never depends on onViewCreated having run.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // On a miss the root view is searched; a null result is stored too, but the next get
        // returns null again and triggers a new search.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
