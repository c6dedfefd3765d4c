/*
 * Drives the home screen's card deck against the test backend. Each test creates users through
 * TestApp, signs "me" in, builds HomeActivity and waits until the pager holds the expected number
 * of cards. It then clicks the like, pass, message and header buttons and checks both the screen
 * and what the server recorded. me() passes every card already on the server, so the deck holds
 * only users the test creates. home() resets preferences and the static We2App login and premium
 * flags before the activity is built.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galbeto.we2.activities.ChatUserActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.OnlineUsersActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.activities.ShareAppActivity;
import com.galbeto.we2.activities.UserSearchActivity;
import com.galbeto.we2.model_classes.Person;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.CommonPreferences;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's card stack and its action buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    static {
        // Runs once when the class loads, so TestApp.backend() is called ahead of every test and
        // ahead of the @Before step.
        TestApp.backend();
    }

    @Before
    public void startProviders() {
        // Called before each test, ahead of the sign-in that home() stores and the activity it
        // builds.
        TestApp.startProviders();
    }

    /** Me, with everyone already on the server passed (as from another phone), so the deck holds only who the test makes. */
    static JSONObject me(boolean withPhoto) throws Exception {
        JSONObject me = TestApp.user("Me", "2");
        if (withPhoto) {
            me = TestApp.withProfilePhoto(me);
        }
        String token = me.getString("access_token");
        // Fetches the listing again after each round of passes and stops only when the returned
        // data array is empty. For example, 3 cards means 3 passes, then a refetch returning 0
        // ends the loop.
        for (JSONArray cards; (cards = TestApp.call("view_other_user_listing", token).getJSONArray("data")).length() > 0; ) {
            for (int i = 0; i < cards.length(); i++) {
                // Operation "-1" is a pass. The pass test later expects the same value back as
                // match_status for the passed user.
                TestApp.call("other_user_profile_action", token, "public_access_token",
                        cards.getJSONObject(i).getString("public_access_token"), "operation_type", "-1");
            }
        }
        return me;
    }

    private static HomeActivity home(JSONObject me, int cards) throws Exception {
        // Wipes stored preferences so nothing from an earlier test's sign-in reaches this
        // activity.
        CommonPreferences.clearPreferences();
        TestApp.storeSignedIn(me);
        // These are static fields, so they are set back explicitly; otherwise a value a previous
        // test left, such as premium, would carry over.
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The adapter is null until the deck loads, so it is checked before getCount(). The wait
        // ends only on an exact card count, within a limit of 5000.
        TestApp.idleUntil(() -> pager(home).getAdapter() != null && pager(home).getAdapter().getCount() == cards, 5000);
        return home;
    }

    private static ViewPager pager(HomeActivity home) {
        return home.findViewById(R.id.pager_card_stack);
    }

    private static boolean liked(JSONObject by, JSONObject whom) throws Exception {
        // A match_status of "1" is read as "liked". The pass checks compare the same field with
        // "-1".
        return TestApp.call("get_user_like_info", by.getString("access_token"), "public_access_token",
                whom.getString("public_access_token")).getJSONObject("data").getString("match_status").equals("1");
    }

    @Test
    public void likeAndPassSendTheActionAndMoveOnToTheDailyLimit() throws Exception {
        JSONObject me = me(true);
        JSONObject asha = TestApp.user("Asha", "2");
        JSONObject bina = TestApp.user("Bina", "2");
        HomeActivity home = home(me, 2);
        assertTrue(TestApp.texts(home).contains("Asha"));
        assertTrue(TestApp.texts(home).containsAll(java.util.List.of("Pass", "Send message", "Like")));

        home.findViewById(R.id.like_button).performClick();
        // The advance is not checked until the main looper has idled a second, so work the click
        // posts has run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager(home).getCurrentItem());
        // Polls the server rather than asserting once, because the like may reach the backend
        // after the click has returned.
        OtherUserProfileActivityTest.until(() -> liked(me, asha));

        home.findViewById(R.id.dislike_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With two cards, the first like moved to index 1, so this pass clears the last card. The
        // daily-limit layout then replaces the pager.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_daily_limit_layout).getVisibility());
        assertEquals(View.GONE, pager(home).getVisibility());
        OtherUserProfileActivityTest.until(() -> TestApp.call("get_user_like_info", me.getString("access_token"), "public_access_token",
                bina.getString("public_access_token")).getJSONObject("data").getString("match_status").equals("-1"));
    }

    @Test
    public void withoutOwnPhotoALikeIsRefused() throws Exception {
        JSONObject me = me(false);
        JSONObject chand = TestApp.user("Chand", "2");
        HomeActivity home = home(me, 1);
        home.findViewById(R.id.like_button).performClick();
        // The refusal dialog is already present straight after the click, before any idling.
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog()).contains(home.getString(R.string.please_upload_your_profile_pic_before_like)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After idling, the deck is still on card 0 and the server holds no like, so the refusal
        // also blocks the request.
        assertEquals(0, pager(home).getCurrentItem());
        assertTrue(!liked(me, chand));
    }

    @Test
    public void aCardOpensItsProfileWhoseLikeAdvancesTheDeck() throws Exception {
        JSONObject me = me(true);
        JSONObject dev = TestApp.user("Dev", "2");
        // A card with no picture value keeps its placeholder.
        TestApp.withoutPictureValue(TestApp.user("Esha", "2"));
        HomeActivity home = home(me, 2);
        // The first child of the pager is Dev's card, the first of the two cards created.
        pager(home).getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Dev", ((Person) opened.getSerializableExtra("other_user_profile_object")).getName());

        ActivityController<OtherUserProfileActivity> profile = Robolectric.buildActivity(OtherUserProfileActivity.class, opened).setup();
        profile.get().findViewById(R.id.like_button).performClick();
        // Waits for the profile's confirmation toast before reading the server state.
        TestApp.idleUntil(() -> ("You liked Dev").equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(liked(me, dev));
        profile.get().onBackPressed();
        // Hands the profile's result code and intent back to home, as the system would on return.
        // Home's handling of that result advances the deck to index 1.
        shadowOf(home).receiveResult(opened, shadowOf(profile.get()).getResultCode(), shadowOf(profile.get()).getResultIntent());
        assertEquals(1, pager(home).getCurrentItem());
    }

    @Test
    public void cardActionsOpenTheirScreensAndGateMessagesAndOnlineUsers() throws Exception {
        JSONObject me = me(true);
        TestApp.user("Farah", "2");
        HomeActivity home = home(me, 1);
        // For a non-premium user, the message button shows a dialog with the btn_free action
        // instead of opening a chat.
        home.findViewById(R.id.message_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_free) != null);
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.tv_online_users).performClick();
        // The online-users entry shows the same gated dialog, and its btn_free action leads to
        // ShareAppActivity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_free) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_free).performClick();
        assertEquals(ShareAppActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.iv_search_icon).performClick();
        assertEquals(UserSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_contest_icon).performClick();
        assertEquals(ShareAppActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPremiumUserMessagesTheCard() throws Exception {
        JSONObject me = me(true);
        TestApp.user("Gita", "2");
        // Premium is set on the server only. home() still resets We2App.isPremium to false, so the
        // app must load it itself.
        TestApp.backend().setPremium(me.getString("email"), true);
        HomeActivity home = home(me, 1);
        // The click is made only once We2App.isLoggedIn turns true, so the button sees the state
        // loaded for this user rather than the false values home() set.
        TestApp.idleUntil(() -> We2App.isLoggedIn, 5000);
        home.findViewById(R.id.message_button).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Gita", ((Person) chat.getSerializableExtra("other_user_profile_object")).getName());
    }

    @Test
    public void aTapWhileTheCardWaitsIsIgnoredAndLeavingThenIsSafe() throws Exception {
        JSONObject me = me(true);
        JSONObject asha = TestApp.user("Asha", "2");
        TestApp.user("Bina", "2");
        TestApp.user("Chand", "2");
        TestApp.user("Dev", "2");
        HomeActivity home = home(me, 4);
        // Each button is clicked twice before idling. The second click comes while the card waits,
        // so it is ignored: one like and one pass move the deck from 0 to 2, not 4.
        for (int button : new int[] {R.id.like_button, R.id.dislike_button}) {
            home.findViewById(button).performClick();
            home.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(2, pager(home).getCurrentItem());
        assertTrue(liked(me, asha));

        // Switching to the Likes tab right after a like leaves the advance pending while the
        // deck's view goes away.
        home.findViewById(R.id.like_button).performClick();
        home.findViewById(R.id.rl_likes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.rl_home).performClick();
        // Of four cards, Asha was liked, Bina passed and Chand liked just now, so the rebuilt deck
        // holds only Dev's card.
        TestApp.idleUntil(() -> pager(home) != null && pager(home).getAdapter().getCount() == 1, 5000);
        home.findViewById(R.id.dislike_button).performClick();
        home.findViewById(R.id.rl_likes).performClick();
        // The test then relies only on this idle finishing without an exception after the pass and
        // the tab switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
