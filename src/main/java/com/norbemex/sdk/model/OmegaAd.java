/*
 * Parses one ad response from a JSON object into immutable fields: text, icon, click and
 * impression URLs, flags, and an optional HTML payload. The opt* getters are used, so a missing
 * key gives an empty string or false instead of an exception. Helper methods classify the ad by
 * its type string and by whether it has an icon.
 */
package com.norbemex.sdk.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OmegaAd {

    private final String title;
    /**
     * Filled from the "desc" key, not from "body".
     */
    private final String body;
    private final String iconURL;
    private final String clickURL;
    private final String value;

    /**
     * These are boxed types, but they are always set from optBoolean, so they are never null.
     */
    private final Boolean isCpc;
    private final Boolean isNoAd;

    private final String type;
    private final String html;

    private final List<String> impressionURLs;

    public OmegaAd(JSONObject response) {
        this.title = response.optString("title");
        this.body = response.optString("desc");

        this.iconURL = response.optString("icon_url");
        this.clickURL = response.optString("click_url");
        this.isCpc = response.optBoolean("is_cpc");
        this.isNoAd = response.optBoolean("is_no_ad");

        this.type = response.optString("type");
        this.html = response.optString("html");
        this.value = response.optString("value");

        // Empty entries are dropped, so ["a", "", "b"] becomes [a, b]. A missing or empty array
        // gives an empty list, so callers never get null.
        JSONArray impressionURLs = response.optJSONArray("imp_urls");
        if (impressionURLs != null && impressionURLs.length() > 0) {
            List<String> temp = new ArrayList<String>();
            for (int i = 0; i < impressionURLs.length(); i++) {
                String imp = impressionURLs.optString(i);
                if(!TextUtils.isEmpty(imp)) {
                    temp.add(imp);
                }
            }
            this.impressionURLs = temp;
        } else {
            this.impressionURLs = new ArrayList<String>();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getIconURL() {
        return iconURL;
    }

    public List<String> getImpressionURLs() {
        return impressionURLs;
    }

    public String getClickURL() {
        return clickURL;
    }

    public Boolean getIsCpc() {
        return this.isCpc;
    }

    public String getHtml() {
        return html;
    }

    public Boolean isNoAd() {
        return this.isNoAd;
    }

    public Boolean isJsAd() {
        // The type must equal "html" exactly, including case; isSdkAd below works the same way for
        // "sdk".
        return "html".equals(this.type);
    }

    public Boolean isSdkAd() {
        return "sdk".equals(this.type);
    }

    public boolean isTextAd() {
        // An ad with no icon URL counts as text-only.
        return TextUtils.isEmpty(iconURL);
    }

    public String getValue() {
        return value;
    }

}
