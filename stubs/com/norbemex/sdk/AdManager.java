// Stand-in for the bundled keyword-ad SDK's entry point com.norbemex.sdk.AdManager (the SDK's own
// classes are not in the tree and its ad service can't be had). It keeps the set-up parameters
// and answers the advertising id as limited, with the zero id Android gives in that case.
package com.norbemex.sdk;

import android.content.Context;

public class AdManager {
    private static final String LIMITED_AD_ID = "00000000-0000-0000-0000-000000000000";
    private static final AdManager instance = new AdManager();

    private Context context;
    private InitializeParameter parameter;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public static void setupInService(Context context, InitializeParameter parameter) {
        instance.context = context.getApplicationContext();
        instance.parameter = parameter;
    }

    public void getAdvertisingId(GetAdvertisingIdCallback callback) {
        callback.onComplete(true, LIMITED_AD_ID);
    }

    public interface GetAdvertisingIdCallback {
        void onComplete(boolean isLimited, String id);
    }
}
