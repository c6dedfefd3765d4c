/*
 * Lists the user's own enquiries page by page and shows one in an HTML dialog when it is tapped.
 * loadPage requests the current page under code 164, and onSuccess appends each parsed page to
 * enquiries, the list the adapter shows. refreshList clears the list and restarts from page 1
 * after a short delay. A tap builds the dialog text from the tapped enquiry's subject, reply,
 * text, dates and status.
 */
package com.galbeto.we2.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.api_response_model_classes.MyEnquiriesListingResponse;
import com.google.gson.Gson;

import app.callback.ItemClickListener;
import app.adapters.EnquiryListAdapter;
import app.listeners.EnquiriesScrollListener;
import app.listeners.MyEnquiriesRefreshListener;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.DialogHelper;

import java.util.ArrayList;

public class MyEnquiriesActivity extends BaseActivity implements ResponseCallback, ItemClickListener {


    public SwipeRefreshLayout swipeRefresh;
    public EnquiryListAdapter adapter;
    public int page = 1;
    public ArrayList<MyEnquiriesListingResponse.DataBean> enquiries = new ArrayList<>();

    /**
     * A lost connection shows nothing here, on any page.
     */
    @Override
    public void onNoConnection(String message, RequestConfig config) {

    }

    @Override
    public void onSuccess(String response, final String message, RequestConfig config) {
        // Only replies to the listing request (code 164) are handled. An empty or unparseable page
        // leaves the list as it was, and the parse exception is dropped.
        if (config.code == 164) {
            try {
                if (response != null) {
                    MyEnquiriesListingResponse data = new Gson().fromJson(response, MyEnquiriesListingResponse.class);
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        enquiries.addAll(data.getData());
                        adapter.enquiries = enquiries;
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onError(String response, final String message, RequestConfig config) {
        // Errors are shown only while on the first page, so failures on later pages are silent.
        if (page == 1) {
            DialogHelper.showToast(getApplicationContext(), message);
        }
    }

    public void refreshList() {
        Handler handler = new Handler();
        // Runs 1500 ms later on the looper of the thread that called refreshList. The list is
        // emptied and redrawn, and page is reset to 1 before loadPage, so the reload asks for the
        // first page.
        handler.postDelayed(() -> {
            enquiries.clear();
            swipeRefresh.setRefreshing(false);
            adapter.enquiries = enquiries;
            adapter.notifyDataSetChanged();
            page = 1;
            loadPage();
        }, 1500);
    }

    public final void loadPage() {
        RequestBuilder builder = new RequestBuilder(this, this);
        RequestConfig config = new RequestConfig();
        // 164 is the code onSuccess matches to take this reply as a page of enquiries.
        config.code = 164;
        config.method = 2;
        builder.addParam("page", "" + page);
        config.url = "get_my_enquiry_listing";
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
        setContentView(R.layout.activity_my_enquiries);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.my_enquiries));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyEnquiriesActivity.this, RecyclerView.VERTICAL, false);
        RecyclerView enquiryRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        enquiryRecycler.setLayoutManager(layoutManager);
        // The adapter receives the enquiries list and this activity as its click listener, so row
        // taps reach onItemClick.
        adapter = new EnquiryListAdapter(this, enquiries,this);
        enquiryRecycler.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new MyEnquiriesRefreshListener(this));
        enquiryRecycler.setOnScrollListener(new EnquiriesScrollListener(this, layoutManager));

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
    public void onItemClick(final int position) {
        MyEnquiriesListingResponse.DataBean dataBean = enquiries.get(position);
        String body = "<small>" + "<b>Subject : </b>" + dataBean.getEnquiry_subject();
        // A reply line is added only when the reply is non-null and non-empty.
        if (dataBean.getReply_text() != null && !dataBean.getReply_text().equalsIgnoreCase("")) {
            body += "<br><b>Reply : </b>" + dataBean.getReply_text();
        }
        // Newlines become <br> so the text keeps its line breaks in HTML. The converted text is
        // written back into the bean, and a second tap finds no newlines left, so the text is
        // never converted twice.
        dataBean.setEnquiry_text(dataBean.getEnquiry_text().replaceAll("\n", "<br>"));
        body += "<br><b> Posted Enquiry : </b>" + dataBean.getEnquiry_text();
        // The two timestamps are compared as strings. An Updated On line appears only when they
        // differ, so a never-edited enquiry with equal values shows Created On alone.
        if (!dataBean.getCreated_at().equals(dataBean.getUpdated_at())) {
            body += "<br><b>Updated On : </b>" + DialogHelper.formatDateTime(dataBean.getUpdated_at());
        }
        body += "<br><b>Created On : </b>" + DialogHelper.formatDateTime(dataBean.getCreated_at());
        // Any status other than 0, 1 or 2 adds no status line.
        if (dataBean.getStatus() == 0) {
            body += "<br><b>Status :</b> Pending";
        } else if (dataBean.getStatus() == 1) {
            body += "<br><b>Status :</b> In Progress";
        } else if (dataBean.getStatus() == 2) {
            body += "<br><b>Status :</b> Completed";
        }

        body += "</small>";
        // For example, status 1 with an empty reply gives Subject, Posted Enquiry, Created On and
        // Status In Progress in one <small> block, titled with the token number.
        DialogHelper.showHtmlDialog(this, body, "<small>Token No. : " + dataBean.getEnquiry_token_num() + "</small>");
    }
}
