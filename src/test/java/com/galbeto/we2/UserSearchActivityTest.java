/*
 * Runs the user search screen against the shared backend. Each test signs in a fresh user, then
 * types a keyword and taps the search icon. find() waits until the list shows exactly the expected
 * number of rows, or, when none are expected, until the no-data layout also shows. The tests then
 * read a row's name, wait for Picasso's picture, tap the row and read the Person extra handed to
 * the profile screen. A three-letter keyword is answered with a toast instead.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.activities.OtherUserProfileActivity;
import com.galbeto.we2.activities.UserSearchActivity;
import com.galbeto.we2.model_classes.Person;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching users by name or email, as the home card's search icon opens it. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchActivityTest {

    static {
        TestApp.backend();
    }

    /**
     * Picasso's provider must exist before the screen's rows load pictures.
     */
    @Before
    public void startProviders() {
        TestApp.startProviders();
    }

    private static UserSearchActivity search(String name) throws Exception {
        // The searching user has gender "1", and the empty intent gives the screen no extras.
        TestApp.storeSignedIn(TestApp.user(name, "1"));
        return Robolectric.buildActivity(UserSearchActivity.class, new Intent()).setup().get();
    }

    private static RecyclerView find(UserSearchActivity screen, String keyword, int rows) {
        ((EditText) screen.findViewById(R.id.et_emailaddress)).setText(keyword);
        screen.findViewById(R.id.iv_search_icon).performClick();
        RecyclerView list = screen.findViewById(R.id.recycler_view_users);
        TestApp.idleUntil(() -> {
            TestApp.layOut(list);
            // With rows at 0 the no-data layout must also be visible, so an empty list before the
            // reply arrives doesn't pass. layOut runs each round so the child count reflects bound
            // rows.
            return (rows > 0 || screen.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE)
                    && list.getChildCount() == rows;
        }, 5000);
        return list;
    }

    @Test
    public void aKeywordListsMatchesThatOpenTheirProfile() throws Exception {
        // nanoTime keeps the name unique on the shared backend. The keyword is its first 12
        // characters, "Farzana" and five digits of the number, so the search is expected to match
        // this user alone.
        String name = "Farzana" + System.nanoTime();
        TestApp.withProfilePhoto(TestApp.signUp(name, "f-" + System.nanoTime() + "@example.com", "2"));
        UserSearchActivity screen = search("Me");
        RecyclerView list = find(screen, name.substring(0, 12), 1);
        assertEquals(name, ((TextView) TestApp.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // The row is looked up on every check, because a rebind can give the position a new view.
        TestApp.waitForPicture(() -> TestApp.row(list, 0).findViewById(R.id.iv_user_pic));
        TestApp.tapRow(list, 0);
        // getNextStartedActivity also removes the intent, so the later check reads only the second
        // tap's intent.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(name, ((Person) opened.getSerializableExtra("other_user_profile_object")).getName());

        // A match with no picture value keeps the gender icon and opens too.
        String plain = "Gauri" + System.nanoTime();
        // The backend record's picture is cleared right after sign-up, so this row has no picture
        // to load.
        TestApp.withoutPictureValue(TestApp.signUp(plain, "g-" + System.nanoTime() + "@example.com", "2"));
        find(screen, plain, 1);
        // The list is reused from the first search. find() counting one row can pass while the old
        // row still shows, so this waits for row 0 to show the new name.
        TestApp.idleUntil(() -> plain.equals(((TextView) TestApp.row(list, 0).findViewById(R.id.tv_name)).getText().toString()), 5000);
        TestApp.tapRow(list, 0);
        assertEquals(plain, ((Person) shadowOf(screen).getNextStartedActivity().getSerializableExtra("other_user_profile_object")).getName());

        // A search without matches leaves none of the earlier rows on the screen.
        ((EditText) screen.findViewById(R.id.et_emailaddress)).setText("nobody-" + System.nanoTime());
        screen.findViewById(R.id.iv_search_icon).performClick();
        TestApp.idleUntil(() -> screen.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE, 5000);
        // Gives posted list updates another 100 ms of looper time to run before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aShortKeywordIsRefused() throws Exception {
        UserSearchActivity screen = search("Me");
        ((EditText) screen.findViewById(R.id.et_emailaddress)).setText("abc");
        screen.findViewById(R.id.iv_search_icon).performClick();
        // The exact toast text is checked, and the no-data layout stays GONE.
        assertEquals("please enter valid username or email address", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_no_data).getVisibility());
    }
}
