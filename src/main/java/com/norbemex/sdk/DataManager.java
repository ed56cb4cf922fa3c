package com.norbemex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.norbemex.sdk.db.AppDatabaseSingleton;
import com.norbemex.sdk.model.AdUserInfo;

import java.util.List;

/**
 * Access to the SDK's stored data: the user settings saved as JSON and the keyword tables. The
 * lookups run on the calling thread; callers already call them off the main thread.
 */
public class DataManager {

    private static final String PREFS_NAME = "AdNetworkPreferences";
    private static final String KEY_AD_USER_INFO = "adUserInfo";

    private static DataManager sharedInstance;
    private final Context context;

    public DataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DataManager getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new DataManager(context);
        }
        return sharedInstance;
    }

    /**
     * Null when no settings were stored yet or they do not parse.
     */
    public AdUserInfo loadAdUserInfo() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_AD_USER_INFO, null);
        return json == null ? null : AdUserInfo.fromJson(json);
    }

    public void findSuggestKeywordIdAsync(String word, FindSuggestKeywordIdCallback callback) {
        List<Long> ids = AppDatabaseSingleton.getInstance(context).suggestKeywordDao().findIdsByKeyword(word);
        callback.onComplete(ids);
    }

    public void findKeywordIdAsync(List<byte[]> hashes, FindKeywordIdCallback callback) {
        List<Long> ids = AppDatabaseSingleton.getInstance(context).keywordDao().findByHash(hashes);
        callback.onComplete(ids);
    }

    public interface FindSuggestKeywordIdCallback {
        void onComplete(List<Long> keywordIds);
    }

    public interface FindKeywordIdCallback {
        void onComplete(List<Long> keywordIds);
    }
}
