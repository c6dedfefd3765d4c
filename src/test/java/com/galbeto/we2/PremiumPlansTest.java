/*
 * Exercises the premium plan dialog from every home-screen prompt, with billing that answers with
 * store prices but never completes a purchase. home() creates a fresh user, waits for the country
 * lookup to settle on IN so prices come in rupees, and builds HomeActivity. tap() idles the main
 * looper around each click and fails if the view is not on screen, and plans() waits until the
 * latest dialog is the showing plan dialog. The static email links the user home() created to the
 * backend checks made later in the same test.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galbeto.we2.activities.ChatUserActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.model_classes.Person;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The premium plans through the billing stand-in, which lists prices but bills nothing. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPlansTest {

    static {
        TestApp.backend();
    }

    /**
     * Set by every home() call and read later to query the backend for that user's premium flag or
     * orders.
     */
    private static String email;

    /** Home for a new (not premium) user, once the start's IP lookup has placed the phone (the stand-in: India). */
    private static HomeActivity home() throws Exception {
        // A new address on every call, since every test signs up a fresh user on the shared
        // backend.
        email = "neel-" + System.nanoTime() + "@example.com";
        TestApp.storeSignedIn(TestApp.signUp("Neel", email, "1"));
        // Both static flags are reset because earlier tests in the same JVM can leave them set;
        // home must start as a non-premium session.
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
        // Prices depend on the country, so home is built only once countryCode reads IN; every INR
        // amount asserted below relies on this.
        TestApp.idleUntil(() -> "IN".equals(We2App.countryCode), 10000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Waits up to 5 s for the toolbar's premium icon to exist, since tests tap it right away.
        TestApp.idleUntil(() -> home.findViewById(R.id.iv_premium_icon) != null, 5000);
        return home;
    }

    /** Taps the view as the user does: it must be on screen. */
    private static void tap(HomeActivity home, int id) {
        // Idling first runs pending layout and fragment work so that isShown reflects the current
        // tab; idling afterwards runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The resource entry name is the failure message, so a hidden view is reported by name.
        assertTrue(home.getResources().getResourceEntryName(id), home.findViewById(id).isShown());
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The plan dialog, once billing is ready. */
    private static Dialog plans() {
        // layout_star marks the plan dialog among other dialogs, and isShowing rules out one
        // already cancelled.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.layout_star) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Hidden views read as empty, so a plan with no old price compares equal to "".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void powerUpShowsTheThreePlansAtTheStorePrices() throws Exception {
        HomeActivity home = home();
        // Off the home tab the toolbar shows the power-up.
        tap(home, R.id.rl_likes);
        tap(home, R.id.tv_get_power_up);
        Dialog plans = plans();
        List<String> texts = TestApp.texts(plans);
        assertTrue(texts.containsAll(List.of(home.getString(R.string.plan_basic), home.getString(R.string.plan_star), home.getString(R.string.plan_platinum))));
        // Star is selected on opening: 499.0 now against an old 597.0. The old amounts for star
        // and platinum, 597.0 and 1194.0, are 3 and 6 times basic's 199.0.
        assertEquals("INR 499.0", text(plans, R.id.tv_pay_new_amount));
        assertEquals("INR 597.0", text(plans, R.id.tv_pay_old_amount));
        assertTrue(plans.findViewById(R.id.buttonOk).isEnabled());
        plans.findViewById(R.id.layout_basic).performClick();
        assertEquals("INR 199.0", text(plans, R.id.tv_pay_new_amount));
        // Basic has no old price, so its hidden field reads as empty.
        assertEquals("", text(plans, R.id.tv_pay_old_amount));
        plans.findViewById(R.id.layout_platinum).performClick();
        assertEquals("INR 799.0", text(plans, R.id.tv_pay_new_amount));
        assertEquals("INR 1194.0", text(plans, R.id.tv_pay_old_amount));
        plans.findViewById(R.id.iv_cancel).performClick();
        assertFalse(plans.isShowing());
    }

    @Test
    public void homesOtherPromptsReachThePlans() throws Exception {
        HomeActivity home = home();
        // Every prompt must reach the plans at the star price; one prompt is only tapped, and one
        // passes through another dialog first.
        for (int prompt : new int[]{R.id.iv_premium_icon, R.id.tv_online_users, R.id.rl_visitors, R.id.fa_power_up}) {
            tap(home, prompt);
            if (prompt == R.id.rl_visitors) {
                // rl_visitors is only tapped; the loop moves on with no plan dialog to close.
                continue;
            }
            if (prompt == R.id.tv_online_users) {
                // The premium-required dialog comes first; its upgrade button leads on.
                Dialog required = ShadowDialog.getLatestDialog();
                assertTrue(((TextView) required.findViewById(R.id.tv_message)).getText().toString().startsWith("Online users are active users"));
                // The upgrade button on the premium-required dialog opens the plan dialog awaited
                // below.
                required.findViewById(R.id.btn_done).performClick();
            }
            Dialog plans = plans();
            assertEquals(home.getResources().getResourceEntryName(prompt), "INR 499.0", text(plans, R.id.tv_pay_new_amount));
            plans.findViewById(R.id.iv_cancel).performClick();
            // Idles after cancelling so the dialog is gone before the next prompt is tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The profile tab's power-up, and its premium icon (shown once the user is on the true list),
        // open the same premium plans.
        for (int prompt : new int[]{R.id.btn_power_up, R.id.iv_premium_icon}) {
            // The profile tab's premium icon is checked with isPremium true and its power-up with
            // it false. Each round visits likes and then profile, so the tab is shown again after
            // the flag changes.
            We2App.isPremium = prompt == R.id.iv_premium_icon;
            tap(home, R.id.rl_likes);
            tap(home, R.id.rl_profile);
            tap(home, prompt);
            Dialog plans = plans();
            assertEquals(home.getResources().getResourceEntryName(prompt), "INR 499.0", text(plans, R.id.tv_pay_new_amount));
            assertTrue(plans.findViewById(R.id.buttonOk).isEnabled());
            plans.findViewById(R.id.iv_cancel).performClick();
        }
        // Reset so the flag set in the last round does not reach later tests.
        We2App.isPremium = false;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyingEndsUnpaidAndNothingTurnsPremium() throws Exception {
        HomeActivity home = home();
        tap(home, R.id.iv_premium_icon);
        Dialog plans = plans();
        // Two seconds of looper time let billing's callbacks run after the buy button is tapped.
        plans.findViewById(R.id.buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(plans.isShowing());
        // After the attempt nothing is premium: not the phone's flag, not the server's is_premium,
        // and not the backend's order list.
        assertFalse(We2App.isLoggedIn);
        JSONObject status = TestApp.call("get_is_premium", app.common.CommonPreferences.getString("access_token"));
        assertEquals(0, status.getInt("is_premium"));
        assertTrue(((List<Object>) TestApp.backendState("orders", email)).isEmpty());
    }

    @Test
    public void aUserWhoTurnedPremiumIsToldTheyAlreadyAre() throws Exception {
        HomeActivity home = home();
        tap(home, R.id.rl_likes);
        // The test makes the user premium; the app learns it when a chat asks the server.
        TestApp.backend().setPremium(email, true);
        JSONObject other = TestApp.signUp("Lila", "lila-" + System.nanoTime() + "@example.com", "2");
        Person person = new Person(0L, "Lila", "2", "Pune", "", "1", other.getString("public_access_token"), other.getString("user_id"), "", "25", 1);
        // Opening a chat with another user makes the app ask the server, after which isLoggedIn
        // turns true.
        Robolectric.buildActivity(ChatUserActivity.class, new Intent().putExtra("other_user_profile_object", person)).setup();
        TestApp.idleUntil(() -> We2App.isLoggedIn, 5000);

        // With the flag now set, the power-up shows a message instead of the plans.
        tap(home, R.id.tv_get_power_up);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.texts(dialog).contains("You are already premium member, please restart your app to get all benefits"));
    }
}
