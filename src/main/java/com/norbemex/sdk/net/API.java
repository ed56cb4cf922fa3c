package com.norbemex.sdk.net;

import android.content.Context;

/**
 * The SDK's server endpoints. The server address is a setting (key "apiBaseUrl" in the SDK's
 * preferences); while it is unset the URL is only the path and every request fails.
 */
public enum API {
    SUGGEST("suggest");

    private static final String PREFS_NAME = "AdNetworkPreferences";
    public static final String KEY_BASE_URL = "apiBaseUrl";

    private final String path;

    API(String path) {
        this.path = path;
    }

    public String getURL(Context context) {
        String base = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_BASE_URL, "");
        return base + path;
    }
}
