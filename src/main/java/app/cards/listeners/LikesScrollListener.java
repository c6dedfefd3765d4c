/*
 * Connects the grid's end-of-list signal to LikesFragment's paging by raising its page and calling
 * loadPage.
 */
package app.cards.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galbeto.we2.Utility.EndlessRecyclerViewScrollListener;

public final class LikesScrollListener extends EndlessRecyclerViewScrollListener {
  public final LikesFragment fragment;

  public LikesScrollListener(LikesFragment fragment, GridLayoutManager gridLayoutManager, GridLayoutManager layoutManager) {
   super(layoutManager);
   this.fragment = fragment;
  }

  // requests the next page when the end of the list is reached
  @Override
  public void onLoadMore(int page, int totalItemsCount) {
   // The page argument passed in is ignored; the fragment's own counter decides which page is
   // requested.
   if (fragment.visitors != null) {
    fragment.page++;
    fragment.loadPage();
   }
  }
 }
