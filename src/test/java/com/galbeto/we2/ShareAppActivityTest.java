/*
 * Tests the share screen's referral code, points and encash dialog. Friends register with the
 * user's code through the backend, and one friend yields 10 points. The screen is opened and
 * polled until the code from the backend is shown, then the encash control's dialog message is
 * read. At 15 friends (150 points), a free user is offered a premium conversion while a premium
 * user still falls short. At 25 friends (250 points), the premium user is asked to email for the
 * cash reward.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galbeto.we2.activities.MyRefferedUsersActivity;
import com.galbeto.we2.activities.ShareAppActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

    static {
        TestApp.backend();
    }

    @Before
    public void freshServerClient() {
        // The first Retrofit client fixes its base URL; the first test's app may have built it
        // before the stand-in's URL was set.
        app.network.client.RetrofitProvider.retrofitInstance = null;
        // The field is static, so a dialog from the previous test would otherwise carry over into
        // this one.
        app.common.CommonPreferences.progressDialog = null;
    }

    @After
    public void resetPlan() {
        // The flag is static and one test sets it to true, so it is reset after every test.
        We2App.isLoggedIn = false;
    }

    /** Friends sign up with the user's code: each one earns the user points. */
    private static void refer(JSONObject user, int friends) throws Exception {
        // No OTP step: the first test shows that registration alone credits 10 points for one
        // friend.
        for (int i = 0; i < friends; i++) {
            TestApp.call("register", null, "email", "friend-" + System.nanoTime() + "@example.com", "password", "secret123",
                    "name", "Friend " + i, "gender", "1", "is_social_signup", "0",
                    "referral_code", user.getString("referral_code"));
        }
    }

    /** The share screen as DialogHelper.openShareApp starts it, once its referral reply is shown. */
    private static ShareAppActivity open(JSONObject user) throws Exception {
        ShareAppActivity activity = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        String code = user.getString("referral_code");
        // Polls until the code appears, which shows that the referral reply has been applied to
        // the screen.
        TestApp.idleUntil(() -> code.equals(((TextView) activity.findViewById(R.id.tv_share_referral_code)).getText().toString()), 10000);
        return activity;
    }

    /**
     * Taps the encash control and returns the message of the most recent dialog. The conversion
     * test then presses that same dialog's positive button.
     */
    private static String encash(ShareAppActivity activity) {
        activity.findViewById(R.id.tv_encash_your_rewards).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsTheCodeAndPointsAndSharesTheCode() throws Exception {
        JSONObject user = TestApp.signedIn("Sharer", "1");
        refer(user, 1);
        ShareAppActivity activity = open(user);
        String code = user.getString("referral_code");
        assertEquals(activity.getString(R.string.your_reward_points) + " 10",
                ((TextView) activity.findViewById(R.id.tv_reward_points)).getText().toString());
        // At 10 points the encash control is drawn at half alpha.
        assertEquals(0.5f, activity.findViewById(R.id.tv_encash_your_rewards).getAlpha(), 0);

        activity.findViewById(R.id.btn_share_app).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the opening of the share text, including the code and the space after it, is
        // checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sign Up with my referral code " + code + " "));

        assertEquals(activity.getString(R.string.you_dont_have_enough_rewards_points), encash(activity));
    }

    @Test
    public void convertingPointsToPremiumAsksThenSavesTheFreeOrder() throws Exception {
        JSONObject user = TestApp.signedIn("Converter", "2");
        // 15 friends give 150 points, enough for the conversion offer.
        refer(user, 15);
        ShareAppActivity activity = open(user);
        assertEquals(activity.getString(R.string.convert_your_points_to_premium_membership), encash(activity));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String email = user.getString("email");
        // The backend's log line shows that the order was saved under this user's email.
        TestApp.idleUntil(() -> TestApp.backend().log().contains("save_order_details by " + email), 10000);
        // Only a purchase the server grants makes the user premium; the saved order leaves the plan as it was.
        assertFalse(We2App.isLoggedIn);
    }

    @Test
    public void premiumUsersEncashForPaytmCashFrom250Points() throws Exception {
        JSONObject user = TestApp.signedIn("Premium", "1");
        TestApp.backend().setPremium(user.getString("email"), true);
        // Premium is set both on the backend and in the app's static flag, which together give the
        // cash-reward label asserted below.
        We2App.isLoggedIn = true;
        refer(user, 15);
        ShareAppActivity activity = open(user);
        assertEquals(activity.getString(R.string.get_free_paytm_cash),
                ((TextView) activity.findViewById(R.id.tv_encash_your_rewards)).getText().toString());
        assertEquals(activity.getString(R.string.you_dont_have_enough_rewards_points_paytm_cash), encash(activity));

        // Ten more friends make 25, that is 250 points. Reopening the screen fetches the new
        // total.
        refer(user, 10);
        activity = open(user);
        assertEquals(activity.getString(R.string.please_email_us_for_paytm_cash), encash(activity));
    }
}
