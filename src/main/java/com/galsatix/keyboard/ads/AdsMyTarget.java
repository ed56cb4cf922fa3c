/*
 * An ad helper for the MyTarget type that shows nothing: it reports AdsType.MyTarget and remembers
 * the holder passed to createAdsView, but builds no view and loads nothing, so getAdsView always
 * returns null.
 */
package com.galsatix.keyboard.ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

public class AdsMyTarget extends AdsHelperBase{
    public static final int MyTargetSlot = 0;

    @Override
    public void callRequest(AdsHolderInterface adsHolder, AdRequest request) {

    }

    @Override
    public View createAdsView(AdsHolderInterface adsHolder) {
        Log.w("main", "MyTarget createAdsView");
        this.adsHolder = adsHolder;
        return null;
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.MyTarget;
    }

    @Override
    public void freeView() {

    }

    @Override
    public View getAdsView() {
        return null;
    }
}
