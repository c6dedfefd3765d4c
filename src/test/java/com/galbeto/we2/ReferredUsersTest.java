/*
 * Tests the referred-users list. Friends register with the host's referral code through the
 * backend, and the list is opened through the share screen's button. The test then follows paging,
 * pull-to-refresh and tapping a row. Twelve friends are more than one page of ten, so reaching the
 * last row must load the second page.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.activities.MyRefferedUsersActivity;
import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.activities.ShareAppActivity;
import com.galbeto.we2.model_classes.Person;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferredUsersTest {

    static {
        TestApp.backend();
    }

    /** A friend signs up with the user's referral code; returns the friend's data. */
    private static JSONObject refer(JSONObject user, String name) throws Exception {
        // nanoTime keeps each friend's email unique, so repeated register calls never collide.
        String email = "referred-" + System.nanoTime() + "@example.com";
        TestApp.call("register", null, "email", email, "password", "secret123",
                "name", name, "gender", "1", "is_social_signup", "0", "city", "Pune",
                "referral_code", user.getString("referral_code"));
        // The otp_verify call completes the sign-up and returns the new user's data.
        return TestApp.call("otp_verify", null, "email", email, "otp", TestApp.otpFor(email), "type", "1").getJSONObject("data");
    }

    @Test
    public void listsUsersWhoSignedUpWithTheCodeWithPagingRefreshAndProfileTap() throws Exception {
        JSONObject user = TestApp.signedIn("Host", "2");
        TestApp.startProviders();
        TestApp.withProfilePhoto(refer(user, "Referred 1"));
        // A friend with no picture value keeps the gender icon.
        TestApp.withoutPictureValue(refer(user, "Referred 2"));
        for (int i = 3; i <= 12; i++) {
            refer(user, "Referred " + i);
        }
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        share.findViewById(R.id.tv_reffered_users).performClick();
        // The list is opened with the exact intent the share screen started, so its extras are the
        // ones the app sends.
        MyRefferedUsersActivity activity = Robolectric.buildActivity(MyRefferedUsersActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_reffered_users);
        // A page holds 10; scrolling to the end of the list loads the next page.
        TestApp.idleUntil(() -> activity.adapter.getItemCount() >= 10, 30000);
        // Binding the last row is the scroll that loads the next page: ten rows, row 9 bound, then
        // two more arrive for a total of 12.
        TestApp.row(list, activity.adapter.getItemCount() - 1);
        TestApp.idleUntil(() -> activity.adapter.getItemCount() == 12, 10000);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_no_data).getVisibility());

        // Pull to refresh loads the list again from page 1, with the friend who joined since.
        refer(user, "Referred 13");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout_reffered);
        // Refreshing is set by hand, as a real pull would, before TestApp.pull triggers the
        // refresh.
        swipe.setRefreshing(true);
        TestApp.pull(swipe);
        TestApp.idleUntil(() -> {
            // Each poll advances the main looper by 500 ms, so delayed work can run before the
            // state is rechecked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return !swipe.isRefreshing() && activity.adapter.getItemCount() == 13;
        }, 10000);

        // Row 0 is Referred 1, the friend given a photo, so its picture is waited for before the
        // tap.
        TestApp.waitForPicture(() -> TestApp.row(list, 0).findViewById(R.id.iv_user_pic));
        TestApp.tapRow(list, 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        Person person = (Person) profile.getSerializableExtra("other_user_profile_object");
        assertEquals("Referred 1", person.getName());
    }
}
