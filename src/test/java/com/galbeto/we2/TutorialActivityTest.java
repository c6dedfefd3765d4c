/*
 * Drives the tutorial from its first to its last page through the Next and Previous buttons,
 * checking the pager position, the dot strip and the button texts along the way. It then checks
 * that the final Next records the tutorial as shown and starts SignInActivity. selectedDot finds
 * the current page from the resource that each dot's drawable was created from. The shown flag is
 * reset first, because stored preferences outlive a test.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galbeto.we2.activities.SignInActivity;
import com.galbeto.we2.how_to_use.TutorialActivity;

import app.common.CommonPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    static {
        TestApp.backend();
    }

    /** The page whose dot is the selected one. */
    private static int selectedDot(TutorialActivity activity) {
        LinearLayout dots = activity.findViewById(R.id.viewPagerCountDots);
        // Stays -1 when no dot was made from selected_item_dot. If several were, the last one's
        // index wins.
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.selected_item_dot) {
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void fourPagesWithDotsNextPreviousAndGetStarted() {
        CommonPreferences.putString("shown_how_to_use", "");
        TutorialActivity activity = Robolectric.setupActivity(TutorialActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager_introduction);
        TextView next = activity.findViewById(R.id.btn_get_started);
        TextView previous = activity.findViewById(R.id.btn_get_pre);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(TestApp.texts(activity).contains(activity.getString(R.string.tutorial_h1)));
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.viewPagerCountDots)).getChildCount());
        assertEquals(0, selectedDot(activity));
        assertEquals(View.GONE, previous.getVisibility());

        // Three Next taps move the pager 0→1→2→3, with the selected dot following each time.
        for (int page = 1; page <= 3; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, selectedDot(activity));
        }
        assertEquals(activity.getString(R.string.ob_get_started), next.getText().toString());
        previous.performClick();
        // From page 3, Previous goes back to 2 and the button reads Next again.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.next), next.getText().toString());
        // Back to page 3, where the button reads Get started, so the next tap finishes the
        // tutorial.
        next.performClick();

        next.performClick();
        // The shown flag is stored as the string "1".
        assertEquals("1", CommonPreferences.getString("shown_how_to_use"));
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
