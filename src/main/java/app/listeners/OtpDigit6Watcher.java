/*
 * Moves focus back from the sixth and last OTP digit field. After each edit it reads that field's
 * text through the activity's view cache and trims characters at or below a space from both ends.
 * When nothing remains, it clears focus there and requests it on the fifth field; entering a digit
 * here moves focus nowhere.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.callback.ViewIds;
import com.galbeto.we2.activities.OTPActivity;

public final class OtpDigit6Watcher implements TextWatcher {
    public final OTPActivity activity;

    public OtpDigit6Watcher(OTPActivity activity) {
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
        String input = ((EditText)activity.findViewCached(ViewIds.otp6)).getText().toString();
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
        // Whitespace-only text such as "  " pushes startIndex past endIndex, so the slice is empty
        // and counts as a deletion.
        if (input.subSequence(startIndex, endIndex + 1).toString().equals("")) {
            ((EditText)activity.findViewCached(ViewIds.otp6)).clearFocus();
            ((EditText)activity.findViewCached(ViewIds.otp5)).requestFocus();
        }
    }
}
