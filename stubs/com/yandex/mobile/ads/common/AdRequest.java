// Stand-in for the Yandex ad request com.yandex.mobile.ads.common.AdRequest (not served).
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder(String adUnitId) {
        }

        public Builder setTargeting(AdTargeting targeting) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
