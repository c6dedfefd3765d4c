// Stand-in for the anjlab billing library's store listing of a product, which can't be had here.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String productId;
    public final String title;
    public final String currency;
    public final Double priceValue;
    public final String priceText;

    public SkuDetails(String productId, String title, String currency, double priceValue) {
        this.productId = productId;
        this.title = title;
        this.currency = currency;
        this.priceValue = priceValue;
        // Built as currency, space and price, "INR 199.0", not the store's formatted price.
        this.priceText = currency + " " + priceValue;
    }

    @Override
    public String toString() {
        return productId + ": " + title + " (" + priceText + ")";
    }
}
