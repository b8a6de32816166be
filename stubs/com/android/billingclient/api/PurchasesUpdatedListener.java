// Stand-in for the Play Billing library 1.x purchase listener; no real implementation of the service.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
