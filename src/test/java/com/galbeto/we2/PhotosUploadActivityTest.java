/*
 * Drives the photo album screen end to end under Robolectric, against the backend set up in the
 * static block. Each test signs a user in and opens the album the way a profile screen does: it
 * takes the intent that screen started and builds the album activity from it. It then acts on grid
 * slots and checks both the views and the album the server returns. openOwnAlbum clicks My
 * profile's pencil, waitForPhotos blocks until the grid has an adapter, slot finds a view inside a
 * row, and upload walks the source sheet and feeds a picked image back. Static flags are reset
 * around each test, so every test starts as a non-premium session with storage and camera
 * permissions granted.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DataManager;

import com.galbeto.we2.activities.MyProfileActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.activities.PhotosUploadActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotosUploadActivityTest {

    static {
        // Runs once, when the class is initialised, before the runner creates any test instance.
        TestApp.backend();
    }

    @Before
    public void notPremium() {
        // Cleared before each test because the field is static and can be left set by any earlier
        // test; the private-album test depends on it being false to get the premium prompt.
        We2App.isLoggedIn = false;
        // Granted up front so that tapping a slot goes straight to the source sheet; upload()
        // assumes that sheet is the latest dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestApp.startProviders();
    }

    @After
    public void noBillingSession() {
        // The private-album test taps through to the plans, which can set this static billing
        // session, so it is cleared to keep it out of the next test.
        DataManager.billingProcessor = null;
    }

    /** Opens the own album as My profile's photo pencil does, and waits for its photos. */
    private static PhotosUploadActivity openOwnAlbum() {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The click only records an intent. The shadow hands that intent back and the album is
        // built from it, so any extras the profile adds reach the album as they would in the app.
        profile.findViewById(R.id.fa_edit_photos).performClick();
        return waitForPhotos(Robolectric.buildActivity(PhotosUploadActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get());
    }

    private static PhotosUploadActivity waitForPhotos(PhotosUploadActivity album) {
        // Waits up to 10000 ms for the grid to get an adapter, which callers treat as the photos
        // having arrived; later getAdapter() calls rely on it being non-null.
        TestApp.idleUntil(() -> grid(album).getAdapter() != null, 10000);
        return album;
    }

    private static RecyclerView grid(Activity album) {
        return album.findViewById(R.id.recycler_view_photos);
    }

    private static View slot(Activity album, int position, int id) {
        return TestApp.row(grid(album), position).findViewById(id);
    }

    private static JSONArray albumOf(JSONObject user) throws Exception {
        return TestApp.call("get_user_album_photo", user.getString("access_token")).getJSONArray("data");
    }

    /**
     * Taps a slot's view (an empty slot's picture, a filled one's pencil), picks camera (0) or
     * gallery (1) on the sheet, and hands the picked image back.
     */
    private static void upload(PhotosUploadActivity album, int position, int view, int source, Intent result) {
        slot(album, position, view).performClick();
        TestApp.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.listView), source);
        ShadowActivity.IntentForResult picker = shadowOf(album).getNextStartedActivityForResult();
        // Checks that the sheet row started the right picker: source 0 must start camera capture
        // and 1 the content chooser. Any other value is checked as if it were 1.
        assertEquals(source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Hands the image back as a RESULT_OK answer to the intent the album started, which sets
        // off its upload; callers then wait for the success toast.
        shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void photosFromGalleryAndCameraAreUploadedAndShownInTheirSlots() throws Exception {
        JSONObject me = TestApp.signedIn("Lata", "2");
        PhotosUploadActivity album = openOwnAlbum();
        // An empty album still shows five slots, so photos can be added by position before any
        // exist.
        assertEquals(5, grid(album).getAdapter().getItemCount());
        // Slot 1 is filled before slot 0; each shows its photo.
        upload(album, 1, R.id.iv_user_pic, 0, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        TestApp.idleUntil(() -> "Photo uploaded successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // ShadowToast keeps the last toast, so it is reset before the next upload; otherwise the
        // next wait would see the first success toast and return at once.
        ShadowToast.reset();
        upload(album, 0, R.id.iv_user_pic, 1, TestApp.pickedImage());
        TestApp.idleUntil(() -> "Photo uploaded successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // The server lists photos by position, not by upload order. The gallery photo in slot 0
        // was uploaded second but comes first, with photo_type 2; the camera photo in slot 1 comes
        // second, with photo_type 1 and is_public 1.
        JSONArray saved = albumOf(me);
        assertEquals(2, saved.length());
        assertEquals("0", saved.getJSONObject(0).getString("photo_position"));
        assertEquals("2", saved.getJSONObject(0).getString("photo_type"));
        assertEquals("1", saved.getJSONObject(1).getString("photo_position"));
        assertEquals("1", saved.getJSONObject(1).getString("photo_type"));
        assertEquals(1, saved.getJSONObject(1).getInt("is_public"));
        TestApp.waitForPicture(() -> (ImageView) slot(album, 0, R.id.iv_user_pic));
        TestApp.waitForPicture(() -> (ImageView) slot(album, 1, R.id.iv_user_pic));
        // A filled slot shows its delete button; the other user's album checks the reverse.
        assertEquals(View.VISIBLE, slot(album, 0, R.id.fa_delete_photos).getVisibility());

        // The pencil on slot 0 replaces its photo.
        ShadowToast.reset();
        // The pencil on a filled slot opens the same source sheet as the picture of an empty one.
        upload(album, 0, R.id.fa_edit_photos, 1, TestApp.pickedImage());
        TestApp.idleUntil(() -> "Photo uploaded successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        JSONArray replaced = albumOf(me);
        assertEquals(2, replaced.length());
        // Replacing keeps the count at two but gives slot 0 a new record, seen as a larger
        // photo_id than the one saved before.
        assertTrue(replaced.getJSONObject(0).getInt("photo_id") > saved.getJSONObject(0).getInt("photo_id"));
    }

    @Test
    public void deleteAsksThenRemovesThePhoto() throws Exception {
        JSONObject me = TestApp.signedIn("Mala", "2");
        // Seeds a photo in slot 0 on the server before the album opens, so the album loads already
        // filled.
        TestApp.withAlbumPhoto(me, true, 0);
        PhotosUploadActivity album = openOwnAlbum();
        slot(album, 0, R.id.fa_delete_photos).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(confirm).contains(album.getString(R.string.are_you_sure_you_want_to_delete_your_photo)));
        // btn_done confirms the dialog. After the toast the server album must be empty.
        confirm.findViewById(R.id.btn_done).performClick();
        TestApp.idleUntil(() -> "Photo deleted successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, albumOf(me).length());
        // The slot's delete icon is polled rather than asserted at once, since the grid updates
        // after the toast.
        TestApp.idleUntil(() -> slot(album, 0, R.id.fa_delete_photos).getVisibility() == View.GONE, 10000);
    }

    @Test
    public void privateAlbumUploadAsksANonPremiumUserForPremiumAndPublicUploadsStillWork() throws Exception {
        JSONObject me = TestApp.signedIn("Nina", "2");
        PhotosUploadActivity album = openOwnAlbum();
        // Switching to the private album reveals its description. A non-premium user who then taps
        // an empty slot gets the premium dialog instead of the source sheet.
        album.findViewById(R.id.tv_private_album).performClick();
        assertEquals(View.VISIBLE, album.findViewById(R.id.tv_private_album_des).getVisibility());
        slot(album, 0, R.id.iv_user_pic).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(premium).contains("You need premium account to upload photos into private album."));
        // No picker was started, so the tap stopped before any source was chosen.
        assertNull(shadowOf(album).getNextStartedActivityForResult());

        // The user looks at the plans (billing starts), buys nothing, and adds a public photo instead.
        premium.findViewById(R.id.btn_done).performClick();
        // The plan dialog appears only after billing answers, so the cancel button is awaited
        // before it is tapped.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel) != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel).performClick();
        // Back in the public album, the same slot uploads normally and the server records the
        // photo as public.
        album.findViewById(R.id.tv_public_album).performClick();
        upload(album, 0, R.id.iv_user_pic, 1, TestApp.pickedImage());
        TestApp.idleUntil(() -> "Photo uploaded successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, albumOf(me).getJSONObject(0).getInt("is_public"));
    }

    @Test
    public void anotherUsersAlbumShowsTheirPhotos() throws Exception {
        // nanoTime makes the address unique, so the sign-up cannot clash with a user an earlier
        // test left on the same backend.
        JSONObject other = TestApp.signUp("Opal", "opal-" + System.nanoTime() + "@example.com", "2");
        TestApp.withAlbumPhoto(other, true, 0);
        TestApp.withAlbumPhoto(other, true, 1);
        // The photo seeded with false is the one not expected among the two the album shows.
        TestApp.withAlbumPhoto(other, false, 2);
        JSONObject me = TestApp.signedIn("Pran", "1");
        // Opened from the other user's profile, once it has their album.
        OtherUserProfileActivity profile = OtherUserProfileActivityTest.open(me, other);
        // The album button is tapped only after the profile's own album fetch has finished.
        OtherUserProfileActivityTest.until(profile::getAlbumLoaded);
        profile.findViewById(R.id.fab_album).performClick();
        PhotosUploadActivity album = waitForPhotos(Robolectric.buildActivity(PhotosUploadActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get());
        // The screen renders again when its own fetch of the album answers.
        TestApp.idleUntil(() -> grid(album).getAdapter().getItemCount() == 2, 10000);
        TestApp.waitForPicture(() -> (ImageView) slot(album, 1, R.id.iv_user_pic));
        // Slots in another user's album show no delete button.
        assertEquals(View.GONE, slot(album, 0, R.id.fa_delete_photos).getVisibility());
    }
}
