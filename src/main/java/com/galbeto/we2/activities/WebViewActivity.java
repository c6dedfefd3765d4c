/*
 * Shows one fixed web page in a WebView, picked by the web_page_type int extra: 1 privacy policy,
 * 2 terms of use, 3 about us, each with its toolbar title. Any other value, including the default
 * 0, leaves url empty and the title unchanged. When online, loadPage runs at once; offline, the
 * no-network layout is shown with a retry listener built from this activity. loadPage shows the
 * WebView, loads url, sets its options and shows a progress indicator that ProgressChromeClient
 * hides at full progress.
 */
package com.galbeto.we2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galbeto.we2.R;

import app.common.CommonPreferences;
import app.callback.ViewIds;
import app.listeners.WebViewClickListener;
import app.ui.AppConstants;
import app.ui.DialogHelper;

import java.util.HashMap;

/**
 * ClassName : WebViewActivity<br>
 */
public final class WebViewActivity extends BaseActivity {
    /**
     * Set once in onCreate and read by every loadPage call, including retries.
     */
    public String url = "";
    /**
     * Lazily created id-to-view map used by findViewCached.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setSupportActionBar((Toolbar) findViewCached(ViewIds.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        AppConstants.getWebPageType();
        int type = intent.getIntExtra("web_page_type", 0);
        if (type == 1) {
            AppConstants.getPrivacyPolicy();
            url = "https://app-host.example/site_web/v2/web_pages/privacy_policy.html";
            getSupportActionBar().setTitle(getString(R.string.privacy_policy));
        } else if (type == 2) {
            AppConstants.getTermsAndUse();
            url = "https://app-host.example/site_web/v2/web_pages/terms_of_use.html";
            getSupportActionBar().setTitle(getString(R.string.terms_amp_conditions));
        } else if (type == 3) {
            AppConstants.getAboutUs();
            url = "https://app-host.example/index.html";
            getSupportActionBar().setTitle(getString(R.string.about_us));
        }
        if (DialogHelper.isNetworkConnected(this)) {
            loadPage();
        } else {
            ((LinearLayout) findViewCached(ViewIds.layout_no_network)).setVisibility(View.VISIBLE);
            ((WebView) findViewCached(ViewIds.webView)).setVisibility(View.GONE);
            ((TextView) findViewCached(ViewIds.tv_retry)).setOnClickListener(new WebViewClickListener(this));
        }
    }

    /**
     * Static entry that runs loadPage on the given activity, for code that holds only the
     * instance.
     */
    public static final void reloadPage(WebViewActivity activity) {
        activity.loadPage();
    }

    /**
     * Can run more than once, on start and on each retry. Each time it hides the no-network
     * layout, reloads url and installs a fresh ProgressChromeClient.
     */
    public final void loadPage() {
        ((LinearLayout) findViewCached(ViewIds.layout_no_network)).setVisibility(View.GONE);
        ((WebView) findViewCached(ViewIds.webView)).setVisibility(View.VISIBLE);
        ((WebView) findViewCached(ViewIds.webView)).loadUrl(url);
        WebSettings settings = ((WebView) findViewCached(ViewIds.webView)).getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Overview mode with a wide viewport fits the page to the screen width. Pinch zoom stays
        // on while the on-screen zoom buttons are hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The indicator shown here is hidden by ProgressChromeClient once progress reaches 100.
        CommonPreferences.showProgress(this);
        ((WebView) findViewCached(ViewIds.webView)).setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) { // back button
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Looks up a view by id once and caches it
    public View findViewCached(int viewId) {
        View view = null;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        view = (View) viewCache.get(viewId);
        // A null lookup is stored but returns null again, so that id is searched on each call. A
        // found view is kept for the activity's life.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
