/*
 * Covers signing in through Google and Facebook on the sign-in screen, with the providers' answers
 * faked as activity results. google() taps the icon, takes the chooser intent the screen started
 * for a result, and feeds back a built account. For accounts the backend doesn't know, the screen
 * shows a gender dialog, which genderDialog waits for. The tests fill the dialog, confirm it, and
 * check the home screen, the stored user and the backend's records.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.SignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import app.common.CommonPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    static {
        TestApp.backend();
    }

    /**
     * Runs before every test in this class.
     */
    @Before
    public void noProgressLeftFromAnEarlierTest() {
        // The progress dialog is app-wide state; one left by an earlier test belongs to a gone window.
        CommonPreferences.progressDialog = null;
    }

    /** Taps the Google icon and hands back the account Play services' chooser gives. */
    private static void google(SignInActivity activity, String id, String email, String name) {
        activity.findViewById(R.id.iv_google).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Clearing the started intents means the later nextStarted call sees only what follows the
        // sign-in, not the chooser.
        shadowOf(activity).clearNextStartedActivities();
        // receiveResult hands the account to the screen exactly as the chooser's result would
        // arrive, with RESULT_OK.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_SIGN_IN_ACCOUNT, new GoogleSignInAccount(id, email, name, "https://photos.example/" + id + ".jpg")));
    }

    private static AlertDialog genderDialog() {
        // The dialog appears only after the backend has answered, so the latest dialog is polled
        // until it is a shown AlertDialog.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anExistingGoogleAccountGoesHome() throws Exception {
        String email = "google-" + System.nanoTime() + "@example.com";
        JSONObject user = TestApp.signUp("Gita", email, "2");
        SignInActivity activity = SignInActivityTest.openFromSplash();
        // A fresh social id with an email already registered still signs the existing user in.
        google(activity, "g" + System.nanoTime(), email, "Gita");

        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted(activity, 10000).getComponent().getClassName());
        assertEquals(user.getString("access_token"), CommonPreferences.getString("access_token"));
        // A social sign-in is stored as is_social_signup "1".
        assertEquals("1", CommonPreferences.getString("is_social_signup"));
    }

    @Test
    public void aNewGoogleAccountPicksAGenderAndRegistersWithAReferralCode() throws Exception {
        JSONObject referrer = TestApp.signUp("Ref", "ref-" + System.nanoTime() + "@example.com", "1");
        String email = "google-new-" + System.nanoTime() + "@example.com";
        SignInActivity activity = SignInActivityTest.openFromSplash();
        google(activity, "g" + System.nanoTime(), email, "Nisha");

        Dialog dialog = genderDialog();
        // Google supplies the email, so the dialog hides the email row.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_emailaddress).getVisibility());
        SignUpActivityTest.assertTermsLinks(activity, dialog.findViewById(R.id.tv_terms));
        dialog.findViewById(R.id.iv_female).performClick();
        ((EditText) dialog.findViewById(R.id.et_refferal_code)).setText(referrer.getString("referral_code"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted(activity, 10000).getComponent().getClassName());
        JSONObject stored = new JSONObject(CommonPreferences.getString("user_data"));
        assertEquals(email, stored.getString("email"));
        assertEquals("2", stored.getString("gender"));
        assertEquals("Nisha", stored.getString("name"));
        JSONObject referred = TestApp.call("get_reffered_profiles", referrer.getString("access_token"), "page", "1");
        // The new user is the first profile the referrer's referred list returns.
        assertEquals("Nisha", referred.getJSONArray("data").getJSONObject(0).getJSONObject("other_user_data").getString("name"));
    }

    @Test
    public void aNewFacebookAccountWithoutEmailTypesOneAndRegisters() throws Exception {
        String email = "facebook-typed-" + System.nanoTime() + "@example.com";
        String facebookId = "" + System.nanoTime();
        SignInActivity activity = SignInActivityTest.openFromSplash();
        activity.findViewById(R.id.iv_facebook).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, login.requestCode);
        shadowOf(activity).clearNextStartedActivities();
        // The result carries a token, a user id and a name, but no email, so the dialog must ask
        // for one.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "fb-token").putExtra("user_id", facebookId).putExtra("name", "Farah"));

        Dialog dialog = genderDialog();
        // With no email from Facebook, the email row is shown.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_emailaddress).getVisibility());
        dialog.findViewById(R.id.iv_male).performClick();
        ((EditText) dialog.findViewById(R.id.et_emailaddress)).setText(email);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted(activity, 10000).getComponent().getClassName());
        JSONObject stored = new JSONObject(CommonPreferences.getString("user_data"));
        assertEquals(email, stored.getString("email"));
        assertEquals("1", stored.getString("gender"));
        // A social_login call with an empty email and social_type "2" still finds the account, by
        // its Facebook id alone.
        assertTrue(TestApp.call("social_login", null, "email", "", "social_id", facebookId, "social_type", "2")
                .getBoolean("is_account_exist"));
    }
}
