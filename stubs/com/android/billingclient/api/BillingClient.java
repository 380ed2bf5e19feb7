// Stand-in for Play Billing 1.x and its store; a test fills catalogue, sets paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.*;

public class BillingClient {
    public static final Map<String, String> catalogue = new HashMap<>();
    public static boolean paid;
    private final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
    private PurchasesUpdatedListener listener;

    public interface BillingResponse { int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4; }

    public interface SkuType { String INAPP = "inapp"; }

    public static BillingClient newBuilder(Context context) { return new BillingClient(); }

    public BillingClient setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

    public BillingClient build() { return this; }

    public void startConnection(BillingClientStateListener l) {
        // Always reports OK, whereas the real client reports the actual result of connecting to
        // Google Play.
        main.post(() -> l.onBillingSetupFinished(BillingResponse.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus)
            if (catalogue.containsKey(sku)) found.add(new SkuDetails(sku, catalogue.get(sku)));
        main.post(() -> l.onSkuDetailsResponse(BillingResponse.OK, found));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!catalogue.containsKey(params.sku)) return BillingResponse.ITEM_UNAVAILABLE;
        // The static paid flag decides the outcome and no purchase screen is shown, unlike the
        // real flow.
        List<Purchase> bought = paid ? Arrays.asList(new Purchase(params.sku)) : null;
        main.post(() -> listener.onPurchasesUpdated(bought != null ? BillingResponse.OK : BillingResponse.USER_CANCELED, bought));
        return BillingResponse.OK;
    }
}
