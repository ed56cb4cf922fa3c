/*
 * Gives AdsNHelper the 24 native ad units, its own preference key for the native rating and a
 * start rating of -1, so native and banner ratings are kept apart. The unit list is public and
 * static, so other code can read it without an instance.
 */
package com.galsatix.keyboard.ads;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Native-ad counterpart of Ads24Helper. AdsNHelper also takes its native fallbacks from
 * CurrentListNew.
 */
public class Ads24NativeHelper extends AdsNHelper {
    public static final String Ads24NativeCurrentRating = "Ads24NativeCurrentRating";

    /**
     * Arrays.asList gives a fixed-size list: entries can be replaced but none added or removed. It
     * has 24 entries, like the banner list of Ads24Helper.
     */
    public static final List<String> CurrentListNew = Arrays.asList(
            "YOUR_NATIVE_AD_UNIT_ID_24_1","YOUR_NATIVE_AD_UNIT_ID_24_2","YOUR_NATIVE_AD_UNIT_ID_24_3","YOUR_NATIVE_AD_UNIT_ID_24_4","YOUR_NATIVE_AD_UNIT_ID_24_5","YOUR_NATIVE_AD_UNIT_ID_24_6","YOUR_NATIVE_AD_UNIT_ID_24_7","YOUR_NATIVE_AD_UNIT_ID_24_8","YOUR_NATIVE_AD_UNIT_ID_24_9","YOUR_NATIVE_AD_UNIT_ID_24_10","YOUR_NATIVE_AD_UNIT_ID_24_11","YOUR_NATIVE_AD_UNIT_ID_24_12","YOUR_NATIVE_AD_UNIT_ID_24_13","YOUR_NATIVE_AD_UNIT_ID_24_14","YOUR_NATIVE_AD_UNIT_ID_24_15","YOUR_NATIVE_AD_UNIT_ID_24_16","YOUR_NATIVE_AD_UNIT_ID_24_17","YOUR_NATIVE_AD_UNIT_ID_24_18","YOUR_NATIVE_AD_UNIT_ID_24_19","YOUR_NATIVE_AD_UNIT_ID_24_20","YOUR_NATIVE_AD_UNIT_ID_24_21","YOUR_NATIVE_AD_UNIT_ID_24_22","YOUR_NATIVE_AD_UNIT_ID_24_23","YOUR_NATIVE_AD_UNIT_ID_24_24"
    );

    public Ads24NativeHelper() {
        Log.i("main", "Ads24NativeHelper");
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.Support24Native;
    }

    @Override
    List<String> getCurrentList() {
        return CurrentListNew;
    }

    @Override
    String getPrefCurrentRating() {
        // A key distinct from Ads24CurrentRating, so the native rating is kept apart from the
        // banner one.
        return Ads24NativeCurrentRating;
    }

    @Override
    int getStartCurrentRating() {
        return -1;
    }
}
