/*
 * Tests the app's start: the We2App application, its IP lookup, and the splash screen's update,
 * network and routing checks. The backend places the device in Lyon for the whole class and goes
 * back to Mumbai afterwards. The latest app version is reset to 25, not forced, after every test.
 * launch() starts the splash from the package's launcher intent, optionally with extras such as a
 * notification's. The tests follow the splash to sign-in or home, show the update dialog in both
 * of its forms, and check that being offline stops the routing.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.common.CommonPreferences;
import app.ui.DataManager;
import app.ui.FeatureFlags;

import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.SignInActivity;
import com.galbeto.we2.activities.SignUpActivity;
import com.galbeto.we2.activities.SplashActivity;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start: We2App, the IP lookup, and the splash's checks and routing. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static {
        // Runs once when the class loads, so the backend call happens before the class setup or
        // any test.
        TestApp.backend();
    }

    /** Set before any app of this class starts, so the lookup's answer is known to come from this start. */
    @BeforeClass
    public static void placeTheDevice() {
        // It is set before any app in this class starts, so the city the lookup stores can only
        // have come from this start.
        TestApp.backend().setIpDetails("Lyon", "Auvergne-Rhone-Alpes", "France", "FR", "69001", 45.76, 4.83);
    }

    @AfterClass
    public static void restoreTheDevice() {
        TestApp.backend().setIpDetails("Mumbai", "Maharashtra", "India", "IN", "400001", 19.0760, 72.8777);
    }

    @After
    public void restoreVersion() {
        // Putting the version back to 25, not forced, keeps a raised version from showing the
        // update dialog in a later test.
        TestApp.backend().setLatestVersion(25, false);
    }

    /** Starts the app from its launcher as the phone does. */
    private static SplashActivity launch(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the package itself, and the next check confirms it
        // names the splash.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            // Extras are merged onto the launcher intent, as when a notification opens the app.
            launcher.putExtras(extras);
        }
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static void signedOut() {
        CommonPreferences.putString("user_data", "");
        CommonPreferences.putString("access_token", "");
    }

    private static AlertDialog updateDialog() {
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(dialog).contains("Update Available"));
        return dialog;
    }

    @Test
    public void launchStartsTheAppThenTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof We2App);
        // The application instance is We2App, and it publishes itself as We2App.appContext.
        assertSame(app, We2App.appContext);
        signedOut();
        SplashActivity splash = launch(null);
        assertEquals(app.getString(R.string.app_name), TestApp.texts(splash).get(0));
        // The app tracks the splash as its current activity.
        assertSame(splash, We2App.currentActivity.get());
    }

    @Test
    public void ipLookupAtStartFillsWhatSignUpSends() throws Exception {
        JSONObject lookup;
        // The test fetches the lookup URL itself to learn the ip the backend reports, and
        // try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(TestApp.backend().ipLookupUrl()).build()).execute()) {
            lookup = new JSONObject(response.body().string());
        }
        // The app ran its own lookup when it started, and its result lands asynchronously, so the
        // city is polled.
        TestApp.idleUntil(() -> "Lyon".equals(We2App.city), 10000);
        assertEquals(lookup.getString("ip"), We2App.ipAddress);
        assertEquals("FR", We2App.countryNameCode);

        // Signing up sends the place the lookup found, with the country picker's code.
        signedOut();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        String email = "lea-" + System.nanoTime() + "@example.com";
        ((EditText) signUp.findViewById(R.id.et_name)).setText("Lea");
        ((EditText) signUp.findViewById(R.id.et_emailaddress)).setText(email);
        ((EditText) signUp.findViewById(R.id.et_password)).setText("secret123");
        signUp.findViewById(R.id.iv_female).performClick();
        signUp.findViewById(R.id.btn_signup).performClick();
        // A one-element array lets the polling lambda hand its result out.
        JSONObject[] sent = new JSONObject[1];
        TestApp.idleUntil(() -> {
            try {
                // Login returns data only once registration has finished, so it is retried until
                // it does. Exceptions become an AssertionError so they fail the test rather than
                // count as "not yet".
                sent[0] = TestApp.call("login", null, "email", email, "password", "secret123").optJSONObject("data");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return sent[0] != null;
        }, 10000);
        assertEquals("Lyon", sent[0].getString("city"));
        assertEquals("Auvergne-Rhone-Alpes", sent[0].getString("region"));
        assertEquals("France", sent[0].getString("country"));
        assertEquals("69001", sent[0].getString("zip_code"));
        assertEquals(45.76, Double.parseDouble(sent[0].getString("lat")), 1e-9);
        assertEquals(4.83, Double.parseDouble(sent[0].getString("lng")), 1e-9);
        // The country code follows the looked-up country: FR gives +33.
        assertEquals("+33", sent[0].getString("country_code"));
    }

    @Test
    public void newerVersionOffersUpdateAndCancelGoesOn() {
        // Version 26 is newer than the reset value of 25 but not forced, so the dialog offers
        // Cancel.
        TestApp.backend().setLatestVersion(26, false);
        signedOut();
        SplashActivity splash = launch(null);
        AlertDialog dialog = updateDialog();
        assertTrue(TestApp.texts(dialog).contains(splash.getString(R.string.update_version_message)));
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        // Cancel lets the splash carry on routing, and with nobody signed in it opens sign-in.
        Intent next = TestApp.nextStarted(splash, 5000);
        assertFalse(dialog.isShowing());
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOnlyOpensTheStore() {
        TestApp.backend().setLatestVersion(26, true);
        signedOut();
        SplashActivity splash = launch(null);
        AlertDialog dialog = updateDialog();
        // A forced update hides Cancel, leaving only the store button.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.galbeto.we2", store.getDataString());
        // Even 2 seconds after the store opens, the splash starts nothing else.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void signedInUserGoesHomeWithThePushExtras() throws Exception {
        String email = "asha-" + System.nanoTime() + "@example.com";
        TestApp.storeSignedIn(TestApp.signUp("Asha", email, "2"));
        TestApp.backend().setPremium(email, true);
        // These values are cleared or set so that the assertions below prove the splash itself set
        // them on this start.
        We2App.isLoggedIn = false;
        DataManager.getInstance().isPremiumApiResponse = null;
        FeatureFlags.enableFirst = true;
        Intent push = new Intent().putExtra("from", "notification").putExtra("type", "4")
                .putExtra("mutual_match_json", "{\"other_pic_url\":\"\",\"self_pic_url\":\"\"}");
        SplashActivity splash = launch(push);
        Intent next = TestApp.nextStarted(splash, 5000);
        assertTrue(We2App.isLoggedIn);
        assertFalse(We2App.isPremium);
        // The premium reply stores is_premium 1, while We2App.isPremium stays false.
        assertEquals(1, DataManager.getInstance().isPremiumApiResponse.getIs_premium());
        assertFalse(FeatureFlags.enableFirst);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notification", next.getStringExtra("from"));
        assertEquals("4", next.getStringExtra("type"));
        assertEquals(push.getStringExtra("mutual_match_json"), next.getStringExtra("mutual_match_json"));
        // Home opens with FLAG_ACTIVITY_CLEAR_TASK, so the splash is not left behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void offlineShowsTheToastAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline. The earlier network is put
        // back in the finally block so later tests stay online.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            signedOut();
            SplashActivity splash = launch(null);
            assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
            // Even after 3 seconds the splash has neither moved on nor closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }
}
