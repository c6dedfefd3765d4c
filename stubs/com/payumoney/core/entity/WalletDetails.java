// Stand-in for the PayUmoney SDK's wallet of the paying user, which can't be had here.
package com.payumoney.core.entity;

public class WalletDetails {

    private final String balance;

    public WalletDetails(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }
}
