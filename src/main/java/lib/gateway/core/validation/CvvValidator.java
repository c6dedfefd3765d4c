/*
 * Static helpers with no state of their own: each takes plain values or PaymentEntity objects and
 * returns a boolean, a number or an issuer name, so they can be called in any order.
 */
package lib.gateway.core.validation;

import android.text.TextUtils;

import com.payumoney.core.entity.PaymentEntity;

import java.util.List;
import java.util.Locale;

/**
 * Checks of what the payment screens are given: a CVV against its card, a bank's availability, a
 * wallet balance, a card category's issuer.
 */
public final class CvvValidator {

    /**
     * AMEX cards (numbers starting 34 or 37) take a 4-digit CVV, every other card 3 digits.
     */
    public static boolean isValid(String cvv, String cardNumber) {
        // A null card number counts as non-AMEX. For a card starting "37", "1234" passes and "123"
        // fails; for one starting "41", it is the other way round.
        boolean amex = cardNumber != null && (cardNumber.startsWith("34") || cardNumber.startsWith("37"));
        // String.matches needs the whole string to match, so "123 " or "12a" fails, and a null CVV
        // gives false rather than an exception.
        return cvv != null && cvv.matches(amex ? "\\d{4}" : "\\d{3}");
    }

    /**
     * Whether the bank can take a payment now. The entry with the same code in options tells it
     * when there is one; otherwise the bank's own status does.
     */
    public static boolean isBankAvailable(PaymentEntity bank, List<PaymentEntity> options) {
        if (options != null) {
            for (PaymentEntity option : options) {
                // The values from b() are compared ignoring case, and the first matching option
                // decides, even against the bank's own isUp().
                if (option.b().equalsIgnoreCase(bank.b())) {
                    return option.isUp();
                }
            }
        }
        return bank.isUp();
    }

    /**
     * An empty or missing balance is 0.
     */
    public static double parseBalance(String balance) {
        if (TextUtils.isEmpty(balance)) {
            return 0;
        }
        // Any other text that Double.parseDouble cannot read, such as "abc" or a blank " ", throws
        // NumberFormatException.
        return Double.parseDouble(balance);
    }

    /**
     * The card issuer for a card category code, for example "MAST" gives "MASTERCARD"; an unknown
     * code gives "UNKNOWN".
     */
    public static String getCardIssuer(String cardCategory) {
        // Upper-casing with Locale.ROOT turns "visa" into "VISA" even on a Turkish-language
        // device, where the default locale would give a dotted capital I; a null category throws
        // NullPointerException here.
        switch (cardCategory.toUpperCase(Locale.ROOT)) {
            case "VISA":
                return "VISA";
            case "MAST":
            case "MASTERCARD":
                return "MASTERCARD";
            case "AMEX":
                return "AMEX";
            case "MAES":
            case "SMAE":
                return "MAESTRO";
            case "RUPAY":
                return "RUPAY";
            case "DINR":
                return "DINERS";
            case "JCB":
                return "JCB";
            default:
                return "UNKNOWN";
        }
    }
}
