/*
 * Mirrors Ads100Helper for native ad units, reporting the Support100Native type. It feeds
 * AdsNHelper its own 100-entry id list, its own preference key and a start rating of -1. Both the
 * list and the key are static constants, so every instance returns the same objects and no
 * per-instance state is kept. Construction does nothing beyond logging under the "main" tag.
 */
package com.galsatix.keyboard.ads;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Ads100NativeHelper extends AdsNHelper {
    /**
     * Returned by getPrefCurrentRating; it is a different string from Ads100CurrentRating, so the
     * two 100-entry helpers never hand the base class the same key.
     */
    public static final String Ads100NativeCurrentRating = "Ads100NativeCurrentRating";
    /**
     * 100 entries in ascending order, returned as is by getCurrentList; the Arrays.asList view has
     * a fixed size, so adding or removing entries at runtime throws UnsupportedOperationException.
     */
    private static final List<String> CurrentNativeList = Arrays.asList(
            "YOUR_NATIVE_AD_UNIT_ID_1","YOUR_NATIVE_AD_UNIT_ID_2","YOUR_NATIVE_AD_UNIT_ID_3","YOUR_NATIVE_AD_UNIT_ID_4","YOUR_NATIVE_AD_UNIT_ID_5","YOUR_NATIVE_AD_UNIT_ID_6","YOUR_NATIVE_AD_UNIT_ID_7","YOUR_NATIVE_AD_UNIT_ID_8","YOUR_NATIVE_AD_UNIT_ID_9","YOUR_NATIVE_AD_UNIT_ID_10","YOUR_NATIVE_AD_UNIT_ID_11","YOUR_NATIVE_AD_UNIT_ID_12","YOUR_NATIVE_AD_UNIT_ID_12","YOUR_NATIVE_AD_UNIT_ID_14","YOUR_NATIVE_AD_UNIT_ID_15","YOUR_NATIVE_AD_UNIT_ID_16","YOUR_NATIVE_AD_UNIT_ID_17","YOUR_NATIVE_AD_UNIT_ID_18","YOUR_NATIVE_AD_UNIT_ID_19","YOUR_NATIVE_AD_UNIT_ID_20","YOUR_NATIVE_AD_UNIT_ID_21","YOUR_NATIVE_AD_UNIT_ID_22","YOUR_NATIVE_AD_UNIT_ID_23","YOUR_NATIVE_AD_UNIT_ID_24","YOUR_NATIVE_AD_UNIT_ID_25","YOUR_NATIVE_AD_UNIT_ID_26","YOUR_NATIVE_AD_UNIT_ID_27","YOUR_NATIVE_AD_UNIT_ID_28","YOUR_NATIVE_AD_UNIT_ID_20","YOUR_NATIVE_AD_UNIT_ID_30","YOUR_NATIVE_AD_UNIT_ID_31","YOUR_NATIVE_AD_UNIT_ID_32","YOUR_NATIVE_AD_UNIT_ID_33","YOUR_NATIVE_AD_UNIT_ID_34","YOUR_NATIVE_AD_UNIT_ID_35","YOUR_NATIVE_AD_UNIT_ID_36","YOUR_NATIVE_AD_UNIT_ID_37","YOUR_NATIVE_AD_UNIT_ID_38","YOUR_NATIVE_AD_UNIT_ID_39","YOUR_NATIVE_AD_UNIT_ID_40","YOUR_NATIVE_AD_UNIT_ID_41","YOUR_NATIVE_AD_UNIT_ID_42","YOUR_NATIVE_AD_UNIT_ID_43","YOUR_NATIVE_AD_UNIT_ID_44","YOUR_NATIVE_AD_UNIT_ID_45","YOUR_NATIVE_AD_UNIT_ID_46","YOUR_NATIVE_AD_UNIT_ID_47","YOUR_NATIVE_AD_UNIT_ID_48","YOUR_NATIVE_AD_UNIT_ID_49","YOUR_NATIVE_AD_UNIT_ID_50","YOUR_NATIVE_AD_UNIT_ID_51","YOUR_NATIVE_AD_UNIT_ID_52","YOUR_NATIVE_AD_UNIT_ID_53","YOUR_NATIVE_AD_UNIT_ID_54","YOUR_NATIVE_AD_UNIT_ID_55","YOUR_NATIVE_AD_UNIT_ID_56","YOUR_NATIVE_AD_UNIT_ID_57","YOUR_NATIVE_AD_UNIT_ID_58","YOUR_NATIVE_AD_UNIT_ID_59","YOUR_NATIVE_AD_UNIT_ID_60","YOUR_NATIVE_AD_UNIT_ID_61","YOUR_NATIVE_AD_UNIT_ID_62","YOUR_NATIVE_AD_UNIT_ID_63","YOUR_NATIVE_AD_UNIT_ID_64","YOUR_NATIVE_AD_UNIT_ID_65","YOUR_NATIVE_AD_UNIT_ID_66","YOUR_NATIVE_AD_UNIT_ID_67","YOUR_NATIVE_AD_UNIT_ID_68","YOUR_NATIVE_AD_UNIT_ID_69","YOUR_NATIVE_AD_UNIT_ID_70","YOUR_NATIVE_AD_UNIT_ID_71","YOUR_NATIVE_AD_UNIT_ID_72","YOUR_NATIVE_AD_UNIT_ID_73","YOUR_NATIVE_AD_UNIT_ID_74","YOUR_NATIVE_AD_UNIT_ID_75","YOUR_NATIVE_AD_UNIT_ID_76","YOUR_NATIVE_AD_UNIT_ID_77","YOUR_NATIVE_AD_UNIT_ID_78","YOUR_NATIVE_AD_UNIT_ID_79","YOUR_NATIVE_AD_UNIT_ID_80","YOUR_NATIVE_AD_UNIT_ID_81","YOUR_NATIVE_AD_UNIT_ID_82","YOUR_NATIVE_AD_UNIT_ID_83","YOUR_NATIVE_AD_UNIT_ID_84","YOUR_NATIVE_AD_UNIT_ID_85","YOUR_NATIVE_AD_UNIT_ID_86","YOUR_NATIVE_AD_UNIT_ID_87","YOUR_NATIVE_AD_UNIT_ID_88","YOUR_NATIVE_AD_UNIT_ID_89","YOUR_NATIVE_AD_UNIT_ID_90","YOUR_NATIVE_AD_UNIT_ID_91","YOUR_NATIVE_AD_UNIT_ID_92","YOUR_NATIVE_AD_UNIT_ID_93","YOUR_NATIVE_AD_UNIT_ID_94","YOUR_NATIVE_AD_UNIT_ID_95","YOUR_NATIVE_AD_UNIT_ID_96","YOUR_NATIVE_AD_UNIT_ID_97","YOUR_NATIVE_AD_UNIT_ID_98","YOUR_NATIVE_AD_UNIT_ID_99","YOUR_NATIVE_AD_UNIT_ID_100"

    );

    /**
     * Only logs; all data comes from static fields, so several instances behave identically.
     */
    public Ads100NativeHelper() {
        Log.i("main", "Ads100NativeHelper");
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.Support100Native;
    }

    @Override
    List<String> getCurrentList() {
        // Returns the shared static list, not a copy, so a set() on it by any caller changes what
        // every instance returns.
        return CurrentNativeList;
    }

    @Override
    String getPrefCurrentRating() {
        return Ads100NativeCurrentRating;
    }

    @Override
    int getStartCurrentRating() {
        // Same start value of -1 as Ads100Helper.
        return -1;
    }
}
