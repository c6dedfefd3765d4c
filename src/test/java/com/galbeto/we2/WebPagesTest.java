/*
 * Opens the privacy, terms and about pages from the security and more-info screens, checking the
 * URL each web page screen was asked to load and its action bar title. openPage clicks a row,
 * takes the intent it started and builds the web page screen from it. loaded() reports full
 * progress through the web view's chrome client and returns the last loaded URL. The offline test
 * removes the active network so the screen shows its retry layout, and the @After method puts the
 * saved network back.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import app.ui.AppConstants;

import java.time.Duration;

import com.galbeto.we2.activities.AccountSecurityActivity;
import com.galbeto.we2.activities.MoreInfoActivity;
import com.galbeto.we2.activities.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Security and More info (from the settings list) and the web page screen they open. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    static {
        TestApp.backend();
    }

    /**
     * Holds the active network saved before a test takes it away; null in tests that stay online.
     */
    private NetworkInfo network;

    @After
    public void online() {
        // JUnit makes a new instance per test, so network is null unless this test saved one, and
        // then nothing is restored.
        if (network != null) {
            shadowOf(connectivity()).setActiveNetworkInfo(network);
        }
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Taps the row and opens the web page screen it starts. */
    private static WebViewActivity openPage(Activity from, int row) {
        from.findViewById(row).performClick();
        // Takes and removes the intent the click started, so each openPage call sees only its own.
        Intent next = shadowOf(from).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // Lets the screen and its progress dialog draw, as a phone does before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    /** The page the web view was asked to load; then it reports the page loaded, as a phone's web view does. */
    private static String loaded(WebViewActivity page) {
        WebView web = page.findViewById(R.id.webView);
        // Reports 100% progress through the chrome client the screen set, as a finished load
        // would, before the URL is read.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void securityAndMoreInfoOpenTheirPages() throws Exception {
        // Each test starts from a freshly signed-in user with cleared preferences.
        TestApp.signedIn("Hari", "1");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        WebViewActivity page = openPage(security, R.id.tv_privacy_policy);
        assertEquals(AppConstants.getPrivacyPolicy(), loaded(page));
        assertEquals(page.getString(R.string.privacy_policy), page.getSupportActionBar().getTitle().toString());
        // The same security screen can open a second page, because the first intent was already
        // taken.
        assertEquals(AppConstants.getTermsAndUse(), loaded(openPage(security, R.id.tv_terms_conditions)));

        MoreInfoActivity moreInfo = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        page = openPage(moreInfo, R.id.tv_about_us);
        assertEquals(AppConstants.getAboutUs(), loaded(page));
        assertEquals(page.getString(R.string.about_us), page.getSupportActionBar().getTitle().toString());
        assertEquals(AppConstants.getPrivacyPolicy(), loaded(openPage(moreInfo, R.id.tv_privacy_policy)));
        assertEquals(AppConstants.getTermsAndUse(), loaded(openPage(moreInfo, R.id.tv_terms_conditions)));
    }

    @Test
    public void offlineShowsRetryAndRetryLoadsThePage() throws Exception {
        TestApp.signedIn("Ira", "2");
        MoreInfoActivity moreInfo = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        // Saved before going offline, so that both the retry step and online() can restore it.
        network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        WebViewActivity page = openPage(moreInfo, R.id.tv_terms_conditions);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_no_network).getVisibility());
        // While offline, the web view is hidden and the no-network layout is shown instead.
        assertEquals(View.GONE, page.findViewById(R.id.webView).getVisibility());

        page.findViewById(R.id.tv_retry).performClick();
        // A retry while still offline keeps the no-network layout.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_no_network).getVisibility());
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        page.findViewById(R.id.tv_retry).performClick();
        // Once the network is back, retry hides the layout and the terms URL is loaded.
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_network).getVisibility());
        assertEquals(AppConstants.getTermsAndUse(), loaded(page));
    }
}
