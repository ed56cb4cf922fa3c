/*
 * Plugs the 24 banner ad units, a preference key for the current rating and a start rating of -1
 * into AdsNHelper, which reads them through the overridden getters. It also stores a separate
 * level in the default shared preferences through getYandexLevel and saveYandexLevel.
 */
package com.galsatix.keyboard.ads;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Supplies the 24-entry banner ad unit list and its own preference key to the shared AdsNHelper
 * logic, and keeps the Yandex level (0..23) that AdsNHelper moves.
 */
public class Ads24Helper extends AdsNHelper {
    public static final String Ads24CurrentRating = "Ads24CurrentRating";
    private static final String Ads24YandexLevel = "Ads24YandexLevel";

    /**
     * Holds 24 entries, the same count as the 0..23 range that getYandexLevel clamps to.
     */
    private static final List<String> CurrentList = Arrays.asList(
            "YOUR_AD_UNIT_ID_24_1","YOUR_AD_UNIT_ID_24_2","YOUR_AD_UNIT_ID_24_3","YOUR_AD_UNIT_ID_24_4","YOUR_AD_UNIT_ID_24_5","YOUR_AD_UNIT_ID_24_6","YOUR_AD_UNIT_ID_24_7","YOUR_AD_UNIT_ID_24_8","YOUR_AD_UNIT_ID_24_9","YOUR_AD_UNIT_ID_24_10","YOUR_AD_UNIT_ID_24_11","YOUR_AD_UNIT_ID_24_12","YOUR_AD_UNIT_ID_24_13","YOUR_AD_UNIT_ID_24_14","YOUR_AD_UNIT_ID_24_15","YOUR_AD_UNIT_ID_24_16","YOUR_AD_UNIT_ID_24_17","YOUR_AD_UNIT_ID_24_18","YOUR_AD_UNIT_ID_24_19","YOUR_AD_UNIT_ID_24_20","YOUR_AD_UNIT_ID_24_21","YOUR_AD_UNIT_ID_24_22","YOUR_AD_UNIT_ID_24_23","YOUR_AD_UNIT_ID_24_24"
    );

    public Ads24Helper() {
        Log.i("main", "Ads24Helper");
    }

    public static int getYandexLevel(Context context) {
        int level = PreferenceManager.getDefaultSharedPreferences(context).getInt(Ads24YandexLevel, 0);
        // Clamps whatever is stored, so a saved 30 reads back as 23 and a saved -2 as 0; a missing
        // key gives 0.
        return Math.max(0, Math.min(23, level));
    }

    public static void saveYandexLevel(Context context, int level) {
        // Stores the raw value without clamping, since reads clamp it. apply() writes to disk
        // asynchronously, but the in-memory preferences show the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(Ads24YandexLevel, level).apply();
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.Support24;
    }

    @Override
    List<String> getCurrentList() {
        return CurrentList;
    }

    @Override
    String getPrefCurrentRating() {
        return Ads24CurrentRating;
    }

    @Override
    int getStartCurrentRating() {
        // Start rating handed to AdsNHelper, the same -1 that Ads24NativeHelper uses.
        return -1;
    }
}
