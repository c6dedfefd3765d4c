/*
 * Pages the likes screen: position 0 gives a LikesTabFragment and position 1 a LikesFragment, and
 * each getItem call creates a new instance. FragmentStatePagerAdapter saves and restores their
 * state.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.cards.listeners.LikesFragment;
import app.cards.listeners.LikesTabFragment;
import app.ui.AppConstants;

public final class ViewPagerAdapter extends FragmentStatePagerAdapter {

    @Override
    public int getCount() {
        // The page count follows the length of getLikesTabTitles, but only positions 0 and 1
        // produce fragments.
        return AppConstants.getLikesTabTitles().length;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                return new LikesTabFragment();
            case 1:
                return new LikesFragment();

            default:
                return null;
        }

    }

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        // The given FragmentManager holds the page fragments that this adapter adds and removes.
        super(fragmentManager);
    }
}
