// Stand-in for the PayUmoney SDK's saved card, which can't be had here.
package com.payumoney.core.entity;

public class CardDetail {

    private final String cardNumber;
    private final String cardType;
    private final String cardCategory;
    private String cvv;

    /**
     * cardNumber is the masked number (for example "512345XXXXXX2346"), cardType "CC" for a
     * credit card or "DC" for a debit card, cardCategory the network code (for example "MAST").
     */
    public CardDetail(String cardNumber, String cardType, String cardCategory) {
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.cardCategory = cardCategory;
    }

    public String c() {
        return cardNumber;
    }

    public String d() {
        return cardType;
    }

    public String f() {
        return cardCategory;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }
}
