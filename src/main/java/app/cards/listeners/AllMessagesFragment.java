/*
 * Loads the inbox from the server into one list, chats, which InboxAdapter shares by reference.
 * loadChats sends the request on every resume and every pull to refresh. Every reply, whether
 * success, error or no connection, ends in showChats, which redraws the rows, stops the refresh
 * spinner and shows or hides the empty view. On success the list is refilled in place rather than
 * replaced, so the adapter keeps seeing it.
 */
package app.cards.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.api_response_model_classes.InboxListingResponse;
import com.google.gson.Gson;

import app.adapters.InboxAdapter;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;

import java.util.ArrayList;

/**
 * The home screen's messages tab: one row per conversation from "get_inbox_listing", shown by
 * InboxAdapter (a row opens the chat, its photo the other user's profile). The list loads again
 * on every resume, so it shows the last message after a chat, and on a pull to refresh.
 */
public final class AllMessagesFragment extends Fragment implements ResponseCallback {
    public InboxAdapter adapter;
    /**
     * Created once and never reassigned. The adapter holds this same instance, so clearing and
     * refilling it is what changes the rows.
     */
    public ArrayList<InboxListingResponse.DataBean> chats = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_all_chats);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created here, before onResume first calls loadChats, so every reply finds the adapter
        // already set.
        adapter = new InboxAdapter(requireActivity(), chats);
        recyclerView.setAdapter(adapter);
        ((SwipeRefreshLayout) view.findViewById(R.id.swipe_layout_all_chats)).setOnRefreshListener(this::loadChats);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadChats();
    }

    public void loadChats() {
        RequestBuilder requestBuilder = new RequestBuilder(getActivity(), this);
        RequestConfig config = new RequestConfig();
        config.code = 139;
        config.method = 2;
        config.url = "get_inbox_listing";
        // Only page 1 is ever requested, so the tab shows just what that page returns.
        requestBuilder.addParam("page", "1");
        requestBuilder.config = config;
        // The reply comes later through onSuccess, onError or onNoConnection on this fragment,
        // which was passed as the callback.
        requestBuilder.executeInBackground();
    }

    @Override
    public void onSuccess(String response, String message, RequestConfig config) {
        InboxListingResponse inbox = new Gson().fromJson(response, InboxListingResponse.class);
        // Cleared before filling, so a reply with no data leaves the list empty and shows the
        // empty view.
        chats.clear();
        if (inbox.getData() != null) {
            chats.addAll(inbox.getData());
        }
        showChats();
    }

    @Override
    public void onError(String response, String message, RequestConfig config) {
        // On failure the earlier rows stay; only the spinner and the empty view are updated.
        showChats();
    }

    @Override
    public void onNoConnection(String response, RequestConfig config) {
        showChats();
    }

    /**
     * A reply that comes after the view is gone changes nothing on screen.
     */
    public void showChats() {
        View view = getView();
        if (view == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        ((SwipeRefreshLayout) view.findViewById(R.id.swipe_layout_all_chats)).setRefreshing(false);
        view.findViewById(R.id.layout_no_data).setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
