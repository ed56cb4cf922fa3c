package com.obnevik.keyboard;

import com.galsatix.keyboard.ProductType;

/**
 * Build constants of the app (one build flavour: the Google Play product).
 */
public final class BuildConfig {
    public static final ProductType PRODUCT_TYPE = ProductType.GooglePlay;
}
