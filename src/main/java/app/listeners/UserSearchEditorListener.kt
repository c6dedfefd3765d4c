/*
 * Reacts to the keyboard action on UserSearchActivity's search field: when the field holds more
 * than three characters and the search key is pressed, it hides the keyboard and starts
 * UserSearchActivity.requestSearch.
 */
package app.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.callback.ViewIds
import app.ui.DialogHelper
import com.galbeto.we2.activities.UserSearchActivity

class UserSearchEditorListener(val activity: UserSearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Empty or blank input is ignored; short input only gets a hint.
        if (activity.findViewById<EditText>(ViewIds.et_emailaddress).text.toString() != "" && (activity.findViewById<EditText>(
                ViewIds.et_emailaddress
            ).text.toString().trim() != "")) {
            // The length check counts the untrimmed text, so "  ab" passes with 4.
            if (activity.findViewById<EditText>(ViewIds.et_emailaddress).text.toString().length > 3) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DialogHelper.hideKeyboard(activity.getActivity())
                    UserSearchActivity.requestSearch(activity)
                }
            } else {
                // Shown for any editor action, not only search.
                DialogHelper.showToast(activity.getActivity(), "please enter valid username or email address")
            }
        }
        // Returning false leaves the action to the system's default handling.
        return false
    }
}
