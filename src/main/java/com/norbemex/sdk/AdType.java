package com.norbemex.sdk;

/**
 * How a text ad is shown in the strip: with its icon or as text only (AdUserInfo.nextAdType).
 */
public enum AdType {
    ICON_TEXT,
    TEXT
}
