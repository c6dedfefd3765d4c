// Stand-in for the anjlab billing library's record of a purchase, which can't be had here. The
// billing stand-in makes no purchase, so it never hands one out.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    public String orderId;
    public String purchaseToken;
}
