/*
 * Moves focus around the second one-time-code box: a visible character sends focus on to the third
 * box, and an empty or all-blank box sends it back to the first, so deleting a digit steps
 * backwards. afterTextChanged ignores the Editable argument and reads the box through the
 * activity's cached views. It trims that text twice with the same loop and makes one decision
 * after each trim. Any missing view throws through throwNpe.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.callback.ViewIds;

import com.galbeto.we2.activities.ForgotPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class Otp2TextWatcher implements TextWatcher {
    public final ForgotPasswordActivity activity;

    public Otp2TextWatcher(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            EditText editText = (EditText) this.activity.findCachedView(ViewIds.otp2);
            if (editText != null) {
                // trim characters <= ' ' from both ends
                CharSequence text = editText.getText().toString();
                // For empty text end is -1, the loop never runs and subSequence(0, 0) gives an
                // empty string.
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Example: "5 " stops start at 0 on the '5', then drops the trailing blank so end
                // falls from 1 to 0, giving "5".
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
                // A non-empty value such as "5" clears focus from otp2 and requests it on otp3.
                if (text.subSequence(start, end + 1).toString().length() > 0) {
                    EditText editText2 = (EditText) this.activity.findCachedView(ViewIds.otp2);
                    if (editText2 != null) {
                        editText2.clearFocus();
                        EditText editText3 = (EditText) this.activity.findCachedView(ViewIds.otp3);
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
                // The text is read and trimmed again after the forward step. As long as it is
                // unchanged between the two reads, only one of the two moves happens, because the
                // trimmed value is either empty or not.
                EditText editText4 = (EditText) this.activity.findCachedView(ViewIds.otp2);
                if (editText4 != null) {
                    // trim characters <= ' ' from both ends
                    CharSequence text2 = editText4.getText().toString();
                    int end2 = text2.length() - 1;
                    int start2 = 0;
                    boolean startFound2 = false;
                    while (start2 <= end2) {
                        // Same trimming as above: a single blank " " leaves start at 1, past end
                        // 0, so the result is empty.
                        boolean isBlank2 = text2.charAt(!startFound2 ? start2 : end2) <= ' ';
                        if (!startFound2) {
                            if (!isBlank2) {
                                startFound2 = true;
                            } else {
                                start2++;
                            }
                        } else {
                            if (!isBlank2) {
                                break;
                            }
                            end2--;
                        }
                    }
                    // An empty trimmed value, for example after the digit is deleted, clears focus
                    // here and returns it to otp1.
                    if (Intrinsics.areEqual(text2.subSequence(start2, end2 + 1).toString(), "")) {
                        EditText editText5 = (EditText) this.activity.findCachedView(ViewIds.otp2);
                        if (editText5 != null) {
                            editText5.clearFocus();
                            EditText editText6 = (EditText) this.activity.findCachedView(ViewIds.otp1);
                            if (editText6 != null) {
                                editText6.requestFocus();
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
        // The other two TextWatcher callbacks only check that the text is not null and otherwise
        // do nothing.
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
