// Stand-in for the Play Billing Library, which no registry here serves: no store runs here.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * A bought product, as recorded by BillingClient.recordPurchase.
 */
public class Purchase {
    private final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return true;
    }

    public String getPurchaseToken() {
        return "token-" + productId;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
