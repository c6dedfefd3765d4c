/*
 * Keeps tab colors in step with the selected ViewPager page, using the two Ref holders that
 * LikesTabsFragment filled. On each selection, the views held from the previously selected tab
 * turn light grey. The holders are then pointed at the title and count views inside the new tab's
 * custom view, and those turn white and black. The holders start at tab 0, so the first switch
 * greys that tab. Only onPageSelected does any work.
 */
package app.cards.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.callback.ViewIds;

import com.galbeto.we2.R;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/*
Recolors the title and count of the tab whose page gets selected
 */
public final class TabColorListener implements ViewPager.OnPageChangeListener {
    /**
     * Title and count views of the tab last marked as selected; both are re-pointed on every
     * selection.
     */
    public final Ref.ObjectRef<TextView> titleRef;
    public final Ref.ObjectRef<TextView> countRef;

    /**
     * Supplies getActivity for color resources and findCachedViewById for the TabLayout. If the
     * fragment is detached, onPageSelected throws.
     */
    public final LikesTabsFragment fragment;

    public TabColorListener(LikesTabsFragment likesTabsFragment, Ref.ObjectRef<TextView> titleHolder, Ref.ObjectRef<TextView> countHolder) {

        this.fragment = likesTabsFragment;
        this.titleRef = titleHolder;
        this.countRef = countHolder;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Example: moving from page 0 to page 1 turns tab 0's title and count light grey, then turns
     * tab 1's title white and its count black. A position with no tab, or a tab without a custom
     * view, throws NullPointerException.
     */
    @Override
    public void onPageSelected(int position) {
        String pageLabel = "Page " + position;
        // Null only when nothing has been stored yet, in which case there is no previous title to
        // grey.
        if (this.titleRef.element != null) {

            TextView textView = this.titleRef.element;
            if (textView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Activity activity = fragment.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            textView.setTextColor(activity.getResources().getColor(R.color.light_grey));
        }
        Ref.ObjectRef titleHolder = this.titleRef;
        TabLayout.Tab tab = ((TabLayout) fragment.findCachedViewById(ViewIds.tabLayout))
                .getTabAt(position);
        if (tab == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(tab, "tabLayout.getTabAt(position)!!");
        View customView = tab.getCustomView();
        if (customView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The holder is re-pointed between the greying and the whitening, so the same holder
        // serves first as the old view and then as the new one.
        titleHolder.element = (TextView) customView.findViewById(R.id.tv_tab_title);
        if (this.titleRef.element != null) {
            TextView textView2 = this.titleRef.element;
            if (textView2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Activity activity2 = fragment.getActivity();
            if (activity2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(activity2, "activity!!");
            textView2.setTextColor(activity2.getResources().getColor(R.color.white));
        }
        // The count goes through the same grey, re-point and recolor steps as the title, with
        // black marking the selected tab.
        if (this.countRef.element != null) {
            TextView textView3 = this.countRef.element;
            if (textView3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Activity activity3 = fragment.getActivity();
            if (activity3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(activity3, "activity!!");
            textView3.setTextColor(activity3.getResources().getColor(R.color.light_grey));
        }
        Ref.ObjectRef countHolder = this.countRef;
        TabLayout.Tab countTab = ((TabLayout) fragment.findCachedViewById(ViewIds.tabLayout))
                .getTabAt(position);
        if (countTab == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(countTab, "tabLayout.getTabAt(position)!!");
        View countCustomView = countTab.getCustomView();
        if (countCustomView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        countHolder.element = (TextView) countCustomView.findViewById(R.id.tv_tab_title_count);
        if (this.countRef.element != null) {

            TextView textView4 = this.countRef.element;
            if (textView4 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Activity activity4 = fragment.getActivity();
            if (activity4 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(activity4, "activity!!");
            textView4.setTextColor(activity4.getResources().getColor(R.color.black));
        }
    }
}
