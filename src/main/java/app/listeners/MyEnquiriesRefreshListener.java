package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.activities.MyEnquiriesActivity;

public class MyEnquiriesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MyEnquiriesActivity activity;

    public MyEnquiriesRefreshListener(MyEnquiriesActivity myEnquiriesActivity) {
        this.activity = myEnquiriesActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // Any Exception from refreshList is caught and discarded, so a failed refresh never
        // reaches SwipeRefreshLayout.
        try {
            this.activity.refreshList();
        } catch (Exception unused) {
        }
    }
}
