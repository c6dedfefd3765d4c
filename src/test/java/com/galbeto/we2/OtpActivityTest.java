/*
 * Tests the OTP screen in its email and phone modes. register() signs up through the backend, and
 * its raw reply is passed on as the sign_up_object extra, the way the sign-up screen does. type()
 * puts one digit into each of the six boxes. The email tests read the mailed code with
 * TestApp.otpFor, and the phone test reads the code from the PhoneAuthProvider log. Success is
 * judged by what reaches CommonPreferences and which activity starts.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.OTPActivity;

import app.common.CommonPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtpActivityTest {

    static {
        TestApp.backend();
    }

    /**
     * The order matters: type() writes digit i into box i.
     */
    private static final int[] BOXES = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};

    /** Registers as the sign-up screen does and returns the raw reply it hands to the OTP screen. */
    private static String register(String email) throws Exception {
        // No token is sent because nobody is signed in yet, and each test passes a new email built
        // from System.nanoTime().
        return TestApp.call("register", null, "email", email, "password", "secret123", "name", "Ravi", "gender", "1",
                "is_social_signup", "0", "referral_code", "", "city", "Pune", "country_code", "+91").toString();
    }

    /** The OTP screen with the extras SignUpActivity.openOtpScreen gives it. */
    private static OTPActivity openFromSignUp(String email, String reply) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class)
                .putExtra("is_email_otp", true).putExtra("is_from_sign_up", true)
                .putExtra("sign_up_object", reply).putExtra("email_value", email);
        return Robolectric.buildActivity(OTPActivity.class, intent).setup().get();
    }

    private static void type(OTPActivity activity, String code) {
        // The code must have at least six characters, or substring throws.
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.findViewById(BOXES[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void verifyingTheMailedOtpStoresTheUserAndOpensHome() throws Exception {
        String email = "otp-" + System.nanoTime() + "@example.com";
        String reply = register(email);
        OTPActivity activity = openFromSignUp(email, reply);
        type(activity, TestApp.otpFor(email));
        activity.findViewById(R.id.tv_verify).performClick();

        // nextStarted waits up to ten seconds for the screen to start Home after verification.
        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted(activity, 10000).getComponent().getClassName());
        JSONObject data = new JSONObject(reply).getJSONObject("data");
        assertEquals(email, new JSONObject(CommonPreferences.getString("user_data")).getString("email"));
        // The stored tokens must equal the ones in the register reply's data, since that reply is
        // what the screen was given.
        assertEquals(data.getString("access_token"), CommonPreferences.getString("access_token"));
        assertEquals(data.getString("public_access_token"), CommonPreferences.getString("my_public_access_token"));
        // The newly verified user is expected to report premium status true.
        assertEquals("true", TestApp.call("get_is_premium", data.getString("access_token")).getString("status"));
    }

    @Test
    public void boxesMoveFocusAndAWrongOtpShowsTheServersMessage() throws Exception {
        String email = "otp-wrong-" + System.nanoTime() + "@example.com";
        OTPActivity activity = openFromSignUp(email, register(email));
        EditText first = activity.findViewById(R.id.otp1);
        EditText second = activity.findViewById(R.id.otp2);
        first.requestFocus();
        // Typing a digit moves focus forward, and clearing a box moves it back one.
        first.setText("1");
        assertTrue(second.hasFocus());
        second.setText("2");
        second.setText("");
        assertTrue(first.hasFocus());

        String otp = TestApp.otpFor(email);
        // Adding one modulo a million always gives a different six-digit code, for example
        // "000123" becomes "000124" and "999999" wraps to "000000".
        type(activity, String.format("%06d", (Integer.parseInt(otp) + 1) % 1000000));
        activity.findViewById(R.id.tv_verify).performClick();
        TestApp.idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A wrong code shows the server's message and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resendAfterTheCountdownMailsANewOtpAndRestartsIt() throws Exception {
        String email = "otp-resend-" + System.nanoTime() + "@example.com";
        OTPActivity activity = openFromSignUp(email, register(email));
        String first = TestApp.otpFor(email);
        activity.findViewById(R.id.tv_resend).performClick();
        // A tap while the countdown runs sends nothing, so the mailed code stays the same.
        assertEquals("no resend while the countdown runs", first, TestApp.otpFor(email));

        // The last seconds of the two-minute countdown.
        activity.setElapsedSeconds(119);
        // Full alpha on the resend label is taken as the sign that resend is active again.
        TestApp.idleUntil(() -> activity.findViewById(R.id.tv_resend).getAlpha() == 1.0f, 5000);
        activity.findViewById(R.id.tv_resend).performClick();
        TestApp.idleUntil(() -> !first.equals(TestApp.otpFor(email)), 10000);
        TestApp.idleUntil(() -> activity.findViewById(R.id.tv_resend).getAlpha() < 1.0f, 5000);
        // After a resend the label dims again and the elapsed time restarts below 100 seconds.
        assertTrue(activity.getElapsedSeconds() < 100);
    }

    @Test
    public void phoneModeVerifiesTheSmsCodeThroughFirebaseAuth() throws Exception {
        String email = "otp-phone-" + System.nanoTime() + "@example.com";
        String reply = register(email);
        // Builds a ten-digit number from "98" and the first eight digits of nanoTime, which keeps
        // it distinct per run.
        String number = "98" + String.valueOf(System.nanoTime()).substring(0, 8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class)
                .putExtra("is_phone_otp", true).putExtra("phone_value", number).putExtra("country_code", "+91")
                .putExtra("sign_up_object", reply);
        OTPActivity activity = Robolectric.buildActivity(OTPActivity.class, intent).setup().get();
        // The SMS is only sent once a verification id comes back, so the log is read after that.
        TestApp.idleUntil(() -> activity.verificationId != null && !activity.verificationId.isEmpty(), 5000);
        String sms = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            // If several codes were logged for this number, the last one wins, and the code is the
            // text after the final space.
            if (item.msg.startsWith("SMS code for +91" + number + ": ")) {
                sms = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        assertNotEquals(null, sms);
        // user_data is cleared so the wait below can see a fresh write from this verification.
        CommonPreferences.putString("user_data", "");
        type(activity, sms);
        activity.findViewById(R.id.tv_verify).performClick();
        TestApp.idleUntil(() -> !CommonPreferences.getString("user_data").isEmpty(), 5000);
        assertEquals(email, new JSONObject(CommonPreferences.getString("user_data")).getString("email"));
    }
}
