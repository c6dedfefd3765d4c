/*
 * Passes a swipe-to-refresh gesture on to the likes fragment's refreshData and swallows any
 * exception it throws, so a failed refresh does not end the gesture with a crash.
 */
package app.cards.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LikesTabFragment fragment;

    @Override
    public final void onRefresh() {
        try {
            this.fragment.refreshData();
        } catch (Exception ignored) {
        }
    }

    public ProfileRefreshListener(LikesTabFragment fragment) {
        this.fragment = fragment;
    }
}
