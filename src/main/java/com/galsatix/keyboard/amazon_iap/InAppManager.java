package com.galsatix.keyboard.amazon_iap;

import android.content.Context;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.galsatix.keyboard.j;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Amazon Appstore purchase of the unlock (MySku.UNLOCK) for the Amazon build. InAppPurchasingListener
 * passes the store's answers here; an unlock receipt that is not cancelled sets the paid state, a
 * cancelled one clears it.
 */
public class InAppManager {

    private static final String TAG = "main_IAPEntitlementsApp";

    private final Context context;
    private String amazonUserId;
    // The store offers the unlock to this user.
    private boolean unlockProductAvailable;
    private boolean unlockAvailable;

    public InAppManager(Context context) {
        this.context = context.getApplicationContext();
        PurchasingService.registerListener(this.context, new InAppPurchasingListener(this));
    }

    /**
     * Asks the store for the user, the unlock's price and the purchases made so far.
     */
    public void onResume() {
        PurchasingService.getUserData();
        PurchasingService.getProductData(Collections.singleton(MySku.UNLOCK.getSku()));
        PurchasingService.getPurchaseUpdates(false);
    }

    /**
     * Starts the store's purchase of the unlock; nothing happens while the store does not offer it.
     */
    public void purchase() {
        Log.d(TAG, "purchase: available " + unlockAvailable);
        if (unlockAvailable)
            PurchasingService.purchase(MySku.UNLOCK.getSku());
    }

    public void setAmazonUserId(String userId, String marketplace) {
        amazonUserId = userId;
        refreshUnlockAvailability();
    }

    public void enablePurchaseForSkus(Map<String, Product> productData) {
        if (productData.containsKey(MySku.UNLOCK.getSku()))
            unlockProductAvailable = true;
    }

    public void disablePurchaseForSkus(Set<String> unavailableSkus) {
        if (unavailableSkus.contains(MySku.UNLOCK.getSku()))
            unlockProductAvailable = false;
    }

    public void refreshUnlockAvailability() {
        unlockAvailable = unlockProductAvailable && amazonUserId != null;
    }

    public void disableAllPurchases() {
        unlockProductAvailable = false;
        refreshUnlockAvailability();
    }

    public void handleReceipt(String requestId, Receipt receipt, UserData userData) {
        Log.d(TAG, "handleReceipt: " + requestId + " " + receipt.getSku() + " cancelled " + receipt.isCanceled());
        if (!MySku.UNLOCK.getSku().equals(receipt.getSku()))
            return;
        j.savePurchased(context, !receipt.isCanceled(), false);
        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
    }

    public void purchaseFailed(String sku) {
        Log.d(TAG, "purchaseFailed: " + sku);
    }
}
