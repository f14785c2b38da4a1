// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase. The stand-in never completes a payment,
// so no Purchase is ever handed out; the class exists for the listener's signature.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> products;
    private final String purchaseToken;

    Purchase(List<String> products, String purchaseToken) {
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
