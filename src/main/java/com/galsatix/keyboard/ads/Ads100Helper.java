/*
 * Supplies the base AdsNHelper with three things: a fixed list of 100 ad unit ids, the preference
 * key string for the current rating, and a start rating of -1. It also reports the Support100
 * type. The class holds no instance state, because every override returns a static constant, so
 * all instances hand the base class the same list and key. Construction only writes a log line
 * under the "main" tag.
 */
package com.galsatix.keyboard.ads;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Ads100Helper extends AdsNHelper {
    /**
     * Public so other code can use the same key string that getPrefCurrentRating returns to the
     * base class.
     */
    public static final String Ads100CurrentRating = "Ads100CurrentRating";
    /**
     * Fixed-size view from Arrays.asList, ordered from id 1 to id 100; set calls write through,
     * but add or remove throw UnsupportedOperationException.
     */
    private static final List<String> CurrentList = Arrays.asList(
            "YOUR_AD_UNIT_ID_1","YOUR_AD_UNIT_ID_2","YOUR_AD_UNIT_ID_3","YOUR_AD_UNIT_ID_4","YOUR_AD_UNIT_ID_5","YOUR_AD_UNIT_ID_6","YOUR_AD_UNIT_ID_7","YOUR_AD_UNIT_ID_8","YOUR_AD_UNIT_ID_9","YOUR_AD_UNIT_ID_10","YOUR_AD_UNIT_ID_11","YOUR_AD_UNIT_ID_12","YOUR_AD_UNIT_ID_13","YOUR_AD_UNIT_ID_14","YOUR_AD_UNIT_ID_15","YOUR_AD_UNIT_ID_16","YOUR_AD_UNIT_ID_17","YOUR_AD_UNIT_ID_18","YOUR_AD_UNIT_ID_19","YOUR_AD_UNIT_ID_20","YOUR_AD_UNIT_ID_21","YOUR_AD_UNIT_ID_22","YOUR_AD_UNIT_ID_23","YOUR_AD_UNIT_ID_24","YOUR_AD_UNIT_ID_25","YOUR_AD_UNIT_ID_26","YOUR_AD_UNIT_ID_27","YOUR_AD_UNIT_ID_28","YOUR_AD_UNIT_ID_29","YOUR_AD_UNIT_ID_30","YOUR_AD_UNIT_ID_31","YOUR_AD_UNIT_ID_32","YOUR_AD_UNIT_ID_33","YOUR_AD_UNIT_ID_34","YOUR_AD_UNIT_ID_35","YOUR_AD_UNIT_ID_36","YOUR_AD_UNIT_ID_37","YOUR_AD_UNIT_ID_38","YOUR_AD_UNIT_ID_39","YOUR_AD_UNIT_ID_40","YOUR_AD_UNIT_ID_41","YOUR_AD_UNIT_ID_42","YOUR_AD_UNIT_ID_43","YOUR_AD_UNIT_ID_44","YOUR_AD_UNIT_ID_45","YOUR_AD_UNIT_ID_46","YOUR_AD_UNIT_ID_47","YOUR_AD_UNIT_ID_48","YOUR_AD_UNIT_ID_49","YOUR_AD_UNIT_ID_50","YOUR_AD_UNIT_ID_51","YOUR_AD_UNIT_ID_52","YOUR_AD_UNIT_ID_53","YOUR_AD_UNIT_ID_54","YOUR_AD_UNIT_ID_55","YOUR_AD_UNIT_ID_56","YOUR_AD_UNIT_ID_57","YOUR_AD_UNIT_ID_58","YOUR_AD_UNIT_ID_59","YOUR_AD_UNIT_ID_60","YOUR_AD_UNIT_ID_61","YOUR_AD_UNIT_ID_62","YOUR_AD_UNIT_ID_63","YOUR_AD_UNIT_ID_64","YOUR_AD_UNIT_ID_65","YOUR_AD_UNIT_ID_66","YOUR_AD_UNIT_ID_67","YOUR_AD_UNIT_ID_68","YOUR_AD_UNIT_ID_69","YOUR_AD_UNIT_ID_70","YOUR_AD_UNIT_ID_71","YOUR_AD_UNIT_ID_72","YOUR_AD_UNIT_ID_73","YOUR_AD_UNIT_ID_74","YOUR_AD_UNIT_ID_75","YOUR_AD_UNIT_ID_76","YOUR_AD_UNIT_ID_77","YOUR_AD_UNIT_ID_78","YOUR_AD_UNIT_ID_79","YOUR_AD_UNIT_ID_80","YOUR_AD_UNIT_ID_81","YOUR_AD_UNIT_ID_82","YOUR_AD_UNIT_ID_83","YOUR_AD_UNIT_ID_84","YOUR_AD_UNIT_ID_85","YOUR_AD_UNIT_ID_86","YOUR_AD_UNIT_ID_87","YOUR_AD_UNIT_ID_88","YOUR_AD_UNIT_ID_89","YOUR_AD_UNIT_ID_90","YOUR_AD_UNIT_ID_91","YOUR_AD_UNIT_ID_92","YOUR_AD_UNIT_ID_93","YOUR_AD_UNIT_ID_94","YOUR_AD_UNIT_ID_95","YOUR_AD_UNIT_ID_96","YOUR_AD_UNIT_ID_97","YOUR_AD_UNIT_ID_98","YOUR_AD_UNIT_ID_99","YOUR_AD_UNIT_ID_100"

    );
    public Ads100Helper() {
        Log.i("main", "Ads100Helper");
    }

    @Override
    public AdsType getAdsType() {
        // Identifies this helper as the Support100 variant, distinct from the Support100Native
        // type of the native helper.
        return AdsType.Support100;
    }

    @Override
    List<String> getCurrentList() {
        return CurrentList;
    }

    @Override
    String getPrefCurrentRating() {
        return Ads100CurrentRating;
    }

    @Override
    int getStartCurrentRating() {
        // -1 is the start rating handed to the base class; Ads12Helper returns 5 here instead.
        return -1;
    }
}
