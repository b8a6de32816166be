/*
 * Callback for when the user backs out of the purchase flow.
 */
package app.analytics;

public interface PurchaseCancelListener {
    void onCancel();
}
