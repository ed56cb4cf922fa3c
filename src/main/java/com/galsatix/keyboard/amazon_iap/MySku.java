package com.galsatix.keyboard.amazon_iap;

/**
 * The Amazon Appstore products of the app. UNLOCK is the same one-time unlock as Google Play's
 * index 0.
 */
public enum MySku {
    UNLOCK("com.galsatix.keyboard.unlock");

    private final String sku;

    MySku(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
