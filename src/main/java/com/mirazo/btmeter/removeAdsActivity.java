/*
 * A screen that sells one in-app item through the Play Billing client. onCreate builds the client
 * and starts the connection. When setup succeeds, the item's details are queried asynchronously
 * and its price is shown in priceView; errors and disconnects are written to that same view.
 * Tapping purchase launches the billing flow, and onPurchasesUpdated saves a matching purchase
 * through AdSettings, shows a toast and closes the screen. The consume callback writes the
 * opposite value back to the settings.
 */
package com.mirazo.btmeter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class removeAdsActivity extends AppCompatActivity implements BillingClientStateListener,
        PurchasesUpdatedListener, SkuDetailsResponseListener, ConsumeResponseListener {
    /**
     * When true, the reserved test item id replaces the real one in the details query, the
     * purchase launch and the purchase match.
     */
    private boolean billing_test_mode = false;
    private BillingClient mBillingClient;
    private TextView priceView;
    /**
     * Holds the item ids for the details query and is filled in getItemDetails.
     */
    private List<String> skuList = new ArrayList<String>();
    private AdSettings adsettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        setTitle(getString(R.string.action_remove_ads));

        adsettings = new AdSettings(this);
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        // The connection is asynchronous, so the price query waits for onBillingSetupFinished
        // instead of running here.
        mBillingClient.startConnection(this);

        priceView = findViewById(R.id.priceView);
    }

    //region Billing Client Listener

    @Override
    public void onBillingSetupFinished(int billingResponse) {   //Prices
        if (billingResponse == BillingClient.BillingResponse.OK) {
            // The billing client is ready; query the item price.
            getItemDetails();
        }
        else {
            priceView.setText("Error");
        }
    }

    private void getItemDetails() {
        if (billing_test_mode) {
            skuList.add("android.test.purchased");
        }
        else {
            skuList.add("remove_ads");
            priceView.setText("Querying price information");
        }

        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // Results arrive in onSkuDetailsResponse because this activity is the listener.
        mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), this);

    }

    @Override
    public void onBillingServiceDisconnected() {
        priceView.setText("Disconnected");
    }
    //endregion

    //region Consume CallBacks
    @Override
    public void onConsumeResponse(int responseCode, String outToken) {
        // The response code is not checked, so the setting is reset on every consume callback,
        // whether it succeeded or not.
        adsettings.ar = false;
        adsettings.commit();
    }
    //endregion

    public void purchaseClicked(View view) {
        String sku = billing_test_mode ? "android.test.purchased" : "remove_ads";

        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
        billingFlowParamsBuilder.setSku(sku).setType(BillingClient.SkuType.INAPP);
        // Only the launch result is checked here; the purchase outcome arrives later in
        // onPurchasesUpdated.
        int responseCode = mBillingClient.launchBillingFlow(this, billingFlowParamsBuilder.build());

        if (responseCode != BillingClient.BillingResponse.OK) {
            priceView.setText("Error: Check your internet connection");
        }
    }

    // region Purchase Callbacks
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {
            String sku = billing_test_mode ? "android.test.purchased" : "remove_ads";
            for (Purchase purchase : purchases) {
                // The match ignores case and uses the id picked by the same test-mode switch that
                // purchaseClicked uses.
                if (purchase.getSku().equalsIgnoreCase(sku)) {
                    adsettings.ar = true;
                    adsettings.commit();
                    Toast.makeText(this, "Ads Removed.", Toast.LENGTH_LONG).show();
                    // The setting is committed before the screen closes, so it is already saved
                    // when the caller resumes.
                    finish();
                }
            }
        }
    }

    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                String sku = skuDetails.getSku();
                String price = skuDetails.getPrice();
                // Only the real item's entry updates the text, and any other returned entries are
                // skipped.
                if ("remove_ads".equals(sku)) {
                    priceView.setText(price);
                }
            }
        }
    }

    //endregion
}
