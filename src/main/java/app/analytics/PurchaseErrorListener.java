/*
 * Callback for purchase results other than success or cancel, with the raw response code.
 */
package app.analytics;

public interface PurchaseErrorListener {
    void onError(int responseCode);
}
