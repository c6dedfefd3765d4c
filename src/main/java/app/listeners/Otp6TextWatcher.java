/*
 * Sends focus back from the sixth one-time-code box to the fifth when the box becomes empty or
 * holds only blanks. There is no forward step, so a filled box keeps focus. The box is read
 * through the activity's cached views rather than the Editable argument, and any missing view
 * throws through throwNpe.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.callback.ViewIds;

import com.galbeto.we2.activities.ForgotPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class Otp6TextWatcher implements TextWatcher {
    public final ForgotPasswordActivity activity;

    public Otp6TextWatcher(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            EditText editText = (EditText) this.activity.findCachedView(ViewIds.otp6);
            if (editText != null) {
                // trim characters <= ' ' from both ends
                CharSequence text = editText.getText().toString();
                // For empty text end is -1, the loop never runs and subSequence(0, 0) gives an
                // empty string.
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Example: " 9" moves start from 0 to 1 past the blank and finds '9' at end 1,
                // giving "9", so focus stays. A lone blank " " leaves start at 1, past end 0,
                // giving an empty result.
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
                // An empty trimmed value, for example after the last digit is deleted, clears
                // focus here and returns it to otp5.
                if (Intrinsics.areEqual(text.subSequence(start, end + 1).toString(), "")) {
                    EditText editText2 = (EditText) this.activity.findCachedView(ViewIds.otp6);
                    if (editText2 != null) {
                        editText2.clearFocus();
                        EditText editText3 = (EditText) this.activity.findCachedView(ViewIds.otp5);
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
