// Stand-in for AdMob's com.google.android.gms.ads.OnPaidEventListener (play-services-ads is not served).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
