/*
 * Holds the privacy URL for ad requests, set through its single setter.
 */
package app.analytics;

/**
 * Options for ad requests; only the privacy URL is set.
 */
public class AdRequestBuilder {
    private String privacyUrl;

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }
}
