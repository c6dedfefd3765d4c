/*
 * Robolectric tests for the home screen's shell against the TestApp backend. openHome stores a
 * signed-in user, clears the static login and premium flags and builds HomeActivity. shown idles
 * the main looper and returns the fragment in the home frame. Tests check the footer tabs and back
 * handling, the like and visitor badges fed by another user's actions, the complete-profile
 * prompt, and a server save of online time on each resume.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.cards.listeners.AllMessagesFragment;
import app.cards.listeners.HomeFragment;
import app.cards.listeners.LikesTabsFragment;
import app.cards.listeners.ProfileFragment;
import app.cards.listeners.VisitorsTabFragment;

import com.galbeto.we2.activities.BasicInfoFillActivity;
import com.galbeto.we2.activities.HomeActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's shell: footer tabs, back, badges, prompts and the power-up. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static {
        TestApp.backend();
    }

    @Before
    public void startProviders() {
        // Providers start before each test, ahead of any activity build.
        TestApp.startProviders();
    }

    private static HomeActivity openHome(JSONObject me) throws Exception {
        TestApp.storeSignedIn(me);
        // These statics carry over between tests, so they are reset before each build.
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
        return Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
    }

    private static Fragment shown(HomeActivity home) {
        // Idling first commits pending fragment transactions, so the lookup sees the tab just
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.framelayout_home);
    }

    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void footerTabsOpenTheirScreensAndBackReturnsHome() throws Exception {
        HomeActivity home = openHome(TestApp.user("Ravi", "1"));
        assertTrue(shown(home) instanceof HomeFragment);
        home.findViewById(R.id.rl_likes).performClick();
        assertTrue(shown(home) instanceof LikesTabsFragment);
        assertEquals("Likes", title(home));
        home.findViewById(R.id.rl_visitors).performClick();
        assertTrue(shown(home) instanceof VisitorsTabFragment);
        assertEquals("Visitors", title(home));
        home.findViewById(R.id.rl_communication).performClick();
        assertTrue(shown(home) instanceof AllMessagesFragment);
        assertEquals("Messages", title(home));
        home.findViewById(R.id.rl_profile).performClick();
        assertTrue(shown(home) instanceof ProfileFragment);
        // The profile tab hides the shared toolbar instead of giving it a title.
        assertEquals(View.GONE, home.findViewById(R.id.toolbar).getVisibility());

        home.onBackPressed();
        assertTrue(shown(home) instanceof HomeFragment);
        home.onBackPressed();
        // The first back on the home tab only shows the toast and leaves the activity open.
        assertEquals(home.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        // After 2 s of looper time a further back finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void badgesCountWhatOthersDid() throws Exception {
        JSONObject me = TestApp.user("Meera", "1");
        JSONObject other = TestApp.user("Kiran", "1");
        String myToken = me.getString("public_access_token");
        // Another user likes me, with operation_type 1, and views my profile before home opens, so
        // both counts are 1 on first load.
        TestApp.call("other_user_profile_action", other.getString("access_token"), "public_access_token", myToken, "operation_type", "1");
        TestApp.call("view_other_user_profile", other.getString("access_token"), "public_access_token", myToken);
        HomeActivity home = openHome(me);
        TextView likes = home.findViewById(R.id.tv_likes_count);
        TestApp.idleUntil(() -> likes.getVisibility() == View.VISIBLE, 5000);
        assertEquals("1", likes.getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_visitors_count)).getText().toString());
        // No messages were sent, so the message badge stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tv_message_count).getVisibility());
    }

    @Test
    public void blankAboutMePromptsToCompleteTheProfile() throws Exception {
        HomeActivity home = openHome(TestApp.user("Sana", "1"));
        // The prompt shows about a second after opening, for a user whose about-me is blank.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Its positive button opens the basic-info form.
        assertEquals(BasicInfoFillActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachResumeSavesTheOnlineTime() throws Exception {
        JSONObject me = TestApp.user("Divya", "1");
        TestApp.storeSignedIn(me);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        // setup() already resumes once; this pause and resume adds a second, so exactly two
        // save_online_time entries for this user must appear.
        home.pause().resume();
        String line = "save_online_time by " + me.getString("email");
        TestApp.idleUntil(() -> TestApp.backend().log().stream().filter(line::equals).count() == 2, 5000);
    }
}
