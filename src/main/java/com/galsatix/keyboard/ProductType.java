package com.galsatix.keyboard;

/**
 * The store or special build the app is made for (com.obnevik.keyboard.BuildConfig.PRODUCT_TYPE).
 */
public enum ProductType {
    GooglePlay,
    Amazon,
    Samsung,
    TestingVideo,
    Predict
}
