/*
 * Moves input focus forward from the first one-time-code box as soon as it holds a visible
 * character, so typing a digit jumps to the second box. The watcher reads the box's text through
 * the activity's cached views rather than the Editable it is given, and any missing view makes it
 * throw through throwNpe.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.callback.ViewIds;

import com.galbeto.we2.activities.ForgotPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class Otp1TextWatcher implements TextWatcher {
    public final ForgotPasswordActivity activity;

    public Otp1TextWatcher(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            EditText editText = (EditText) this.activity.findCachedView(ViewIds.otp1);
            if (editText != null) {
                // trim characters <= ' ' from both ends
                CharSequence text = editText.getText().toString();
                // end starts at the last index, or at -1 for empty text, in which case the loop is
                // skipped and the trimmed result is empty.
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Example: " 7 " moves start from 0 to 1 past the leading blank, then end from 2
                // to 1 past the trailing blank, leaving subSequence(1, 2) = "7". All-blank text
                // such as "  " pushes start to 2, past end 1, so subSequence(2, 2) is empty.
                while (start <= end) {
                    boolean isBlank = text.charAt(!startFound ? start : end) <= ' ';
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    }
                }
                // Only a non-empty trimmed value moves focus to otp2; clearing this box leaves
                // focus in place, as there is no earlier box to return to.
                if (text.subSequence(start, end + 1).toString().length() > 0) {
                    EditText editText2 = (EditText) this.activity.findCachedView(ViewIds.otp1);
                    if (editText2 != null) {
                        editText2.clearFocus();
                        EditText editText3 = (EditText) this.activity.findCachedView(ViewIds.otp2);
                        if (editText3 != null) {
                            editText3.requestFocus();
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(editable, "s");
            throw null;
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // beforeTextChanged and onTextChanged do nothing except the not-null check on the text,
        // which throws for null.
        if (charSequence == null) {
            Intrinsics.checkNotNullParameter(charSequence, "s");
            throw null;
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence == null) {
            Intrinsics.checkNotNullParameter(charSequence, "s");
            throw null;
        }
    }
}
