package com.galsatix.keyboard.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.galsatix.keyboard.FirebaseHelper;
import com.galsatix.keyboard.keyboard.suggesion.KeywordHistoryDb;

/**
 * Common part of the ad helpers: by default one AdMob banner view reporting to the holder.
 * Subclasses pick the ad units and the request chain.
 */
public abstract class AdsHelperBase {
    protected AdsHolderInterface adsHolder;
    protected AdView mAdView;
    /** Keywords typed by the user, used for keyword-targeted requests; may be null. */
    public KeywordHistoryDb keywordHistory;
    /** A query to target the next request with (the last keyboard search); null when none. */
    public String contextQuerySave;

    protected OnPaidEventListener paidEventListener = new OnPaidEventListener() {
        @Override
        public void onPaidEvent(AdValue adValue) {
            FirebaseHelper.logPaidEvent("admob", adValue.getCurrencyCode(), adValue.getValueMicros() / 1000000.0,
                    "banner", "", mAdView != null ? mAdView.getAdUnitId() : "");
        }
    };

    protected AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError i) {
            super.onAdFailedToLoad(i);
            if (adsHolder != null && adsHolder.isActive()) {
                adsHolder.onAdFailedToLoad2(getAdsView(), i.getCode() != 2);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (adsHolder != null && adsHolder.isActive()) {
                onAdsLoaded(adsHolder.getContext(), 0);
                adsHolder.onAdsLoaded(getAdsView());
            }
        }
    };

    public AdsType getAdsType() {
        return AdsType.SimpleBanner;
    }

    public void callRequest(AdsHolderInterface adsHolder, AdRequest request) {
        this.adsHolder = adsHolder;
    }

    public View createAdsView(AdsHolderInterface adsHolder) {
        this.adsHolder = adsHolder;
        mAdView = new AdView(adsHolder.getContext());
        mAdView.setOnPaidEventListener(paidEventListener);
        mAdView.setVisibility(View.VISIBLE);
        mAdView.setAdSize(getBannerSize(adsHolder.getContext()));
        mAdView.setAdListener(adListener);
        return mAdView;
    }

    public void freeView() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = null;
    }

    public View ReCreateAdView(AdsHolderInterface adsHolder) {
        freeView();
        return createAdsView(adsHolder);
    }

    public View getAdsView() {
        return mAdView;
    }

    /**
     * True when the failure is final, so the holder may hide the strip; false when the helper
     * tries another banner.
     */
    public boolean onAdFailedToLoad(AdsHolderInterface adsHolder) {
        return true;
    }

    public void onAdsLoaded(Context context, int level) {
    }

    public void onAdsLoaded(Context context) {
        onAdsLoaded(context, 0);
    }

    public void onStartInputView(Context context) {
    }

    public void onFinishInputView(Context context) {
    }

    /**
     * True when a saved context query is waiting to be used for a request; the flag does not
     * change the answer.
     */
    public boolean isCallQueryRequest(boolean request) {
        return contextQuerySave != null && !contextQuerySave.isEmpty();
    }

    public void resetContextQuery(Context context) {
        contextQuerySave = null;
    }

    public AdSize getBannerSize(Context context) {
        return AdSize.BANNER;
    }
}
