package com.galsatix.keyboard.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a queryInventory call found: the verified purchases and the product details, each by
 * product id.
 */
public class Inventory {
    Map<String, ProductDetails> mProductMap = new HashMap<String, ProductDetails>();
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Inventory() {
    }

    public ProductDetails getProductDetails(String sku) {
        return mProductMap.get(sku);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(mPurchaseMap.values());
    }

    /**
     * Product ids of the owned purchases of the given ProductType.
     */
    public List<String> getAllOwnedProducts(String itemType) {
        List<String> result = new ArrayList<String>();
        for (Purchase p : mPurchaseMap.values()) {
            if (getPurchaseTypeProduct(p).equals(itemType))
                result.addAll(p.getProducts());
        }
        return result;
    }

    /**
     * A purchase of one of the app's subscription skus is SUBS, anything else INAPP.
     */
    public static String getPurchaseTypeProduct(Purchase purchase) {
        List<String> subs = Arrays.asList(BillingHelper.SKU_SUBS);
        for (String sku : purchase.getProducts()) {
            if (subs.contains(sku))
                return BillingClient.ProductType.SUBS;
        }
        return BillingClient.ProductType.INAPP;
    }

    void addProductDetails(ProductDetails d) {
        mProductMap.put(d.getProductId(), d);
    }

    void addPurchaseProduct(Purchase p) {
        mPurchaseMap.put(p.getProducts().get(0), p);
    }

    public String toString() {
        return "Inventory{purchases=" + mPurchaseMap.keySet() + ", details=" + mProductMap.keySet() + "}";
    }
}
