/*
 * Asks the visitors tab for the next page when the endless-scroll base class signals that more
 * rows are needed.
 */
package app.cards.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galbeto.we2.Utility.EndlessRecyclerViewScrollListener;

public final class VisitorsScrollListener extends EndlessRecyclerViewScrollListener {
    public final VisitorsTabFragment fragment;

    public VisitorsScrollListener(VisitorsTabFragment fragment, GridLayoutManager gridLayoutManager,
                                  GridLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (fragment.users != null) {
            // The fragment's own counter is advanced instead of using the page argument, and this
            // must happen before fetchVisitors reads it.
            fragment.page++;
            fragment.fetchVisitors();
        }
    }
}
