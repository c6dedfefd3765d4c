/*
 * Forwards a swipe-to-refresh gesture to the blocked-profiles activity, which reloads its list
 * through refreshProfiles.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.activities.BlockedProfilesActivity;

public class BlockedProfilesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BlockedProfilesActivity activity;

    public BlockedProfilesRefreshListener(BlockedProfilesActivity blockedProfilesActivity) {
        this.activity = blockedProfilesActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // Any Exception from refreshProfiles is caught and discarded, so a failed reload never
        // reaches SwipeRefreshLayout.
        try {
            this.activity.refreshProfiles();
        } catch (Exception unused) {
        }
    }
}
