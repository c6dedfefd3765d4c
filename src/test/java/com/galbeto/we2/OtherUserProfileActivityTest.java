/*
 * Tests OtherUserProfileActivity end to end against the test backend. Each test creates users, has
 * them act through direct server calls, then opens the profile with open(). open() stores the
 * viewer as signed in and passes the other user as the Person the search listing returns. Loads
 * finish asynchronously, so checks wait through until(), which polls for up to six seconds. The
 * @Before hook clears the DataManager singleton and the static login and premium flags, so cached
 * data from one test cannot show up in the next.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.DataManager;

import com.galbeto.we2.activities.ChatUserActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.activities.PhotosUploadActivity;
import com.galbeto.we2.model_classes.Person;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile, opened as the cards, lists and chat open it. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserProfileActivityTest {

    static {
        TestApp.backend();
    }

    @Before
    public void freshCaches() {
        TestApp.startProviders();
        DataManager.instance = null;
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
    }

    /** The other user as the app's lists hand them on (a Person from the server's reply). */
    static Person person(JSONObject viewer, JSONObject other) throws Exception {
        // Searches by the other user's email and takes the first hit. If nothing matches,
        // getJSONObject(0) throws and the test fails at this point.
        JSONObject found = TestApp.call("get_search_user_listing", viewer.getString("access_token"),
                "search_user_keyword", other.getString("email")).getJSONArray("data").getJSONObject(0);
        // Gson fills Person's fields from the reply's keys by name, giving the same object a list
        // screen would put into the intent.
        return new Gson().fromJson(found.toString(), Person.class);
    }

    static OtherUserProfileActivity open(JSONObject me, JSONObject other) throws Exception {
        // The viewer is stored before the activity is built, so setup already sees who is signed
        // in.
        TestApp.storeSignedIn(me);
        Intent intent = new Intent().putExtra("other_user_profile_object", person(me, other));
        return Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup().get();
    }

    static void until(Callable<Boolean> condition) {
        TestApp.idleUntil(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                // Callable.call declares Exception, so a checked exception from the condition is
                // rethrown as an AssertionError and fails the test with its cause.
                throw new AssertionError(e);
            }
        }, 6000);
    }

    private static String text(OtherUserProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private static int icon(OtherUserProfileActivity profile, int id) {
        // Compares icons by the resource id the drawable was created from, not by pixels.
        return shadowOf(((ImageView) profile.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheProfileSectionsLikeStateAndRecordsTheVisit() throws Exception {
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Me", "2"));
        JSONObject nina = TestApp.user("Nina", "2");
        String token = nina.getString("access_token");
        // The profile sections are filled on the server before the screen opens, so every text
        // below must come from a load.
        TestApp.call("update_basic_profile", token, "about_me", "Loves hiking", "dob", "1995-05-05");
        TestApp.call("update_relationship_profile", token, "orientation", "0", "relationship", "0");
        TestApp.call("update_educational_profile", token, "education", "2", "institute", "IIT", "job_position", "Engineer", "job_company", "Acme");
        TestApp.call("update_searching_for_profile", token, "gender_looking", "0", "connection_for", "1", "lower_age", "20", "upper_age", "40");
        // The viewer sends operation_type 1 toward this user beforehand, after which the like
        // button is expected to show ic_star.
        TestApp.call("other_user_profile_action", me.getString("access_token"), "public_access_token", nina.getString("public_access_token"), "operation_type", "1");

        OtherUserProfileActivity profile = open(me, nina);
        // All sections are awaited in one condition because they fill from separate replies. The
        // codes sent above are expected to show as text: education 2 as "Bachelor's degree",
        // gender_looking 0 as "Interested In Male", and connection_for 1 as "Dating".
        until(() -> text(profile, R.id.tv_education_job).equals("Bachelor's degree from IIT\nEngineer at Acme")
                && text(profile, R.id.tv_looking_for).equals("Interested In Male\nLooking for Dating")
                && text(profile, R.id.tv_orientation_gender_relation_status).equals("Straight,Female,Single")
                && icon(profile, R.id.like_button) == R.drawable.ic_star);
        assertEquals("Nina", text(profile, R.id.tv_name));
        assertTrue(text(profile, R.id.tv_age_place).endsWith(", Pune"));
        assertEquals("Loves hiking", text(profile, R.id.tv_bio_value));
        assertEquals(profile.getString(R.string.block), profile.getOptionsMenu().findItem(R.id.action_block).getTitle().toString());
        // Opening the profile records a visit on the server, which is polled from the other user's
        // side until the viewer's name is the first entry.
        until(() -> TestApp.call("see_who_visited_you", token).getJSONArray("data").getJSONObject(0).getString("name").equals("Me"));
        // A freshly opened screen shows the star too, so the like state comes from the server and
        // not from the first activity.
        assertEquals(R.drawable.ic_star, icon(open(me, nina), R.id.like_button));
    }

    @Test
    public void likeThenPassReturnsThePassToTheCaller() throws Exception {
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Me", "2"));
        JSONObject omi = TestApp.user("Omi", "2");
        OtherUserProfileActivity profile = open(me, omi);
        profile.findViewById(R.id.like_button).performClick();
        until(() -> "You liked Omi".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_star, icon(profile, R.id.like_button));
        profile.findViewById(R.id.like_button).performClick();
        // A second tap on an already liked profile only shows the liked message.
        assertEquals(profile.getString(R.string.liked), ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.dislike_button).performClick();
        until(profile::isFinishing);
        // Pass finishes the screen with result code 110 and hands back a direction of -1 and the
        // other user's token, so the caller can act on the card.
        assertEquals(110, shadowOf(profile).getResultCode());
        assertEquals(-1, shadowOf(profile).getResultIntent().getIntExtra("direction", 0));
        assertEquals(omi.getString("public_access_token"), shadowOf(profile).getResultIntent().getStringExtra("other_user_token"));
    }

    @Test
    public void messageIsGatedAndOpensTheChatForAPlanUser() throws Exception {
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Me", "2"));
        JSONObject pia = TestApp.user("Pia", "2");
        OtherUserProfileActivity profile = open(me, pia);
        profile.findViewById(R.id.message_button).performClick();
        // Without a plan, Message opens a dialog holding btn_free instead of starting a chat.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_free) != null);

        TestApp.backend().setTrueList(me.getString("email"), true);
        // Building HomeActivity refreshes We2App.isPremium from the backend, and the test waits
        // for the flag before opening a new profile.
        Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        until(() -> We2App.isPremium);
        OtherUserProfileActivity again = open(me, pia);
        again.findViewById(R.id.message_button).performClick();
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Pia", ((Person) chat.getSerializableExtra("other_user_profile_object")).getName());
    }

    @Test
    public void aPrivateAlbumIsGatedUntilBothLikedEachOther() throws Exception {
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Me", "2"));
        JSONObject ria = TestApp.user("Ria", "2");
        TestApp.backend().setPremium(ria.getString("email"), true);
        TestApp.call("save_privacy_settings", ria.getString("access_token"), "album_privacy", "1");
        String photo = TestApp.withAlbumPhoto(ria, true, 0);
        // Album privacy is set to 1 and one album photo is added, and the other user has already
        // sent operation_type 1 toward the viewer, so only the viewer's like is missing.
        TestApp.call("other_user_profile_action", ria.getString("access_token"), "public_access_token", me.getString("public_access_token"), "operation_type", "1");

        OtherUserProfileActivity profile = open(me, ria);
        // The album tap is only meaningful once the album has loaded, so the test waits for it.
        until(() -> profile.getAlbumLoaded());
        profile.findViewById(R.id.fab_album).performClick();
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog()).contains(profile.getString(R.string.only_premium_users_mutual_users_can_see_photos)));
        ShadowDialog.getLatestDialog().dismiss();
        profile.findViewById(R.id.like_button).performClick();
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("It's a match"));
        String albumLoads = "get_user_album_photo by " + me.getString("email");
        // After the match the viewer's album request must reach the log a second time, so the
        // count is exactly 2: the first load and the reload.
        until(() -> TestApp.backend().log().stream().filter(albumLoads::equals).count() == 2);
        // The reload's reply is applied on the main looper, so it is drained before the photo
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, profile.getAlbumPhotos().size());

        OtherUserProfileActivity again = open(me, ria);
        // On a fresh screen the album is open, so the button starts PhotosUploadActivity with the
        // photo list and the owner's token.
        again.findViewById(R.id.fab_album).performClick();
        Intent album = shadowOf(again).getNextStartedActivity();
        assertEquals(PhotosUploadActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(ria.getString("public_access_token"), album.getStringExtra("other_user_token"));
        List<?> photos = (List<?>) album.getSerializableExtra("photos_list");
        assertEquals(1, photos.size());
        assertTrue(new Gson().toJson(photos.get(0)).contains(photo));
        // The header cover image also leads to PhotosUploadActivity.
        again.findViewById(R.id.iv_header_cover_image).performClick();
        assertEquals(PhotosUploadActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportSendsTheChosenReason() throws Exception {
        JSONObject me = TestApp.user("Me", "2");
        JSONObject sia = TestApp.user("Sia", "2");
        OtherUserProfileActivity profile = open(me, sia);
        shadowOf(profile).clickMenuItem(R.id.action_report);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner reasons = dialog.findViewById(R.id.spinner_reasons);
        // Index 2 is chosen, and the backend is expected to store the reason as that same integer.
        reasons.setSelection(2);
        TestApp.layOut(reasons);
        // The spinner's selection is delivered only once it is laid out and the looper drained,
        // and this must happen before Done reads it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_done).performClick();
        until(() -> "Sia has been reported, thank you".equals(ShadowToast.getTextOfLatestToast()));
        List<?> reports = (List<?>) TestApp.backendState("reports");
        Map<?, ?> last = (Map<?, ?>) reports.get(reports.size() - 1);
        assertEquals(2, last.get("reason"));
    }

    @Test
    public void blockAsksFirstAndTheMenuFollowsBlockAndUnblock() throws Exception {
        JSONObject me = TestApp.user("Me", "2");
        JSONObject tia = TestApp.user("Tia", "2");
        OtherUserProfileActivity profile = open(me, tia);
        // The test waits for the block info load so the menu reflects the server's state before it
        // is used.
        until(() -> TestApp.backend().log().contains("get_user_block_info by " + me.getString("email")));
        shadowOf(profile).clickMenuItem(R.id.action_block);
        // Blocking asks first through a dialog, and Done confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        until(() -> profile.getString(R.string.unblock).contentEquals(profile.getOptionsMenu().findItem(R.id.action_block).getTitle()));
        assertEquals("Tia has been blocked", ShadowToast.getTextOfLatestToast());
        // Once the user is blocked, the viewer's search for them is expected to come back with
        // status "false".
        assertEquals("false", TestApp.call("get_search_user_listing", me.getString("access_token"), "search_user_keyword", tia.getString("email")).getString("status"));

        // Unblocking from the same menu item needs no confirmation, and the title turns back to
        // block.
        shadowOf(profile).clickMenuItem(R.id.action_block);
        until(() -> profile.getString(R.string.block).contentEquals(profile.getOptionsMenu().findItem(R.id.action_block).getTitle()));
        assertEquals("Tia has been unblocked", ShadowToast.getTextOfLatestToast());
    }
}
