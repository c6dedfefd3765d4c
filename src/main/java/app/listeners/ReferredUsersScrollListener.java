package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galbeto.we2.Utility.EndlessRecyclerViewScrollListener;
import com.galbeto.we2.activities.MyRefferedUsersActivity;

public class ReferredUsersScrollListener extends EndlessRecyclerViewScrollListener {
    public final MyRefferedUsersActivity activity;

    public ReferredUsersScrollListener(MyRefferedUsersActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity=activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // The page argument is not used. The activity's own page is advanced, and only once
        // referredUsers is non-null, before loadPage runs.
        if(activity.referredUsers!=null) {
            activity.page+=1;
            activity.loadPage();
        }
    }
}
