// Stand-in for the Yandex ads SDK entry point com.yandex.mobile.ads.common.YandexAds (not served).
// The SDK never finishes initialising here, so the listener is never called and the app never
// picks Yandex.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class YandexAds {
    private YandexAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
    }
}
