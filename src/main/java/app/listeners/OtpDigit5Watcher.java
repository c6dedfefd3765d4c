/*
 * Drives focus for the fifth OTP digit field in both directions. After each edit it reads that
 * field's text through the activity's view cache and trims characters at or below a space from
 * both ends. Focus moves to the sixth field when something remains, or back to the fourth field
 * when nothing does. The field is looked up and trimmed twice, once for each check.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.callback.ViewIds;
import com.galbeto.we2.activities.OTPActivity;

public final class OtpDigit5Watcher implements TextWatcher {
    public final OTPActivity activity;

    public OtpDigit5Watcher(OTPActivity activity) {
        this.activity = activity;
    }

    /**
     * Rejects a null sequence; nothing else happens before the change.
     */
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s == null) {
            throw new NullPointerException("s");
        }
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            throw new NullPointerException("s");
        }
    }

    @Override public void afterTextChanged(Editable s) {
        if (s == null) {
            throw new NullPointerException("s");
        }
        // The text comes from the cached view, not from s.
        String input = ((EditText)activity.findViewCached(ViewIds.otp5)).getText().toString();
        CharSequence chars = input;
        int startIndex = 0, endIndex, index;
        boolean startFound = false;
        // find the bounds of the text without leading and trailing whitespace
        for (endIndex = chars.length() - 1; startIndex <= endIndex; ) {
            index = startFound ? endIndex : startIndex;
            boolean match = ((int)chars.charAt(index) <= ((int)' '));
            if (startFound) {
                if (!match) {
                    break;
                }
                endIndex--;
            } else if (match) {
                startIndex++;
            } else {
                startFound = true;
            }
        }
        // For " 2 " the trim leaves startIndex 1 and endIndex 1, a one-character slice, so focus
        // advances.
        if (input.subSequence(startIndex, endIndex + 1).toString().length() > 0) {
            ((EditText)activity.findViewCached(ViewIds.otp5)).clearFocus();
            ((EditText)activity.findViewCached(ViewIds.otp6)).requestFocus();
        }
        input = ((EditText)activity.findViewCached(ViewIds.otp5)).getText().toString();
        chars = input;
        startIndex = 0; startFound = false;
        for (endIndex = chars.length() - 1; startIndex <= endIndex; ) {
            index = startFound ? endIndex : startIndex;
            boolean match = ((int)chars.charAt(index) <= ((int)' '));
            if (startFound) {
                if (!match) {
                    break;
                }
                endIndex--;
            } else if (match) {
                startIndex++;
            } else {
                startFound = true;
            }
        }
        // An empty or whitespace-only field yields an empty slice, so focus returns to the fourth
        // field. For unchanged text, this check and the forward check never both fire.
        if (input.subSequence(startIndex, endIndex + 1).toString().equals("")) {
            ((EditText)activity.findViewCached(ViewIds.otp5)).clearFocus();
            ((EditText)activity.findViewCached(ViewIds.otp4)).requestFocus();
        }
    }
}
