/*
 * Builds HowToUseActivity and checks that its visible texts include the how_to_use string
 * resource.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertTrue;

import com.galbeto.we2.activities.HowToUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToUseActivityTest {

    static {
        TestApp.backend();
    }

    @Test
    public void showsItsPage() {
        HowToUseActivity activity = Robolectric.setupActivity(HowToUseActivity.class);
        assertTrue(TestApp.texts(activity).contains(activity.getString(R.string.how_to_use)));
    }
}
