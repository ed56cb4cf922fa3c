/*
 * Holds one keyword suggestion parsed from JSON: the shown and input text, tracking and icon URLs,
 * a bundle id and an ad flag. Missing keys give 0, "" or false. Two instances are equal when their
 * ids are equal.
 */
package com.norbemex.sdk.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class SuggestKeyword {

    private final long id;
    private final String clickUrl;
    private final String impUrl;
    private final String iconUrl;
    private final String showKeyword;
    private final String bundleId;
    private final String inputKeyword;
    private final boolean isAd;

    public SuggestKeyword(JSONObject responseObj) {
        // optLong gives 0 when "id" is missing, so all suggestions without an id compare as equal.
        this.id = responseObj.optLong("id");
        this.clickUrl = responseObj.optString("click_url");
        this.impUrl = responseObj.optString("imp_url");
        this.iconUrl = responseObj.optString("icon_url");
        this.bundleId = responseObj.optString("bundle_id");
        // The shown text comes from "suggest", and the input text from "suggest_input".
        this.showKeyword = responseObj.optString("suggest");
        this.inputKeyword = responseObj.optString("suggest_input");
        this.isAd = responseObj.optBoolean("is_ad");
    }

    public long getId() {
        return id;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpUrl() {
        return impUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getShowKeyword() {
        return showKeyword;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getInputKeyword() {
        return inputKeyword;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(showKeyword) && !TextUtils.isEmpty(inputKeyword);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SuggestKeyword)) {
            return false;
        }

        SuggestKeyword keyword = (SuggestKeyword) obj;
        // Only the id is compared; two suggestions with the same id but different text are equal.
        return this.id == keyword.id;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps the equals contract for every id. Hash-based collections then tell
        // instances apart only through equals.
        return 0;
    }
}
