// Stand-in for the Play Billing library 1.x purchase flow parameters; no real implementation of the service.
package com.android.billingclient.api;

public class BillingFlowParams {
    private String sku;
    private String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return sku;
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        Builder() {
        }

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        /**
         * The type is stored but never read; only the SKU reaches the client.
         */
        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
