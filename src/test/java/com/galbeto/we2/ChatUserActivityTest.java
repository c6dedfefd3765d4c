/*
 * Robolectric tests for the chat screen with one partner, driven against the TestApp backend.
 * freshCaches clears static app state before each test. chat stores the signed-in user and opens
 * the screen with the partner as an extra, and thread waits for the list to reach a row count.
 * send, partnerHas and direct uploads act on the server side, so a test can seed a thread, then
 * confirm that what the screen sent arrived. Tests cover text rules, paging, live broadcasts,
 * photo sending and viewing behind premium, the report and block menu, and the voice recorder.
 */
package com.galbeto.we2;

import static com.galbeto.we2.OtherUserProfileActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.PhotoPreviewDialog;
import app.ui.DataManager;

import com.galbeto.we2.activities.ChatUserActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.activities.ShareAppActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The chat with another user, opened as the cards, profile and inbox open it. */
@RunWith(RobolectricTestRunner.class)
public class ChatUserActivityTest {

    static {
        // Runs once at class load, so every test and helper in this class talks to the same
        // backend.
        TestApp.backend();
    }

    @Before
    public void freshCaches() {
        TestApp.startProviders();
        DataManager.instance = null;
        We2App.isLoggedIn = false;
        We2App.isPremium = false;
        We2App.isDebugMode = false;
        We2App.isFirstLaunch = false;
    }

    private static JSONObject send(JSONObject from, JSONObject to, String text) throws Exception {
        // Sends as from to the partner named by public token; the returned data object is the
        // message itself, which later serves as a broadcast's message_json.
        return TestApp.call("send_message_other_user", from.getString("access_token"), "public_access_token",
                to.getString("public_access_token"), "message_text", text).getJSONObject("data");
    }

    private static ActivityController<ChatUserActivity> chat(JSONObject me, JSONObject other) throws Exception {
        // The signed-in user is stored before the build, since the screen reads it during setup.
        TestApp.storeSignedIn(me);
        Intent intent = new Intent().putExtra("other_user_profile_object", OtherUserProfileActivityTest.person(me, other));
        // The controller is returned instead of the activity so a test can drive pause, stop and
        // restart itself.
        return Robolectric.buildActivity(ChatUserActivity.class, intent).setup();
    }

    private static RecyclerView thread(ChatUserActivity chat, int count) {
        RecyclerView list = chat.findViewById(R.id.recyclerview_chatuser);
        until(() -> {
            TestApp.layOut(list);
            return list.getAdapter().getItemCount() == count;
        });
        return list;
    }

    private static boolean partnerHas(JSONObject partner, JSONObject me, String text) throws Exception {
        // Reads the thread as the partner sees it; type 1 is the value these tests always pass.
        JSONArray talk = TestApp.call("get_chat_message", partner.getString("access_token"), "public_access_token",
                me.getString("public_access_token"), "type", "1").getJSONArray("data");
        // Only the first entry is compared, and it is the latest message, so the check passes once
        // the text just sent has reached the server.
        return talk.length() > 0 && talk.getJSONObject(0).getString("message_text").equals(text);
    }

    private static void type(ChatUserActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.iv_sendchat).performClick();
    }

    /** Taps an option of the attachment sheet (0 camera, 1 gallery, 2 record). */
    private static void attach(ChatUserActivity chat, int option) {
        chat.findViewById(R.id.iv_attachment).performClick();
        // The sheet is the latest dialog, and its rows are tapped by position.
        TestApp.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.listView), option);
    }

    @Test
    public void opensWithTheThreadAndSendsText() throws Exception {
        // The sender has a profile photo, since sending is refused without one.
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Me", "1"));
        JSONObject uma = TestApp.user("Uma", "2");
        send(uma, me, "Hi there");
        send(uma, me, "How are you?");
        // A photo message with only its kind after the scheme shows as a photo row.
        send(uma, me, "we2-chat-image://2");
        // The partner's three messages are on the server before the screen opens, so they arrive
        // with the first load.
        ChatUserActivity chat = chat(me, uma).get();
        thread(chat, 3);
        assertTrue(TestApp.texts(chat).containsAll(List.of("Uma", "Hi there", "How are you?")));
        type(chat, "Fine, thanks");
        // The sent text appears as a fourth row straight away; the partner's copy is then polled
        // on the server.
        thread(chat, 4);
        until(() -> partnerHas(uma, me, "Fine, thanks"));
        chat.findViewById(R.id.iv_icon_back).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void sendingNeedsAPhotoAShortTextAndNoSpam() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        JSONObject vani = TestApp.user("Vani", "2");
        ChatUserActivity chat = chat(me, vani).get();
        type(chat, "Hello");
        // Without a profile photo the send is refused with a dialog, not a toast.
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog()).contains(chat.getString(R.string.please_upload_your_profile_pic_before_message)));

        // Storing the user again with a photo is enough for the next tap, so the screen reads the
        // signed-in record on each send.
        TestApp.storeSignedIn(TestApp.withProfilePhoto(me));
        // 1501 characters is one over the 1500 limit named in the message.
        type(chat, "x".repeat(1501));
        assertEquals(chat.getString(R.string.your_enter_message_less_than_1500_charaters), ShadowToast.getTextOfLatestToast());
        // "f.b" counts as a spam word here, and the refusal is shown as a dialog.
        type(chat, "add me on f.b");
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog()).contains("Your message contains spam word(s), please try with another message"));
        type(chat, "Back from school");
        until(() -> partnerHas(vani, me, "Back from school"));
        type(chat, "Nice to meet you");
        until(() -> partnerHas(vani, me, "Nice to meet you"));
        // Only the two accepted messages are kept; the refused attempts added nothing.
        assertEquals(2, chat.getMessages().size());
    }

    @Test
    public void loadsOlderMessagesAndScrollsToTheBottom() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        JSONObject wini = TestApp.user("Wini", "2");
        for (int i = 1; i <= 12; i++) {
            send(wini, me, "Message " + i);
        }
        ChatUserActivity chat = chat(me, wini).get();
        // Of the twelve seeded messages only ten come with the first load, and the load-more link
        // then becomes visible.
        thread(chat, 10);
        until(() -> chat.findViewById(R.id.tv_load_more_messages).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.tv_load_more_messages).performClick();
        RecyclerView list = thread(chat, 12);
        // Loading more puts the older messages in front, so index 0 is the first one sent.
        assertEquals("Message 1", chat.getMessages().get(0).getMessage_text());
        // After older rows are added the list is not at its end, so the jump-to-bottom arrow
        // shows.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_arrow_bottom).getVisibility());
        chat.findViewById(R.id.rl_arrow_bottom).performClick();
        until(() -> {
            TestApp.layOut(list);
            // Position 11 is the last of the twelve rows.
            return ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 11;
        });
    }

    @Test
    public void liveMessagesArriveAlsoAfterThePartnersProfile() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        JSONObject xena = TestApp.user("Xena", "2");
        ActivityController<ChatUserActivity> controller = chat(me, xena);
        ChatUserActivity chat = controller.get();
        // The broadcast carries the server's copy of the message, with notification_type 1, and
        // adds a row without any reload.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("new_chat_message").putExtra("notification_type", 1)
                .putExtra("message_json", send(xena, me, "Are you there?").toString()));
        thread(chat, 1);

        chat.findViewById(R.id.iv_icon_user).performClick();
        assertEquals(OtherUserProfileActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // This lifecycle pass mirrors leaving for the profile and coming back; the second
        // broadcast still arriving shows the receiver works after a restart.
        controller.pause().stop().restart().start().resume();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("new_chat_message").putExtra("notification_type", 1)
                .putExtra("message_json", send(xena, me, "Back again").toString()));
        thread(chat, 2);
        assertTrue(TestApp.texts(chat).contains("Back again"));
    }

    @Test
    public void aPhotoFromTheGalleryIsSentAndOpensItsPreview() throws Exception {
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Me", "2"));
        JSONObject yash = TestApp.user("Yash", "1");
        // Permissions are granted up front so the attachment sheet can go straight to its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatUserActivity chat = chat(me, yash).get();
        attach(chat, 1);
        Intent picker = shadowOf(chat).getNextStartedActivity();
        // The picked image is handed back as the picker's result, as if the user had chosen it.
        shadowOf(chat).receiveResult(picker, android.app.Activity.RESULT_OK, TestApp.pickedImage());
        RecyclerView list = thread(chat, 1);
        String sent = chat.getMessages().get(0).getMessage_text();
        // The sent text is the chat-image scheme followed by the kind, the sender's user_id and a
        // generated name.
        assertTrue(sent, sent.startsWith("we2-chat-image://2/" + me.getString("user_id") + "/"));
        until(() -> partnerHas(yash, me, sent));
        // The backend log records a view_send_chat_image entry for this sender.
        until(() -> TestApp.backend().log().contains("view_send_chat_image by " + me.getString("email")));

        TestApp.row(list, 0).findViewById(R.id.iv_image_body).performClick();
        // Idling lets the preview's fragment transaction run before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        previewShowsThePhoto(chat);
    }

    /** The photo preview opens and loads its picture from the server's chat images. */
    private static void previewShowsThePhoto(ChatUserActivity chat) {
        // The preview is found through the platform fragment manager, under its class name as the
        // tag.
        PhotoPreviewDialog preview = (PhotoPreviewDialog) chat.getFragmentManager().findFragmentByTag(PhotoPreviewDialog.class.getName());
        androidx.viewpager.widget.ViewPager pager = preview.getView().findViewById(R.id.vp_photo_preview);
        // Laying out the pager creates its first page, whose ImageView is then waited on.
        TestApp.layOut(pager);
        TestApp.waitForPicture(() -> (ImageView) pager.getChildAt(0));
    }

    @Test
    public void aPhotoNeedsPremiumWhoseDialogOpensThePlansOrShareAndEarn() throws Exception {
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Me", "1"));
        JSONObject zoya = TestApp.user("Zoya", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatUserActivity chat = chat(me, zoya).get();
        // The premium check must reach the server before attaching, so the screen already knows
        // this user is not premium when the photo comes back.
        until(() -> TestApp.backend().log().contains("get_is_premium by " + me.getString("email")));
        attach(chat, 0);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), android.app.Activity.RESULT_OK, TestApp.pickedImage());
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(premium).contains(chat.getString(R.string.you_need_premium_account_to_send_the_photo)));
        // The free option of the premium dialog opens the share-and-earn screen.
        premium.findViewById(R.id.btn_free).performClick();
        assertEquals(ShareAppActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        attach(chat, 1);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), android.app.Activity.RESULT_OK, TestApp.pickedImage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        // Tapping done on the latest dialog leads on to a dialog with an OK button, and no photo
        // message is added.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk) != null);
        assertEquals(0, chat.getMessages().size());
    }

    @Test
    public void aReceivedPhotoOpensOnceThenNeedsPremium() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        JSONObject asif = TestApp.user("Asif", "1");
        // The photo is uploaded straight to save_chat_photo as a multipart form, outside the
        // screen, as the partner's app would upload it.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("photo_type", "1")
                .addFormDataPart("chat_img", "live.png", RequestBody.create(MediaType.get("image/png"), TestApp.png())).build();
        String file;
        // The try-with-resources closes the response once its body has been read.
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(TestApp.backend().baseUrl() + "save_chat_photo")
                .post(body).header("access_token", asif.getString("access_token")).build()).execute()) {
            file = new JSONObject(reply.body().string()).getString("chat_image_url");
        }
        // The message points at the uploaded file under the sender's user_id, so the receiver's
        // screen can load it.
        send(asif, me, "we2-chat-image://1/" + asif.getString("user_id") + "/" + file);
        ChatUserActivity chat = chat(me, asif).get();
        ImageView photo = TestApp.row(thread(chat, 1), 0).findViewById(R.id.iv_image_body);
        photo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        previewShowsThePhoto(chat);
        // The first view is logged on the server; the second tap is then refused with the
        // premium-only dialog.
        until(() -> TestApp.backend().log().contains("view_send_chat_image by " + me.getString("email")));
        photo.performClick();
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog()).contains(chat.getString(R.string.this_feature_is_only_available_for_premium_users)));
    }

    @Test
    public void theMenuBlocksAndReportsThePartner() throws Exception {
        JSONObject me = TestApp.user("Me", "1");
        JSONObject bela = TestApp.user("Bela", "2");
        ChatUserActivity chat = chat(me, bela).get();
        // The report item must be in the toolbar menu before it is clicked.
        assertNotNull(((androidx.appcompat.widget.Toolbar) chat.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_report));
        shadowOf(chat).clickMenuItem(R.id.action_report);
        Dialog report = ShadowDialog.getLatestDialog();
        assertNotNull(report.findViewById(R.id.spinner_reasons));
        report.findViewById(R.id.btn_done).performClick();
        // Done in the report dialog sends the report, and the toast names the partner.
        until(() -> "Bela has been reported, thank you".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(chat).clickMenuItem(R.id.action_block);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        // Once blocked, searching for the partner's email returns status false.
        until(() -> TestApp.call("get_search_user_listing", me.getString("access_token"), "search_user_keyword",
                bela.getString("email")).getString("status").equals("false"));
    }

    @Test
    public void theRecordOptionRecordsUpTo20SecondsAndPlaysItBack() throws Exception {
        JSONObject me = TestApp.withProfilePhoto(TestApp.user("Me", "1"));
        JSONObject chitra = TestApp.user("Chitra", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a 20000 ms duration, so playback has a length the seek bar
        // can move through.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        ChatUserActivity chat = chat(me, chitra).get();
        attach(chat, 2);
        Dialog recorder = ShadowDialog.getLatestDialog();
        // A recording stopped by hand leaves no limit behind to cut the next one short.
        recorder.findViewById(R.id.imageViewRecord).performClick();
        recorder.findViewById(R.id.imageViewStop).performClick();
        // Thread.sleep waits in real time, so three seconds pass between the two recordings.
        Thread.sleep(3000);
        ShadowToast.reset();
        recorder.findViewById(R.id.imageViewRecord).performClick();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.imageViewStop).getVisibility());
        long started = System.currentTimeMillis();
        TestApp.idleUntil(() -> "Recording saved successfully.".equals(ShadowToast.getTextOfLatestToast()), 25000);
        // At least 19000 ms of wall time shows the second recording ran close to its 20 s limit,
        // and was not cut short by the first one's 3 s.
        assertTrue(System.currentTimeMillis() - started >= 19000);
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.ll_cancel_save).getVisibility());
        // The play button showing the pause icon means playback started by itself after saving.
        assertEquals(android.R.drawable.ic_media_pause,
                shadowOf(((ImageView) recorder.findViewById(R.id.audio_play)).getDrawable()).getCreatedFromResId());

        // Moving the seek bar moves the playback there; playing again after a pause frees the old player.
        SeekBar seek = recorder.findViewById(R.id.audio_seek);
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        int moved = seek.getProgress();
        shadowOf(Looper.getMainLooper()).idle();
        // The player's position must land within 500 ms of the seek bar's new progress.
        assertEquals(moved, chat.getMediaPlayer().getCurrentPosition(), 500);
        MediaPlayer first = chat.getMediaPlayer();
        recorder.findViewById(R.id.audio_play).performClick();
        recorder.findViewById(R.id.audio_play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
