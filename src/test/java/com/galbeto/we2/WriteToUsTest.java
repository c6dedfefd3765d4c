/*
 * Opens Write to Us from the Help screen's link under Robolectric, then checks its three actions:
 * the e-mail text offers a chooser around a mailto message to support signed with the user's name
 * and e-mail, the enquiries link opens My Enquiries, and the back icon finishes the screen.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbeto.we2.activities.HelpActivity;
import com.galbeto.we2.activities.MyEnquiriesActivity;
import com.galbeto.we2.activities.WriteToUsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WriteToUsTest {

    static {
        TestApp.backend();
    }

    @Test
    public void helpOpensWriteToUsWhichMailsSupportOpensEnquiriesAndGoesBack() throws Exception {
        // The returned JSON gives the e-mail the sign-off must end with; "Writer" is the name
        // expected on the line before it.
        JSONObject user = TestApp.signedIn("Writer", "2");
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        help.findViewById(R.id.tv_write_to_us).performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(WriteToUsActivity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent Help started, so whatever Help put on it reaches the screen
        // as in the app.
        WriteToUsActivity activity = Robolectric.buildActivity(WriteToUsActivity.class, next).setup().get();

        activity.findViewById(R.id.tvEmailText).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent as EXTRA_INTENT, so the message fields are read from
        // there.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("I need your help", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Thanks and Regards\nWriter\n" + user.getString("email"), mail.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.tv_my_enquiries).performClick();
        assertEquals(MyEnquiriesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_back_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
