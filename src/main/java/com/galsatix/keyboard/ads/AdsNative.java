/*
 * Builds one native-ad request for a set ad unit id and puts the loaded ad into a new
 * AdsNativeViewH. setAdUnitId must be called before createAdsView2, and freeView releases the view
 * and drops the loader.
 */
package com.galsatix.keyboard.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One AdMob native-ad unit shown in an AdsNativeViewH. Loads and failures go to the parent
 * helper's listener, so they reach the holder like banner results.
 */
public class AdsNative {
    private String adUnitId;
    private AdsNativeViewH nativeView;
    private AdLoader adLoader;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void createAdsView2(AdsHolderInterface adsHolder, final AdsHelperBase parent) {
        final Context context = adsHolder.getContext();
        nativeView = new AdsNativeViewH(context);
        // Uses the id stored by setAdUnitId, so that call has to come first.
        adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // A load that arrives after freeView finds no view, so the ad is destroyed
                        // at once instead of being held.
                        if (nativeView == null) {
                            nativeAd.destroy();
                            return;
                        }
                        // Paid events of the native ad are logged through the parent's listener,
                        // the same one its banners use.
                        nativeAd.setOnPaidEventListener(parent.paidEventListener);
                        nativeView.setAds(nativeAd, context);
                    }
                })
                .withAdListener(parent.adListener)
                .build();
        // Each call starts a fresh request built from a plain AdRequest, without the keyword or
        // query fields of the parent helper.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public View getAdsView() {
        return nativeView;
    }

    public void freeView() {
        if (nativeView != null) {
            nativeView.destroyNativeAd();
        }
        // Clearing the view is what tells a load still pending that this unit was freed.
        nativeView = null;
        adLoader = null;
    }
}
