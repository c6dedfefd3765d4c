package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.listeners.VisitorsTabFragment;
import app.ui.DataManager;

import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.model_classes.Person;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Visitors tab: who opened your profile. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTabTest {

    static {
        TestApp.backend();
    }

    private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    private final android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();

    @Before
    public void freshCaches() {
        TestApp.startProviders();
        DataManager.instance = null;
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
    }

    @After
    public void online() {
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    private static JSONObject user(String name) throws Exception {
        return TestApp.signUp(name, name.toLowerCase() + "-" + System.nanoTime() + "@example.com", "1");
    }

    private static void visit(JSONObject by, JSONObject whom) throws Exception {
        TestApp.call("view_other_user_profile", by.getString("access_token"), "public_access_token",
                whom.getString("public_access_token"));
    }

    private static VisitorsTabFragment visitorsTab(JSONObject me) throws Exception {
        TestApp.storeSignedIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        home.findViewById(R.id.rl_visitors).performClick();
        TestApp.idleUntil(() -> true, 0);
        return (VisitorsTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.framelayout_home);
    }

    @Test
    public void visitorsAreListedAndOpenTheirProfile() throws Exception {
        JSONObject me = user("Me");
        visit(user("Lata"), me);
        visit(user("Mohan"), me);
        VisitorsTabFragment tab = visitorsTab(me);
        RecyclerView list = LikesTabsTest.list(tab, 2);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.tvExpiry).getVisibility());
        TestApp.tapRow(list, 1);
        Intent opened = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Lata", ((Person) opened.getSerializableExtra("other_user_profile_object")).getName());
    }

    @Test
    public void visitorsPageOnScrollAndRefresh() throws Exception {
        JSONObject me = user("Me");
        for (int i = 0; i < 11; i++) {
            visit(user("Visitor" + i), me);
        }
        VisitorsTabFragment tab = visitorsTab(me);
        LikesTabsTest.list(tab, 11);
        visit(user("Late"), me);
        LikesTabsTest.refresh(tab, R.id.swipe_layout_visitos);
        LikesTabsTest.list(tab, 12);
    }

    @Test
    public void offlineTheTabShowsNoData() throws Exception {
        JSONObject me = user("Me");
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VisitorsTabFragment tab = visitorsTab(me);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.layout_no_data).getVisibility());
    }
}
