/*
 * Builds a two-tab header over a ViewPager whose pages come from ViewPagerAdapter. onViewCreated
 * inflates a custom title-and-count view for each tab, colors the first tab's views as selected,
 * and stores those views in two Ref holders. The same holders are handed to TabColorListener,
 * which points them at the newly selected tab's views on each page change. For that reason the
 * tabs must be added before the listener is installed. A listener in each direction keeps the tabs
 * and the pager in step.
 */
package app.cards.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.callback.ViewIds;
import app.adapters.ViewPagerAdapter;
import app.ui.AppConstants;

import com.galbeto.we2.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LikesTabsFragment extends Fragment {

    /**
     * Same id-to-view cache as in LikesFragment; onDestroyView empties it.
     */
    public HashMap viewCache;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments;
        if (getArguments() != null) {
            arguments = getArguments();
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_likes, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null)
            viewCache.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Hold the title and count views of the tab currently shown as selected. They are shared
        // with TabColorListener so it can grey them out when another page is picked.
        Ref.ObjectRef<TextView> titleRef= new Ref.ObjectRef<>();
        Ref.ObjectRef<TextView> countRef= new Ref.ObjectRef<>();

        // Builds exactly two tabs, i = 0 and 1, so getLikesTabTitles() must hold at least two
        // entries or this throws.
        for (int i = 0; i <= 1; i++) {
            TextView title = null;
            FragmentActivity hostActivity = getActivity();
            if (hostActivity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            LayoutInflater inflater = LayoutInflater.from(hostActivity);

            // Inflated without a parent, because the TabLayout adopts it below as the tab's custom
            // view.
            View v = inflater.inflate(R.layout.layout_likes_tab_text, null);
            if (v == null) Intrinsics.throwNpe();
            AppCompatTextView tv_title = v.findViewById(R.id.tv_tab_title);
            title = (AppCompatTextView) v.findViewById(R.id.tv_tab_title_count);

            tv_title.setText(AppConstants.getLikesTabTitles()[i]);

            // Only the first tab is colored here. The second tab keeps its layout's colors until
            // it is selected.
            if (i == 0) {
                titleRef.element = tv_title;
                TextView textView = titleRef.element;
                if (textView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Activity activity = getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                textView.setTextColor(activity.getResources().getColor(R.color.white));
                countRef.element = title;
                TextView textView2 =  countRef.element;
                if (textView2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Activity activity2 = getActivity();
                if (activity2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(activity2, "activity!!");
                textView2.setTextColor(activity2.getResources().getColor(R.color.black));
            }


            // Tabs are appended in loop order, so tab index i holds title i, and that index is the
            // position TabColorListener looks up.
            TabLayout.Tab tab = ((TabLayout) findCachedViewById(ViewIds.tabLayout)).newTab().setCustomView(v);

            Intrinsics.checkExpressionValueIsNotNull(tab, "tabLayout.newTab().setCustomView(v)");
            ((TabLayout) findCachedViewById(ViewIds.tabLayout)).addTab(tab);


        }

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "activity!!");
        // The pages are this fragment's children, so they go and come back with its view.
        FragmentManager fragmentManager = getChildFragmentManager();

        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fragmentManager);


        ((ViewPager) findCachedViewById(ViewIds.pager)).setAdapter(viewPagerAdapter);
        ((ViewPager) findCachedViewById(ViewIds.pager)).setAdapter(viewPagerAdapter);
        ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.pager);
        TabLayout tabLayout = (TabLayout) findCachedViewById(ViewIds.tabLayout);
        // Pager swipes move the tab indicator, and tab taps move the pager. The
        // setOnPageChangeListener call below fills ViewPager's separate single listener slot, so
        // TabColorListener runs alongside these list listeners instead of replacing them.
        viewPager.addOnPageChangeListener(new
                TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        ((TabLayout) findCachedViewById(ViewIds.tabLayout)).addOnTabSelectedListener(new
                TabLayout.ViewPagerOnTabSelectedListener((ViewPager) findCachedViewById(ViewIds.pager)));

        ((ViewPager) findCachedViewById(ViewIds.pager)).setOnPageChangeListener(new TabColorListener(this, titleRef, countRef));

    }



    /**
     * Same lookup as in LikesFragment. TabColorListener calls it to reach the TabLayout, and it
     * returns null once the view is gone.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
