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
        // The page argument is not used. The activity's own currentPage is advanced, and only once
        // userList is non-null, before loadUsers runs.
        if(activity.userList!=null) {
            activity.currentPage+=1;
            activity.loadUsers();
        }
    }
}
