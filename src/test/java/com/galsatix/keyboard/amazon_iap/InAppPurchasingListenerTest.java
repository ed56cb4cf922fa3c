/*
 * Feeds the Amazon Appstore listener hand-built SDK responses and checks what the app stores
 * afterwards. Each test builds a response with the SDK's internal builder classes. It hands the
 * response straight to a new InAppPurchasingListener wrapping an InAppManager over the Robolectric
 * application. It then reads back static or preference state. A successful product-data answer
 * must set both Settings.price and the prefPrice preference, and a failed purchase answer must
 * leave j.getLastDays below -1.
 */
package com.galsatix.keyboard.amazon_iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.amazon.device.iap.internal.model.ProductBuilder;
import com.amazon.device.iap.internal.model.ProductDataResponseBuilder;
import com.amazon.device.iap.internal.model.PurchaseResponseBuilder;
import com.amazon.device.iap.internal.model.UserDataBuilder;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.RequestId;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;

/**
 * The Amazon Appstore's answers as the SDK delivers them to the app's listener. The SDK's classes
 * carry no stack map frames, which the test JVM's verifier needs; Robolectric's instrumentation
 * of the package adds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.amazon.")
public class InAppPurchasingListenerTest {

    @Test
    public void productDataSavesTheUnlockPrice() {
        Application app = RuntimeEnvironment.getApplication();
        // The SKU comes from MySku.UNLOCK so the listener sees its own unlock product; the
        // assertions only look at the price, and the other text fields are filled with empty
        // strings.
        Product unlock = new ProductBuilder().setSku(MySku.UNLOCK.getSku()).setProductType(ProductType.ENTITLED)
                .setDescription("").setTitle("").setSmallIconUrl("").setPrice("$2.99").build();
        // A SUCCESSFUL answer whose product map holds the unlock product as its single entry, with
        // an empty set of unavailable SKUs.
        ProductDataResponse response = new ProductDataResponseBuilder().setRequestId(new RequestId())
                .setRequestStatus(ProductDataResponse.RequestStatus.SUCCESSFUL)
                .setProductData(Collections.singletonMap(MySku.UNLOCK.getSku(), unlock))
                .setUnavailableSkus(new HashSet<String>()).build();

        new InAppPurchasingListener(new InAppManager(app)).onProductDataResponse(response);

        assertEquals("$2.99", Settings.price);
        assertEquals("$2.99", PreferenceManager.getDefaultSharedPreferences(app).getString("prefPrice", null));
    }

    @Test
    public void failedPurchaseLeavesTheAppUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        // A FAILED status that still carries complete user data, a user id and a marketplace, as a
        // delivered response does.
        PurchaseResponse response = new PurchaseResponseBuilder().setRequestId(new RequestId())
                .setRequestStatus(PurchaseResponse.RequestStatus.FAILED)
                .setUserData(new UserDataBuilder().setUserId("user").setMarketplace("US").build()).build();

        new InAppPurchasingListener(new InAppManager(app)).onPurchaseResponse(response);

        // The check is on j.getLastDays, which must be below -1 after the failed answer.
        assertTrue(j.getLastDays(app) < -1);
    }
}
