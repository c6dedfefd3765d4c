/*
 * Shows a two-column grid of users that is loaded page by page. onViewCreated wires up the adapter
 * and the refresh and scroll listeners, shows any rows already held in DataManager, and then calls
 * loadPage. Replies come back to onSuccess or onError, because loadPage passes this fragment to
 * RequestBuilder as the callback. LikesScrollListener raises page before it calls loadPage again.
 * RefreshListener goes through refresh, which sets page back to 1 after a delay. The visitors list
 * serves as the paging buffer and is also the list the adapter is built over.
 */
package app.cards.listeners;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ViewIds;
import app.adapters.UserGridAdapter;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.DataManager;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.api_response_model_classes.VisitorsApiResponse;

import app.support.json.helpers.GsonUtils;
import app.common.CommonPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

/**
 * Paged grid of users from "see_mutual_likes". Loaded rows are mirrored into DataManager.getInstance().mutualLikeUserList
 * so a re-created view can show them before its request answers.
 */
public final class LikesFragment extends Fragment implements ResponseCallback {

 /**
  * Maps view ids to views found in the current view. onDestroyView empties it, so a new view is
  * searched afresh.
  */
 public HashMap viewCache;

 /**
  * Number of the next page to request. When it is 1, the answer replaces the list instead of
  * adding to it. Only LikesScrollListener raises it and only refresh resets it, so it keeps its
  * value across a re-created view.
  */
 public int page = 1;
 public UserGridAdapter adapter;

 /**
  * Rows loaded since the last page-1 answer, in the order they were received. The adapter is
  * created over this same list.
  */
 public ArrayList<VisitorsApiResponse.DataBean> visitors=new ArrayList<>();

 public LikesFragment() {
  new ArrayList<>();
 }

 /**
  * Parses the reply. A non-empty page 1 first empties visitors. Each non-empty page is then
  * appended, the shared DataManager list is overwritten with all of visitors, and the adapter gets
  * the data again. Example: page 1 with 10 rows and then page 2 with 10 rows leaves 20 rows in
  * both lists. An empty or missing data list changes no rows, and the no-data layout is updated in
  * every case.
  */
 @Override
 public void onSuccess(String data, String message, RequestConfig requestConfig) {

  VisitorsApiResponse visitorsApiResponse = (VisitorsApiResponse) GsonUtils.fromJson( data, VisitorsApiResponse.class, "Gson().fromJson(jsondata…sApiResponse::class.java)");
  if (visitorsApiResponse.getData() != null && visitorsApiResponse.getData().size() > 0) {
   if (page == 1) {
    ArrayList arrayList = visitors;
    if (arrayList == null) {
     Intrinsics.throwNpe();
     throw null;
    }

    arrayList.clear();
   }

   ArrayList arrayList = visitors;
   if (arrayList == null) {
    Intrinsics.throwNpe();
    throw null;
   }

   List data2 = visitorsApiResponse.getData();
   arrayList.addAll(data2);
   DataManager instance = DataManager.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(instance, "DataManager.getInstance()");
   // The shared list is cleared and refilled rather than appended to, so it equals visitors after
   // every non-empty answer.
   DataManager.getInstance().mutualLikeUserList.clear();
   instance = DataManager.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(instance, "DataManager.getInstance()");
   arrayList = DataManager.getInstance().mutualLikeUserList;
   data2 = visitors;
   if (data2 == null) {
    Intrinsics.throwNpe();
    throw null;
   }
   arrayList.addAll(data2);

   UserGridAdapter mutualLikeAdapter = adapter;
   if (mutualLikeAdapter == null) {
    Intrinsics.throwNpe();
    throw null;
   }
   ArrayList currentVisitors = visitors;
   if (currentVisitors == null) {
    Intrinsics.throwNpe();
    throw null;
   }
   mutualLikeAdapter.setData(currentVisitors);
  }
  UserGridAdapter mutualLikeAdapter = adapter;
  if (mutualLikeAdapter == null) {
   Intrinsics.throwNpe();
   throw null;
  }
  // Decided from the adapter's count rather than from this response, so an empty later page keeps
  // the grid visible when earlier rows exist.
  if (mutualLikeAdapter.getItemCount() == 0) {
   View layoutNoData = findCachedViewById(ViewIds.layout_no_data);
   Intrinsics.checkExpressionValueIsNotNull(layoutNoData, "layout_no_data");
   layoutNoData.setVisibility(View.VISIBLE);
  } else {
   View layoutNoData = findCachedViewById(ViewIds.layout_no_data);
   Intrinsics.checkExpressionValueIsNotNull(layoutNoData, "layout_no_data");
   layoutNoData.setVisibility(View.GONE);
  }
 }

 @Override
 public void onNoConnection(String message, RequestConfig requestConfig) {
  throw new NotImplementedError(GsonUtils.concat("An operation is not implemented: ", ("not implemented")));
 }


 @Override
 public void onAttach(Context context) {
  Intrinsics.checkParameterIsNotNull(context, "context");
  super.onAttach(context);
 }

 @Override
 public void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  Bundle arguments = this.getArguments();
  if (arguments != null) {
   arguments.getString("param1");
   arguments.getString("param2");
  }

 }

 @Override
 public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
  Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");

  return layoutInflater.inflate(R.layout.fragment_who_likes_you_tab, viewGroup, false);
 }

 @Override
 public void onDestroyView() {

  super.onDestroyView();
  if (viewCache != null) viewCache.clear();
 }

 @Override
 public void onDetach() {

  super.onDetach();
 }

 /**
  * The adapter is built before loadPage runs, because onSuccess and onError both dereference it.
  */
 @Override
 public void onViewCreated(View view, Bundle bundle) {
  Intrinsics.checkParameterIsNotNull(view, "view");
  super.onViewCreated(view, bundle);
  FragmentActivity activity = getActivity();
  GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
  ((RecyclerView) findCachedViewById(ViewIds.recycler_view_likes)).setLayoutManager(gridLayoutManager);
  activity = this.getActivity();
  if (activity == null) {
   Intrinsics.throwNpe();
   throw null;
  }
  Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
  ArrayList p1 = visitors;
  if (p1 == null) {
   Intrinsics.throwNpe();
   throw null;
  } else {
   adapter = new UserGridAdapter(activity, p1, true);
   RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.recycler_view_likes);
   Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycler_view_likes");
   recyclerView.setAdapter(adapter);
   ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipe_layout_like)).setOnRefreshListener(new RefreshListener(this));
   ((RecyclerView) findCachedViewById(ViewIds.recycler_view_likes)).addOnScrollListener(new LikesScrollListener(this, gridLayoutManager, gridLayoutManager));
   AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ViewIds.tvLikeExpiry);
   Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tvLikeExpiry");
   appCompatTextView.setVisibility(View.GONE);
   DataManager dataManager = DataManager.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(dataManager, "DataManager.getInstance()");
   // With no cached rows, the grid starts empty and waits for the request. Otherwise the cached
   // rows appear at once, and the page held in the page field is still requested.
   if (DataManager.getInstance().mutualLikeUserList.size() == 0) {
    loadPage();
   } else {
    p1 = visitors;
    if (p1 == null) {
     Intrinsics.throwNpe();
     throw null;
    }
    // visitors is emptied while the adapter points at the shared list. The next successful answer
    // therefore rebuilds visitors from that answer's rows alone, and then replaces the shared list
    // with it.
    p1.clear();
    UserGridAdapter mutualLikeAdapter = adapter;
    if (mutualLikeAdapter == null) {
     Intrinsics.throwNpe();
     throw null;
    }
    dataManager = DataManager.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(dataManager, "DataManager.getInstance()");
    ArrayList arrayList = DataManager.getInstance().mutualLikeUserList;
    Intrinsics.checkExpressionValueIsNotNull(arrayList, "DataManager.getInstance().mutualLikeUserList");
    mutualLikeAdapter.setData(arrayList);
    loadPage();
   }

  }
 }

 /**
  * Leaves the rows untouched. It only shows or hides the no-data layout based on the adapter's
  * current count, the same way onSuccess ends.
  */
 @Override
 public void onError(String response, String message, RequestConfig requestConfig) {
  UserGridAdapter mutualLikeAdapter = adapter;
  if (mutualLikeAdapter == null) {
   Intrinsics.throwNpe();
   throw null;
  }
  if (mutualLikeAdapter.getItemCount() == 0) {
   View layoutNoData = findCachedViewById(ViewIds.layout_no_data);
   Intrinsics.checkExpressionValueIsNotNull(layoutNoData, "layout_no_data");
   layoutNoData.setVisibility(View.VISIBLE);
  } else {
   View layoutNoData = findCachedViewById(ViewIds.layout_no_data);
   Intrinsics.checkExpressionValueIsNotNull(layoutNoData, "layout_no_data");
   layoutNoData.setVisibility(View.GONE);
  }
 }

 /**
  * Sends one request for the current page. Without a network it returns silently, so no callback
  * runs and the no-data layout stays as it was. is_premium is "1" exactly when We2App.isLoggedIn
  * is true.
  */
 public final void loadPage() {
  if (!CommonPreferences.isNetworkAvailable(this.getActivity())) {
   return;
  }
  RequestConfig requestConfig = new RequestConfig();
  requestConfig.code = 140;
  requestConfig.method = 2;
  RequestBuilder requestBuilder = new RequestBuilder(getActivity(), this);
  requestBuilder.addParam("page", String.valueOf(page));
  if (We2App.isLoggedIn) {
   requestBuilder.addParam("is_premium", "1");
  } else {
   requestBuilder.addParam("is_premium", "0");
  }
  requestConfig.url="see_mutual_likes";
  requestBuilder.config = requestConfig;
  requestBuilder.executeInBackground();
 }

 /**
  * Schedules the reset 1500 ms later on a Handler for the calling thread. The runnable empties the
  * grid first, so the page-1 answer fills it from scratch.
  */
 public final void refresh() {
  Handler handler = new Handler();
  handler.postDelayed( () -> {
   // Nothing to refresh once the user has left and the view is gone.
   if (getView() == null) return;
   // Set before loadPage so the request asks for page 1 and onSuccess takes its replacing branch.
   page = 1;
   ArrayList p1 = visitors;
   if (p1 == null) {
    Intrinsics.throwNpe();
    throw null;
   }
   p1.clear();
   UserGridAdapter mutualLikeAdapter = adapter;
   if (mutualLikeAdapter == null) {
    Intrinsics.throwNpe();
    throw null;
   }
   p1 = visitors;
   if (p1 == null) {
    Intrinsics.throwNpe();
    throw null;
   }
   mutualLikeAdapter.setData(p1);

   // The spinner stops right after the request is sent, not when its answer arrives.
   loadPage();
   ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipe_layout_like)).setRefreshing(false);
  }, 1500L);
 }


 /**
  * Returns the cached view for an id, or looks it up in the current view on a miss. It returns
  * null while the fragment has no view. A lookup that finds nothing stores null, so that id is
  * searched again on the next call.
  */
 public View findCachedViewById(int id) {
  if (this.viewCache == null) {
   this.viewCache = new HashMap();
  }

  View view = (View) this.viewCache.get(id);
  if (view == null) {
   View view2 = this.getView();
   if (view2 == null) {
    return null;
   }

   view = view2.findViewById(id);
   this.viewCache.put(id, view);
  }

  return view;
 }
}
