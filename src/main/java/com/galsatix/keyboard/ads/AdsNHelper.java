/*
 * Picks and loads banner ads for the keyboard by trying a short chain of entries: AdMob unit ids
 * from a subclass-supplied list, native entries, or a single Yandex banner. callRequest builds the
 * chain with initCallBanners and makes the holder's view match the first entry. Each failure pops
 * the next entry through callRequestNew, spaced by a timer. Success and failure callbacks move a
 * rating index (saved in default shared preferences) or a stored Yandex level, so later chains
 * start at a different list position. The four view fields are shared state, read in a fixed
 * priority by getAdsView and getAdUnitId and cleared by freeView.
 */
package com.galsatix.keyboard.ads;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.galsatix.keyboard.FirebaseHelper;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.Util;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.AdTargeting;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.YandexAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Subclasses supply the list of AdMob unit ids, the preference key for the rating and its start
 * value; this class decides which entry of that list to try and in what order.
 */
public abstract class AdsNHelper extends AdsHelperBase {

    public static final String TEST_ADS_ID = "ca-app-pub-3940256099942544/6300978111";

    /**
     * 0 means Yandex initialization has not started, 1 that it is running on a background thread,
     * 2 that it completed; static, so it is shared by every instance for the whole process.
     */
    public static int YandexInitStatus = 0;

    private AdsNative adsNative;
    private BannerAdView mYandexView;
    private AdLoader adLoaderNativeH;
    private AdsNativeViewH nativeViewH;

    /**
     * Kinds of chain entry; createAdsView builds a different view for each, and AdMob falls
     * through to a plain AdView.
     */
    enum NextBanner {
        AdMob,
        Yandex,
        AdMobNative,
        AdMobNativeH
    }

    /**
     * One step of the request chain: the unit id, its index in the list it came from, and isEnd,
     * which marks the final entry so that onAdFailedToLoad knows the whole chain failed.
     */
    class NextBannerInfo {
        NextBanner type;
        String id;
        boolean isEnd;
        int level;

        public NextBannerInfo(NextBanner type, String id, int level) {
            this.type = type;
            this.id = id;
            this.level = level;
            this.isEnd = false;
        }

        @Override
        public String toString() {
            if (isEnd) {
                return "NextBannerInfo{" +
                        "type=" + type +
                        ", id='" + id + '\'' +
                        ", level='" + level + '\'' +
                        ", isEnd='" + isEnd + '\'' +
                        '}';
            } else {
                return "NextBannerInfo{" +
                        "type=" + type +
                        ", id='" + id + '\'' +
                        ", level='" + level + '\'' +
                        '}';
            }
        }
    }

    class SimpleAdsConfig {
        String adsId;
        boolean support;
        final NextBanner info;
        int level;
        boolean isAdded;
        boolean isNative;

        public SimpleAdsConfig(NextBanner info) {
            this.info = info;
        }

        public void Reset() {
            level = -1;
            isAdded = false;
            isNative = false;
        }
    }

    /**
     * True while a request is outstanding; the first success or failure callback clears it, so any
     * later callback for the same request is ignored.
     */
    private boolean SessionStart = true;

    /**
     * Time the last request was issued, used in onAdFailedToLoad to keep same-type requests at
     * least CALL_TIMEOUT apart.
     */
    private long startCall = 0;
    private Timer callAdsRequest = null;
    private Timer callNativeRequest = null;

    /**
     * Index into getCurrentList() where each chain starts; clamped to the list in initCallBanners
     * and written back by updateRating after every change.
     */
    protected int CurrentRatingN = 5;
    /**
     * Number of AdMob fallback entries taken in the current chain; onAdsLoaded treats 0 as the
     * first banner succeeding and 2 as the third one succeeding.
     */
    private int CurrentRatingNLocal = 0;
    private int CurrentRatingNLocalYandex = 0;
    private boolean supportYandex = false;
    private boolean supportApplovin = false;
    private List<String> ApplovinList = Arrays.asList("APPLOVIN_AD_UNIT_ID_01", "", "", "APPLOVIN_AD_UNIT_ID_02", "", "", "APPLOVIN_AD_UNIT_ID_03", "", "APPLOVIN_AD_UNIT_ID_04", "", "APPLOVIN_AD_UNIT_ID_05", "", "APPLOVIN_AD_UNIT_ID_06", "APPLOVIN_AD_UNIT_ID_07", "APPLOVIN_AD_UNIT_ID_08", "APPLOVIN_AD_UNIT_ID_09", "APPLOVIN_AD_UNIT_ID_10", "APPLOVIN_AD_UNIT_ID_11", "APPLOVIN_AD_UNIT_ID_12", "APPLOVIN_AD_UNIT_ID_13", "APPLOVIN_AD_UNIT_ID_14", "APPLOVIN_AD_UNIT_ID_15", "APPLOVIN_AD_UNIT_ID_16", "APPLOVIN_AD_UNIT_ID_17");

    @Override
    public void onStartInputView(final Context context) {
        CurrentRatingNLocal = 0;
        CurrentRatingNLocalYandex = 0;
        SessionStart = true;
        stopTimer();
        stopNativeTimer();
        super.onStartInputView(context);
    }

    @Override
    public void onFinishInputView(final Context context) {
        // SessionStart is cleared so a load or failure that arrives after the keyboard closes is
        // not counted against the rating.
        super.onFinishInputView(context);
        SessionStart = false;
        stopTimer();
        stopNativeTimer();
    }

    /**
     * Cancels a pending delayed fallback request; nulling the field lets callers treat null as
     * nothing scheduled.
     */
    private void stopTimer() {
        try {
            if (callAdsRequest != null) {
                callAdsRequest.cancel();
                callAdsRequest = null;
            }
        } catch (Exception e) {
            Log.i("main_a", "stopTimer failed", e);
        }
    }

    /**
     * Same as stopTimer, for the native refresh timer started by callNativeTimer.
     */
    private void stopNativeTimer() {
        try {
            if (callNativeRequest != null) {
                callNativeRequest.cancel();
                callNativeRequest = null;
            }
        } catch (Exception e) {
            Log.i("main_a", "stopTimer failed", e);
        }
    }

    /**
     * A level past the end is clamped to the last index, so chains near the end repeat the last
     * id; with 6 ids, level 7 becomes 5. Negative levels are not clamped, so callers pass levels
     * of 0 or more.
     */
    private NextBannerInfo getAdMobInfo(List<String> currentList, int level) {
        if (level >= currentList.size()) {
            level = currentList.size() - 1;
        }
        return new NextBannerInfo(NextBanner.AdMob, currentList.get(level), level);
    }

    /**
     * Same clamping as getAdMobInfo, applied to Ads24NativeHelper.CurrentListNew for the
     * AdMobNativeH entries.
     */
    private NextBannerInfo getAbMobNativeBannerInfo(int level) {
        if (level >= Ads24NativeHelper.CurrentListNew.size()) {
            level = Ads24NativeHelper.CurrentListNew.size() - 1;
        }
        return new NextBannerInfo(NextBanner.AdMobNativeH, Ads24NativeHelper.CurrentListNew.get(level), level);
    }

    abstract List<String> getCurrentList();

    abstract String getPrefCurrentRating();

    abstract int getStartCurrentRating();

    /**
     * Queue of entries still to try after the current one; callRequestNew always takes index 0.
     */
    private List<NextBannerInfo> callBanners = new ArrayList<NextBannerInfo>();
    /**
     * Entry being loaded now; null when nothing can be requested, which callRequest reports as a
     * failure.
     */
    private NextBannerInfo currentBunner;

    private ContextAdsType contextAdsType = ContextAdsType.None;
    private String keyword;

    enum ContextAdsType {
        None,
        Keyword,
        Context
    }

    /**
     * When true, each request tries a single banner and every result moves the rating or the
     * Yandex level by exactly one step.
     */
    private boolean isAlg1Level = false;

    /**
     * Reads the remote settings, chooses a start level and builds currentBunner plus the
     * callBanners queue. The steps run in order and later ones override earlier ones: base AdMob
     * chain, Yandex override, AdMob removal, then the single-banner mode.
     */
    private void initCallBanners() {
        Log.i("main_a", "initCallBanners: " + getAdsType() + ", " + getClass().getName());
        Log.i("main_a", "Star24Level=" + FirebaseSettinsItem.Star24Level.getValueLong(adsHolder.getContext()));
        supportApplovin = false;
        isAlg1Level = (FirebaseSettinsItem.AdsAlg1.getValueLong(adsHolder.getContext()) > 0);

        // Yandex is used only when the setting equals 1, native entries only with a positive
        // refresh rate, and AdMob unless its setting is 0; single-banner mode forces AdMob on and
        // Yandex off.
        boolean callYandex = FirebaseSettinsItem.CallYandex.getValue() == 1;
        boolean callNative = FirebaseSettinsItem.NativeRefreshRate.getValue() > 0;
        boolean callAdMob = FirebaseSettinsItem.CallGA.getValue() != 0;
        if (isAlg1Level) {
            callYandex = false;
            callAdMob = true;
        }

        if (callYandex) {
            // testInitYandex returns true only once initialization has completed, so the first
            // request in a process starts it and still gets the AdMob chain.
            supportYandex = testInitYandex(adsHolder.getContext());
        }
        if (!callAdMob) {
            callNative = false;
        }

        List<String> currentList = getCurrentList();
        int size = currentList.size();

        // A negative stored value becomes the middle of the list (size 10 gives 5), then the value
        // is clamped to 0..size-1; with an empty list currentList.get throws, and callers catch it
        // and log.
        CurrentRatingN = PreferenceManager.getDefaultSharedPreferences(adsHolder.getContext()).getInt(getPrefCurrentRating(), getStartCurrentRating());
        if (CurrentRatingN < 0) {
            CurrentRatingN = size / 2;
        }
        CurrentRatingN = Math.max(0, CurrentRatingN);
        CurrentRatingN = Math.min(size - 1, CurrentRatingN);

        CurrentRatingNLocal = 0;
        CurrentRatingNLocalYandex = 0;

        contextAdsType = ContextAdsType.None;
        keyword = null;
        isCallQueryRequest(true);
        // A pending context query wins and is consumed here via resetContextQuery; otherwise the
        // next keyword from history is used when UseKeywords is enabled, and the type stays None
        // if none is returned.
        if (isCallQueryRequest(true)) {
            contextAdsType = ContextAdsType.Context;
            keyword = contextQuerySave;
            resetContextQuery(adsHolder != null ? adsHolder.getContext() : null);
        } else if (keywordHistory != null && FirebaseSettinsItem.UseKeywords.isEnable()){
            keyword = keywordHistory.getNextKeyword();
            if (keyword != null) {
                contextAdsType = ContextAdsType.Keyword;
            }
        }

        // level: first banner of the chain, level1: step between the following banners
        int level;
        int level1;
        // Mode 1 starts one above the rating with step 1: rating 3 of 10 gives 4, 5, 6. Mode 2
        // starts two below, at most size-3, with step 2: rating 9 of 10 gives 7, 9 and 11 clamped
        // to 9; a negative start becomes 0 with step 1.
        if (FirebaseSettinsItem.Use1AdsStep.getValue() == 1) {
            level = Math.min(size - 1, CurrentRatingN + 1);
            level1 = 1;
        } else if (FirebaseSettinsItem.Use1AdsStep.getValue() == 2) {
            level = CurrentRatingN - 2;
            if (level > (size - 3)) {
                level = size - 3;
            }
            if (level < 0) {
                level1 = 1;
                level = 0;
            } else {
                level1 = 2;
            }
        } else {
            // Default mode: lists of six or fewer start two below with step 1; longer lists start
            // four below with step 2, e.g. rating 6 of 10 gives 2, 4, 6, and step 1 when the start
            // had to be raised to 0.
            if (size <= 6) {
                level = CurrentRatingN - 2;
                if (level < 0) {
                    level = 0;
                }
                level1 = 1;
            } else {
                level = CurrentRatingN - 4;
                if (level < 0) {
                    level = 0;
                    level1 = 1;
                } else {
                    level1 = 2;
                }
            }
        }

        // currentBunner is the AdMob entry at level; the queue holds native(level),
        // AdMob(level+step), native, AdMob(level+2·step), native, with natives only when enabled,
        // so without natives it holds just two AdMob entries.
        callBanners.clear();
        currentBunner = new NextBannerInfo(NextBanner.AdMob, currentList.get(level), level);
        if (callNative) {
            callBanners.add(getAbMobNativeBannerInfo(level));
        }
        callBanners.add(getAdMobInfo(currentList, level + level1));
        if (callNative) {
            callBanners.add(getAbMobNativeBannerInfo(level + level1));
        }
        callBanners.add(getAdMobInfo(currentList, level + level1 * 2));
        if (callNative) {
            callBanners.add(getAbMobNativeBannerInfo(level + level1 * 2));
        }
        // Only the last queued entry is marked; its failure is what raises the rating in
        // onAdFailedToLoad.
        callBanners.get(callBanners.size() - 1).isEnd = true;

        // A ready Yandex SDK replaces the whole chain with one Yandex banner, so a Yandex failure
        // ends the request.
        if (supportYandex) {
            currentBunner = new NextBannerInfo(NextBanner.Yandex, "YANDEX_AD_UNIT_ID", 0);
            callBanners.clear();
        }

        // With AdMob off, callNative was also forced off, so the queue held only AdMob entries and
        // all are dropped; currentBunner ends as the Yandex entry or null, and null makes
        // callRequest report a failure.
        if (!callAdMob) {
            List<NextBannerInfo> temp = new ArrayList<>();
            temp.addAll(callBanners);
            callBanners.clear();
            if (currentBunner.type == NextBanner.AdMob) {
                currentBunner = null;
            }
            for (NextBannerInfo info : temp) {
                if (info.type == NextBanner.AdMob) {
                    continue;
                }
                if (currentBunner == null) {
                    currentBunner = info;
                } else {
                    callBanners.add(info);
                }
            }
        }

        // Single-banner mode: Yandex at its stored level if supportYandex is still set, else the
        // AdMob id at the rating itself; the flag is cleared so the next request uses AdMob, and
        // the queue is emptied.
        if (isAlg1Level) {
            if (supportYandex) {
                int yandexLevel = Ads24Helper.getYandexLevel(adsHolder.getContext());
                currentBunner = new NextBannerInfo(NextBanner.Yandex, "YANDEX_AD_UNIT_ID", yandexLevel);
                supportYandex = false;
            } else {
                currentBunner = new NextBannerInfo(NextBanner.AdMob, currentList.get(CurrentRatingN), CurrentRatingN);
            }
            callBanners.clear();
        }
    }

    /**
     * Starts Yandex initialization at most once per process, on a new thread, and returns without
     * waiting. If initialize throws, the status stays 1, so it is never retried and this keeps
     * returning false.
     */
    public static boolean testInitYandex(final Context context) {
        if (YandexInitStatus == 0) {
            YandexInitStatus = 1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        YandexAds.initialize(context, new InitializationListener() {
                            @Override
                            public void onInitializationCompleted() {
                                YandexInitStatus = 2;
                            }
                        });
                    } catch (Exception e) {
                        Log.e("main_a", "MobileAds.initialize", e);
                    }
                }
            }).start();
        }

        return YandexInitStatus == 2;
    }

    /**
     * Static, so the two-second spacing applies across all instances.
     */
    static long lastCall;

    @Override
    public void callRequest(final AdsHolderInterface adsHolder, AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        // ignore requests that come less than 2 seconds after the previous one
        if (lastCall == 0) {
            lastCall = System.currentTimeMillis();
        } else {
            long ctm = System.currentTimeMillis();
            long temp = ctm - lastCall;
            // lastCall is updated even when a call is dropped, so calls at 0, 1.5 s and 3 s drop
            // both later ones: each gap is 1.5 s.
            lastCall = ctm;
            if (temp < 2000) {
                return;
            }
        }
        super.callRequest(adsHolder, adRequest);
        // The base class has already seen the request; an inactive holder or missing context stops
        // here without building a chain.
        if (adsHolder == null || adsHolder.getContext() == null || !adsHolder.isActive()) {
            return;
        }
        // initCallBanners reads adsHolder's context, so the holder must be stored first.
        this.adsHolder = adsHolder;
        try {
            initCallBanners();
        } catch (Exception e) {
            Log.e("main_a", "callRequest", e);
            FirebaseHelper.logExcepcion(e);
            return;
        }

        if (currentBunner == null) {
            adsHolder.onAdFailedToLoad2(null, false);
            return;
        }
        // A missing view is created; an existing AdView is rebuilt when the current entry is not
        // AdMob, so createAdsView can pick the right view type from currentBunner.
        View aView = getAdsView();
        if (aView == null) {
            adsHolder.ReCreateAdView(null);
        } else if (aView instanceof AdView) {
            if (currentBunner.type != NextBanner.AdMob) {
                adsHolder.ReCreateAdView(aView);
            }
        }
        if (getAdsView() == null) {
            Log.e("main_a", "error! aView == null");
            return;
        }

        // An empty id is set in place; a different id forces a new view, because a Google Mobile
        // Ads AdView accepts its unit id only once.
        String aId = getAdUnitId();
        if (aId == null || aId.isEmpty()) {
            setAdUnitId(currentBunner.id);
        } else if (!currentBunner.id.equals(aId)) {
            adsHolder.ReCreateAdView(getAdsView());
            if (getAdsView() == null) {
                return;
            }
            try {
                setAdUnitId(currentBunner.id);
            } catch (Exception e) {
                Log.e("main_a", "setAdUnitId afiled", e);
                return;
            }
        }

        // Marks the request outstanding; the event name includes the targeting type, e.g.
        // "a24_Keyword", and startCall feeds the spacing check in onAdFailedToLoad.
        SessionStart = true;
        try {
            String tr = "_" + contextAdsType;
            FirebaseHelper.requestAdsNew("a24" + tr);
            startCall = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e("main_a", "loadAd failed", e);
        }
    }

    private void loadAd(AdRequest adRequest) {
    }

    @Override
    public boolean onAdFailedToLoad(final AdsHolderInterface adsHolder) {
        super.onAdFailedToLoad(adsHolder);
        if (!SessionStart) {
            Log.w("main_a", "onAdFailedToLoad skeep");
            return true;
        }
        SessionStart = false;

        if (adsHolder == null) {
            return false;
        }

        if (currentBunner == null) {
            return true;
        }

        // Single-banner mode moves one step toward the end on each failure, capped at 23 for both
        // the Yandex level and the rating; 22 becomes 23, then stays.
        if (isAlg1Level) {
            if (this.currentBunner.type == NextBanner.Yandex) {
                int currentLevel = Ads24Helper.getYandexLevel(adsHolder.getContext());
                if (currentLevel < 23) {
                    Ads24Helper.saveYandexLevel(adsHolder.getContext(), currentLevel + 1);
                }
            } else {
                if (CurrentRatingN < 23) {
                    CurrentRatingN++;
                    updateRating(adsHolder.getContext());
                }
            }
            return true;
        }

        List<String> curList = getCurrentList();
        // Only the last entry's failure raises the rating: by 1 for lists under 12, by up to 3 for
        // 12 or more, plus 9 more for 50 or more. Size 12, rating 5 gives 8; size 50, rating 10
        // gives 22.
        boolean preloadNext = CurrentRatingN < (curList.size()-1);
        if (preloadNext && this.currentBunner.isEnd) {
            CurrentRatingN++;
            int size = getCurrentList().size();
            if (size >= 12 && CurrentRatingN < size - 1) {
                CurrentRatingN++;
                if (CurrentRatingN < size - 1) {
                    CurrentRatingN++;
                }
                if (size >= 50) {
                    CurrentRatingN+=9;
                    if (CurrentRatingN >= size) {
                        CurrentRatingN = size;
                    }
                }
            }
            updateRating(adsHolder.getContext());
        }
        // Raises the stored Yandex level by two steps, each capped at 23.
        if (this.currentBunner.type == NextBanner.Yandex && CurrentRatingNLocalYandex == 3) {
            int currentLevel = Ads24Helper.getYandexLevel(adsHolder.getContext());
            if (currentLevel < 23) {
                currentLevel++;
            }
            if (currentLevel < 23) {
                currentLevel++;
            }
            Ads24Helper.saveYandexLevel(adsHolder.getContext(), currentLevel);
        }

        if (callBanners.size() > 0) {
            NextBannerInfo nextInfo = callBanners.get(0);
            // Only AdMob entries count toward CurrentRatingNLocal, so native entries in between do
            // not shift which success rule onAdsLoaded applies.
            if (nextInfo.type == NextBanner.AdMob) {
                CurrentRatingNLocal++;
            }

            // When the next entry has the same type and less than CALL_TIMEOUT has passed, the
            // rest of the wait is scheduled: a failure after 1000 ms runs the next request 1500 ms
            // later. A different type runs at once.
            final long startCallNext = System.currentTimeMillis()-startCall;
            if (startCallNext <= CALL_TIMEOUT && nextInfo.type == currentBunner.type) {
                stopTimer();
                callAdsRequest = new Timer();
                callAdsRequest.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        callRequestNew(adsHolder);
                    }
                }, CALL_TIMEOUT - startCallNext);
            } else {
                callRequestNew(adsHolder);
            }
            return false;
        } else {
            // An exhausted chain ending on a horizontal native entry starts the refresh timer,
            // which retries that same entry later.
            if (currentBunner.type == NextBanner.AdMobNativeH) {
                callNativeTimer(true);
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * Milliseconds between requests of the same type in one chain; public and static, so it can be
     * changed for all instances.
     */
    public static int CALL_TIMEOUT = 2500;

    @Override
    public void onAdsLoaded(Context context, int level1) {
        super.onAdsLoaded(context, getCurrentList().size() - currentBunner.level);
        if (context != null && SessionStart) {
            SessionStart = false;
            int size = getCurrentList().size();
            String level;
            level = String.valueOf(CurrentRatingNLocal);

            if (isAlg1Level) {
                // Single-banner mode: each success moves the Yandex level or the rating one step
                // toward 0, never below it.
                if (currentBunner.type == NextBanner.Yandex) {
                    int currentLevel = Ads24Helper.getYandexLevel(adsHolder.getContext());
                    if (currentLevel > 0) {
                        currentLevel--;
                        Ads24Helper.saveYandexLevel(adsHolder.getContext(), currentLevel);
                    }
                } else {
                    if (CurrentRatingN > 0) {
                        CurrentRatingN--;
                        updateRating(adsHolder.getContext());
                    }
                }
                return;
            }

            if (currentBunner.type == NextBanner.AdMob) {

                // A first-try AdMob success moves the rating toward 0: rating 10 on a 12-id list
                // becomes 8, and a 50-id list also subtracts six more, floored at 0. A third-try
                // success on a list of 12 or more raises it by one.
                if (CurrentRatingNLocal == 0 && CurrentRatingN > 0) {
                    CurrentRatingN--;
                    if (size >= 12 && CurrentRatingN > 0) {
                        CurrentRatingN--;
                        if (size >= 50) {
                            // eight steps down in total
                            CurrentRatingN-=6;
                            if (CurrentRatingN < 0) {
                                CurrentRatingN = 0;
                            }
                        }
                    }
                    updateRating(context);
                } else if (CurrentRatingNLocal == 2 && size >= 12 && CurrentRatingN < size - 1) {
                    CurrentRatingN++;
                    updateRating(context);
                }
            } else if (currentBunner.type == NextBanner.Yandex && CurrentRatingNLocalYandex == 1) {
                int currentLevel = Ads24Helper.getYandexLevel(adsHolder.getContext());
                if (currentLevel > 0) {
                    currentLevel--;
                }
                Ads24Helper.saveYandexLevel(adsHolder.getContext(), currentLevel);
            }
        }
    }

    /**
     * A null context leaves the saved rating unchanged; apply writes asynchronously, so the
     * in-memory value is the one read by the next chain.
     */
    private void updateRating(Context context) {
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(getPrefCurrentRating(), CurrentRatingN).apply();
    }

    /**
     * Pops the next entry and sets it as current before anything else, so if createAdRequest
     * returns null that entry is skipped for good. View work is passed to the holder's
     * runOnGLThread, which rechecks that the holder is still active.
     */
    private void callRequestNew(final AdsHolderInterface adsHolder) {
        if (adsHolder == null || !adsHolder.isActive()) {
            Log.i("main_a", "skeep loadAds");
            return;
        }
        this.adsHolder = adsHolder;
        if (callBanners.size() == 0) {
            return;
        }
        currentBunner = callBanners.get(0);

        callBanners.remove(0);
        final AdRequest adRequest = SoftKeyboard.createAdRequest();
        if (adRequest == null) {
            return;
        }

        adsHolder.onStartRequest();
        adsHolder.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (adsHolder == null || !adsHolder.isActive()) {
                    Log.i("main_a", "skeep loadAds2");
                    return;
                }

                if (getAdsView() == null) {
                    adsHolder.ReCreateAdView(null);
                    if (getAdsView() == null) {
                        return;
                    }
                }

                // On an id mismatch the view is rebuilt up to twice; for types whose view gets its
                // id at creation a set id is expected, otherwise a view that still has an id ends
                // the attempt.
                String aId = getAdUnitId();
                if (aId == null || aId.isEmpty()) {
                    setAdUnitId(currentBunner.id);
                } else if (!currentBunner.id.equals(aId)) {
                    adsHolder.ReCreateAdView(getAdsView());
                    aId = getAdUnitId();
                    if (aId != null && !aId.isEmpty() && !setIdAtCreate(currentBunner.type)) {
                        adsHolder.ReCreateAdView(getAdsView());
                        aId = getAdUnitId();
                    }
                    if (aId != null && !aId.isEmpty() && !setIdAtCreate(currentBunner.type)) {
                        return;
                    }
                    try {
                        setAdUnitId(currentBunner.id);
                    } catch (Exception e) {
                        Log.e("main_a", "setAdUnitId afiled", e);
                        return;
                    }
                }

                // Marks the new request outstanding and restarts the spacing clock for the next
                // fallback.
                SessionStart = true;
                try {
                    loadAd(adRequest);
                    startCall = System.currentTimeMillis();
                } catch (Exception e) {
                    Log.e("main_a", "loadAd failed", e);
                }
            }
        });
    }

    /**
     * True for views whose unit id is set inside createAdsView, which applies to AdMobNative
     * entries and to every entry when the ads type is Support24Native.
     */
    private boolean setIdAtCreate(NextBanner type) {
        return type == NextBanner.AdMobNative || getAdsType() == AdsType.Support24Native;
    }

    @Override
    public View createAdsView(final AdsHolderInterface adsHolder) {
        this.adsHolder = adsHolder;
        if (adsHolder == null || adsHolder.getContext() == null) {
            return null;
        }

        if (currentBunner == null) {
            try {
                initCallBanners();
            } catch (Exception e) {
                Log.e("main_a", "createAdsView", e);
                FirebaseHelper.logExcepcion(e);
                return null;
            }
        }
        this.adsHolder = adsHolder;
        if (currentBunner == null) {
            Log.e("main_a", "createAdsView, currentBunner=null");
            return null;
        }

        if (currentBunner.type == NextBanner.AdMobNative) {
            adsNative = new AdsNative();
            adsNative.setAdUnitId(currentBunner.id);
            adsNative.createAdsView2(adsHolder, this);
            return adsNative.getAdsView();
        } else if (getAdsType() == AdsType.Support24Native) {
            adsNative = new AdsNative();
            adsNative.setAdUnitId(currentBunner.id);
            adsNative.createAdsView2(adsHolder, this);
            return adsNative.getAdsView();
        } else if (currentBunner.type == NextBanner.Yandex) {
            if (mYandexView != null) {
                return mYandexView;
            }
            mYandexView = new BannerAdView(adsHolder.getContext());
            DisplayMetrics dispMetrics = Util.getDisplayMetrics(adsHolder.getContext());
            // Screen width in dp, truncated and capped at 360: 1080 px at density 2.625 gives 411,
            // so 360; 720 px at 2.25 gives 320.
            int adWidth = (int) (dispMetrics.widthPixels / dispMetrics.density);
            if (adWidth > 360) {
                adWidth = 360;
            }
            mYandexView.setAdSize(BannerAdSize.inline(adsHolder.getContext(), adWidth, 50));
            mYandexView.setBannerAdEventListener(adYandexListner);
            // Cleared so the next getAdUnitId returns "" and callers store the current entry's id
            // instead of rebuilding.
            curYandexId = "";
            return mYandexView;
        } else if (currentBunner.type == NextBanner.AdMobNativeH) {
            nativeViewH = new AdsNativeViewH(adsHolder.getContext());
            // Empty for the same reason as curYandexId: the caller then sets the horizontal native
            // unit id.
            nativeIdH = "";
            adLoaderNativeH = new AdLoader.Builder(adsHolder.getContext(), currentBunner.id)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(final NativeAd nativeAd) {
                            // After freeView nulls nativeViewH, a late load from the old loader is
                            // dropped here.
                            if (adsHolder != null && adsHolder.isActive() && adLoaderNativeH != null && nativeViewH != null) {
                            } else {
                                Log.e("main_a", "onNativeAdLoaded return " + adLoaderNativeH + ", " + nativeViewH);
                                return;
                            }
                            // Shows the ad only once the loader has finished; the refresh timer
                            // restarts, and the view is updated through post on the view's own
                            // queue.
                            if (!adLoaderNativeH.isLoading()) {
                                callNativeTimer(false);
                                nativeViewH.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (nativeAd != null) {
                                                nativeAd.setOnPaidEventListener(paidEventListener);
                                            }
                                            nativeViewH.setAds(nativeAd, adsHolder.getContext());
                                        } catch (Exception e) {
                                            Log.e("main_a", "nativeView.setAds", e);
                                        }
                                    }
                                });
                            }
                        }
                    })
                    .withAdListener(adListener)
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .setAdChoicesPlacement(1)
                            .setMediaAspectRatio(2)
                            .build())
                    .build();
            return nativeViewH;
        } else {
            // Plain AdMob banner with the shared paid and ad listeners; its size comes from
            // getBannerSize.
            mAdView = new AdView(adsHolder.getContext());
            mAdView.setOnPaidEventListener(paidEventListener);
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setAdSize(getBannerSize(adsHolder.getContext()));
            mAdView.setAdListener(adListener);
            return mAdView;
        }
    }

    @Override
    public void freeView() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (adsNative != null) {
            adsNative.freeView();
        }

        if (mYandexView != null) {
            curYandexId = "";
            final BannerAdView bannerToDestroy = mYandexView;
            mYandexView = null;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    adsHolder.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                bannerToDestroy.destroy();
                            }catch (Exception e) {}
                        }
                    });
                }
            }, 10);
        }
        if (nativeViewH != null) {
            nativeViewH.destroyNativeAd();
        }
        nativeViewH = null;
        mAdView = null;
        adsNative = null;
    }

    @Override
    public View ReCreateAdView(final AdsHolderInterface adsHolder) {
        freeView();
        return createAdsView(adsHolder);
    }

    @Override
    public View getAdsView() {
        if (adsNative != null) {
            return adsNative.getAdsView();
        }
        if (mYandexView != null) {
            return mYandexView;
        }
        if (nativeViewH != null) {
            return nativeViewH;
        }
        return mAdView;
    }

    private String nativeIdH = null;
    private String curYandexId = "";
    /**
     * Same priority as getAdsView; Yandex and horizontal native ids live in fields of this class,
     * and "" is returned when there is no view at all.
     */
    private String getAdUnitId() {
        if (adsNative != null) {
            return adsNative.getAdUnitId();
        }
        if (mYandexView != null) {
            return curYandexId;
        }
        if (nativeViewH != null) {
            return nativeIdH;
        }
        return mAdView != null ? mAdView.getAdUnitId() : "";
    }

    /**
     * With a native wrapper present nothing is changed for the banner views, because that wrapper
     * got its id in createAdsView.
     */
    private void setAdUnitId(final String aId) {
        if (adsNative == null) {
            if (mAdView != null) {
                mAdView.setAdUnitId(aId);
            } else if (mYandexView != null) {
                curYandexId = aId;
            }
        }
        if (nativeViewH != null) {
            nativeIdH = aId;
        }
    }

    /**
     * Reports Yandex results to this helper first, so the rating logic runs before the holder
     * shows or replaces the view.
     */
    protected BannerAdEventListener adYandexListner = new BannerAdEventListener() {
        @Override
        public void onAdLoaded() {
            if (adsHolder == null || !adsHolder.isActive()) {
                Log.i("main_a", "onAdLoaded return: " + adsHolder);
                return;
            }
            onAdsLoaded(adsHolder.getContext(), -1);
            adsHolder.onAdsLoaded(getAdsView());
        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            if (adsHolder == null || !adsHolder.isActive()) {
                Log.i("main_a", "onAdFailedToLoad out1 " + adsHolder);
                return;
            }
            // The second argument is false only for Yandex error code 3.
            adsHolder.onAdFailedToLoad2(getAdsView(), adRequestError.getCode() != 3);
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onImpression(ImpressionData impressionData) {
            // Impression revenue data, if any, goes to onPaidYandex for logging.
            String rawData = impressionData != null ? impressionData.getRawData() : null;
            onPaidYandex(rawData, "banner");
        }
    };

    /**
     * A Context keyword becomes a context-query target and consumes the saved query; any other
     * keyword becomes a single context tag; without a keyword the request has no targeting.
     */
    private com.yandex.mobile.ads.common.AdRequest getYandexAdRequest(String adId) {
        com.yandex.mobile.ads.common.AdRequest adRequest;
        if (keyword != null) {
            if (contextAdsType == ContextAdsType.Context) {
                AdTargeting targeting = new AdTargeting.Builder().setContextQuery(keyword).build();
                adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder(adId).setTargeting(targeting).build();
                resetContextQuery(adsHolder != null ? adsHolder.getContext() : null);
            }else {
                AdTargeting targeting = new AdTargeting.Builder().setContextTags(Arrays.asList(keyword)).build();
                adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder(adId).setTargeting(targeting).build();
            }
        } else {
            adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder(adId).build();
        }
        return adRequest;
    }

    /**
     * The setting is in seconds, so 30 gives 30000 ms; 0 gives 0, below 100, and no refresh. Any
     * pending refresh is cancelled first, so only one runs.
     */
    private void callNativeTimer(final boolean fromStart) {
        stopNativeTimer();
        int rate = FirebaseSettinsItem.NativeRefreshRate.getValue() * 1000;
        if (rate < 100) {
            return;
        }
        callNativeRequest = new Timer();
        callNativeRequest.schedule(new TimerTask() {
            @Override
            public void run() {
                // Re-queues the current entry as the only one, with isEnd cleared, and reloads it;
                // if the holder went inactive or no entry is current, the timer is cancelled
                // instead.
                if (adsHolder == null || !adsHolder.isActive() || currentBunner == null) stopNativeTimer(); else {
                    callBanners.clear();
                    currentBunner.isEnd = false;
                    callBanners.add(currentBunner);
                    if (fromStart) {
                        callRequestNew(adsHolder);
                    } else {
                        callRequestNew(adsHolder);
                    }
                }
            }
        }, rate);
    }

    /**
     * Parses the Yandex impression JSON; revenueUSD is required, and if it is missing or not a
     * number the exception is logged and nothing is reported. The other fields default to "":
     * {"revenueUSD":"0.0012"} logs 0.0012 with empty ad type, adapter and block id.
     */
    public static void onPaidYandex(String rawData, String type) {
        if (rawData == null || rawData.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(rawData);
            double value = Double.parseDouble(json.getString("revenueUSD"));
            String adType = json.has("adType") ? json.getString("adType") : "";
            String blockId = json.has("blockId") ? json.getString("blockId") : "";
            JSONObject network = json.has("network") ? json.getJSONObject("network") : null;
            String adapter = network != null && network.has("adapter") ? network.getString("adapter") : "";
            FirebaseHelper.logPaidEvent("yandex", "USD", value, adType, adapter, blockId);
        } catch (Exception e) {
            Log.e("main_a", "onPain error", e);
        }
    }
}
