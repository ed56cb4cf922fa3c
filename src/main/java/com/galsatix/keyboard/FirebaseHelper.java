package com.galsatix.keyboard;

import android.preference.PreferenceManager;
import android.util.Log;

/**
 * The app's analytics events. Firebase is not part of this build, so the events go to the log.
 */
public class FirebaseHelper {
    private static final String TAG = "Firebase";

    /**
     * Told the number of friends who joined with the user's referral code; a negative count means
     * the referral server refused the code.
     */
    public interface RefCountListner {
        void onRefCount(int count);
    }

    /** Keeps the count for Settings.getReferalCount ("Friends invited"); a refusal keeps the count kept before. */
    public static final RefCountListner refCountListner = new RefCountListner() {
        @Override
        public void onRefCount(int count) {
            sendEvent("RefCount", String.valueOf(count));
            if (count >= 0) PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance()).edit().putInt("prefReferalCount", count).apply();
        }
    };

    public static void sendEvent(String name, String value) {
        Log.i(TAG, name + ": " + value);
    }

    public static void requestAdsNew(String type) {
        sendEvent("RequestAds", type);
    }

    public static void logExcepcion(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logPaidEvent(String network, String currency, double value, String adType, String adapter, String blockId) {
        Log.i(TAG, "paid " + network + " " + value + " " + currency + " " + adType + " " + adapter + " " + blockId);
    }
}
