/*
 * Configures AdsNHelper with twelve ad unit ids, a preference key and a start rating of 5, and
 * reports the Support12 type. The twelve id constants are gathered into CurrentList in descending
 * order, so index 0 holds the id numbered 12 and index 11 holds the id numbered 1. Two further
 * static lists are built in the same descending order: CurrentListA with nine ids and YandexList
 * with twelve. Construction only logs under the "main" tag.
 */
package com.galsatix.keyboard.ads;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Ads12Helper extends AdsNHelper {
    /**
     * Key returned by getPrefCurrentRating; it is a different string from the keys of the two
     * 100-entry helpers.
     */
    public static final String Ads12CurrentRating = "Ads12CurrentRating";
    private static final String AdsSupport_1 = "YOUR_SUPPORT_AD_UNIT_ID_1";
    private static final String AdsSupport_2 = "YOUR_SUPPORT_AD_UNIT_ID_2";
    private static final String AdsSupport_3 = "YOUR_SUPPORT_AD_UNIT_ID_3";
    private static final String AdsSupport_4 = "YOUR_SUPPORT_AD_UNIT_ID_4";
    private static final String AdsSupport_5 = "YOUR_SUPPORT_AD_UNIT_ID_5";
    private static final String AdsSupport_6 = "YOUR_SUPPORT_AD_UNIT_ID_6";
    private static final String AdsSupport_7 = "YOUR_SUPPORT_AD_UNIT_ID_7";
    private static final String AdsSupport_8 = "YOUR_SUPPORT_AD_UNIT_ID_8";
    private static final String AdsSupport_9 = "YOUR_SUPPORT_AD_UNIT_ID_9";
    private static final String AdsSupport_10 = "YOUR_SUPPORT_AD_UNIT_ID_10";
    private static final String AdsSupport_11 = "YOUR_SUPPORT_AD_UNIT_ID_11";
    private static final String AdsSupport_12 = "YOUR_SUPPORT_AD_UNIT_ID_12";
    /**
     * Descending order, with AdsSupport_12 first and AdsSupport_1 last; reordering this list
     * changes which id sits at each index handed to the base class.
     */
    private static final List<String> CurrentList = Arrays.asList(
            AdsSupport_12, AdsSupport_11, AdsSupport_10,
            AdsSupport_9, AdsSupport_8, AdsSupport_7,
            AdsSupport_6, AdsSupport_5, AdsSupport_4,
            AdsSupport_3, AdsSupport_2, AdsSupport_1);

    private static final String AdsSupport_2A = "YOUR_SUPPORT_AD_UNIT_ID_2A";
    private static final String AdsSupport_3A = "YOUR_SUPPORT_AD_UNIT_ID_3A";
    private static final String AdsSupport_4A = "YOUR_SUPPORT_AD_UNIT_ID_4A";
    private static final String AdsSupport_5A = "YOUR_SUPPORT_AD_UNIT_ID_5A";
    private static final String AdsSupport_6A = "YOUR_SUPPORT_AD_UNIT_ID_6A";
    private static final String AdsSupport_7A = "YOUR_SUPPORT_AD_UNIT_ID_7A";
    private static final String AdsSupport_8A = "YOUR_SUPPORT_AD_UNIT_ID_8A";
    private static final String AdsSupport_9A = "YOUR_SUPPORT_AD_UNIT_ID_9A";
    private static final String AdsSupport_10A = "YOUR_SUPPORT_AD_UNIT_ID_10A";
    /**
     * Nine entries running from 10A down to 2A, in the same descending order as CurrentList, so
     * its indexes stop at 8 while CurrentList's reach 11.
     */
    private static final List<String> CurrentListA = Arrays.asList(
            AdsSupport_10A,
            AdsSupport_9A, AdsSupport_8A,
            AdsSupport_7A, AdsSupport_6A, AdsSupport_5A,
            AdsSupport_4A, AdsSupport_3A, AdsSupport_2A);

    public Ads12Helper() {
        Log.i("main", "Ads12Helper");
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.Support12;
    }

    @Override
    List<String> getCurrentList() {
        // Returns only the twelve-entry CurrentList; neither CurrentListA nor YandexList is handed
        // to the base class by this override.
        return CurrentList;
    }

    @Override
    String getPrefCurrentRating() {
        return Ads12CurrentRating;
    }

    @Override
    int getStartCurrentRating() {
        // Start rating of 5, unlike the -1 returned by Ads100Helper and Ads100NativeHelper.
        return 5;
    }

    private static final String YandexBanner1 = "YOUR_YANDEX_BLOCK_ID_1";
    private static final String YandexBanner2 = "YOUR_YANDEX_BLOCK_ID_2";
    private static final String YandexBanner3 = "YOUR_YANDEX_BLOCK_ID_3";
    private static final String YandexBanner4 = "YOUR_YANDEX_BLOCK_ID_4";
    private static final String YandexBanner5 = "YOUR_YANDEX_BLOCK_ID_5";
    private static final String YandexBanner6 = "YOUR_YANDEX_BLOCK_ID_6";
    private static final String YandexBanner7 = "YOUR_YANDEX_BLOCK_ID_7";
    private static final String YandexBanner8 = "YOUR_YANDEX_BLOCK_ID_8";
    private static final String YandexBanner9 = "YOUR_YANDEX_BLOCK_ID_9";
    private static final String YandexBanner10 = "YOUR_YANDEX_BLOCK_ID_10";
    private static final String YandexBanner11 = "YOUR_YANDEX_BLOCK_ID_11";
    private static final String YandexBanner12 = "YOUR_YANDEX_BLOCK_ID_12";
    /**
     * Twelve block ids ordered from YandexBanner12 down to YandexBanner1, matching CurrentList's
     * length and order, so index 0 carries suffix 12 and index 11 carries suffix 1 in both lists.
     */
    private static final List<String> YandexList = Arrays.asList(
            YandexBanner12, YandexBanner11, YandexBanner10,
            YandexBanner9, YandexBanner8, YandexBanner7,
            YandexBanner6, YandexBanner5, YandexBanner4,
            YandexBanner3, YandexBanner2, YandexBanner1);
}
