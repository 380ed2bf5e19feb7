// Stand-in for Play Billing 1.x.
package com.android.billingclient.api;

public class Purchase {
    final String sku;

    Purchase(String sku) { this.sku = sku; }

    public String getSku() { return sku; }
}
