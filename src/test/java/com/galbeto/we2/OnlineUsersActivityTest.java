/*
 * Follows the premium path from home to the online list to a profile. A second user signs up, the
 * viewer is marked premium on the backend, and the home button must start OnlineUsersActivity.
 * That activity is built from the captured intent and polled until its list shows exactly one row.
 * Tapping that row must open OtherUserProfileActivity with the same user as its Person extra.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.OnlineUsersActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.model_classes.Person;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The users online now, which the home card's button opens for premium users. */
@RunWith(RobolectricTestRunner.class)
public class OnlineUsersActivityTest {

    static {
        TestApp.backend();
    }

    @Before
    public void startProviders() {
        // Providers and the shared login flag are reset before every test, so each one starts
        // signed out.
        TestApp.startProviders();
        We2App.isLoggedIn = false;
    }

    @Test
    public void aPremiumUserSeesWhoIsOnlineAndOpensTheirProfile() throws Exception {
        JSONObject me = HomeFragmentTest.me(false);
        TestApp.signUp("Gauri", "gauri-" + System.nanoTime() + "@example.com", "2");
        // Premium is set on the backend before the viewer is stored and home is built, so home's
        // first load already sees it.
        TestApp.backend().setPremium(me.getString("email"), true);
        TestApp.storeSignedIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The button is clicked only once login has completed, since a click before that would
        // start nothing to capture.
        TestApp.idleUntil(() -> We2App.isLoggedIn, 5000);
        home.findViewById(R.id.tv_online_users).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(OnlineUsersActivity.class.getName(), started.getComponent().getClassName());

        OnlineUsersActivity online = Robolectric.buildActivity(OnlineUsersActivity.class, started).setup().get();
        RecyclerView list = online.findViewById(R.id.recycler_view_users);
        TestApp.idleUntil(() -> {
            // The list is laid out again on every poll so rows bound since the last check become
            // children and are counted.
            TestApp.layOut(list);
            return list.getChildCount() == 1;
        }, 5000);
        assertEquals("Gauri", ((TextView) TestApp.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        TestApp.tapRow(list, 0);
        Intent opened = shadowOf(online).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), opened.getComponent().getClassName());
        // The profile is handed the same Person object the row showed, so the name matches the row
        // text.
        assertEquals("Gauri", ((Person) opened.getSerializableExtra("other_user_profile_object")).getName());
    }
}
