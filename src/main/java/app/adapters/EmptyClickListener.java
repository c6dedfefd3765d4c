/*
 * A click handler with an empty body: setting it on a view takes the tap without starting any
 * action.
 */
package app.adapters;

import android.view.View;

/**
 * Click handler for the set-profile-picture button of a full album list, where the button has no
 * action: the tap is taken and nothing happens.
 */
public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // the full list only shows photos, so there is nothing to set from here
    }
}
