/*
 * Forwards pull-to-refresh gestures on the visitors tab to VisitorsTabFragment.refreshData and
 * swallows any exception it throws.
 */
package app.cards.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class VisitorsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VisitorsTabFragment fragment;

    @Override
    public final void onRefresh() {
        try {
            fragment.refreshData();
        } catch (Exception ignored) {
        }
    }

    public VisitorsRefreshListener(VisitorsTabFragment fragment) {
        this.fragment = fragment;
    }
}
