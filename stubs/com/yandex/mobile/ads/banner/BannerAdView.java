// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.banner.BannerAdView (the Yandex ads SDK
// is not served). It shows nothing and never loads an ad.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;

public class BannerAdView extends View {
    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerAdSize adSize) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
    }

    public void destroy() {
    }
}
