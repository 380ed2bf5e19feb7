// Stand-in for Play Billing 1.x.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku, price;

    /**
     * The real one parses JSON instead.
     */
    SkuDetails(String sku, String price) { this.sku = sku; this.price = price; }

    public String getSku() { return sku; }
    public String getPrice() { return price; }
}
