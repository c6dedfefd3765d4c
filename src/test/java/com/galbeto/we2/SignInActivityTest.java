/*
 * Exercises the sign-in screen against the test backend, always reaching it as the app does:
 * through the splash screen with no stored user. openFromSplash clears user_data, lets the splash
 * route, and builds the sign-in activity from the very intent the splash started. signIn fills the
 * email and password fields and taps the button. The tests check where a verified, unverified or
 * refused sign-in leads, what ends up in CommonPreferences, the password visibility toggle, and
 * device-token registration.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.galbeto.we2.activities.ForgotPasswordActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.OTPActivity;
import com.galbeto.we2.activities.SignInActivity;
import com.galbeto.we2.activities.SplashActivity;

import app.common.CommonPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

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

    /** The app's start with nobody signed in: the splash screen opens sign-in. */
    static SignInActivity openFromSplash() {
        // An empty user_data is what marks nobody as signed in, so the splash routes to sign-in.
        CommonPreferences.putString("user_data", "");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = TestApp.nextStarted(splash, 10000);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building sign-in from the splash's own intent keeps whatever extras the splash put on
        // it.
        return Robolectric.buildActivity(SignInActivity.class, next).setup().get();
    }

    private static void signIn(SignInActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.et_emailaddress)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_signin).performClick();
    }

    @Test
    public void aVerifiedUserGoesHomeStoredWithThePremiumFlags() throws Exception {
        // The nanoTime suffix keeps each email unique, because every test shares one backend.
        String email = "sign-in-" + System.nanoTime() + "@example.com";
        JSONObject user = TestApp.signUp("Meera", email, "2");
        TestApp.backend().setPremium(email, true);
        SignInActivity activity = openFromSplash();
        // The email is typed in upper case, yet the stored user's email is the lower-case one it
        // was registered with.
        signIn(activity, email.toUpperCase(), "secret123");

        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted(activity, 10000).getComponent().getClassName());
        assertEquals(email, new JSONObject(CommonPreferences.getString("user_data")).getString("email"));
        assertEquals(user.getString("access_token"), CommonPreferences.getString("access_token"));
        assertEquals(user.getString("public_access_token"), CommonPreferences.getString("my_public_access_token"));
        // As the splash and home screens read them: isLoggedIn is the paid plan, isPremium the true list.
        assertTrue(We2App.isLoggedIn);
        assertFalse(We2App.isPremium);
    }

    @Test
    public void anUnverifiedUserGetsTheOtpScreen() throws Exception {
        String email = "unverified-" + System.nanoTime() + "@example.com";
        // The account is registered through the raw register call and never verified, so signing
        // in with it leads to the OTP screen.
        TestApp.call("register", null, "email", email, "password", "secret123", "name", "Kiran", "gender", "1",
                "is_social_signup", "0", "referral_code", "");
        SignInActivity activity = openFromSplash();
        signIn(activity, email, "secret123");

        Intent next = TestApp.nextStarted(activity, 10000);
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, next.getStringExtra("email_value"));
        // The OTP screen is told it comes from sign-up, even though sign-in opened it.
        assertTrue(next.getBooleanExtra("is_from_sign_up", false));
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, next).setup().get();
        assertTrue(TestApp.texts(otp).contains(email));
    }

    @Test
    public void checksAndAWrongPasswordRefuseTheSignIn() throws Exception {
        SignInActivity activity = openFromSplash();
        // The form's checks run in order: empty email, then a refused mail domain, then empty
        // password, then a password too short (here 5 letters). Each check has its own toast.
        signIn(activity, "", "secret123");
        assertEquals(activity.getString(R.string.please_enter_email_address), ShadowToast.getTextOfLatestToast());
        signIn(activity, "someone@yopmail.com", "secret123");
        assertEquals(activity.getString(R.string.please_enter_valid_email_address), ShadowToast.getTextOfLatestToast());
        signIn(activity, "someone@example.com", "");
        assertEquals(activity.getString(R.string.please_enter_password), ShadowToast.getTextOfLatestToast());
        signIn(activity, "someone@example.com", "short");
        assertEquals(activity.getString(R.string.please_enter_correct_password), ShadowToast.getTextOfLatestToast());

        String email = "wrong-password-" + System.nanoTime() + "@example.com";
        TestApp.signUp("Dev", email, "1");
        signIn(activity, email, "not-the-password");
        // A wrong password shows the backend's message on screen and opens no other screen.
        TestApp.idleUntil(() -> TestApp.texts(activity).contains("Invalid email or password"), 10000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void passwordShowHide() {
        SignInActivity activity = openFromSplash();
        EditText password = activity.findViewById(R.id.et_password);
        activity.findViewById(R.id.iv_passwordhide).performClick();
        // The first tap shows the password as plain text, and the second hides it again.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        activity.findViewById(R.id.iv_passwordhide).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void withNoDeviceTokenStoredTheScreenSavesItAndStoresTheReply() throws Exception {
        // With no stored device-token reply, the screen registers the token. The stored reply's
        // device_token must match both the raw preference and the parsed getter.
        CommonPreferences.putString("device_token_data", "");
        openFromSplash();
        TestApp.idleUntil(() -> !CommonPreferences.getString("device_token_data").isEmpty(), 10000);
        String token = CommonPreferences.getString("device_token");
        assertEquals(token, new JSONObject(CommonPreferences.getString("device_token_data")).getString("device_token"));
        assertEquals(token, CommonPreferences.getDeviceTokenData().getDevice_token());
    }
}
