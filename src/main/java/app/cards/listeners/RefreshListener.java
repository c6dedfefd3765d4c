/*
 * Forwards pull-to-refresh gestures to LikesFragment.refresh.
 */
package app.cards.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
 public final LikesFragment fragment;

 public RefreshListener(LikesFragment likesFragment) {
  this.fragment = likesFragment;
 }

 @Override
 public final void onRefresh() {
  // Catches only exceptions thrown while the reset is being scheduled. The delayed reset itself
  // runs later, outside this try.
  try {
   this.fragment.refresh();
  } catch (Exception exception) {
   // a failed refresh is ignored
  }
 }
}
