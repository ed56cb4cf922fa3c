package com.galsatix.keyboard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Vibration, days without ads, days since install and event logging.
 */
public class j {

    /** The end (ms) of the time without ads, kept in the preferences. */
    static final String prefDaysWithoutAdsEnd = "prefDaysWithoutAdsEnd";
    static final long DAY = 24L * 60 * 60 * 1000;
    /** Set while the bought unlock is in force, prefSubscribed while a subscription is (MainActivity.BuyResult, onNonBuys). */
    static final String prefPurchased = "prefPurchased";
    static final String prefSubscribed = "prefSubscribed";

    public static void vibrate(int ms) {
        Context context = AppApplication.getInstance();
        if (context == null || ms <= 0) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(ms);
        }
    }

    public static int getLastDays() {
        return getLastDays(AppApplication.getInstance());
    }

    /**
     * The days left without ads (at least 1 while some are left); -1 for a subscriber; 0 for a user
     * who bought the unlock; -2 for a user who sees ads.
     */
    public static int getLastDays(Context context) {
        if (context == null) return -2;
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(prefSubscribed, false)) return -1;
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(prefPurchased, false)) return 0;
        long end = PreferenceManager.getDefaultSharedPreferences(context).getLong(prefDaysWithoutAdsEnd, 0);
        long left = end - System.currentTimeMillis();
        if (left <= 0) return -2;
        return (int) ((left + DAY - 1) / DAY);
    }

    public static void savePurchased(Context context, boolean purchased, boolean subs) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(subs ? prefSubscribed : prefPurchased, purchased).apply();
    }

    public static int getDaysArterInstall() {
        Context context = AppApplication.getInstance();
        if (context == null) return 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return (int) ((System.currentTimeMillis() - info.firstInstallTime) / DAY);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void logEventParam(String name, String param, String value) {
        Log.i("event", name + ": " + param + " = " + value);
    }
}
