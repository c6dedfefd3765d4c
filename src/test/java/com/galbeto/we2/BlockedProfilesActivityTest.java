/*
 * Robolectric tests for the blocked-profiles screen, run against the backend that TestApp
 * provides. Each test blocks users through the server call in block, opens the screen with open,
 * and waits with waitForRows until the list reaches a row count. It then taps unblock, pulls to
 * refresh or cuts the network, and checks the toast, the rows and what get_blocked_profiles
 * reports per page.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.activities.BlockedProfilesActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlockedProfilesActivityTest {

    static {
        // A static initializer runs once when the class loads, so the backend is in place before
        // any test or helper calls the server.
        TestApp.backend();
    }

    private static JSONObject block(JSONObject me, String name) throws Exception {
        // Each blocked user is a fresh account, and its public_access_token is what the block call
        // names.
        JSONObject other = TestApp.user(name, "1");
        // operation_type 1 is the value these tests use to block; the returned user lets callers
        // attach a photo or read its token.
        TestApp.call("block_other_user", me.getString("access_token"), "public_access_token",
                other.getString("public_access_token"), "operation_type", "1");
        return other;
    }

    /** Opens the list as Privacy's "blocked profiles" row does. */
    private static BlockedProfilesActivity open() {
        // Providers are started before the activity is built, because setup() runs create, start
        // and resume at once, and the screen may load its list during them.
        TestApp.startProviders();
        return Robolectric.buildActivity(BlockedProfilesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlockedProfilesActivity.class)).setup().get();
    }

    /** Waits, laying the list out as the screen draws it, until it shows this many rows. */
    private static RecyclerView waitForRows(BlockedProfilesActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view_blocked_profiles);
        TestApp.idleUntil(() -> {
            // Laying the list out on each poll makes the adapter's rows bind as they would on
            // screen; the loop gives up at the 10000 limit.
            TestApp.layOut(list);
            return list.getAdapter().getItemCount() == count;
        }, 10000);
        return list;
    }

    private static int blockedOnServer(JSONObject me, int page) throws Exception {
        // Counts only the data array of one page, so an empty later page comes back as 0.
        return TestApp.call("get_blocked_profiles", me.getString("access_token"), "page", "" + page).getJSONArray("data").length();
    }

    @Test
    public void listPagesAndATapUnblocks() throws Exception {
        JSONObject me = TestApp.signedIn("Faiz", "1");
        for (int i = 1; i <= 10; i++) {
            block(me, "Blocked" + i);
        }
        // Blocked11 is blocked last and is the only one given a photo, and it is the row at
        // position 0, as the toast after tapping that row shows.
        TestApp.withProfilePhoto(block(me, "Blocked11"));
        BlockedProfilesActivity screen = open();
        // Eleven rows show that the screen loads past its first server page.
        RecyclerView list = waitForRows(screen, 11);
        TestApp.waitForPicture(() -> TestApp.row(list, 0).findViewById(R.id.iv_user_pic));

        TestApp.row(list, 0).findViewById(R.id.btn_un_block).performClick();
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10000);
        assertEquals("Blocked11 unblocked successfully.", ShadowToast.getTextOfLatestToast());
        // After the unblock the server keeps exactly ten blocked profiles on page 1 and none on
        // page 2.
        assertEquals(10, blockedOnServer(me, 1));
        assertEquals(0, blockedOnServer(me, 2));
    }

    @Test
    public void refreshReloadsTheList() throws Exception {
        JSONObject me = TestApp.signedIn("Gul", "2");
        // With no picture value, the row keeps its gender icon.
        TestApp.withoutPictureValue(block(me, "First"));
        BlockedProfilesActivity screen = open();
        // The second block happens after the screen has shown one row, so only a refresh can bring
        // it in.
        waitForRows(screen, 1);
        block(me, "Second");

        pull(screen);
        // The 1500 ms idle lets the refresh's delayed work run before the two rows are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitForRows(screen, 2);
    }

    /** Pulls the list down, as a swipe hands it to the refresh listener. */
    private static void pull(BlockedProfilesActivity screen) throws Exception {
        TestApp.pull(screen.findViewById(R.id.swipe_layout_blocked));
    }

    @Test
    public void aRefreshDropsTheShownRowsAndAnUnblockDuringItNamesItsRow() throws Exception {
        JSONObject me = TestApp.signedIn("Hina", "2");
        block(me, "Older");
        block(me, "Newer");
        BlockedProfilesActivity screen = open();
        RecyclerView list = waitForRows(screen, 2);
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the pull still clears the list, so after 1600 ms no row views
        // remain even though nothing could be reloaded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(0, list.getChildCount());

        // The saved NetworkInfo is put back so the next pull can reach the server again.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        pull(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Row 0 holds Newer, the later block; its unblock button is kept so it can be tapped after
        // the next pull has started.
        View unblock = TestApp.row(waitForRows(screen, 2), 0).findViewById(R.id.btn_un_block);
        pull(screen);
        // Idling 1499 ms stops just short of the 1500 ms the earlier refreshes were given, so the
        // tap lands while this refresh is still pending; the 1 ms after it lets the refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        unblock.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The toast still names Newer, and the server then holds only Older.
        TestApp.idleUntil(() -> "Newer unblocked successfully.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, blockedOnServer(me, 1));
    }
}
