/*
 * Tests MyEnquiriesActivity with twelve enquiries stored for a signed-in user. It loads the first
 * page, reaches the rest by showing the last row, and then pulls to refresh to pick up a
 * thirteenth. Finally it opens the newest enquiry's detail dialog and checks its fields and token.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeto.we2.activities.MyEnquiriesActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyEnquiriesActivityTest {

    static {
        TestApp.backend();
    }

    @Test
    public void listsEnquiriesWithPagingRefreshAndDetail() throws Exception {
        JSONObject user = TestApp.signedIn("Asker", "1");
        String email = user.getString("email");
        for (int i = 1; i <= 12; i++) {
            TestApp.backend().addEnquiry(email, "Question " + i, "Line one\nline two");
        }
        MyEnquiriesActivity activity = Robolectric.setupActivity(MyEnquiriesActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A page holds 10; scrolling to the end of the list loads the next page.
        TestApp.idleUntil(() -> activity.adapter.getItemCount() >= 10, 30000);
        TestApp.row(list, activity.adapter.getItemCount() - 1);
        TestApp.idleUntil(() -> activity.adapter.getItemCount() == 12, 10000);

        // Pull to refresh loads the list again from page 1, with the enquiry sent since.
        String token = TestApp.backend().addEnquiry(email, "Billing", "Where is my invoice?");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        // The spinner is set on before the pull. The wait below then needs it off again, so
        // passing shows the reload finished rather than never started.
        swipe.setRefreshing(true);
        TestApp.pull(swipe);
        TestApp.idleUntil(() -> {
            // Each check idles the main looper 500 ms first, giving the posted reload time to run
            // between polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return !swipe.isRefreshing() && activity.adapter.getItemCount() == 13;
        }, 10000);

        // Row 0 is the "Billing" enquiry added last, so the refreshed list puts the newest first.
        TestApp.tapRow(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String detail = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(detail, detail.contains("Subject : Billing"));
        assertTrue(detail, detail.contains("Posted Enquiry : Where is my invoice?"));
        assertTrue(detail, detail.contains("Created On : "));
        assertTrue(detail, detail.contains("Status : Pending"));
        // The token returned when the enquiry was stored must appear in the dialog's texts.
        assertTrue(TestApp.texts(dialog).contains("Token No. : " + token));
    }
}
