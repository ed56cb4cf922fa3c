// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.banner.BannerAdSize (not served).
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private BannerAdSize() {
    }

    public static BannerAdSize inline(Context context, int width, int maxHeight) {
        return new BannerAdSize();
    }
}
