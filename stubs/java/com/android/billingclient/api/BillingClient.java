package com.android.billingclient.api;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Play Billing Library (com.android.billingclient:billing, served only from
 * Google's repository) and the Play Store behind it: a store that knows the app's three products and
 * their prices, where nothing is owned and every purchase attempt ends unpaid (as if the user backed
 * out). Results come back at once, on the caller's thread.
 */
public class BillingClient {

    /** Told the products owned after a purchase attempt; an empty list when nothing was bought. */
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(List<String> productIds);
    }

    /** The store's catalogue: product id to its price text. */
    private static final Map<String, String> PRICES = new HashMap<>();

    static {
        PRICES.put("slideshowmaker_weekly_241119", "$1.99");
        PRICES.put("slideshowmaker_monthly_241119", "$4.99");
        PRICES.put("slideshowmaker_one_time_purchase_241119", "$19.99");
    }

    /**
     * The product this store treats as owned. Null (unpaid) in the app; only test code, in this
     * package among the tests, sets it.
     */
    static String ownedProductId;

    private final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Price text for each of productIds the store sells. */
    public Map<String, String> queryProductPrices(List<String> productIds) {
        Map<String, String> prices = new HashMap<>();
        for (String productId : productIds) {
            if (PRICES.containsKey(productId)) {
                prices.put(productId, PRICES.get(productId));
            }
        }
        return prices;
    }

    /** Product ids the user owns. */
    public List<String> queryPurchases() {
        return ownedProductId == null ? Collections.emptyList() : Collections.singletonList(ownedProductId);
    }

    /** The purchase screen for productId; it ends unpaid unless a test has made the store paid. */
    public void launchBillingFlow(Activity activity, String productId) {
        listener.onPurchasesUpdated(ownedProductId == null ? Collections.emptyList() : Collections.singletonList(productId));
    }
}
