/*
 * Tests MyProfileActivity for a signed-in user whose details are set through the backend and
 * stored in preferences. It checks the shown name, age and city, about-me and searching-for text,
 * and the first public album photo. It also follows the edit entries and the settings menu to
 * their screens. The album result round trip uses the request and result codes the screens
 * exchange.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.common.CommonPreferences;

import com.galbeto.we2.activities.AccountSettingsActivity;
import com.galbeto.we2.activities.AdvancedProfileSetupActivity;
import com.galbeto.we2.activities.BasicInfoFillActivity;
import com.galbeto.we2.activities.BasicProfileSetupActivity;
import com.galbeto.we2.activities.MyProfileActivity;
import com.galbeto.we2.activities.PhotosUploadActivity;
import com.galbeto.we2.activities.SearchingProfileSetupActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    static {
        TestApp.backend();
    }

    /** Signs a user up with a birth date, a city and an about-me, as Basic info saves them. */
    private static JSONObject userWithDetails(String name) throws Exception {
        JSONObject me = TestApp.user(name, "2");
        // The reply's data replaces the signup object, so the stored user carries the age the
        // server derived from the birth date.
        me = TestApp.call("update_basic_profile", me.getString("access_token"), "name", name, "dob", "1995-06-01",
                "city", "Delhi", "about_me", "Loves books").getJSONObject("data");
        // Cleared before storing so only this user's data is in preferences when the activity
        // reads them.
        CommonPreferences.clearPreferences();
        TestApp.storeSignedIn(me);
        return me;
    }

    private static MyProfileActivity open() {
        // Providers are started just before each build, as every test opens the screen through
        // here.
        TestApp.startProviders();
        return Robolectric.buildActivity(MyProfileActivity.class).setup().get();
    }

    private static ImageView picture(Activity screen) {
        return screen.findViewById(R.id.iv_profile_pic);
    }

    @Test
    public void showsOwnDetailsAndFirstPublicPhoto() throws Exception {
        JSONObject me = userWithDetails("Farah");
        // A private photo in slot 0: the picture is the public one in slot 1.
        TestApp.withAlbumPhoto(me, false, 0);
        TestApp.withAlbumPhoto(me, true, 1);
        // What the searching-for setup saves: the two parts stand on their own lines.
        CommonPreferences.putString("true_friend_data", TestApp.call("update_searching_for_profile", me.getString("access_token"),
                "gender_looking", "0", "connection_for", "1").getJSONObject("data").toString());
        MyProfileActivity screen = open();
        List<String> texts = TestApp.texts(screen);
        assertTrue(texts.contains("Farah"));
        // The expected age comes from the server's reply, not from a value computed in the test.
        assertTrue(texts.contains(me.getString("age") + ", Delhi"));
        assertTrue(texts.contains("Loves books"));
        assertTrue(texts.contains("Interested In Male\nLooking for Dating"));
        TestApp.waitForPicture(() -> picture(screen));
    }

    @Test
    public void ageAndCityAddedLaterShowOnReturn() throws Exception {
        JSONObject me = TestApp.signedIn("Ila", "2");
        // With no age and an empty city, the age-and-place line starts hidden.
        me.remove("age");
        CommonPreferences.putString("user_data", me.put("city", "").toString());
        TestApp.startProviders();
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class).setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.tv_age_place).getVisibility());
        // Stopping and later restarting stands for leaving to Basic info and coming back. The new
        // user_data is stored in between, so it is read on return.
        controller.pause().stop();
        // Basic info saves a birth date and a city and stores the reply.
        JSONObject saved = TestApp.call("update_basic_profile", me.getString("access_token"), "name", "Ila",
                "dob", "1995-06-01", "city", "Delhi", "about_me", "Hi").getJSONObject("data");
        CommonPreferences.putString("user_data", saved.toString());
        controller.restart().resume();
        assertTrue(TestApp.texts(controller.get()).contains(saved.getString("age") + ", Delhi"));
    }

    @Test
    public void eachEditEntryOpensItsScreen() throws Exception {
        userWithDetails("Gita");
        MyProfileActivity screen = open();
        ShadowActivity shadow = shadowOf(screen);
        // The other entries are followed by the tests of the screens they open.
        int[] entries = {R.id.fa_name_age_city, R.id.iv_profile_pic};
        Class<?>[] screens = {BasicInfoFillActivity.class, PhotosUploadActivity.class};
        for (int i = 0; i < entries.length; i++) {
            screen.findViewById(entries[i]).performClick();
            Intent next = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Both screens are opened as edits, not as part of signup.
            assertFalse(next.getBooleanExtra("is_coming_from_signup", false));
        }
        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(AccountSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumResultUpdatesThePhoto() throws Exception {
        JSONObject me = userWithDetails("Hema");
        TestApp.withAlbumPhoto(me, false, 0);
        MyProfileActivity screen = open();
        // Waits until the album has loaded its one photo, so the next check is not passed merely
        // because loading was still under way.
        TestApp.idleUntil(() -> screen.getPhotoAlbum().size() == 1, 10000);
        // Only a private photo so far: nothing to show.
        assertFalse(TestApp.showsLoadedPicture(picture(screen)));

        screen.findViewById(R.id.fa_edit_photos).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // The album screen is started for result with code 1007. Its back press answers with 2007,
        // which is handed back below.
        assertEquals(1007, album.requestCode);
        // The public photo is added only after the profile screen loaded, so it can appear only by
        // reloading on the result.
        TestApp.withAlbumPhoto(me, true, 1);
        PhotosUploadActivity photos = Robolectric.buildActivity(PhotosUploadActivity.class, album.intent).setup().get();
        TestApp.idleUntil(() -> photos.findViewById(R.id.recycler_view_photos) != null
                && ((androidx.recyclerview.widget.RecyclerView) photos.findViewById(R.id.recycler_view_photos)).getAdapter() != null, 10000);
        photos.onBackPressed();
        assertEquals(2007, shadowOf(photos).getResultCode());

        shadowOf(screen).receiveResult(album.intent, 2007, shadowOf(photos).getResultIntent());
        // Once the result arrives, the picture shows the newly added public photo.
        TestApp.waitForPicture(() -> picture(screen));
    }
}
