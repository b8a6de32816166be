// Stand-in for the Play Billing library 1.x SKU query parameters; no real implementation of the service.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    private List<String> skus;
    private String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        Builder() {
        }

        /**
         * Stored but never read: the client finds no details whatever is asked.
         */
        public Builder setSkusList(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
