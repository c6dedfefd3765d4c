/*
 * Asks the blocked-profiles activity for its next page when the endless scroll listener reports
 * that the end of the list was reached.
 */
package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galbeto.we2.Utility.EndlessRecyclerViewScrollListener;
import com.galbeto.we2.activities.BlockedProfilesActivity;

public class BlockedProfilesScrollListener extends EndlessRecyclerViewScrollListener {
    public final BlockedProfilesActivity activity;

    public BlockedProfilesScrollListener(BlockedProfilesActivity blockedProfilesActivity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = blockedProfilesActivity;
    }

    @Override // com.galbeto.we2.Utility.EndlessRecyclerViewScrollListener
    public void onLoadMore(int page, int itemCount) {
        // No further page is requested while profiles is still null, so scrolling before the first
        // load does nothing.
        if (this.activity.profiles != null) {
            this.activity.page++;
            this.activity.loadProfiles();
        }
    }
}
