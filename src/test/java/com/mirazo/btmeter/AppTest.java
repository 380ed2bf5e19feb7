/*
 * Robolectric tests drive removeAdsActivity against the billing stub, checking the price and
 * billing-state text, the saved ad flag across unpaid, paid and consumed purchases, and an ad
 * view's URL. The stub's static catalogue and paid flag persist across tests, so they are refilled
 * or reset here.
 */
package com.mirazo.btmeter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.widget.*;

import com.android.billingclient.api.BillingClient;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private removeAdsActivity activity;
    private TextView priceView;

    @Before
    public void start() {
        // Refilled before each activity is built, because the purchase test clears it.
        BillingClient.catalogue.put("remove_ads", "$0.99");
        activity = Robolectric.buildActivity(removeAdsActivity.class).setup().get();
        priceView = activity.findViewById(R.id.priceView);
    }

    /**
     * Clicks the second child of the price view's parent, then idles the main looper so the stub's
     * posted callbacks run before any assertion.
     */
    private void clickBuy() {
        ((ViewGroup) priceView.getParent()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void priceViewShowsPriceOrBillingState() {
        assertEquals("Remove Ads", activity.getTitle());
        assertEquals("$0.99", priceView.getText());
        activity.onBillingSetupFinished(3);
        assertEquals("Error", priceView.getText());
        activity.onBillingServiceDisconnected();
        assertEquals("Disconnected", priceView.getText());
    }

    @Test
    public void onlyPaidPurchaseRemovesAdsUntilConsumed() {
        clickBuy();
        // Unpaid, the stub reports USER_CANCELED with no purchases, so the flag stays false and
        // the activity stays open.
        assertFalse(new AdSettings(activity).ar || activity.isFinishing());
        BillingClient.paid = true;
        clickBuy();
        BillingClient.paid = false;
        assertTrue(new AdSettings(activity).ar && activity.isFinishing());
        assertEquals("Ads Removed.", ShadowToast.getTextOfLatestToast());
        // A fresh AdSettings rereads preferences, so it sees what consuming committed.
        activity.onConsumeResponse(0, "token");
        assertFalse(new AdSettings(activity).ar);
        BillingClient.catalogue.clear();
        // With the catalogue empty, launchBillingFlow returns ITEM_UNAVAILABLE, which the activity
        // shows as a connection error.
        clickBuy();
        assertEquals("Error: Check your internet connection", priceView.getText());
    }

    @Test
    public void adViewLoadsAdForThisAppInDefaultLanguage() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMAN);
        imAdview view = new imAdview(activity);
        view.loadAd();
        Locale.setDefault(before);
        assertEquals("http://adserver.example/iads/ad.php?distributor=Google&package=com.mirazo.btmeter&lang=de",
                shadowOf(view).getLastLoadedUrl());
    }
}
