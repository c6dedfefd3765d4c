/*
 * Robolectric tests for the change-password screen. open starts it with the same extra the
 * settings row passes, and submit fills the three fields, taps submit and returns the next toast.
 * One test changes the password and proves it with a server login. The other walks each local
 * check in turn and then a wrong old password that reaches the server, and the screen must stay
 * open.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import app.ui.IntentKeys;

import com.galbeto.we2.activities.ChangePasswordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    static {
        TestApp.backend();
    }

    /** Opens the screen as the settings list's "Change password" row does. */
    private static ChangePasswordActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("from_activity_path", IntentKeys.getFromActivityPath());
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    /** Fills old, new and confirm, submits, and returns the toast shown (waiting for the server when one is asked). */
    private static String submit(ChangePasswordActivity screen, String old, String password, String confirm) {
        // Clearing toasts first matters: without it, the wait below would be met at once by the
        // previous submit's toast.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText(confirm);
        screen.findViewById(R.id.btn_submit).performClick();
        // The wait covers both a local refusal, shown at once, and a server reply that comes
        // later.
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesThePassword() throws Exception {
        JSONObject me = TestApp.signedIn("Deep", "1");
        ChangePasswordActivity screen = open();
        // signedIn leaves the account with the password secret123, which is why it passes as the
        // old one.
        assertEquals("Password changed successfully", submit(screen, "secret123", "newSecret99", "newSecret99"));
        assertTrue(screen.isFinishing());
        // Logging in with the new password through the server shows the change was saved, not just
        // accepted by the screen.
        assertEquals("true", TestApp.call("login", null, "email", me.getString("email"), "password", "newSecret99")
                .getString("status"));
    }

    @Test
    public void checksRefuseBadInputAndAWrongOldPasswordShowsTheServersMessage() throws Exception {
        TestApp.signedIn("Ekta", "2");
        ChangePasswordActivity screen = open();
        assertEquals(screen.getString(R.string.please_enter_current_password), submit(screen, "", "newSecret99", "newSecret99"));
        // A too-short old password such as "short" is refused before any call, with the "correct
        // current password" message.
        assertEquals(screen.getString(R.string.please_enter_correct_current_password), submit(screen, "short", "newSecret99", "newSecret99"));
        assertEquals(screen.getString(R.string.password_length_required), submit(screen, "secret123", "abc", "abc"));
        assertEquals(screen.getString(R.string.password_and_confirm_password_should_be_same),
                submit(screen, "secret123", "newSecret99", "newSecret98"));
        assertEquals(screen.getString(R.string.old_password_new_password_should_be_different),
                submit(screen, "secret123", "secret123", "secret123"));
        // This message comes from the server's reply, since every local check passes for these
        // values.
        assertEquals("Your old password is not correct", submit(screen, "wrongPass1", "newSecret99", "newSecret99"));
        assertFalse(screen.isFinishing());
    }
}
