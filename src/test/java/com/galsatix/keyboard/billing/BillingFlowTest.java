/*
 * Drives BillingHelper's callbacks directly with the results a Play billing client would report,
 * since no store connection is made in the test. Before each test the settings activity is
 * started, a helper is initialised on it and the main looper is drained. Each test then calls one
 * callback and checks that j.getLastDays falls below -1.
 */
package com.galsatix.keyboard.billing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.j;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * BillingHelper in the running settings app: Google Play can't connect here, so what reaches it
 * is handed in as the billing client would.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {
    MainActivity activity;
    BillingHelper helper;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        helper = new BillingHelper();
        helper.init(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a purchase of the unlock product from fixed JSON; the signature is passed in, so the
     * caller decides whether it can verify.
     */
    static Purchase unlock(String signature) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.obnevik.keyboard\","
                + "\"productId\":\"com.galsatix.keyboard.unlock\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":false}", signature);
    }

    @Test
    public void purchaseWithBadSignatureIsRefused() throws Exception {
        // An OK result with a purchase signed by the text AAAA, which matches no key, so the
        // purchase must be refused.
        helper.onIabPurchaseFinished2(new IabResult(BillingClient.BillingResponseCode.OK, "Purchases Updated."),
                Collections.singletonList(unlock("AAAA")));
        assertTrue(j.getLastDays(activity) < -1);
    }

    @Test
    public void storeWithNoPurchasesEndsThePaidState() {
        activity.BuyResult(0, "{}", "", false);
        // The empty Inventory holds no purchases, so the query answer reports nothing owned.
        helper.onQueryInventoryFinished2(new IabResult(BillingClient.BillingResponseCode.OK, null), new Inventory());
        assertTrue(j.getLastDays(activity) < -1);
    }
}
