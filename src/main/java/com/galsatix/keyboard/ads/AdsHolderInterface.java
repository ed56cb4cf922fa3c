package com.galsatix.keyboard.ads;

import android.content.Context;
import android.view.View;

/**
 * What an ad helper needs from the place that shows its ad view (the keyboard service): it is
 * told about loads and failures and asked to re-create the ad view.
 */
public interface AdsHolderInterface {
    Context getContext();

    boolean isActive();

    void onAdsLoaded(View view);

    /**
     * notNetworkError is false when the load failed for want of a network.
     */
    void onAdFailedToLoad2(View view, boolean notNetworkError);

    void ReCreateAdView(View oldView);

    void runOnGLThread(Runnable runnable);

    void onStartRequest();
}
