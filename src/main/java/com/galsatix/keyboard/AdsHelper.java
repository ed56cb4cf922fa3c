/*
 * Keeps process-wide counts of ads loaded, ads clicked and ads loaded since the last 1C banner,
 * and saves them to the default shared preferences so they survive restarts. onCreate restores the
 * counts, the ad callbacks increase and save them, and needShow1CBanner works with onShow1CBanner:
 * check the counter, show the banner, then reset the counter.
 */
package com.galsatix.keyboard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdsHelper {

	public static final int SHOW_1C_BANNER_AFTER_ADS = 5;
	public static long AdsClicked, AdsLoaded, LastShowAds;

	private static final String AdsLoadedPref = "AdsLoadedPref"; 
	private static final String AdsClickedPref = "AdsClickedPref"; 
	private static final String LastShowAdsPref = "LastShowAdsPref"; 
	
	public static void onCreate(SoftKeyboardSuggesion service) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(service);
		// Taking the max stops older stored values from lowering counts this process has already
		// gathered.
		AdsLoaded = Math.max(AdsLoaded, pref.getLong(AdsLoadedPref, 0));
		AdsClicked = Math.max(AdsClicked, pref.getLong(AdsClickedPref, 0));
		LastShowAds = Math.max(LastShowAds, pref.getLong(LastShowAdsPref, 0));
	}

	public static void onStartInputView(SoftKeyboardSuggesion service) {
	}

	public static void onFinishInputView(SoftKeyboardSuggesion service) {
	}

	public static void onAdsLoaded(SoftKeyboardSuggesion service) {
		AdsLoaded++;
		LastShowAds++;
		// The counters still go up without a service; only the save is skipped.
		if(service == null) return;
		PreferenceManager.getDefaultSharedPreferences(service).edit()
					.putLong(AdsLoadedPref, AdsLoaded)
					.putLong(LastShowAdsPref, LastShowAds)
					.apply();
	}
	
	public static void onAdsClicked(SoftKeyboardSuggesion service) {
		AdsClicked++;
		if(service == null) return;
		PreferenceManager.getDefaultSharedPreferences(service).edit()
					.putLong(AdsClickedPref, AdsClicked)
					.apply();
	}
	
	public static void onAdFailedToLoad(SoftKeyboardSuggesion service) {
	}
	

	public static boolean needShow1CBanner() {
		// After five loads since the last reset, LastShowAds is 5, so this returns true until
		// onShow1CBanner sets it back to 0.
		return (LastShowAds >= SHOW_1C_BANNER_AFTER_ADS);
	}

	public static void onShow1CBanner(final SoftKeyboard softKeyboard) {
		LastShowAds = 0;
		PreferenceManager.getDefaultSharedPreferences(softKeyboard).edit()
				.putLong(LastShowAdsPref, LastShowAds)
				.apply();
	}

}
