/*
 * Reloads the web page on click, but only while DialogHelper reports a network connection.
 */
package app.listeners;

import android.view.View;

import app.ui.DialogHelper;

import com.galbeto.we2.activities.WebViewActivity;

public final class WebViewClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewClickListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // When there is no connection the click does nothing at all, with no message shown.
        if (DialogHelper.isNetworkConnected(this.activity)) {
            WebViewActivity.reloadPage(this.activity);
        }
    }
}
