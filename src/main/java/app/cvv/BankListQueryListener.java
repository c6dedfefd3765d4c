/*
 * Forwards the bank list dialog's search text to its adapter's filter on every edit and on submit.
 * When the field is cleared, it also drops focus from the search view.
 */
package app.cvv;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import app.sdk.ui.view.util.ErrorLogger;

public class BankListQueryListener implements SearchView.OnQueryTextListener {
    public final BankListDialogFragment fragment;

    public BankListQueryListener(BankListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Posting clearFocus defers it until the current text-change callback has returned.
        if (TextUtils.isEmpty(newText)) {
            fragment.searchView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.searchView.clearFocus();
                }
            });
        }
        // Empty text is still passed on to the filter. A NullPointerException from the filter call
        // is logged and swallowed.
        try {
            if (fragment.adapter != null) {
                fragment.adapter.searchFilter.filter(newText);
            }
        } catch (NullPointerException e) {
            ErrorLogger.getInstance().logError();
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            if (fragment.adapter != null) {
                fragment.adapter.searchFilter.filter(query);
            }
        } catch (NullPointerException e) {
            ErrorLogger.getInstance().logError();
        }
        return true;
    }
}
