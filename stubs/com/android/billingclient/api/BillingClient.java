// Stand-in for the Play Billing library 1.x client: a store that sells nothing unless a test records a purchase; no real implementation of the service.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Purchases sit in one process-wide set that every client shares, and only the test hooks fill it.
 */
public class BillingClient {
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static final Set<String> PURCHASED = Collections.synchronizedSet(new LinkedHashSet<>());

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the only way a purchase gets recorded. */
    public static void recordPurchaseForTest(String sku) {
        PURCHASED.add(sku);
    }

    /** Test hook: forgets every recorded purchase. */
    public static void resetPurchasesForTest() {
        PURCHASED.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds here and a disconnection is never reported, unlike Play Billing,
        // where setup can fail.
        post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    /** The store has no product catalogue, so no details are ever found. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<>()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (PURCHASED) {
                for (String sku : PURCHASED) {
                    purchases.add(new Purchase(sku));
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    /**
     * No purchase screen opens. A SKU that is already recorded reports OK with one purchase, and
     * any other SKU reports ITEM_UNAVAILABLE with a null list.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSku();
        if (PURCHASED.contains(sku)) {
            List<Purchase> purchases = Collections.singletonList(new Purchase(sku));
            post(() -> listener.onPurchasesUpdated(BillingResponse.OK, purchases));
            return BillingResponse.OK;
        }
        post(() -> listener.onPurchasesUpdated(BillingResponse.ITEM_UNAVAILABLE, null));
        return BillingResponse.ITEM_UNAVAILABLE;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
