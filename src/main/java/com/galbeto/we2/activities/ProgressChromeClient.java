/*
 * Hides the shared progress indicator, which WebViewActivity.loadPage shows, once the WebView
 * reports progress 100; lower values change nothing.
 */
package com.galbeto.we2.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.common.CommonPreferences;

public final class ProgressChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            CommonPreferences.hideProgress();
        }
    }
}
