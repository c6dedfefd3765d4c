/*
 * Moves input focus forward from the first OTP digit field. After each edit it reads that field's
 * text through the activity's view cache and trims characters at or below a space from both ends.
 * If anything remains, it clears focus there and requests focus on the second field.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.callback.ViewIds;
import com.galbeto.we2.activities.OTPActivity;

public final class OtpDigit1Watcher implements TextWatcher {
    public final OTPActivity activity;

    public OtpDigit1Watcher(OTPActivity activity) {
        this.activity = activity;
    }

    /**
     * Only rejects a null sequence; no work is done before the change.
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
        String input = ((EditText)activity.findViewCached(ViewIds.otp1)).getText().toString();
        CharSequence chars = input;
        int startIndex = 0, endIndex, index;
        boolean startFound = false;
        // find the bounds of the text without leading and trailing whitespace
        for (endIndex = chars.length() - 1; startIndex <= endIndex; ) {
            // The loop first skips characters from the front until one above a space is found,
            // then from the back; for " 7 " it stops with startIndex 1 and endIndex 1.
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
        // Whitespace-only text such as "  " pushes startIndex past endIndex, so the slice is empty
        // and focus stays put.
        if (input.subSequence(startIndex, endIndex + 1).toString().length() > 0) {
            ((EditText)activity.findViewCached(ViewIds.otp1)).clearFocus();
            ((EditText)activity.findViewCached(ViewIds.otp2)).requestFocus();
        }
    }
}
