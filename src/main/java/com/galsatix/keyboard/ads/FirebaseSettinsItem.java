package com.galsatix.keyboard.ads;

import android.content.Context;

import com.galsatix.keyboard.TagManagerHelper;

/**
 * Remotely tuned values, read by name from the Tag Manager container (TagManagerHelper); a key
 * the container does not hold, or a container not loaded yet, gives the item's default.
 */
public enum FirebaseSettinsItem {
    AdsAlg1(0),
    CallGA(1),
    CallYandex(0),
    NativeRefreshRate(0),
    RefTimerHour(0),
    ShowGif(1),
    Star24Level(0),
    Use1AdsStep(0),
    UseKeywords(1);

    private final long defaultValue;

    FirebaseSettinsItem(long defaultValue) {
        this.defaultValue = defaultValue;
    }

    public long getValueLong(Context context) {
        String value = TagManagerHelper.tagManager_getString(name());
        if (value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getValue() {
        return (int) getValueLong(null);
    }

    public boolean isEnable() {
        return getValueLong(null) != 0;
    }
}
