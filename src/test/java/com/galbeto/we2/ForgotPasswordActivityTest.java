/*
 * Walks the forgotten-password flow from sign-in to home against the TestApp backend. The test
 * signs up a fresh user, opens the screen from the sign-in link's intent and asks for an OTP by
 * email. It types the mailed code digit by digit and checks that focus moves between boxes.
 * Verifying must start HomeActivity and store the token and user data in CommonPreferences.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.we2.activities.ForgotPasswordActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.SignInActivity;

import app.common.CommonPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    static {
        TestApp.backend();
    }

    /**
     * The six OTP boxes in the order they take digits.
     */
    private static final int[] BOXES = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};

    @Test
    public void loginWithTheMailedOtpGoesHome() throws Exception {
        // nanoTime keeps the email unique, so sign-up never meets an existing account.
        String email = "forgot-" + System.nanoTime() + "@example.com";
        JSONObject user = TestApp.signUp("Lata", email, "2");
        SignInActivity signIn = SignInActivityTest.openFromSplash();
        signIn.findViewById(R.id.tv_forgot_password).performClick();
        // The forgot-password screen is built from the exact intent the sign-in link started.
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.et_emailaddress)).setText(email);
        TextView verify = activity.findViewById(R.id.tv_verify);
        verify.performClick();
        TestApp.idleUntil(() -> activity.findViewById(R.id.ll_otp_codes).getVisibility() == View.VISIBLE, 10000);
        // After the first tap the same button turns into the verify-OTP step.
        assertEquals(activity.getString(R.string.verify_otp), verify.getText().toString());

        // The code is read back from the backend for this email, as the user would read it from
        // mail.
        String otp = TestApp.otpFor(email);
        for (int i = 0; i < 6; i++) {
            EditText box = activity.findViewById(BOXES[i]);
            box.setText(otp.substring(i, i + 1));
            // The last box has no next one, so focus is only checked for the first five.
            if (i < 5) {
                assertTrue("focus moves on", activity.findViewById(BOXES[i + 1]).hasFocus());
            }
        }
        verify.performClick();
        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted(activity, 10000).getComponent().getClassName());
        // The stored access token must match the signed-up user's, so the login really used this
        // account.
        assertEquals(user.getString("access_token"), CommonPreferences.getString("access_token"));
        assertEquals(email, new JSONObject(CommonPreferences.getString("user_data")).getString("email"));
    }
}
