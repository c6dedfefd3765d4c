// Stand-in for the PayU custom browser's review-order row (one key and its value), which can't be
// had here.
package com.payu.custombrowser.bean;

public class ReviewOrderData {

    private final String key;
    private final String value;

    public ReviewOrderData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
