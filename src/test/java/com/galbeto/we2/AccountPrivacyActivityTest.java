/*
 * Robolectric tests of AccountPrivacyActivity against the backend started in the static block.
 * Each test seeds state with TestApp calls, opens the screen, and waits until no dialog shows. It
 * then clicks switches, the save menu item or the reset row, and checks both the screen and what
 * the backend reports afterwards. The premium flags on We2App and DataManager are static and
 * shared by every test, so notPremium must clear them after each one.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.DataManager;

import com.galbeto.we2.activities.AccountPrivacyActivity;
import com.galbeto.we2.activities.BlockedProfilesActivity;
import com.galbeto.we2.activities.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountPrivacyActivityTest {

    static {
        TestApp.backend();
    }

    /**
     * Test order is not fixed, so without this a premium login from one test would carry into the
     * next, and the premium-dialog test would no longer see its dialog.
     */
    @After
    public void notPremium() {
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
        DataManager.getInstance().isPremiumApiResponse = null;
    }

    /** Opens Privacy as the settings list's first row does, and waits for the stored settings. */
    private static AccountPrivacyActivity openPrivacy() {
        AccountPrivacyActivity privacy = Robolectric.buildActivity(AccountPrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountPrivacyActivity.class)).setup().get();
        // Returns at once when no dialog was ever shown; otherwise it waits up to 10000 ms for the
        // latest one to be hidden.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 10000);
        return privacy;
    }

    private static SwitchCompat toggle(AccountPrivacyActivity privacy, int id) {
        return privacy.findViewById(id);
    }

    private static JSONObject settings(JSONObject me) throws Exception {
        return TestApp.call("get_privacy_settings", me.getString("access_token")).getJSONObject("data");
    }

    @Test
    public void storedSettingsSetTheSwitchesAndSaveSendsThem() throws Exception {
        JSONObject me = TestApp.signedIn("Wafa", "2");
        // The value is stored before the screen opens, so a checked switch_message_1 can only come
        // from the stored settings.
        TestApp.call("save_privacy_settings", me.getString("access_token"), "message_privacy_1", "1");
        AccountPrivacyActivity privacy = openPrivacy();
        // Settings arrive after setup returns, hence the wait; switch_age stays off because only
        // message_privacy_1 was stored.
        TestApp.idleUntil(() -> toggle(privacy, R.id.switch_message_1).isChecked(), 10000);
        assertFalse(toggle(privacy, R.id.switch_age).isChecked());

        privacy.findViewById(R.id.tv_blocked_passed_profiles).performClick();
        assertEquals(BlockedProfilesActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());

        // Traced through: the stored 1 checks the switch, the click unchecks it, save finishes the
        // activity, and the backend then reads 0.
        toggle(privacy, R.id.switch_message_1).performClick();
        shadowOf(privacy).clickMenuItem(R.id.action_save);
        TestApp.idleUntil(privacy::isFinishing, 10000);
        assertEquals("Privacy settings saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, settings(me).getInt("message_privacy_1"));
    }

    @Test
    public void premiumSwitchesAndProfileResetAskANonPremiumUserForPremium() throws Exception {
        TestApp.signedIn("Yami", "2");
        AccountPrivacyActivity privacy = openPrivacy();
        // Each control is clicked in turn. The premium dialog must show premium_required and is
        // closed before the next click, so each getLatestDialog call sees the dialog just opened.
        for (int id : new int[] {R.id.switch_age, R.id.switch_album_privacy, R.id.switch_message_2, R.id.tv_profile_reset}) {
            privacy.findViewById(id).performClick();
            Dialog premium = ShadowDialog.getLatestDialog();
            assertTrue(premium.isShowing());
            assertTrue(TestApp.texts(premium).contains(privacy.getString(R.string.premium_required)));
            premium.findViewById(R.id.fa_close_dialog).performClick();
        }
        assertFalse(toggle(privacy, R.id.switch_age).isChecked());
        assertFalse(toggle(privacy, R.id.switch_album_privacy).isChecked());
        assertFalse(toggle(privacy, R.id.switch_message_2).isChecked());
    }

    @Test
    public void premiumUserResetsTheProfileAfterConfirming() throws Exception {
        JSONObject me = TestApp.signedIn("Zoya", "2");
        // A nanoTime suffix makes the email unique, so this sign-up never meets an existing
        // account.
        JSONObject liked = TestApp.signUp("Arun", "arun-" + System.nanoTime() + "@example.com", "1");
        // Records an action by this user on Arun's profile; after the reset, the like info for
        // that pair is expected to show match_status "0".
        TestApp.call("other_user_profile_action", me.getString("access_token"), "public_access_token",
                liked.getString("public_access_token"), "operation_type", "1");
        // Premium is set on the backend only. Clearing isLoggedIn and building HomeActivity makes
        // the app log in again, and the wait makes Privacy open only after that login.
        TestApp.backend().setPremium(me.getString("email"), true);
        We2App.isLoggedIn = false;
        Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        TestApp.idleUntil(() -> We2App.isLoggedIn, 10000);

        AccountPrivacyActivity privacy = openPrivacy();
        toggle(privacy, R.id.switch_age).performClick();
        assertTrue(toggle(privacy, R.id.switch_age).isChecked());
        privacy.findViewById(R.id.tv_profile_reset).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(confirm).contains(privacy.getString(R.string.are_you_sure_you_want_reset_your_account)));
        confirm.findViewById(R.id.btn_done).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it pops, since
        // getNextStartedActivity removes it and a lambda cannot assign a local variable.
        TestApp.idleUntil(() -> (next[0] = shadowOf(privacy).getNextStartedActivity()) != null, 10000);

        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your account has been reset"));
        assertEquals("0", TestApp.call("get_user_like_info", me.getString("access_token"), "public_access_token",
                liked.getString("public_access_token")).getJSONObject("data").getString("match_status"));
    }
}
