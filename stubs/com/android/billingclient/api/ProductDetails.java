// Stand-in for the Play Billing Library, which no registry here serves: no store runs here.
package com.android.billingclient.api;

/**
 * A product as the stand-in lists it: no store, so no price.
 */
public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails();
    }

    public static class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return "";
        }
    }
}
