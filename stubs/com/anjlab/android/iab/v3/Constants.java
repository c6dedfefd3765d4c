// Stand-in for the anjlab billing library's response codes, which can't be had here.
package com.anjlab.android.iab.v3;

public class Constants {
    /** The store's answer when billing can't be used on this device. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
}
