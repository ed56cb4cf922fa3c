// Stand-in for Google Tag Manager's com.google.android.gms.tagmanager.Container
// (play-services-tagmanager is not served): the values of the default container, with the real
// defaults ("", false, 0) for a key it does not hold.
package com.google.android.gms.tagmanager;

import org.json.JSONObject;

public class Container {
    private final JSONObject values;

    Container(JSONObject values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.optString(key, "");
    }

    public boolean getBoolean(String key) {
        return values.optBoolean(key, false);
    }

    public long getLong(String key) {
        return values.optLong(key, 0);
    }

    public double getDouble(String key) {
        return values.optDouble(key, 0);
    }
}
