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

import com.galbeto.we2.activities.HomeActivity;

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

    private static String email;

    /** Home for a new user, once the start's IP lookup has placed the phone (the stand-in: India). */
    private static HomeActivity home(boolean premium) throws Exception {
        email = "neel-" + System.nanoTime() + "@example.com";
        TestApp.storeSignedIn(TestApp.signUp("Neel", email, "1"));
        TestApp.backend().setPremium(email, premium);
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
        TestApp.idleUntil(() -> "IN".equals(We2App.countryCode), 10000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        TestApp.idleUntil(() -> We2App.isLoggedIn == premium && home.findViewById(R.id.iv_premium_icon) != null, 5000);
        return home;
    }

    /** The plan dialog, once billing is ready. */
    private static Dialog plans() {
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.layout_star) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void powerUpShowsTheThreePlansAtTheStorePrices() throws Exception {
        HomeActivity home = home(false);
        home.findViewById(R.id.tv_get_power_up).performClick();
        Dialog plans = plans();
        List<String> texts = TestApp.texts(plans);
        assertTrue(texts.containsAll(List.of(home.getString(R.string.plan_basic), home.getString(R.string.plan_star), home.getString(R.string.plan_platinum))));
        assertEquals("INR 499.0", text(plans, R.id.tv_pay_new_amount));
        assertEquals("INR 597.0", text(plans, R.id.tv_pay_old_amount));
        assertTrue(plans.findViewById(R.id.buttonOk).isEnabled());
        plans.findViewById(R.id.layout_basic).performClick();
        assertEquals("INR 199.0", text(plans, R.id.tv_pay_new_amount));
        assertEquals("", text(plans, R.id.tv_pay_old_amount));
        plans.findViewById(R.id.layout_platinum).performClick();
        assertEquals("INR 799.0", text(plans, R.id.tv_pay_new_amount));
        assertEquals("INR 1194.0", text(plans, R.id.tv_pay_old_amount));
        plans.findViewById(R.id.iv_cancel).performClick();
        assertFalse(plans.isShowing());
    }

    @Test
    public void homesOtherPromptsReachThePlans() throws Exception {
        HomeActivity home = home(false);
        for (int prompt : new int[]{R.id.fa_power_up, R.id.iv_premium_icon, R.id.btn_power_up, R.id.tv_online_users}) {
            home.findViewById(prompt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (prompt == R.id.tv_online_users) {
                // The premium-required dialog comes first; its upgrade button leads on.
                Dialog required = ShadowDialog.getLatestDialog();
                assertTrue(((TextView) required.findViewById(R.id.tv_message)).getText().toString().startsWith("Online users are active users"));
                required.findViewById(R.id.btn_done).performClick();
            }
            Dialog plans = plans();
            assertEquals(home.getResources().getResourceEntryName(prompt), "INR 499.0", text(plans, R.id.tv_pay_new_amount));
            plans.findViewById(R.id.iv_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyingEndsUnpaidAndNothingTurnsPremium() throws Exception {
        HomeActivity home = home(false);
        home.findViewById(R.id.tv_get_power_up).performClick();
        Dialog plans = plans();
        plans.findViewById(R.id.buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(plans.isShowing());
        assertFalse(We2App.isLoggedIn);
        JSONObject status = TestApp.call("get_is_premium", app.common.CommonPreferences.getString("access_token"));
        assertEquals(0, status.getInt("is_premium"));
        assertTrue(((List<Object>) TestApp.backendState("orders", email)).isEmpty());
    }

    @Test
    public void aPremiumUserIsToldTheyAreAlreadyPremium() throws Exception {
        HomeActivity home = home(true);
        home.findViewById(R.id.tv_get_power_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.texts(dialog).contains("You are already premium member, please restart your app to get all benefits"));
    }
}
