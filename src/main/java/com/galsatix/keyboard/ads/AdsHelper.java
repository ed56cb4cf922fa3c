/*
 * Chooses which banner ad unit to request by moving a static index, CurrentRating, up or down the
 * ordered list newAdsIds according to stored show and failure records. On the first request after
 * an input view starts, callRequest waits 100 ms on a Timer and then moves onto the keyboard's GL
 * thread. There initSessionAds restores the saved index from shared preferences, loads the
 * records, picks a new index and only then requests an ad; later requests go straight to
 * adRequest. Three records are kept: one per index, one all-time record under a fixed key, and one
 * in-memory session record. Load and failure callbacks update all three, and onFinishInputView
 * folds the session's show percentage into the per-index value.
 */
package com.galsatix.keyboard.ads;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdsHelper extends AdsHelperBase {
    private static final boolean Test = false;

    /**
     * Declared in descending order, but only their position in newAdsIds matters to the code, and
     * that list runs from the _000 suffix up to _1051.
     */
    public static final String AdsLevel_1051 = "YOUR_AD_UNIT_ID_1051";
    public static final String AdsLevel_956 = "YOUR_AD_UNIT_ID_956";
    public static final String AdsLevel_869 = "YOUR_AD_UNIT_ID_869";
    public static final String AdsLevel_790 = "YOUR_AD_UNIT_ID_790";
    public static final String AdsLevel_718 = "YOUR_AD_UNIT_ID_718";
    public static final String AdsLevel_653 = "YOUR_AD_UNIT_ID_653";
    public static final String AdsLevel_593 = "YOUR_AD_UNIT_ID_593";
    public static final String AdsLevel_539 = "YOUR_AD_UNIT_ID_539";
    public static final String AdsLevel_490 = "YOUR_AD_UNIT_ID_490";
    public static final String AdsLevel_446 = "YOUR_AD_UNIT_ID_446";
    public static final String AdsLevel_405 = "YOUR_AD_UNIT_ID_405";
    public static final String AdsLevel_368 = "YOUR_AD_UNIT_ID_368";
    public static final String AdsLevel_335 = "YOUR_AD_UNIT_ID_335";
    public static final String AdsLevel_304 = "YOUR_AD_UNIT_ID_304";
    public static final String AdsLevel_277 = "YOUR_AD_UNIT_ID_277";
    public static final String AdsLevel_189 = "YOUR_AD_UNIT_ID_189";
    public static final String AdsLevel_172 = "YOUR_AD_UNIT_ID_172";
    public static final String AdsLevel_156 = "YOUR_AD_UNIT_ID_156";
    public static final String AdsLevel_142 = "YOUR_AD_UNIT_ID_142";
    public static final String AdsLevel_129 = "YOUR_AD_UNIT_ID_129";
    public static final String AdsLevel_117 = "YOUR_AD_UNIT_ID_117";
    public static final String AdsLevel_107 = "YOUR_AD_UNIT_ID_107";
    public static final String AdsLevel_097 = "YOUR_AD_UNIT_ID_097";
    public static final String AdsLevel_088 = "YOUR_AD_UNIT_ID_088";
    public static final String AdsLevel_080 = "YOUR_AD_UNIT_ID_080";
    public static final String AdsLevel_073 = "YOUR_AD_UNIT_ID_073";
    public static final String AdsLevel_066 = "YOUR_AD_UNIT_ID_066";
    public static final String AdsLevel_045 = "YOUR_AD_UNIT_ID_045";
    public static final String AdsLevel_041 = "YOUR_AD_UNIT_ID_041";
    public static final String AdsLevel_037 = "YOUR_AD_UNIT_ID_037";
    public static final String AdsLevel_034 = "YOUR_AD_UNIT_ID_034";
    public static final String AdsLevel_031 = "YOUR_AD_UNIT_ID_031";
    public static final String AdsLevel_028 = "YOUR_AD_UNIT_ID_028";
    public static final String AdsLevel_026 = "YOUR_AD_UNIT_ID_026";
    public static final String AdsLevel_023 = "YOUR_AD_UNIT_ID_023";
    public static final String AdsLevel_021 = "YOUR_AD_UNIT_ID_021";
    public static final String AdsLevel_019 = "YOUR_AD_UNIT_ID_019";
    public static final String AdsLevel_017 = "YOUR_AD_UNIT_ID_017";
    public static final String AdsLevel_016 = "YOUR_AD_UNIT_ID_016";
    public static final String AdsLevel_011 = "YOUR_AD_UNIT_ID_011";
    public static final String AdsLevel_010 = "YOUR_AD_UNIT_ID_010";
    public static final String AdsLevel_009 = "YOUR_AD_UNIT_ID_009";
    public static final String AdsLevel_008 = "YOUR_AD_UNIT_ID_008";
    public static final String AdsLevel_007 = "YOUR_AD_UNIT_ID_007";
    public static final String AdsLevel_006 = "YOUR_AD_UNIT_ID_006";
    public static final String AdsLevel_005 = "YOUR_AD_UNIT_ID_005";
    public static final String AdsLevel_004 = "YOUR_AD_UNIT_ID_004";
    public static final String AdsLevel_003 = "YOUR_AD_UNIT_ID_003";
    public static final String AdsLevel_002 = "YOUR_AD_UNIT_ID_002";
    public static final String AdsLevel_001 = "YOUR_AD_UNIT_ID_001";
    public static final String AdsLevel_000 = "YOUR_AD_UNIT_ID_000";

    /**
     * Store key for the all-time record; it lies outside 0..50, the range of list positions that
     * also serve as keys for per-index records.
     */
    private static final int AllTimeId = 500;
    public static final boolean NEW_ADS = true;

    /**
     * A position in this list is the rating, giving 51 entries at indices 0..50; adRequest and
     * initSessionAds clamp the rating into this range before calling get().
     */
    private static final List<String> newAdsIds = Arrays.asList(
            AdsLevel_000, AdsLevel_001, AdsLevel_002, AdsLevel_003,
            AdsLevel_004, AdsLevel_005, AdsLevel_006, AdsLevel_007,
            AdsLevel_008, AdsLevel_009, AdsLevel_010, AdsLevel_011,
            AdsLevel_016, AdsLevel_017, AdsLevel_019, AdsLevel_021,
            AdsLevel_023, AdsLevel_026, AdsLevel_028, AdsLevel_031,
            AdsLevel_034, AdsLevel_037, AdsLevel_041, AdsLevel_045,
            AdsLevel_066, AdsLevel_073, AdsLevel_080, AdsLevel_088,
            AdsLevel_097, AdsLevel_107, AdsLevel_117, AdsLevel_129,
            AdsLevel_142, AdsLevel_156, AdsLevel_172, AdsLevel_189,
            AdsLevel_277, AdsLevel_304, AdsLevel_335, AdsLevel_368,
            AdsLevel_405, AdsLevel_446, AdsLevel_490, AdsLevel_539,
            AdsLevel_593, AdsLevel_653, AdsLevel_718, AdsLevel_790,
            AdsLevel_869, AdsLevel_956, AdsLevel_1051
    );

    public static final String AdsCurrentRating = "AdsCurrentRating";
    /**
     * Static and shared by every instance; initSessionAds overwrites it with the saved preference,
     * floored at 13, so a saved 5 becomes 13.
     */
    private static int CurrentRating = 28;

    /**
     * Threshold compared against both the all-time show percent and the per-index value;
     * getTimeout uses it plus 10, which is 25 by default.
     */
    public static int TargetAdsTime = 15;
    /**
     * Caps how many past sessions weigh against the current one in saveSessionInfo's running
     * average.
     */
    public static int ParamMaxCount = 5;

    public static final int AdsFailedTimeoutLong = 20000;

    private AdsStoreInfo allTimeInfo;
    private AdsStoreInfo currentInfo;
    private AdsStoreInfo sessionInfo;

    /**
     * Set by onStartInputView and cleared once the first request of the session is handled; it
     * selects the deferred initialisation path in callRequest.
     */
    private boolean sessionStart = false;

    @Override
    public void onFinishInputView(Context context) {
        super.onFinishInputView(context);
        // Saves only when both records exist; saveSessionInfo nulls sessionInfo, so a second
        // finish without a new session does not average the same session twice.
        if (currentInfo != null && sessionInfo != null)
            saveSessionInfo();
        AdsStoreHelper.getInstance().close();
    }

    @Override
    public void onStartInputView(Context context) {
        super.onStartInputView(context);
        sessionStart = true;
    }

    @Override
    public void callRequest(final AdsHolderInterface ads, final AdRequest adRequest) {
        super.callRequest(ads, adRequest);
        // If SoftKeyboard.getInstance() is null when the timer fires, nothing is requested and
        // sessionStart stays true, so the next callRequest tries the deferred path again.
        if (sessionStart) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SoftKeyboard softKeyboard = SoftKeyboard.getInstance();
                    if (softKeyboard != null)
                        softKeyboard.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                initSessionAds(ads, mAdView, adRequest);
                            }
                        });
                }
            }, 100);
        }
        else
            adRequest(adRequest);
    }

    public String getCurrentAdUniId(Context context) {
        // The context argument is not read; the result depends only on the static CurrentRating.
        return newAdsIds.get(CurrentRating);
    }

    /**
     * Produces a one-line summary such as "Current=28, Show=12%, CurValue=10", leaving out each
     * part whose record is still null.
     */
    public String getInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("Current=");
        builder.append(CurrentRating);
        if (allTimeInfo != null) {
            builder.append(", Show=");
            builder.append(allTimeInfo.getShowPercent());
            builder.append("%");
        }
        if (currentInfo != null) {
            builder.append(", CurValue=");
            builder.append(currentInfo.getValue());
        }
        return builder.toString();
    }

    private void adRequest(AdRequest adRequest) {
        final SoftKeyboardSuggesion softKeyboard = SoftKeyboardSuggesion.getInstance();
        // When the keyboard is missing, finishing input or hidden, the request is dropped and no
        // record is touched.
        if (softKeyboard != null && !SoftKeyboardSuggesion.finishingInput && softKeyboard.isInputViewShown()) {
            int newRating = CurrentRating;
            // Reloads the records and recomputes the rating only if the session flag is still set;
            // initSessionAds clears it before calling here, so that path skips this.
            if (sessionStart) {
                loadAllInfos(softKeyboard);
                currentInfo = AdsStoreHelper.getInstance().getStore(CurrentRating, true);
                newRating = getNewRating();
            }
            sessionStart = false;
            if (newRating < 0)
                newRating = 0;
            if (newRating >= newAdsIds.size())
                newRating = newAdsIds.size() - 1;
            // On a change the new index is persisted, the old record is stored, the record for the
            // new index is fetched, and the view is recreated so it picks up the new unit id.
            if (newRating != CurrentRating) {
                CurrentRating = newRating;
                PreferenceManager.getDefaultSharedPreferences(softKeyboard).edit().putInt(AdsCurrentRating, CurrentRating).apply();
                AdsStoreHelper.getInstance().updateItem(currentInfo);
                currentInfo = AdsStoreHelper.getInstance().getStore(CurrentRating, true);
                softKeyboard.ReCreateAdView(mAdView);
            }
            mAdView.loadAd(adRequest);
            // Starts timing on all three records, which relies on loadAllInfos having run, because
            // allTimeInfo and sessionInfo are dereferenced without checks.
            currentInfo.startAds();
            allTimeInfo.startAds();
            sessionInfo.startAds();
        }
    }

    private void initSessionAds(final AdsHolderInterface ads, final AdView adView, AdRequest adRequest) {
        CurrentRating = Math.max(13, PreferenceManager.getDefaultSharedPreferences(ads.getContext()).getInt(AdsCurrentRating, CurrentRating));
        // Cleared so no record from a previous index survives; loadAllInfos assigns it again at
        // once.
        currentInfo = null;
        loadAllInfos(ads.getContext());
        // For example, with a target of 15, a show percent of 20 and a value of 18 step up, 10 and
        // 12 step down, and 20 with 10 keeps the index.
        int newRating = getNewRating();

        if (newRating < 0)
            newRating = 0;
        if (newRating >= newAdsIds.size())
            newRating = newAdsIds.size() - 1;
        boolean needReCreate = false;
        if (newRating != CurrentRating) {
            CurrentRating = newRating;
            PreferenceManager.getDefaultSharedPreferences(ads.getContext()).edit().putInt(AdsCurrentRating, CurrentRating).apply();
            needReCreate = true;
        }
        currentInfo = AdsStoreHelper.getInstance().getStore(CurrentRating, true);
        sessionStart = false;

        final String adUnitId = adView.getAdUnitId();
        // An AdView with no unit id yet can take one directly; otherwise a change of index needs a
        // fresh view, since an AdView's ad unit id can be set only once.
        if (adUnitId == null || adUnitId.isEmpty()) {
            adView.setAdUnitId(getCurrentAdUniId(ads.getContext()));
        } else if (needReCreate) {
            ads.ReCreateAdView(mAdView);
            mAdView.setAdUnitId(getCurrentAdUniId(ads.getContext()));
        }

        // sessionStart is already false here, so adRequest goes straight to loading without
        // recomputing the rating.
        adRequest(adRequest);
    }

    private void loadAllInfos(Context context) {
        AdsStoreHelper.getInstance().init(context);
        // The session record is rebuilt on each load under key -2 and is never passed to
        // updateItem in this class.
        sessionInfo = new AdsStoreInfo(-2);
        currentInfo = AdsStoreHelper.getInstance().getStore(CurrentRating, true);
        // The all-time record is first looked up without creating it; only when it is absent is it
        // created and written, so it is stored once.
        allTimeInfo = AdsStoreHelper.getInstance().getStore(AllTimeId, false);
        if (allTimeInfo == null) {
            allTimeInfo = AdsStoreHelper.getInstance().getStore(AllTimeId, true);
            AdsStoreHelper.getInstance().updateItem(allTimeInfo);
        }
    }

    private int getNewRating() {
        // Both the all-time and the per-index figures must be on the same side of the target to
        // move the index, and each call moves it by at most one step.
        if (allTimeInfo.getShowPercent() > TargetAdsTime && currentInfo.getValue() > TargetAdsTime)
            return CurrentRating + 1;
        else if (allTimeInfo.getShowPercent() < TargetAdsTime && currentInfo.getValue() < TargetAdsTime)
            return CurrentRating - 1;
        return CurrentRating;
    }

    public int getTimeout(int oldVal) {
        // With the default target, an all-time show percent above 25 switches to the long timeout;
        // otherwise the caller's value comes back unchanged.
        if (allTimeInfo != null && allTimeInfo.getShowPercent() > TargetAdsTime + 10)
            return AdsFailedTimeoutLong;
        return oldVal;
    }

    @Override
    public boolean onAdFailedToLoad(AdsHolderInterface ads) {
        super.onAdFailedToLoad(ads);
        // The per-index and all-time records are written at once; the session record changes only
        // in memory, and the method always returns false.
        if (currentInfo != null) {
            currentInfo.adsFailed();
            AdsStoreHelper.getInstance().updateItem(currentInfo);
        }
        if (allTimeInfo != null) {
            allTimeInfo.adsFailed();
            AdsStoreHelper.getInstance().updateItem(allTimeInfo);
        }
        if (sessionInfo != null)
            sessionInfo.adsFailed();
        return false;
    }

    @Override
    public void onAdsLoaded(Context context, int level) {
        super.onAdsLoaded(context, level);
        // Mirrors onAdFailedToLoad, but counts a shown ad instead of a failure.
        if (currentInfo != null) {
            currentInfo.adsShow();
            AdsStoreHelper.getInstance().updateItem(currentInfo);
        }
        if (allTimeInfo != null) {
            allTimeInfo.adsShow();
            AdsStoreHelper.getInstance().updateItem(allTimeInfo);
        }
        if (sessionInfo != null)
            sessionInfo.adsShow();
    }

    private void saveSessionInfo() {
        currentInfo.endAds();
        sessionInfo.endAds();
        allTimeInfo.endAds();
        // Weighted running average: with a value of 20 and a session count of 4, the weight is
        // min(5, 3) = 3, so a session show of 40 gives (20·3 + 40) / 4 = 25; with a session count
        // of 1 the weight is 0 and the session percent replaces the value.
        float sessionValue = currentInfo.getValue() * Math.min(ParamMaxCount, currentInfo.getSessionCount() - 1) + sessionInfo.getShowPercent();
        float newTimes = (float)Math.min(ParamMaxCount, currentInfo.getSessionCount() - 1) + 1;
        float newValue = sessionValue / newTimes;
        // The cast drops the fraction, so 24.75 becomes 24.
        currentInfo.setValue((int)newValue);
        AdsStoreHelper.getInstance().updateItem(currentInfo);
        AdsStoreHelper.getInstance().updateItem(allTimeInfo);
        // Nulling it makes onFinishInputView skip saving until loadAllInfos creates a new session
        // record.
        sessionInfo = null;
    }
}
