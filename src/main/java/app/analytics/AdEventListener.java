package app.analytics;

/**
 * Listener for ad events.
 */
public interface AdEventListener {
    void onAdOpened();

    void onAdClosed();

    /**
     * Failure is reported without any error detail or code.
     */
    void onAdFailed();

}
