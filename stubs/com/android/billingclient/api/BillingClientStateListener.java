// Stand-in for Play Billing 1.x.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponse);
    void onBillingServiceDisconnected();
}
