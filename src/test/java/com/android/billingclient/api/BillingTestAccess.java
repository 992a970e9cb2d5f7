package com.android.billingclient.api;

/** Test code's switch for the billing stand-in: it then owns productId; null makes it unpaid again. */
public final class BillingTestAccess {
    private BillingTestAccess() {
    }

    public static void setOwnedProduct(String productId) {
        BillingClient.ownedProductId = productId;
    }
}
