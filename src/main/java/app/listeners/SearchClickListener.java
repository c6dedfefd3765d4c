/*
 * Starts a user search from the search button when the username-or-email field holds more than
 * three characters; otherwise it shows a toast asking for valid input.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.callback.ViewIds;
import app.ui.DialogHelper;

import com.galbeto.we2.activities.UserSearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchClickListener implements View.OnClickListener {
    public final UserSearchActivity activity;

    public SearchClickListener(UserSearchActivity userSearchActivity) {
        this.activity = userSearchActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText editText = (EditText) this.activity.findViewCached(ViewIds.et_emailaddress);
        Intrinsics.checkNotNullExpressionValue(editText, "et_emailaddress");
        // Length is measured on the raw, untrimmed text, so blanks count: "abcd" passes, while
        // "abc" shows the toast.
        if (editText.getText().toString().length() > 3) {
            // The keyboard is hidden and reset runs before requestSearch, so the search starts
            // only after both steps.
            DialogHelper.hideKeyboard(this.activity.getActivity());
            this.activity.reset();
            UserSearchActivity.requestSearch(this.activity);
            return;
        }
        DialogHelper.showToast(this.activity.getActivity(), "please enter valid username or email address");
    }
}
