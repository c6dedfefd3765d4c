/*
 * Static helpers for the payment screens. Only storeString keeps anything between calls, and it
 * writes to its own preferences file. Amounts use the US locale, so the decimal separator is
 * always a point. Drawable sizes given in dp are multiplied by the screen density.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import com.galbeto.we2.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * Helpers the payment screens share: keyboard, amounts, card numbers, row backgrounds, the
 * payment preferences and analytics events.
 */
public final class PaymentUtils {

    public static final String TAG = "PaymentUtils";

    /** The preferences file of the payment screens (the net amount to pay and such). */
    public static final String PREFERENCES = "payment_preferences";

    public static void hideKeyboard(Activity activity, IBinder windowToken) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
        keyboard.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Two decimals, for example 102.5 gives "102.50".
     */
    public static String formatAmount(double amount) {
        // Locale.US keeps the point as separator; a German locale would print 102,50 instead.
        return String.format(Locale.US, "%.2f", amount);
    }

    public static void storeString(Context context, String key, String value) {
        // apply saves in the background, but a read right after from the same file already sees
        // the value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Writes an analytics event with its properties to the log; sdk names the analytics service
     * the event is meant for (for example "clevertap").
     */
    public static void logEvent(Context context, String event, HashMap properties, String sdk) {
        // Only writes a log line; the properties print through HashMap's toString as {key=value}.
        Log.i(TAG, sdk + " event " + event + " " + properties);
    }

    /**
     * A row background that shows the color while the row is selected or pressed and is clear
     * otherwise.
     */
    public static Drawable getSelectorDrawable(Context context, int color) {
        StateListDrawable drawable = new StateListDrawable();
        // States are matched in the order they were added, so the empty state set added last is
        // the fallback for every other state.
        drawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(color));
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    /**
     * A rounded frame in the color: outlined draws a stroke of strokeWidth dp, cornerRadius is in
     * dp, and clearInside leaves the inside transparent instead of filled with the color.
     */
    public static Drawable createHighlightDrawable(Context context, int color, boolean outlined, int strokeWidth,
                                                   int cornerRadius, boolean clearInside) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        // Radius and stroke are given in dp and multiplied by density: 8 dp at density 2.0 is 16
        // px.
        drawable.setCornerRadius(cornerRadius * density);
        if (outlined) {
            // Stroke width is rounded to whole pixels: 1 dp at density 1.5 gives 2 px.
            drawable.setStroke(Math.round(strokeWidth * density), color);
        }
        // With outlined false and clearInside true, the drawable draws nothing.
        drawable.setColor(clearInside ? Color.TRANSPARENT : color);
        return drawable;
    }

    /**
     * The colorPrimary of the context's theme.
     */
    public static int getPrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        // resolveAttribute puts the color in value.data. If the attribute does not resolve, data
        // stays 0, which reads as transparent.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * Groups the card number for display: AMEX as 4-6-5, other cards in fours. For example
     * "512345XXXXXX2346" gives "5123 45XX XXXX 2346".
     */
    public static String formatCardNumber(String cardNumber, String cardCategory) {
        boolean amex = "AMEX".equalsIgnoreCase(cardCategory);
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < cardNumber.length(); i++) {
            // For AMEX, spaces go before index 4 and index 10, so a 15-digit number reads 4-6-5.
            // Other cards get a space before every fourth index after 0, so a 15-digit number ends
            // in a group of three.
            boolean gap = amex ? (i == 4 || i == 10) : (i > 0 && i % 4 == 0);
            if (gap) {
                formatted.append(' ');
            }
            formatted.append(cardNumber.charAt(i));
        }
        return formatted.toString();
    }
}
