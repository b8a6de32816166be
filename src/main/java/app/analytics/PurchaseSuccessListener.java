/*
 * Callback fired for each matching premium purchase, after premium is recorded.
 */
package app.analytics;

public interface PurchaseSuccessListener {
    void onPurchased();
}
