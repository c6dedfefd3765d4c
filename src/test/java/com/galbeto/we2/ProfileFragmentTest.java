/*
 * Covers home's profile tab for the signed-in user: the summary it shows, the profile sections it
 * stores in CommonPreferences, and the rows that open other screens. It also covers uploading a
 * profile photo from the gallery and the days-left badge a premium user sees. openHome builds
 * HomeActivity as the splash does, and openProfileTab switches tabs and returns the fragment's
 * view, which the tests read and click. Static premium flags and the cached premium response are
 * cleared both before and after each test, so no state carries from one to the next.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.listeners.ProfileFragment;
import app.common.CommonPreferences;
import app.ui.DataManager;

import com.galbeto.we2.activities.AccountSettingsActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.MyProfileActivity;
import com.galbeto.we2.activities.SearchingProfileSetupActivity;
import com.galbeto.we2.activities.ShareAppActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    static {
        TestApp.backend();
    }

    @Before
    @After
    public void notPremiumOnThePhone() {
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
        // The cached response is cleared too; premiumUserSeesTheDaysLeftBadge waits for it to
        // become non-null, and a leftover value would end that wait at once.
        DataManager.getInstance().isPremiumApiResponse = null;
    }

    /** Starts home as the splash screen does for a signed-in user. */
    private static HomeActivity openHome() {
        // Called before the activity is built, as for every home launch in these tests.
        TestApp.startProviders();
        return Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
    }

    private static View openProfileTab(HomeActivity home) {
        home.findViewById(R.id.rl_profile).performClick();
        // Idling lets the fragment transaction commit, so findFragmentById finds the profile
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.framelayout_home)).getView();
    }

    private static String token(JSONObject user) throws Exception {
        return user.getString("access_token");
    }

    @Test
    public void showsOwnSummaryStoresTheProfileSectionsAndOpensItsRows() throws Exception {
        JSONObject me = TestApp.signUp("Indu", "indu-" + System.nanoTime() + "@example.com", "2");
        // The data object of the response replaces me; its age is compared with the summary line
        // below.
        me = TestApp.call("update_basic_profile", token(me), "dob", "1996-02-10", "city", "Goa", "about_me", "Hi")
                .getJSONObject("data");
        TestApp.call("update_educational_profile", token(me), "education", "2", "institute", "NIT", "job_position", "",
                "job_company", "", "drink_habit", "0", "smoking_habit", "0");
        TestApp.call("update_relationship_profile", token(me), "orientation", "0", "relationship", "1");
        TestApp.call("update_searching_for_profile", token(me), "gender_looking", "0", "connection_for", "1",
                "lower_age", "22", "upper_age", "30", "lower_distance", "0", "upper_distance", "50");
        // Preferences are cleared before the user is stored, so the section data checked later can
        // only come from the tab's own fetch.
        CommonPreferences.clearPreferences();
        TestApp.storeSignedIn(me);

        HomeActivity home = openHome();
        View tab = openProfileTab(home);
        List<String> texts = TestApp.texts(home);
        assertTrue(texts.contains("Indu"));
        // The summary reads age then city, joined by ", ", using the age the server returned for
        // the dob set above.
        assertTrue(texts.contains(me.getString("age") + ", Goa"));
        // Waits up to 10 s for the tab to store the searching-for section before the stored
        // sections are read.
        TestApp.idleUntil(() -> CommonPreferences.getSearchingForData() != null, 10000);
        assertEquals("NIT", CommonPreferences.getEducationalData().getInstitute());
        assertEquals(1, CommonPreferences.getRelationshipData().getRelationship());
        assertEquals(22, CommonPreferences.getSearchingForData().getLower_age());

        ShadowActivity shadow = shadowOf(home);
        // rows and screens are parallel arrays: clicking each row must start the screen at the
        // same index.
        int[] rows = {R.id.tv_my_profile, R.id.tv_my_true_friend, R.id.tv_share_earn};
        Class<?>[] screens = {MyProfileActivity.class, SearchingProfileSetupActivity.class, ShareAppActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // The user is not premium, so there is no days-left badge.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_days_left).getVisibility());
    }

    @Test
    public void profilePhotoFromTheGalleryIsUploadedAndShown() throws Exception {
        JSONObject me = TestApp.signedIn("Jaya", "2");
        // Granted so the edit button opens the source sheet directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = openHome();
        View tab = openProfileTab(home);
        tab.findViewById(R.id.fa_edit_photos).performClick();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Row 1 of the sheet is the gallery, confirmed by the GET_CONTENT action.
        TestApp.tapRow(options, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The result must come back with this request code; receiveResult below reuses the same
        // intent.
        assertEquals(1001, gallery.requestCode);

        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, TestApp.pickedImage());
        TestApp.idleUntil(() -> "Profile photo updated successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        String stored = CommonPreferences.getUserData().getProfile_pic();
        // The picture stored on the phone must match what the server now holds for the user.
        assertEquals(TestApp.call("view_basic_profile", token(me)).getJSONObject("data").getString("profile_pic"), stored);
        ImageView picture = tab.findViewById(R.id.iv_profile_pic);
        TestApp.waitForPicture(() -> picture);
    }

    @Test
    public void premiumUserSeesTheDaysLeftBadge() throws Exception {
        JSONObject me = TestApp.signedIn("Kavya", "2");
        // Marked premium on the server before home opens, so the check made at start-up sees it.
        TestApp.backend().setPremium(me.getString("email"), true);
        HomeActivity home = openHome();
        TestApp.idleUntil(() -> DataManager.getInstance().isPremiumApiResponse != null, 10000);
        assertTrue(We2App.isLoggedIn);
        View tab = openProfileTab(home);
        assertEquals(View.GONE, tab.findViewById(R.id.btn_power_up).getVisibility());
        View badge = tab.findViewById(R.id.iv_days_left);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // West of UTC, the 30 days the plan has left still read as a month.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT-00:01"));
        try {
            badge.performClick();
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        String shown = String.join(" ", TestApp.texts(ShadowDialog.getLatestDialog()));
        assertTrue(shown, shown.contains("Your premium plan will be expired in 1 month"));
        // The dialog is about the plan's expiry only and has no true-list text.
        assertFalse(shown.contains("true list"));
    }
}
