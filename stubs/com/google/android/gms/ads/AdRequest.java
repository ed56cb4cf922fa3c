// Stand-in for AdMob's com.google.android.gms.ads.AdRequest (play-services-ads is not served):
// only the members the app calls; no ad service ever sees a request.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
