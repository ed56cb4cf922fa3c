/*
 * Builds a standard banner AdView and loads it under one of two ad unit ids, taking QTestYes with
 * a keyword request when the base class reports a pending context query and QTestNo otherwise.
 * callRequest picks the request and the id, has the holder rebuild the view when the id must
 * change, repairs size and id, then loads. The contextAds flag carries that choice from the
 * request to onAdsLoaded, which clears the context query after such a load.
 */
package com.galsatix.keyboard.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsQueryAdmob extends AdsHelperBase {

    private static final String QTestYes = "ca-app-pub-0000000000000000/0000000003";
    private static final String QTestNo = "ca-app-pub-0000000000000000/0000000004";

    private boolean contextAds;

    @Override
    public AdsType getAdsType() {
        return AdsType.AdsQueryAdmob;
    }

    @Override
    public View createAdsView(final AdsHolderInterface adsHolder) {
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

    public View getAdsView() {
        return mAdView;
    }

    public void callRequest(AdsHolderInterface adsHolder, AdRequest request) {
        super.callRequest(adsHolder, request);
        if (adsHolder == null || adsHolder.getContext() == null || !adsHolder.isActive()) {
            return;
        }
        this.adsHolder = adsHolder;
        // Kept in a field, not a local, so onAdsLoaded can tell whether the load it reports used
        // the context query.
        contextAds = isCallQueryRequest(false);
        if (contextAds) {
            request = new AdRequest.Builder().addKeyword(contextQuerySave).build();
        }

        View views = getAdsView();
        // mAdView is read directly below, so this branch relies on the holder's ReCreateAdView
        // leaving a view in mAdView.
        if (views == null) {
            adsHolder.ReCreateAdView(null);
        }

        String id = contextAds ? QTestYes : QTestNo;
        String current = mAdView.getAdUnitId();
        if (current == null || current.isEmpty()) {
            mAdView.setAdUnitId(id);
        }else if (!id.equals(current)) {
            adsHolder.ReCreateAdView(mAdView);
            mAdView.setAdUnitId(id);
        }

        // Re-checks after a possible rebuild: a view with no size or zero width gets the banner
        // size again, and a still-empty id is filled in.
        try {
            AdSize size = mAdView.getAdSize();
            if (size == null || size.getWidth() == 0) {
                mAdView.setAdSize(getBannerSize(adsHolder.getContext()));
            }
            current = mAdView.getAdUnitId();
            if (current == null || current.isEmpty()) {
                mAdView.setAdUnitId(id);
            }
        }catch (Exception e) {
            Log.i("main", "setAdSize error", e);
        }
        mAdView.loadAd(request);
    }

    @Override
    public void onAdsLoaded(Context context, int bannerNumber) {
        // The incoming bannerNumber is ignored; 101 is always passed to the base.
        super.onAdsLoaded(context, 101);
        if (contextAds) {
            resetContextQuery(adsHolder != null ? adsHolder.getContext() : null);
        }
    }
}
