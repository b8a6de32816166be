// Stand-in for the Play Billing library 1.x connection listener; no real implementation of the service.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
