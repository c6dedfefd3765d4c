/*
 * Checks that the notification settings screen shows stored values and saves changes, using the
 * test backend. The first test stores two settings as off through a direct server call. It then
 * opens the screen, waits for the switches to bind, reads the push and SMS lists, flips one switch
 * and confirms that Done saves the full set. The second test shows the SMS list locked for a user
 * without premium. Every screen comes from open(), and switches are found by list id and row
 * through toggle().
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.activities.NotificationsSettingsOptionsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsSettingsTest {

    static {
        // Runs when the class loads, so the backend is touched before any test method calls
        // TestApp.
        TestApp.backend();
    }

    /** Opens the notification settings as the settings list's third row does. */
    private static NotificationsSettingsOptionsActivity open() {
        // The login flag is a shared static, so it is cleared here to keep state from an earlier
        // test out of this screen.
        We2App.isLoggedIn = false;
        return Robolectric.buildActivity(NotificationsSettingsOptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationsSettingsOptionsActivity.class)).setup().get();
    }

    /** The switch shown in this row of the push or SMS list. */
    private static SwitchCompat toggle(NotificationsSettingsOptionsActivity screen, int list, int row) {
        // Both lists use the same switch id in their rows, so the list id alone decides whether a
        // push or an SMS switch comes back.
        return TestApp.row((RecyclerView) screen.findViewById(list), row).findViewById(R.id.switch_notification);
    }

    @Test
    public void storedSettingsSetTheSwitchesAndSaveSendsThem() throws Exception {
        JSONObject me = TestApp.signedIn("Bina", "2");
        // These two keys are stored as 0 before the screen opens, so the switches can only show
        // them by loading them from the server.
        TestApp.call("save_notification_settings", me.getString("access_token"), "someone_likes_you", "0",
                "sms_new_features", "0");
        NotificationsSettingsOptionsActivity screen = open();
        int push = R.id.recycler_push_notifications_settings;
        int sms = R.id.recycler_sms_notifications_settings;
        // The first push switch turning checked is taken as the sign that the settings have loaded
        // and bound, and the asserts below depend on that.
        TestApp.idleUntil(() -> toggle(screen, push, 0).isChecked(), 10000);
        assertFalse(toggle(screen, push, 1).isChecked());
        assertEquals("Someone likes you", toggle(screen, push, 1).getText().toString());
        assertTrue(toggle(screen, sms, 0).isChecked());
        // SMS row 5 is expected off, matching the stored sms_new_features of 0, while SMS row 0
        // kept its default.
        assertFalse(toggle(screen, sms, 5).isChecked());

        // Push row 0 starts checked, so this click turns it off, and the save below is expected to
        // send new_incoming_messages as 0.
        toggle(screen, push, 0).performClick();
        screen.findViewById(R.id.btn_done).performClick();
        // Done sends the save and finishes the screen, so waiting for isFinishing keeps the
        // read-back from racing the save.
        TestApp.idleUntil(screen::isFinishing, 10000);
        JSONObject saved = TestApp.call("get_notification_settings", me.getString("access_token")).getJSONObject("data");
        // The read-back shows the flipped key and the stored key at 0, and keys that were never
        // touched stay at 1.
        assertEquals(0, saved.getJSONObject("push_notifications").getInt("new_incoming_messages"));
        assertEquals(0, saved.getJSONObject("push_notifications").getInt("someone_likes_you"));
        assertEquals(1, saved.getJSONObject("push_notifications").getInt("new_features"));
        assertEquals(0, saved.getJSONObject("sms_notifications").getInt("sms_new_features"));
        assertEquals(1, saved.getJSONObject("sms_notifications").getInt("sms_new_incoming_messages"));
    }

    @Test
    public void smsSwitchesAreLockedForNonPremiumUsers() throws Exception {
        TestApp.signedIn("Chhaya", "2");
        NotificationsSettingsOptionsActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_lock).getVisibility());
        assertFalse(toggle(screen, R.id.recycler_sms_notifications_settings, 0).isEnabled());
        assertTrue(toggle(screen, R.id.recycler_push_notifications_settings, 0).isEnabled());
        screen.findViewById(R.id.view_sms_card).performClick();
        assertEquals("this is for premium user.", ShadowToast.getTextOfLatestToast());
    }
}
