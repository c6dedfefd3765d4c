package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galbeto.we2.Utility.EndlessRecyclerViewScrollListener;
import com.galbeto.we2.activities.MyEnquiriesActivity;

public class EnquiriesScrollListener extends EndlessRecyclerViewScrollListener {
    public final MyEnquiriesActivity activity;

    public EnquiriesScrollListener(MyEnquiriesActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Scroll-end events are ignored until enquiries is set, so page only advances
        // once a first page exists. The page argument is not used.
        if(activity.enquiries!=null) {
            activity.page+=1;
            activity.loadPage();
        }
    }
}
