/*
 * Tests the app's push handling end to end under Robolectric. Each test first sets up backend
 * state through TestApp.call and builds a RemoteMessage carrying the data keys the app reads. It
 * hands the message to MyFirebaseMessagingService, drains the main looper, then inspects the
 * posted notification, its tap intent, local broadcasts and any activity started. Whether the app
 * counts as being in front is faked through the shadow ActivityManager's process list. That
 * setting decides whether a tap leads to HomeActivity or SplashActivity. The remaining tests cover
 * HomeActivity's tab choice per push type, the mutual-match popup's buttons, device-token storage
 * and the contacts upload.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.listeners.AllMessagesFragment;
import app.cards.listeners.LikesTabsFragment;
import app.cards.listeners.VisitorsTabFragment;
import app.common.CommonPreferences;

import com.galbeto.we2.activities.ChatUserActivity;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.MutualDialogActivity;
import com.galbeto.we2.activities.SplashActivity;
import com.galbeto.we2.firebase.MyFirebaseMessagingService;
import com.galbeto.we2.model_classes.Person;
import com.galbeto.we2.model_classes.api_response_model_classes.MutualNotificationJsonResponse;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Push messages as the push server would hand them to the app (its part is played here, with the
 * stand-in backend's state as content), the screens they open, the device token and contacts sync.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest {

    static {
        // Runs once when the class loads, before any setup method or test, so the backend exists
        // before the first test's application and activities are built.
        TestApp.backend();
    }

    /**
     * Wall-clock time at which this class's tests began. The device-token test accepts a stored
     * token only if it parses as a number no smaller than this, which rejects a token written
     * before the class ran.
     */
    private static long classStart;

    @BeforeClass
    public static void noteTheStart() {
        classStart = System.currentTimeMillis();
    }

    @Before
    public void startProviders() {
        // Runs before every test, because Robolectric creates a new application for each one.
        TestApp.startProviders();
    }

    /**
     * Builds the Person extra that the chat screen reads, copying name, gender, city, public token
     * and user id from the backend's user JSON. The other constructor arguments are fixed values
     * that no test asserts.
     */
    private static Person person(JSONObject user) throws Exception {
        return new Person(0L, user.getString("name"), user.getString("gender"), user.getString("city"), "", "1",
                user.getString("public_access_token"), user.getString("user_id"), "", "25", 1);
    }

    /** The push server's message: the data keys the app reads. */
    private static RemoteMessage push(String type, String title, String description, String jsonData) {
        // Builds a data-only message: type, title and description are always set. json_data is set
        // only when given, so a null payload reaches the app as an absent key.
        RemoteMessage.Builder message = new RemoteMessage.Builder("push@fcm.googleapis.com")
                .addData("type", type).addData("title", title).addData("description", description);
        if (jsonData != null) {
            message.addData("json_data", jsonData);
        }
        return message.build();
    }

    private static void receive(RemoteMessage message) {
        // setupService creates and attaches a new service on each call, and onMessageReceived is
        // invoked directly. The main looper is then idled so that notifications, broadcasts and
        // started activities are visible to the asserts.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the phone shows this app in front (the push then opens home, else the splash). */
    private static void appInFront(boolean inFront) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Leaving the list empty means no process is in the foreground, which is how the
        // not-in-front case is produced.
        if (inFront) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            processes.add(process);
        }
        // Replaces any list an earlier call set, so each test states the status it needs.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /**
     * Tests pass the push type as the id (1, 3, 4), matching the ids the app posts under. The
     * checks also require that the notification used the "push" channel and that this channel
     * exists.
     */
    private static Notification posted(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        assertNotNull(notification);
        assertEquals("push", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("push"));
        return notification;
    }

    private static Intent tapOf(Notification notification) {
        // The saved intent is the one wrapped in the notification's PendingIntent, that is, where
        // a tap would lead.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void chatMessagePushNotifiesAndTheOpenChatAppendsIt() throws Exception {
        JSONObject me = TestApp.user("Nila", "2");
        JSONObject dev = TestApp.user("Dev", "1");
        // Nila is the signed-in user, so the incoming chat push is addressed to her.
        TestApp.storeSignedIn(me);
        String myToken = me.getString("public_access_token");
        // A first message from Dev means the chat already holds one row when it opens. The later
        // count of 2 depends on this.
        TestApp.call("send_message_other_user", dev.getString("access_token"), "public_access_token", myToken,
                "sender_public_access_token", dev.getString("public_access_token"), "name", "Dev", "message_text", "Hello Nila");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatUserActivity.class).putExtra("other_user_profile_object", person(dev));
        ChatUserActivity chat = Robolectric.buildActivity(ChatUserActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerview_chatuser);
        // Waits for the chat history to load; a count of 1 is the message sent above.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        List<String> reloads = new ArrayList<>();
        // Records the type extra of every "reload" local broadcast. After the push exactly one
        // such broadcast, of type "1", is expected.
        LocalBroadcastManager.getInstance(chat).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads.add(intent.getStringExtra("type"));
            }
        }, new IntentFilter("reload"));

        // The message is sent through the backend first, so the push's json_data is exactly the
        // record the server returned under "data".
        JSONObject sent = TestApp.call("send_message_other_user", dev.getString("access_token"), "public_access_token", myToken,
                "sender_public_access_token", dev.getString("public_access_token"), "name", "Dev", "message_text", "Are you free tonight?");
        // In front, so the tap must lead to HomeActivity rather than the splash.
        appInFront(true);
        receive(push("1", "Dev", "Are you free tonight?", sent.getJSONObject("data").toString()));

        Notification notification = posted(1);
        assertEquals("Dev", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Are you free tonight?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = tapOf(notification);
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notification", tap.getStringExtra("from"));
        assertEquals("1", tap.getStringExtra("type"));
        // One reload broadcast and a second row show that the open chat appended the pushed
        // message itself.
        assertEquals(Collections.singletonList("1"), reloads);
        assertEquals(2, list.getAdapter().getItemCount());
        // Lays out the RecyclerView so its rows are bound and their text can be read.
        TestApp.layOut(list);
        assertTrue(TestApp.texts(chat).contains("Are you free tonight?"));
    }

    @Test
    public void withoutAStoredUserThePushIsPlainAndOpensTheSplash() {
        // With the stored user cleared, the app has no user. Even in front, the tap then goes to
        // the splash.
        CommonPreferences.putString("user_data", "");
        appInFront(true);
        receive(push("3", "We2", "Someone liked your profile", null));
        Notification notification = posted(3);
        assertEquals("Someone liked your profile", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = tapOf(notification);
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // No extras at all: neither "from" nor "type" is passed on without a stored user.
        assertNull(tap.getExtras());
    }

    @Test
    public void mutualMatchPushShowsThePopupOverTheOpenScreen() throws Exception {
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Tara", "2"));
        JSONObject kabir = TestApp.withProfilePhoto(TestApp.user("Kabir", "1"));
        // Each user acts on the other with operation_type "1". The second call is the one the
        // backend reports as mutual.
        TestApp.call("other_user_profile_action", me.getString("access_token"), "public_access_token", kabir.getString("public_access_token"), "operation_type", "1");
        JSONObject match = TestApp.call("other_user_profile_action", kabir.getString("access_token"), "public_access_token", me.getString("public_access_token"), "operation_type", "1");
        assertTrue(match.getBoolean("is_mutual"));
        // Picture URLs are built as the payload carries them: the base URL, then user_images/,
        // then each user's stored file name.
        String images = TestApp.backend().baseUrl() + "user_images/";
        String json = new JSONObject().put("other_pic_url", images + kabir.getString("profile_pic"))
                .put("self_pic_url", images + me.getString("profile_pic")).toString();
        TestApp.storeSignedIn(me);
        // Home is already open when the push arrives, and the popup is expected to start from it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Not in front: the tap goes to the splash, yet the popup still starts over the open home
        // screen.
        appInFront(false);
        receive(push("4", "It's a match!", "You and Kabir like each other", json));

        Intent tap = tapOf(posted(4));
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("4", tap.getStringExtra("type"));
        // The tap intent forwards the raw JSON string unchanged.
        assertEquals(json, tap.getStringExtra("mutual_match_json"));
        Intent popup = shadowOf(home).getNextStartedActivity();
        assertEquals(MutualDialogActivity.class.getName(), popup.getComponent().getClassName());
        // The popup started from home carries a parsed MutualNotificationJsonResponse under
        // mutual_match_json, not the string form that the tap intent holds.
        MutualNotificationJsonResponse shown = (MutualNotificationJsonResponse) popup.getSerializableExtra("mutual_match_json");
        assertEquals(images + kabir.getString("profile_pic"), shown.getOther_pic_url());
    }

    @Test
    public void homeOpensTheTabOfTheTappedPush() throws Exception {
        TestApp.storeSignedIn(TestApp.user("Ishan", "1"));
        // Pairs each push type with the fragment HomeActivity must show. Type "9" expects the
        // visitors tab, just as "2" does.
        Object[][] tabs = {{"1", AllMessagesFragment.class}, {"3", LikesTabsFragment.class}, {"2", VisitorsTabFragment.class},
                {"9", VisitorsTabFragment.class}, {"4", LikesTabsFragment.class}};
        for (Object[] tab : tabs) {
            Intent tap = new Intent().putExtra("from", "notification").putExtra("type", (String) tab[0])
                    .putExtra("mutual_match_json", "{\"other_pic_url\":\"\",\"self_pic_url\":\"\"}");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
            // Advances the main looper by 1100 ms so that delayed work started while home is
            // created has run before the shown fragment is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.framelayout_home);
            // The message names the type, so a failing row of the table can be identified.
            assertEquals("type " + tab[0], tab[1], shown.getClass());
            Intent popup = shadowOf(home).getNextStartedActivity();
            if (tab[0].equals("4")) {
                assertEquals(MutualDialogActivity.class.getName(), popup.getComponent().getClassName());
                // Home hands the tapped string on under mutual_match_json_string, the key that the
                // popup test below also uses.
                assertEquals(tap.getStringExtra("mutual_match_json"), popup.getStringExtra("mutual_match_json_string"));
            } else {
                assertNull(popup);
            }
        }
    }

    @Test
    public void mutualMatchPopupShowsBothPhotosAndOnlyItsButtonsClose() throws Exception {
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Rhea", "2"));
        JSONObject other = TestApp.withProfilePhoto(TestApp.user("Om", "1"));
        TestApp.storeSignedIn(me);
        String images = TestApp.backend().baseUrl() + "user_images/";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MutualDialogActivity.class).putExtra("mutual_match_json_string",
                new JSONObject().put("other_pic_url", images + other.getString("profile_pic")).put("self_pic_url", images + me.getString("profile_pic")).toString());

        MutualDialogActivity popup = Robolectric.buildActivity(MutualDialogActivity.class, open).setup().get();
        // otherPic is checked against other_pic_url and selfPic against self_pic_url.
        ImageView otherPic = popup.findViewById(R.id.iv_user1_pic);
        ImageView selfPic = popup.findViewById(R.id.iv_user2_pic);
        // Picasso hands its pictures over in batches, after a delay on the app's clock.
        TestApp.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return TestApp.showsLoadedPicture(otherPic) && TestApp.showsLoadedPicture(selfPic);
        }, 10000);
        // Back and a touch outside the window are both ignored, so the popup stays open.
        popup.onBackPressed();
        popup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -50, -50, 0));
        assertFalse(popup.isFinishing());
        // "Later" closes the popup without starting anything.
        popup.findViewById(R.id.tv_later).performClick();
        assertTrue(popup.isFinishing());
        assertNull(shadowOf(popup).getNextStartedActivity());

        // A new popup from the same intent is needed, because the first one is finishing.
        popup = Robolectric.buildActivity(MutualDialogActivity.class, open).setup().get();
        // "Send message" opens home as if from a type "4" notification, then closes the popup.
        popup.findViewById(R.id.tv_send_message).performClick();
        Intent home = shadowOf(popup).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("notification", home.getStringExtra("from"));
        assertEquals("4", home.getStringExtra("type"));
        assertTrue(popup.isFinishing());

        // Signed out, the popup can't be shown with its buttons, so it closes instead of holding the screen.
        CommonPreferences.clearUserData();
        // Once the user data is cleared, the popup finishes during setup.
        assertTrue(Robolectric.buildActivity(MutualDialogActivity.class, open).setup().get().isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startStoresTheDeviceTokenAndHomeSavesItAfterSignIn() throws Exception {
        JSONObject me = TestApp.user("Veda", "2");
        TestApp.storeSignedIn(me);
        // Waits until We2App.ipAddress is filled in at start-up before looking for the token.
        TestApp.idleUntil(() -> !We2App.ipAddress.isEmpty(), 10000);
        // The token must be all digits and at least classStart, so a value left from an earlier
        // run fails the wait.
        TestApp.idleUntil(() -> CommonPreferences.getString("device_token").matches("\\d+")
                && Long.parseLong(CommonPreferences.getString("device_token")) >= classStart, 5000);
        String token = CommonPreferences.getString("device_token");

        // is_save_device_token is the flag home receives after sign-in. With it set, home is
        // expected to send the stored token to the backend.
        Intent afterSignIn = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("is_save_device_token", true);
        Robolectric.buildActivity(HomeActivity.class, afterSignIn).setup();
        // The backend's devices, keyed by token. Each entry holds the owning user_id and a
        // registration_status.
        Map<String, Map<String, Object>> devices = (Map<String, Map<String, Object>>) TestApp.backendState("devices");
        TestApp.idleUntil(() -> devices.containsKey(token) && me.optString("user_id").equals(devices.get(token).get("user_id")), 5000);
        assertEquals("1", devices.get(token).get("registration_status"));

        // A rotated token is only logged.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("rotated-token");
        // The new token appears under the NEW_TOKEN log tag, while the stored device_token keeps
        // its old value.
        assertTrue(ShadowLog.getLogsForTag("NEW_TOKEN").stream().anyMatch(log -> log.msg.equals("rotated-token")));
        assertEquals(token, CommonPreferences.getString("device_token"));
    }

    /** The phone's address book: two people, the first with two numbers. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"1", "Ravi Kumar", "+91 98200 00001"});
            // Same contact id and name with a second number. The contacts test expects only the
            // first number to be sent.
            cursor.addRow(new Object[]{"1", "Ravi Kumar", "+91 98200 00002"});
            cursor.addRow(new Object[]{"2", "Meena", "+91 98200 00003"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void grantedContactsAreSentAndTheReplyIsStored() throws Exception {
        // Registers AddressBook under the contacts authority, so the app's ContactsContract
        // queries are answered by it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // A unique email on each run, so the backend's contact record for this user holds only
        // what this test sends.
        String email = "mira-" + System.nanoTime() + "@example.com";
        TestApp.storeSignedIn(TestApp.signUp("Mira", email, "2"));
        // Moves the sent flag away from "1", so home does not treat the contacts as already
        // uploaded.
        CommonPreferences.putString("is_all_contact_sent", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Grants the permission on the shadow application so the app's own check agrees, then
        // calls the result callback directly with request code 5.
        home.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.idleUntil(() -> CommonPreferences.getString("is_all_contact_sent").equals("1"), 5000);
        // Two entries rather than three: the two "1" rows become one Ravi Kumar entry that keeps
        // only the first number.
        assertEquals("[{\"name\":\"Ravi Kumar\",\"phone_no_1\":\"+91 98200 00001\"}, {\"name\":\"Meena\",\"phone_no_1\":\"+91 98200 00003\"}]",
                TestApp.backendState("contacts", email).toString());
    }
}
