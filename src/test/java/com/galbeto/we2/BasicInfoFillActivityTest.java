/*
 * Robolectric tests of BasicInfoFillActivity, opened either from My profile's pencil or with
 * is_coming_from_signup set, as in the sign-up chain. They check that fields are prefilled from
 * the signed-in user, and that the date and country pickers feed what is saved. They also check
 * that the checks run in the order name, date of birth, mobile number and stop the save. In the
 * chain, both skip and done must lead to BasicProfileSetupActivity. What was saved is read back
 * from the backend with view_basic_profile and from CommonPreferences.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import app.common.CommonPreferences;

import com.galbeto.we2.activities.BasicInfoFillActivity;
import com.galbeto.we2.activities.BasicProfileSetupActivity;
import com.galbeto.we2.activities.MyProfileActivity;
import com.hbb20.CountryCodePicker;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoFillActivityTest {

    static {
        TestApp.backend();
    }

    /** Opens Basic info as My profile's "about me" pencil does. */
    private static BasicInfoFillActivity openFromMyProfile() {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.fa_about_me).performClick();
        // The screen is built from the intent the pencil started, so it gets the same extras a tap
        // gives.
        Intent next = shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(BasicInfoFillActivity.class, next).setup().get();
    }

    private static void type(BasicInfoFillActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void savesPrefilledInfoWithPickedBirthDateAndCountryCode() throws Exception {
        JSONObject me = TestApp.signedIn("Meera", "2");
        BasicInfoFillActivity screen = openFromMyProfile();
        assertEquals("Meera", ((EditText) screen.findViewById(R.id.et_name)).getText().toString());
        assertEquals(me.getString("email"), ((EditText) screen.findViewById(R.id.et_emailaddress)).getText().toString());
        // This test never sets Pune, so it comes from the user record that signedIn created.
        assertEquals("Pune", ((EditText) screen.findViewById(R.id.et_place)).getText().toString());

        screen.findViewById(R.id.et_date_of_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        // The picker's latest date must be no later than today minus 18 years, so a birth date
        // under 18 cannot be picked.
        assertTrue(picker.getDatePicker().getMaxDate() <= adult.getTimeInMillis());
        // Months count from 0, so (2000, 0, 5) is 5 January 2000; the screen shows it as "05 - 01
        // - 2000" and the backend saves "2000-01-05".
        picker.updateDate(2000, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> true, 0);
        assertEquals("05 - 01 - 2000", ((EditText) screen.findViewById(R.id.et_date_of_birth)).getText().toString());

        CountryCodePicker countryCode = screen.findViewById(R.id.country_code);
        // The picker starts at 91; changing it to 44 must reach both the stored user data and the
        // backend as "+44".
        assertEquals("91", countryCode.getSelectedCountryCode());
        countryCode.setCountryForPhoneCode(44);
        type(screen, R.id.et_mobilenumber, "7911123456");
        type(screen, R.id.et_about_me, "I like hiking");
        screen.findViewById(R.id.btn_done).performClick();
        // The save is done once the screen finishes, and only then are the toast and the backend
        // checked.
        TestApp.idleUntil(screen::isFinishing, 10000);

        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("+44", CommonPreferences.getUserData().getCountry_code());
        JSONObject saved = TestApp.call("view_basic_profile", me.getString("access_token")).getJSONObject("data");
        assertEquals("2000-01-05", saved.getString("dob"));
        assertEquals("+44", saved.getString("country_code"));
        assertEquals("7911123456", saved.getString("phone_number"));
        assertEquals("I like hiking", saved.getString("about_me"));
    }

    @Test
    public void aPlaceholderBirthDateLeavesThePickerReachable() throws Exception {
        JSONObject me = TestApp.signedIn("Lata", "2");
        // The placeholder date "0000-00-00" is written into the stored user_data before the screen
        // opens.
        CommonPreferences.putString("user_data", me.put("dob", "0000-00-00").toString());
        EditText dob = openFromMyProfile().findViewById(R.id.et_date_of_birth);
        assertTrue(dob.isClickable());
        // Giving the field focus is enough to bring up the date picker, as the last assert shows.
        assertTrue(dob.requestFocus());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void checksRefuseBadInput() throws Exception {
        JSONObject me = TestApp.signedIn("Kiran", "1");
        BasicInfoFillActivity screen = openFromMyProfile();
        // The number is an Indian one (+91), whatever record an earlier screen stored.
        ((CountryCodePicker) screen.findViewById(R.id.country_code)).setCountryForPhoneCode(91);
        type(screen, R.id.et_name, "Ki");
        // A two-letter name is refused with a toast before anything else is checked.
        screen.findViewById(R.id.btn_done).performClick();
        assertEquals(screen.getString(R.string.please_enter_valid_name), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_name, "Kiran");
        screen.findViewById(R.id.btn_done).performClick();
        TestApp.idleUntil(() -> true, 0);
        // The missing birth date is reported as text on the screen, not as a toast.
        assertTrue(TestApp.texts(screen).contains(screen.getString(R.string.please_enter_date_of_birth)));

        type(screen, R.id.et_date_of_birth, "05 - 01 - 2000");
        // The date is typed in the same form the picker writes; the five-digit number is then
        // refused for +91 and the screen stays open.
        type(screen, R.id.et_mobilenumber, "98765");
        type(screen, R.id.et_about_me, "Hi");
        screen.findViewById(R.id.btn_done).performClick();
        TestApp.idleUntil(() -> true, 0);
        assertTrue(TestApp.texts(screen).contains(screen.getString(R.string.please_enter_valid_mobile_number)));
        assertFalse(screen.isFinishing());
        // Nothing was saved, so the backend still returns an empty dob for this user.
        assertEquals("", TestApp.call("view_basic_profile", me.getString("access_token")).getJSONObject("data").getString("dob"));
    }

    @Test
    public void inTheSignUpChainSkipAndSaveLeadToTheBasicsSetup() throws Exception {
        TestApp.signedIn("Tara", "2");
        Intent chain = new Intent(RuntimeEnvironment.getApplication(), BasicInfoFillActivity.class)
                .putExtra("is_coming_from_signup", true);
        BasicInfoFillActivity screen = Robolectric.buildActivity(BasicInfoFillActivity.class, chain).setup().get();
        screen.findViewById(R.id.ll_skip_1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BasicProfileSetupActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_coming_from_signup", false));

        screen.findViewById(R.id.btn_done).performClick();
        // Done with the prefilled data leads to the same screen as skip, and this is checked at
        // once without waiting.
        assertEquals(BasicProfileSetupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
