/*
 * Holds per-user ad settings that round-trip through JSON. These include an identifying symbol and
 * token, the percentage of icon ads, retention and per-ad counts, and optional ad-network ids.
 * fromJson starts from the field defaults and overrides only the keys present. toJson writes every
 * field back under the same keys. isValid requires a symbol and a token. nextAdType uses iconRate
 * to pick between the icon-and-text and text-only ad types at random.
 */
package com.norbemex.sdk.model;

import android.text.TextUtils;

import com.norbemex.sdk.AdType;
import com.norbemex.sdk.util.Logger;

import java.util.Random;

import org.json.JSONObject;

public class AdUserInfo {

    private String symbol = "";
    private String token = "";
    /**
     * A percentage. With the default of 100, nextAdType always returns ICON_TEXT; any value of 0
     * or less always gives TEXT.
     */
    private int iconRate = 100;
    private int adRetentionDay = 0;
    private int countPerRetargetAd = 0;
    private int countPerStartupAd = 0;

    private String adMobId = "";
    private String adMobUnitId = "";

    private String moPubId = "";
    private String moPubUnitId = "";

    private boolean isDebug = false;

    /**
     * A key that is absent keeps its default. A key that is present but has the wrong type (for
     * example "icon_rate":"abc"), or input that is not valid JSON, throws inside the try. The
     * method then logs the error and returns null, never a partly filled object.
     */
    public static AdUserInfo fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            AdUserInfo adSettings = new AdUserInfo();
            adSettings.symbol = jsonObject.has("symbol") ? jsonObject.getString("symbol") : adSettings.symbol;
            adSettings.token = jsonObject.has("token") ? jsonObject.getString("token") : adSettings.token;
            adSettings.iconRate = jsonObject.has("icon_rate") ? jsonObject.getInt("icon_rate") : adSettings.iconRate;
            adSettings.adRetentionDay = jsonObject.has("ad_retention_day") ?
                    jsonObject.getInt("ad_retention_day") : adSettings.adRetentionDay;
            adSettings.countPerRetargetAd = jsonObject.has("count_per_retarget_ad") ?
                    jsonObject.getInt("count_per_retarget_ad") : adSettings.countPerRetargetAd;
            adSettings.countPerStartupAd = jsonObject.has("count_per_startup_ad") ?
                    jsonObject.getInt("count_per_startup_ad") : adSettings.countPerStartupAd;

            adSettings.adMobId = jsonObject.has("ad_mob_id") ?
                    jsonObject.getString("ad_mob_id") : adSettings.adMobId;
            adSettings.adMobUnitId = jsonObject.has("ad_mob_unit_id") ?
                    jsonObject.getString("ad_mob_unit_id") : adSettings.adMobUnitId;

            adSettings.moPubId = jsonObject.has("mo_pub_id") ?
                    jsonObject.getString("mo_pub_id") : adSettings.moPubId;
            adSettings.moPubUnitId = jsonObject.has("mo_pub_unit_id") ?
                    jsonObject.getString("mo_pub_unit_id") : adSettings.moPubUnitId;

            adSettings.isDebug = jsonObject.has("is_debug") ?
                    jsonObject.getBoolean("is_debug") : adSettings.isDebug;

            return adSettings;
        } catch (Exception e) {
            Logger.error("AdUserInfo fromJson: " + e.toString() + "\n" + json, e);
            return null;
        }
    }

    /**
     * The keys mirror fromJson, so fromJson(toJson()) restores the same values. A null symbol or
     * token is written as an empty string. A null network id makes JSONObject.put drop that key,
     * so reading the JSON back gives the default empty string.
     */
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("symbol", symbol != null ? symbol : "");
            jsonObject.put("token", token != null ? token : "");
            jsonObject.put("icon_rate", iconRate);
            jsonObject.put("ad_retention_day", adRetentionDay);
            jsonObject.put("count_per_retarget_ad", countPerRetargetAd);
            jsonObject.put("count_per_startup_ad", countPerStartupAd);

            jsonObject.put("ad_mob_id", adMobId);
            jsonObject.put("ad_mob_unit_id", adMobUnitId);

            jsonObject.put("mo_pub_id", moPubId);
            jsonObject.put("mo_pub_unit_id", moPubUnitId);

            jsonObject.put("is_debug", isDebug);

            return jsonObject.toString();
        } catch (Exception e) {
            Logger.error("AdUserInfo toJson: " + e.toString(), e);
            return null;
        }
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so clearing either value with a setter makes
        // the settings invalid.
        return !TextUtils.isEmpty(symbol) && !TextUtils.isEmpty(token);
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIconRate() {
        return iconRate;
    }

    public void setIconRate(int iconRate) {
        this.iconRate = iconRate;
    }

    public int getAdRetentionDay() {
        return adRetentionDay;
    }

    public void setAdRetentionDay(int adRetentionDay) {
        this.adRetentionDay = adRetentionDay;
    }

    public int getCountPerRetargetAd() {
        return countPerRetargetAd;
    }

    public void setCountPerRetargetAd(int countPerRetargetAd) {
        this.countPerRetargetAd = countPerRetargetAd;
    }

    public int getCountPerStartupAd() {
        return countPerStartupAd;
    }

    public void setCountPerStartupAd(int countPerStartupAd) {
        this.countPerStartupAd = countPerStartupAd;
    }

    public void setAdMob(String adMobId, String adMobUnitId) {
        this.adMobId = adMobId;
        this.adMobUnitId = adMobUnitId;
    }

    public String getAdMobId() {
        return adMobId;
    }

    public String getAdMobUnitId() {
        return adMobUnitId;
    }

    public void setMoPub(String moPubId, String moPubUnitId) {
        this.moPubId = moPubId;
        this.moPubUnitId = moPubUnitId;
    }

    public String getMoPubId() {
        return moPubId;
    }

    public String getMoPubUnitId() {
        return moPubUnitId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public AdType nextAdType() {
        // The Random is seeded with the current time in milliseconds on each call, so calls made
        // within the same millisecond draw the same number.
        Random rand = new Random(System.currentTimeMillis());
        int rate = rand.nextInt(100);
        // nextInt(100) gives a value from 0 to 99. With iconRate 30, the values 0–29 (30 of 100)
        // give ICON_TEXT and the values 30–99 give TEXT.
        if (rate < getIconRate()) {
            return AdType.ICON_TEXT;
        } else {
            return AdType.TEXT;
        }
    }
}
