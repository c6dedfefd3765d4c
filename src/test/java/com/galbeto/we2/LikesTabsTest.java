/*
 * Covers the Likes and Visitors tabs of HomeActivity against the test backend. Likes and visits
 * are made directly through TestApp.call before the screen opens. tab() then signs in, builds
 * home, clicks the tab and finds the wanted page by class. list() lays the RecyclerView out
 * repeatedly until its adapter holds an exact count. Offline tests clear the active network, and
 * @After puts back the value captured when the instance was made.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.listeners.LikesFragment;
import app.cards.listeners.LikesTabFragment;
import app.cards.listeners.VisitorsTabFragment;
import app.ui.DataManager;

import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.model_classes.Person;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Likes tab (who liked you, mutual likes) and the Visitors tab (who opened your profile). */
@RunWith(RobolectricTestRunner.class)
public class LikesTabsTest {

    static {
        TestApp.backend();
    }

    private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured as each test instance is constructed, before any test sets the network to null, so
     * online() can restore it.
     */
    private final android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();

    @Before
    public void freshCaches() {
        TestApp.startProviders();
        // Drops the shared DataManager instance so cached lists from an earlier test are not shown
        // in this one.
        DataManager.instance = null;
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
    }

    @After
    public void online() {
        // Restores the network after every test, so an offline test does not leave the next one
        // without a connection.
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    private static void like(JSONObject by, JSONObject whom) throws Exception {
        // Operation "1" is a like, the counterpart of the "-1" pass used on the home deck.
        TestApp.call("other_user_profile_action", by.getString("access_token"), "public_access_token",
                whom.getString("public_access_token"), "operation_type", "1");
    }

    private static void visit(JSONObject by, JSONObject whom) throws Exception {
        TestApp.call("view_other_user_profile", by.getString("access_token"), "public_access_token",
                whom.getString("public_access_token"));
    }

    /** Home's Likes (rl_likes) or Visitors (rl_visitors) tab, with its page of this class. */
    static <T extends Fragment> T tab(JSONObject me, int tabId, Class<T> page) throws Exception {
        TestApp.storeSignedIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        home.findViewById(tabId).performClick();
        // The condition is already true, so nothing is awaited beyond TestApp.idleUntil's own
        // first pass, which lets the tab switch settle before the fragment search.
        TestApp.idleUntil(() -> true, 0);
        return page(home, page);
    }

    /** The page of this class on home's screen; the Likes tab holds its two pages as its children. */
    static <T extends Fragment> T page(HomeActivity home, Class<T> page) {
        // A breadth-first walk. The copied list grows as each fragment's children are appended,
        // and the index loop reaches them in turn. For example, the Likes tab at index 0 adds its
        // two pages at 1 and 2. A missing class ends the walk with an AssertionError.
        List<Fragment> fragments = new ArrayList<>(home.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (page.isInstance(fragments.get(i))) {
                return page.cast(fragments.get(i));
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    static RecyclerView list(Fragment page, int count) {
        // Both Likes pages use recycler_view_likes; any other page is taken to be the Visitors
        // page.
        RecyclerView list = page.requireView().findViewById(page instanceof LikesFragment || page instanceof LikesTabFragment
                ? R.id.recycler_view_likes : R.id.recycler_view_visitors);
        TestApp.idleUntil(() -> {
            // The list is laid out on every pass so rows get bound while the adapter fills. The
            // wait ends only on an exact count, within a limit of 8000.
            TestApp.layOut(list);
            return list.getAdapter().getItemCount() == count;
        }, 8000);
        return list;
    }

    /** Pulls to refresh, as the finger's swipe does (the layout's refresh listener). */
    static void refresh(Fragment page, int layoutId) throws Exception {
        pull(page, layoutId);
        // Idles 1500 ms so the reload started by the pull can complete before the caller counts
        // rows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static void pull(Fragment page, int layoutId) throws Exception {
        TestApp.pull(page.requireView().findViewById(layoutId));
    }

    @Test
    public void whoLikedYouListsTheLikersAndOpensTheirProfile() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        like(TestApp.user("Hari", "1"), me);
        like(TestApp.user("Ila", "1"), me);
        LikesTabFragment tab = tab(me, R.id.rl_likes, LikesTabFragment.class);
        RecyclerView list = list(tab, 2);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.tvLikeExpiry).getVisibility());
        TestApp.tapRow(list, 0);
        Intent opened = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), opened.getComponent().getClassName());
        // Ila liked after Hari, yet she is row 0, so the list shows the newest liker first.
        assertEquals("Ila", ((Person) opened.getSerializableExtra("other_user_profile_object")).getName());
    }

    @Test
    public void whoLikedYouPagesOnScrollAndRefreshes() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        for (int i = 0; i < 11; i++) {
            // Eleven likers are created before the tab opens. The twelfth, "Late", is added
            // afterwards, so the count can reach 12 only through the pull-to-refresh.
            like(TestApp.user("Liker" + i, "1"), me);
        }
        LikesTabFragment tab = tab(me, R.id.rl_likes, LikesTabFragment.class);
        list(tab, 11);
        like(TestApp.user("Late", "1"), me);
        refresh(tab, R.id.swipe_layout_like);
        list(tab, 12);
    }

    @Test
    public void mutualLikesListsWhoLikedEachOther() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        JSONObject juhi = TestApp.withProfilePhoto(TestApp.user("Juhi", "1"));
        // Juhi and "me" like each other while Kavi's like is one-way, so the mutual list holds
        // exactly one row.
        like(juhi, me);
        like(me, juhi);
        like(TestApp.user("Kavi", "1"), me);
        LikesFragment mutual = tab(me, R.id.rl_likes, LikesFragment.class);
        RecyclerView list = list(mutual, 1);
        assertTrue(TestApp.texts(mutual.requireActivity()).contains("Juhi"));
        TestApp.waitForPicture(() -> TestApp.row(list, 0).findViewById(R.id.iv_user_pic));
    }

    @Test
    public void offlineTheTabShowsNoData() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        // A null active network makes the app see no connection. The restore in @After depends on
        // the value captured at construction.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LikesTabFragment tab = tab(me, R.id.rl_likes, LikesTabFragment.class);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.layout_no_data).getVisibility());
    }

    @Test
    public void visitorsAreListedAndOpenTheirProfile() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        visit(TestApp.user("Lata", "1"), me);
        visit(TestApp.user("Mohan", "1"), me);
        VisitorsTabFragment tab = tab(me, R.id.rl_visitors, VisitorsTabFragment.class);
        RecyclerView list = list(tab, 2);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.tvExpiry).getVisibility());
        // Row 1 is Lata, who visited before Mohan, matching the newest-first order of the likes
        // list.
        TestApp.tapRow(list, 1);
        Intent opened = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Lata", ((Person) opened.getSerializableExtra("other_user_profile_object")).getName());
    }

    @Test
    public void visitorsPageOnScrollAndRefresh() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        for (int i = 0; i < 11; i++) {
            visit(TestApp.user("Visitor" + i, "1"), me);
        }
        VisitorsTabFragment tab = tab(me, R.id.rl_visitors, VisitorsTabFragment.class);
        list(tab, 11);
        visit(TestApp.user("Late", "1"), me);
        refresh(tab, R.id.swipe_layout_visitos);
        list(tab, 12);
    }

    @Test
    public void offlineTheVisitorsTabShowsNoData() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VisitorsTabFragment tab = tab(me, R.id.rl_visitors, VisitorsTabFragment.class);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.layout_no_data).getVisibility());
    }

    @Test
    public void pagesLeaveWithTheirTabAndARefreshPulledJustBeforeIsDropped() throws Exception {
        LikesTabFragment likes = tab(TestApp.user("Me", "1"), R.id.rl_likes, LikesTabFragment.class);
        HomeActivity home = (HomeActivity) likes.requireActivity();
        LikesFragment mutual = page(home, LikesFragment.class);
        pull(likes, R.id.swipe_layout_like);
        // Both Likes pages start a refresh just before the tab is left.
        pull(mutual, R.id.swipe_layout_like);
        home.findViewById(R.id.rl_visitors).performClick();
        TestApp.idleUntil(() -> true, 0);
        VisitorsTabFragment visitors = page(home, VisitorsTabFragment.class);
        // After the switch, the activity's manager holds only the Visitors page, so the Likes tab
        // and its child pages are gone.
        assertEquals(List.of(visitors), home.getSupportFragmentManager().getFragments());
        pull(visitors, R.id.swipe_layout_visitos);
        home.findViewById(R.id.rl_home).performClick();
        // Idles past the refresh delay after leaving, so the dropped refreshes finish after their
        // pages are removed; the test passes if that raises nothing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }
}
