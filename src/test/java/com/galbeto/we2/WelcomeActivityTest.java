/*
 * Drives the welcome screen under Robolectric: the sign-in and sign-up buttons must start their
 * own activities, while the Facebook and Google icons only show a coming-soon toast.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galbeto.we2.activities.SignInActivity;
import com.galbeto.we2.activities.SignUpActivity;
import com.galbeto.we2.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    static {
        // Runs once as the class loads, so TestApp.backend() is called before any activity is set
        // up.
        TestApp.backend();
    }

    @Test
    public void routesToSignInAndSignUpAndSocialIconsSayComingSoon() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);

        activity.findViewById(R.id.btn_signin).performClick();
        // getNextStartedActivity removes the intent it returns, so the sign-up check below sees
        // only the sign-up button's intent.
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_signup).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_facebook).performClick();
        // Only the newest toast is read, so each icon's text is checked right after its own click.
        assertEquals("Facebook SingUp Coming soon", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_google).performClick();
        assertEquals("Google SingUp Coming soon", ShadowToast.getTextOfLatestToast());
    }
}
