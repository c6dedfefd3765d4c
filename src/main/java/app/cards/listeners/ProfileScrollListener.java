/*
 * Pages the likes grid. When the endless-scroll base class, driven by the layout manager given to
 * super, asks for more items, this listener raises the fragment's page counter by one and fetches
 * likes again, but only once the fragment has a users list.
 */
package app.cards.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galbeto.we2.Utility.EndlessRecyclerViewScrollListener;

public final class ProfileScrollListener extends EndlessRecyclerViewScrollListener {
    public final LikesTabFragment fragment;


    public ProfileScrollListener(LikesTabFragment fragment, GridLayoutManager fragmentLayoutManager, GridLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int itemCount) {
        if (fragment.users != null) {
            fragment.page = fragment.page + 1;
            fragment.fetchLikes();
        }
    }
}
