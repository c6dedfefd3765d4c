/*
 * Forwards each swipe-to-refresh gesture to refreshList on the MyRefferedUsersActivity given to
 * the constructor. The listener keeps no state beyond that activity reference, which is final and
 * set once.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.activities.MyRefferedUsersActivity;

public class ReferredUsersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MyRefferedUsersActivity activity;

    public ReferredUsersRefreshListener(MyRefferedUsersActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onRefresh() {
        // Any exception thrown by refreshList is swallowed here and never reaches
        // SwipeRefreshLayout.
        try {
            activity.refreshList();
        } catch (Exception ignored){

        }
    }
}
