/*
 * Drives the profile setup screens reachable from My profile and from the sign-up chain. Tests
 * pick chips in dialogs, move range sliders and save through the toolbar menu, then check the
 * screen text and what the server and CommonPreferences hold. Tests that edit an existing profile
 * first call profileTabLoadsTheSections, so stored sections exist before the screen opens.
 * openFromMyProfile builds whichever activity My profile started from a row, and openInSignUpChain
 * adds the sign-up extra so skip and save lead on to the next step. chips, nothingPicked and done
 * act on the latest dialog's chip flow by child position.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.common.CommonPreferences;

import com.galbeto.we2.activities.AdvancedProfileSetupActivity;
import com.galbeto.we2.activities.BasicFlowLayoutSelectionActivity;
import com.galbeto.we2.activities.BasicProfileSetupActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.MyProfileActivity;
import com.galbeto.we2.activities.SearchingProfileSetupActivity;
import com.galbeto.we2.custom_views.RangeSeekBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The setup screens My profile opens: basics, searching for, professional, and the chip selection screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSetupTest {

    static {
        TestApp.backend();
    }

    /** Opens the screen My profile starts from the row with this id. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openFromMyProfile(int row) throws Exception {
        // The class is read from the started intent, so the caller's T must match it or the
        // unchecked cast fails when the result is assigned.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(row).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        // Builds the started class with the very intent My profile sent, keeping its extras.
        return (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    private static <T extends Activity> T openInSignUpChain(Class<T> screen) {
        // With is_coming_from_signup set, skip and save move on to the next setup screen, as the
        // sign-up tests check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("is_coming_from_signup", true);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps these chips of the dialog's chip list (flow id), in order. */
    private static void chips(Dialog dialog, int flow, int... positions) {
        // Positions are child indexes in the flow, tapped in the order given; order matters
        // because a later tap can replace or undo an earlier pick.
        for (int position : positions) {
            ((ViewGroup) dialog.findViewById(flow)).getChildAt(position).performClick();
        }
    }

    /** A new user's profile tab, which stores the profile sections the setup screens start from. */
    private static void profileTabLoadsTheSections() {
        TestApp.startProviders();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        home.findViewById(R.id.rl_profile).performClick();
        // Opening the profile tab makes it store the sections; the searching-for entry appearing
        // marks that this has happened.
        TestApp.idleUntil(() -> CommonPreferences.getSearchingForData() != null, 10000);
    }

    /** Every chip of the dialog's chip list (flow id) shows unpicked. */
    private static void nothingPicked(Dialog dialog, int flow) {
        ViewGroup chips = dialog.findViewById(flow);
        for (int i = 0; i < chips.getChildCount(); i++) {
            // An unpicked chip has the grey oval background, checked through the resource the
            // drawable was created from.
            assertEquals(R.drawable.shape_oval_grey_multiselect, shadowOf(chips.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    private static void done(Dialog dialog) {
        dialog.findViewById(R.id.btn_done).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JSONObject section(JSONObject me, String name) throws Exception {
        // Builds the call name from the section, e.g. "relationship" gives
        // view_relationship_profile.
        return TestApp.call("view_" + name + "_profile", me.getString("access_token")).getJSONObject("data");
    }

    @Test
    public void basicsPicksComeBackAndAreSaved() throws Exception {
        JSONObject me = TestApp.signedIn("Anil", "1");
        profileTabLoadsTheSections();
        BasicProfileSetupActivity screen = openFromMyProfile(R.id.tv_orientation_gender_relation_status);
        // A new user has no orientation or relationship, so both labels, and therefore their
        // concatenation, are empty.
        assertEquals("", text(screen, R.id.tv_orientation_value) + text(screen, R.id.tv_relationship_value));
        screen.findViewById(R.id.rl_gender).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        chips(dialog, R.id.flow, 1);
        done(dialog);
        // Gender is offset by one: chip 1 gives 2. Orientation and relationship below store the
        // position itself, so chip 3 is 3 (Bisexual) and chip 2 is 2 (Married).
        assertEquals(Integer.valueOf(2), screen.selectedGender);
        screen.findViewById(R.id.rl_orientation).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The user has no orientation yet, so the dialog opens with nothing picked.
        nothingPicked(dialog, R.id.flow);
        chips(dialog, R.id.flow, 3);
        done(dialog);
        screen.findViewById(R.id.rl_relationship).performClick();
        dialog = ShadowDialog.getLatestDialog();
        chips(dialog, R.id.flow, 2);
        done(dialog);
        assertEquals("Bisexual", text(screen, R.id.tv_orientation_value));
        assertEquals("Married", text(screen, R.id.tv_relationship_value));

        // Save is a toolbar menu item; the test waits for the screen to finish before reading the
        // server and preferences.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestApp.idleUntil(screen::isFinishing, 10000);
        // The locally stored relationship section is updated as well as the server's.
        assertEquals(3, CommonPreferences.getRelationshipData().getOrientation());
        JSONObject saved = section(me, "relationship");
        assertEquals(3, saved.getInt("orientation"));
        assertEquals(2, saved.getInt("relationship"));
        // Gender is saved in the basic profile, not in the relationship section.
        assertEquals("2", TestApp.call("view_basic_profile", me.getString("access_token")).getJSONObject("data").getString("gender"));
    }

    @Test
    public void basicsInTheSignUpChainLeadToSearchingFor() throws Exception {
        TestApp.signedIn("Bela", "2");
        BasicProfileSetupActivity screen = openInSignUpChain(BasicProfileSetupActivity.class);
        // Skip moves on to searching-for and passes the sign-up extra along.
        screen.findViewById(R.id.ll_skip_2).performClick();
        Intent skipped = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchingProfileSetupActivity.class.getName(), skipped.getComponent().getClassName());
        assertTrue(skipped.getBooleanExtra("is_coming_from_signup", false));

        // Saving with no picks still moves on; the next activity is polled for because it starts
        // only after the save.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        TestApp.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, 10000);
        assertEquals(SearchingProfileSetupActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void searchingForPicksAndRangesAreSaved() throws Exception {
        JSONObject me = TestApp.signedIn("Chetan", "1");
        profileTabLoadsTheSections();
        SearchingProfileSetupActivity screen = openFromMyProfile(R.id.tv_looking_for);
        // Defaults before any pick: ages 18 to 60 and no gender.
        assertEquals("18 yrs to 60 yrs", text(screen, R.id.tv_age_looking_for));
        assertEquals("", text(screen, R.id.tv_gender_looking_for));
        screen.findViewById(R.id.rl_gender).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gender chip 1 shows as Female and is saved as "1".
        chips(dialog, R.id.flow, 1);
        done(dialog);
        screen.findViewById(R.id.rl_looking_for).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Two connection chips, saved as "0,2" and shown as their names joined by a comma.
        chips(dialog, R.id.flow, 0, 2);
        done(dialog);
        screen.findViewById(R.id.rl_age).performClick();
        dialog = ShadowDialog.getLatestDialog();
        RangeSeekBar range = dialog.findViewById(R.id.range_seek_bar_1);
        // The slider is set directly; done turns the selected values into the label, so 25 and 35
        // become "25 yrs to 35 yrs".
        range.setSelectedMaxValue(35);
        range.setSelectedMinValue(25);
        done(dialog);
        screen.findViewById(R.id.rl_distance).performClick();
        dialog = ShadowDialog.getLatestDialog();
        range = dialog.findViewById(R.id.range_seek_bar_1);
        range.setSelectedMaxValue(100);
        range.setSelectedMinValue(10);
        done(dialog);
        assertEquals("Female", text(screen, R.id.tv_gender_looking_for));
        assertEquals("Friendship,Relationship", text(screen, R.id.tv_dating_looking_for));
        assertEquals("25 yrs to 35 yrs", text(screen, R.id.tv_age_looking_for));
        assertEquals("10 kms to 100 kms", text(screen, R.id.tv_distance_looking_for));

        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestApp.idleUntil(screen::isFinishing, 10000);
        JSONObject saved = section(me, "searching_for");
        assertEquals("1", saved.getString("gender_looking"));
        assertEquals("0,2", saved.getString("connection_for"));
        assertEquals(25, saved.getInt("lower_age"));
        assertEquals(35, saved.getInt("upper_age"));
        assertEquals(10, saved.getInt("lower_distance"));
        assertEquals(100, saved.getInt("upper_distance"));
        // The locally stored searching-for section updates as well.
        assertEquals(25, CommonPreferences.getSearchingForData().getLower_age());
    }

    @Test
    public void searchingForSkipInTheSignUpChainGoesHome() throws Exception {
        TestApp.signedIn("Dia", "2");
        SearchingProfileSetupActivity screen = openInSignUpChain(SearchingProfileSetupActivity.class);
        // Skipping the last sign-up step goes home.
        screen.findViewById(R.id.ll_skip_3).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void professionalPicksAreSaved() throws Exception {
        JSONObject me = TestApp.signedIn("Esha", "2");
        profileTabLoadsTheSections();
        AdvancedProfileSetupActivity screen = openFromMyProfile(R.id.tv_education_job);
        screen.findViewById(R.id.rl_life_style).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No drink habit is picked at first.
        nothingPicked(dialog, R.id.flow_drink);
        // Picking one, then another, then that one again leaves none picked.
        chips(dialog, R.id.flow_drink, 0, 2, 2);
        nothingPicked(dialog, R.id.flow_drink);
        // Chip 1 is then picked alone and saved as drink_habit 1; smoking chip 0 is saved as 0.
        chips(dialog, R.id.flow_drink, 1);
        chips(dialog, R.id.flow_smoking, 0);
        done(dialog);

        screen.findViewById(R.id.rl_education).performClick();
        dialog = ShadowDialog.getLatestDialog();
        nothingPicked(dialog, R.id.flow);
        // Education chip 3 is saved as 3, with the institute typed into the same dialog.
        chips(dialog, R.id.flow, 3);
        ((EditText) dialog.findViewById(R.id.et_school_college)).setText("IIT Bombay");
        done(dialog);
        screen.findViewById(R.id.rl_occupation).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_job_position)).setText("Engineer");
        ((EditText) dialog.findViewById(R.id.et_company_name)).setText("Acme");
        done(dialog);
        // A single save sends every field set across the three dialogs.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestApp.idleUntil(screen::isFinishing, 10000);

        JSONObject saved = section(me, "educational");
        assertEquals(3, saved.getInt("education"));
        assertEquals("IIT Bombay", saved.getString("institute"));
        assertEquals("Engineer", saved.getString("job_position"));
        assertEquals("Acme", saved.getString("job_company"));
        assertEquals(1, saved.getInt("drink_habit"));
        assertEquals(0, saved.getInt("smoking_habit"));
    }

    @Test
    public void chipSelectionScreenShowsEachChoiceSet() {
        // Both arrays are indexed by request_selection minus one, so selections 1, 2 and 3 map to
        // gender, orientation and relationship.
        int[] arrays = {R.array.gender_types, R.array.orientation_types, R.array.relationship_types};
        int[] titles = {R.string.gender, R.string.orientation, R.string.relationship};
        for (int selection = 1; selection <= 3; selection++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicFlowLayoutSelectionActivity.class)
                    .putExtra("request_selection", selection);
            BasicFlowLayoutSelectionActivity screen = Robolectric.buildActivity(BasicFlowLayoutSelectionActivity.class, intent)
                    .setup().get();
            ViewGroup flow = screen.findViewById(R.id.flow);
            String[] chips = new String[flow.getChildCount()];
            for (int i = 0; i < chips.length; i++) {
                chips[i] = ((Button) flow.getChildAt(i)).getText().toString();
            }
            // The chips are Buttons whose texts must match the string array in order, and the
            // action bar title must match the selection.
            assertArrayEquals(screen.getResources().getStringArray(arrays[selection - 1]), chips);
            assertEquals(screen.getString(titles[selection - 1]), screen.getSupportActionBar().getTitle().toString());
        }
    }
}
