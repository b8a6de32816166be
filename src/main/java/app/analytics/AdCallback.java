package app.analytics;

/**
 * The interface for all the Ad Callbacks
 */
public interface AdCallback {
    /**
     * Readiness is signalled separately from the outcome sent to onAdResult.
     */
    void onAdReady();
    void onAdResult(boolean success, AdEventListener eventListener);

}
