/*
 * Tests the sign-up screen, reached as a user reaches it: through the splash, then the sign-in
 * screen's link. fill sets the four text fields, refusal taps the button and returns the latest
 * toast, and assertTermsLinks checks the two clickable spans in the terms text. The helper is
 * static so the social sign-in dialog tests can reuse it. The backend's IP answer is set per test
 * and put back to Mumbai after each one, so the country the screen sends can be controlled.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.we2.activities.OTPActivity;
import com.galbeto.we2.activities.SignInActivity;
import com.galbeto.we2.activities.SignUpActivity;
import com.galbeto.we2.activities.WebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    static {
        TestApp.backend();
    }

    /** The sign-up screen as the sign-in screen's "Sign Up" link opens it. */
    private static SignUpActivity open() {
        SignInActivity signIn = SignInActivityTest.openFromSplash();
        signIn.findViewById(R.id.tv_sign_up_bottom).performClick();
        // Only the intent the link started is captured; the sign-up activity is then built from it
        // here.
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        return Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
    }

    private static void fill(SignUpActivity activity, String name, String email, String password, String referral) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_emailaddress)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_refferal_code)).setText(referral);
    }

    private static String refusal(SignUpActivity activity) {
        // Clearing the toasts first means a toast left by an earlier step can never be mistaken
        // for this tap's answer.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_signup).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @After
    public void lookupBackHome() {
        // Runs after every test, so classes that follow see the default Mumbai answer.
        TestApp.backend().setIpDetails("Mumbai", "Maharashtra", "India", "IN", "400001", 19.0760, 72.8777);
    }

    @Test
    public void signUpRegistersAndOpensTheOtpScreenWithTheEmail() throws Exception {
        // The phone is in Berlin: the screen's IP lookup gives the country the code is sent for.
        TestApp.backend().setIpDetails("Berlin", "Berlin", "Germany", "DE", "10115", 52.52, 13.405);
        SignUpActivity activity = open();
        // Waits until the screen's IP lookup has stored "DE", so sign-up sends the German country.
        TestApp.idleUntil(() -> "DE".equals(We2App.countryNameCode), 10000);
        String email = "sign-up-" + System.nanoTime() + "@example.com";
        // A friend's code, as Share & earn shows it, credits the friend.
        JSONObject friend = TestApp.signUp("Friend", "friend-" + System.nanoTime() + "@example.com", "1");
        fill(activity, "Asha", email, "secret123", friend.getString("referral_code"));
        // Choosing female is stored as gender "2", as the later check shows.
        activity.findViewById(R.id.iv_female).performClick();
        activity.findViewById(R.id.btn_signup).performClick();

        Intent next = TestApp.nextStarted(activity, 10000);
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(email, next.getStringExtra("email_value"));
        assertEquals(activity.getString(R.string.otp_sent_successfully), ShadowToast.getTextOfLatestToast());
        assertNotNull("the backend mailed an OTP", TestApp.otpFor(email));
        JSONObject registered = TestApp.call("login", null, "email", email, "password", "secret123").getJSONObject("data");
        // The registered country code follows the looked-up country: DE gives +49.
        assertEquals("+49", registered.getString("country_code"));
        assertEquals("Berlin", registered.getString("city"));
        assertEquals("2", registered.getString("gender"));
        // A valid referral code credits the friend with 10 reward points.
        assertEquals(10, TestApp.call("get_referral_code", friend.getString("access_token")).getJSONObject("data")
                .getInt("total_reward_points"));
    }

    @Test
    public void theFormRefusesBadInputWithItsMessages() {
        SignUpActivity activity = open();
        // Each fill keeps every other field valid, so exactly one rule fails per tap. The order
        // is: empty name, "As" too short, no gender chosen, a refused mail domain, "secret" (6
        // letters) too short where "secret123" passes, and "ABC" as an unknown referral code.
        fill(activity, "", "x-" + System.nanoTime() + "@example.com", "secret123", "");
        assertEquals(activity.getString(R.string.please_enter_display_name), refusal(activity));
        fill(activity, "As", "x@example.com", "secret123", "");
        assertEquals(activity.getString(R.string.please_enter_valid_name), refusal(activity));
        fill(activity, "Asha", "x@example.com", "secret123", "");
        assertEquals(activity.getString(R.string.please_select_gender), refusal(activity));
        // The chosen gender stays selected for every later tap.
        activity.findViewById(R.id.iv_male).performClick();
        fill(activity, "Asha", "x@mailinator.com", "secret123", "");
        assertEquals(activity.getString(R.string.please_enter_valid_email_address), refusal(activity));
        fill(activity, "Asha", "x@example.com", "secret", "");
        assertEquals(activity.getString(R.string.password_length_required), refusal(activity));
        fill(activity, "Asha", "x@example.com", "secret123", "ABC");
        assertEquals(activity.getString(R.string.please_enter_valid_referral_code), refusal(activity));
        // None of the refused taps opened another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void termsLinksOpenThePolicyAndTermsPages() {
        SignUpActivity activity = open();
        assertTermsLinks(activity, activity.findViewById(R.id.tv_terms));
    }

    /** The terms text links "Privacy Policy" to page 1 and "Terms of Use" to page 2, each word whole. */
    static void assertTermsLinks(Activity activity, TextView terms) {
        // The spans are read in text order, so the first must cover the policy wording and the
        // second the terms wording.
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] covered = {activity.getString(R.string.by_clicking_complete_register_terms_conditions_part2),
                activity.getString(R.string.by_clicking_complete_register_terms_conditions_part4)};
        for (int i = 0; i < 2; i++) {
            assertEquals(covered[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Clicking link i opens the web page screen with web_page_type i + 1, which gives 1
            // for the policy and 2 for the terms.
            links[i].onClick(terms);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(i + 1, page.getIntExtra("web_page_type", 0));
        }
    }
}
