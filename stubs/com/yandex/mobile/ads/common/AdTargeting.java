// Stand-in for the Yandex ads targeting options com.yandex.mobile.ads.common.AdTargeting (not served).
package com.yandex.mobile.ads.common;

import java.util.List;

public final class AdTargeting {
    private AdTargeting() {
    }

    public static final class Builder {
        public Builder setContextQuery(String query) {
            return this;
        }

        public Builder setContextTags(List<String> tags) {
            return this;
        }

        public AdTargeting build() {
            return new AdTargeting();
        }
    }
}
