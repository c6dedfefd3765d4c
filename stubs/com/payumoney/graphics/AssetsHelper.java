// Stand-in for the PayUmoney SDK's names of its logo images, which can't be had here.
package com.payumoney.graphics;

import java.util.Locale;

public class AssetsHelper {

    /**
     * The logo name of a card issuer, for example "VISA" gives "card_visa".
     */
    public static String getCard(String cardIssuer) {
        return "card_" + cardIssuer.toLowerCase(Locale.ROOT);
    }
}
