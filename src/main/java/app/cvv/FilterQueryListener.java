/*
 * Connects the wallet dialog's search view to its adapter's filter. Each keystroke and each submit
 * re-filters the list, and an emptied query also removes focus from the field.
 */
package app.cvv;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import app.sdk.ui.view.util.ErrorLogger;

public class FilterQueryListener implements SearchView.OnQueryTextListener {
    public final WalletDialogFragment fragment;

    public FilterQueryListener(WalletDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // clearFocus is posted so that it runs after this text-change callback finishes.
        if (TextUtils.isEmpty(newText)) {
            fragment.searchView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.searchView.clearFocus();
                }
            });
        }
        // An empty query is filtered too. Any NullPointerException raised here is logged rather
        // than propagated.
        try {
            if (fragment.adapter != null) {
                fragment.adapter.searchFilter.filter(newText);
            }
        } catch (NullPointerException e) {
            ErrorLogger.getInstance().logError();
        }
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
        // Submit filters exactly like a change but leaves focus alone; true consumes the event.
        return true;
    }
}
