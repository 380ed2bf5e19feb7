// Stand-in for Play Billing 1.x.
package com.android.billingclient.api;

public class BillingFlowParams {
    String sku;

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder extends BillingFlowParams {
        public Builder setSku(String sku) { this.sku = sku; return this; }
        /**
         * Ignores the type, which the real builder keeps.
         */
        public Builder setType(String type) { return this; }
        public BillingFlowParams build() { return this; }
    }
}
