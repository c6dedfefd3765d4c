/*
 * Robolectric tests that tap rows by position through TestApp.tapRow, so the order of the settings
 * list is part of what they check: rows 0 to 5 open six screens, row 6 changes the password and
 * row 7 signs out. Screens are reached either as a user reaches them, through HomeActivity and the
 * profile fragment, or by building the activity directly. Each following screen is built from the
 * intent the previous one started. Sign-out and the delete dialog are checked on screen, through
 * backend calls and through stored preferences.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.listeners.ProfileFragment;
import app.common.CommonPreferences;
import app.ui.DialogHelper;

import com.galbeto.we2.activities.AccountOptionsActivity;
import com.galbeto.we2.activities.AccountPrivacyActivity;
import com.galbeto.we2.activities.AccountSecurityActivity;
import com.galbeto.we2.activities.AccountSettingsActivity;
import com.galbeto.we2.activities.ChangePasswordActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.MoreInfoActivity;
import com.galbeto.we2.activities.NotificationsSettingsOptionsActivity;
import com.galbeto.we2.activities.ShareAppActivity;
import com.galbeto.we2.activities.SignInActivity;
import com.galbeto.we2.activities.SplashActivity;
import com.galbeto.we2.activities.WriteToUsActivity;
import com.galbeto.we2.model_classes.AccountOptionsBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/** The settings list (profile tab → settings), the account options list, sign out and the delete-account dialog. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    static {
        // The backend is started once, when the class loads, before any test builds an activity.
        TestApp.backend();
    }

    /** Opens settings as the profile tab's settings icon does. */
    private static AccountSettingsActivity openSettings() {
        return Robolectric.buildActivity(AccountSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingsActivity.class)).setup().get();
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static String next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the last one; null means nothing was started, which the social sign-up test relies
        // on.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachSettingsRowOpensItsScreen() throws Exception {
        TestApp.signedIn("Ravi", "1");
        We2App.isLoggedIn = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        home.findViewById(R.id.rl_profile).performClick();
        // Idling the main looper lets the profile fragment be added, so findFragmentById returns
        // it instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        ((ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.framelayout_home)).getView()
                .findViewById(R.id.iv_account_settings).performClick();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        Class<?>[] screens = {AccountPrivacyActivity.class, AccountSecurityActivity.class,
                NotificationsSettingsOptionsActivity.class, WriteToUsActivity.class, ShareAppActivity.class,
                MoreInfoActivity.class};
        // Row n must start screens[n]; rows 0 to 5 cover Privacy through More info.
        for (int row = 0; row < screens.length; row++) {
            TestApp.tapRow(list(settings, R.id.recycler_view_account_settings), row);
            assertEquals(screens[row].getName(), next(settings));
        }
        TestApp.tapRow(list(settings, R.id.recycler_view_account_settings), 6);
        Intent password = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), password.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing from_activity_path fails the check instead
        // of passing by chance; the expected value is 2.
        assertEquals(2, password.getIntExtra("from_activity_path", 0));
    }

    @Test
    public void changePasswordIsRefusedForSocialSignUps() throws Exception {
        TestApp.signedIn("Sana", "2");
        // The flag is stored after signedIn and before settings open, so row 6 starts nothing and
        // shows the not-applicable dialog instead.
        CommonPreferences.putString("is_social_signup", "1");
        AccountSettingsActivity settings = openSettings();
        TestApp.tapRow(list(settings, R.id.recycler_view_account_settings), 6);
        assertNull(next(settings));
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog())
                .contains(settings.getString(R.string.this_feature_is_not_applicable_for_social_user)));
    }

    @Test
    public void accountOptionsRowsOpenPrivacyAndSecurity() throws Exception {
        TestApp.signedIn("Tanu", "2");
        AccountSettingsActivity settings = openSettings();
        // The account options screen is reached through DialogHelper.openAccountScreen with 101,
        // then built from the intent that call started.
        DialogHelper.openAccountScreen(settings, 101);
        AccountOptionsActivity options = Robolectric.buildActivity(AccountOptionsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TestApp.tapRow(list(options, R.id.recycler_view_account_options), 0);
        assertEquals(AccountPrivacyActivity.class.getName(), next(options));
        TestApp.tapRow(list(options, R.id.recycler_view_account_options), 1);
        assertEquals(AccountSecurityActivity.class.getName(), next(options));
    }

    @Test
    public void signOutAsksThenEndsTheSessionAndOpensSignIn() throws Exception {
        JSONObject me = TestApp.signedIn("Uma", "2");
        // A known device token lets the test check that sign-out clears user_data and access_token
        // but keeps device_token.
        CommonPreferences.putString("device_token", "device-123");
        AccountSettingsActivity settings = openSettings();
        TestApp.tapRow(list(settings, R.id.recycler_view_account_settings), 7);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(confirm).contains(settings.getString(R.string.are_you_sure_you_want_to_sign_out_your_account)));
        confirm.findViewById(R.id.btn_done).performClick();
        String[] signIn = new String[1];
        // Sign-out ends after a backend call, hence the wait; a one-element array carries the
        // class name out of the lambda.
        TestApp.idleUntil(() -> (signIn[0] = next(settings)) != null, 10000);

        assertEquals(SignInActivity.class.getName(), signIn[0]);
        assertEquals("Signed out successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", CommonPreferences.getString("user_data"));
        assertEquals("", CommonPreferences.getString("access_token"));
        assertEquals("device-123", CommonPreferences.getString("device_token"));
        // The old access token is now refused by the backend, so the session ended on the server
        // too, not only on the phone.
        assertEquals("unauthenticated", TestApp.call("view_basic_profile", me.getString("access_token")).getString("status"));
    }

    @Test
    public void deleteAccountDialogCountsDownThenRestartsTheApp() throws Exception {
        JSONObject me = TestApp.signedIn("Veda", "2");
        AccountSettingsActivity settings = openSettings();
        DialogHelper.openAccountScreen(settings, 101);
        AccountOptionsActivity options = Robolectric.buildActivity(AccountOptionsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The list leaves its "Delete my account" row out; put it back to reach the dialog.
        options.options.add(new AccountOptionsBean("Delete my account", options.getString(R.string.fa_delete_trash)));
        // Without notifyDataSetChanged the RecyclerView would not bind the added row, and tapping
        // position 2, the row after Privacy and Security, would find nothing.
        list(options, R.id.recycler_view_account_options).getAdapter().notifyDataSetChanged();
        TestApp.tapRow(list(options, R.id.recycler_view_account_options), 2);

        Dialog reasons = ShadowDialog.getLatestDialog();
        Spinner spinner = reasons.findViewById(R.id.spinner_reasons);
        // The spinner holds exactly one entry for each string in profile_delete_reasons.
        assertEquals(options.getResources().getStringArray(R.array.profile_delete_reasons).length, spinner.getCount());
        Button delete = reasons.findViewById(R.id.btn_done);
        // While counting down, the button reads "Delete my account(" followed by the count and
        // stays disabled.
        TestApp.idleUntil(() -> delete.getText().toString().startsWith("Delete my account("), 5000);
        assertFalse(delete.isEnabled());
        DialogHelper.countdownSeconds = Math.min(DialogHelper.countdownSeconds, 1); // shortens the 10 s wait
        // Once the count ends, the button is enabled and its label loses the count.
        TestApp.idleUntil(delete::isEnabled, 5000);
        assertEquals("Delete my account", delete.getText().toString());

        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(confirm).contains(options.getString(R.string.are_you_sure_you_want_to_delete_your_account)));
        confirm.findViewById(R.id.btn_done).performClick();
        // Confirming starts SplashActivity and finishes the options screen, which restarts the app
        // from its first screen.
        assertEquals(SplashActivity.class.getName(), next(options));
        assertTrue(options.isFinishing());
        // The confirm sends nothing: the account is still there.
        assertEquals("true", TestApp.call("view_basic_profile", me.getString("access_token")).getString("status"));
    }
}
