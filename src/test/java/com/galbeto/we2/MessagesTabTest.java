/*
 * Checks the messages tab of HomeActivity. Three messages are sent through the backend before
 * sign-in. Home is then expected to show an unread count, list one row per conversation with its
 * last message, and route taps to the chat or the profile. The rows are read after repeated
 * layout, and both targets are checked from the intents home starts.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppConstants;
import app.ui.DataManager;

import com.galbeto.we2.activities.ChatUserActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.model_classes.Person;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's messages tab: one row per conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    static {
        TestApp.backend();
    }

    @Before
    public void freshCaches() {
        TestApp.startProviders();
        DataManager.instance = null;
    }

    private static void send(JSONObject from, JSONObject to, String text) throws Exception {
        TestApp.call("send_message_other_user", from.getString("access_token"), "public_access_token",
                to.getString("public_access_token"), "message_text", text);
    }

    @Test
    public void conversationsShowTheLastMessageAndOpenTheChatOrProfile() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        JSONObject dia = TestApp.withProfilePhoto(TestApp.user("Dia", "1"));
        JSONObject eli = TestApp.user("Eli", "1");
        // A message whose text starts with CHAT_IMAGE_PREFIX is an image. Its row is later
        // expected to read "Photo" instead of the path.
        send(me, eli, AppConstants.CHAT_IMAGE_PREFIX + "2/" + me.getString("user_id") + "/sent.png");
        send(dia, me, "Hello!");
        send(dia, me, "Are you free today?");
        TestApp.storeSignedIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        TextView unread = home.findViewById(R.id.tv_message_count);
        TestApp.idleUntil(() -> unread.getVisibility() == View.VISIBLE, 5000);
        // The count is 2, the two messages Dia sent; the message "me" sent to Eli adds nothing.
        assertEquals("2", unread.getText().toString());

        home.findViewById(R.id.rl_communication).performClick();
        TestApp.idleUntil(() -> true, 0);
        RecyclerView list = home.findViewById(R.id.recycler_view_all_chats);
        TestApp.idleUntil(() -> {
            TestApp.layOut(list);
            return list.getAdapter().getItemCount() == 2;
        }, 5000);
        // Dia's conversation is row 0 because her messages came after the one to Eli, and its text
        // is the later of her two messages.
        assertEquals("Dia", ((TextView) TestApp.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Are you free today?", ((TextView) TestApp.row(list, 0).findViewById(R.id.tv_message)).getText().toString());
        TestApp.waitForPicture(() -> TestApp.row(list, 0).findViewById(R.id.iv_user_pic));
        assertEquals("Photo", ((TextView) TestApp.row(list, 1).findViewById(R.id.tv_message)).getText().toString());

        TestApp.tapRow(list, 0);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Dia", ((Person) chat.getSerializableExtra("other_user_profile_object")).getName());
        // Tapping the row's picture opens the profile, while tapping the row itself opened the
        // chat.
        TestApp.row(list, 1).findViewById(R.id.iv_user_pic).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Eli", ((Person) profile.getSerializableExtra("other_user_profile_object")).getName());
        // Tab id 3 is the value home reports after rl_communication was clicked, and the row taps
        // did not change it.
        assertTrue(home.getCurrentTabId() == 3);
    }
}
