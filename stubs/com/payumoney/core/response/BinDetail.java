// Stand-in for the PayUmoney SDK's card BIN details (what the first six digits of a card tell),
// which can't be had here.
package com.payumoney.core.response;

public class BinDetail {

    private final String bankName;
    private final String cardCategory;
    private final String cardType;

    /**
     * cardCategory is the network code (for example "VISA"), cardType "CC" for a credit card or
     * "DC" for a debit card.
     */
    public BinDetail(String bankName, String cardCategory, String cardType) {
        this.bankName = bankName;
        this.cardCategory = cardCategory;
        this.cardType = cardType;
    }

    public String b() {
        return bankName;
    }

    public String c() {
        return cardCategory;
    }

    public String d() {
        return cardType;
    }
}
