/*
 * Fetches suggestion keywords for typed text and reports impressions and clicks for the
 * suggestions marked as ads. getSuggestKeywords runs a chain of callbacks: it checks the stored
 * user info, then looks up local keyword ids for the normalized text on a background thread. Back
 * on the main thread it obtains the advertising id, then posts the ids with user, app, device and
 * locale details. The msgpack reply is turned into SuggestKeyword objects. The post uses whatever
 * key and iv setKeys last stored, or null if setKeys was never called.
 */
package com.norbemex.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.norbemex.sdk.config.Define;
import com.norbemex.sdk.model.AdUserInfo;
import com.norbemex.sdk.model.SuggestKeyword;
import com.norbemex.sdk.net.API;
import com.norbemex.sdk.net.HTTPClient;
import com.norbemex.sdk.util.Logger;
import com.norbemex.sdk.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.msgpack.core.MessageInsufficientBufferException;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ArrayValue;
import org.msgpack.value.MapValue;
import org.msgpack.value.Value;

class SuggestManager {

    /**
     * Created lazily on the first getInstance call and then reused for every later caller.
     */
    private static SuggestManager sharedInstance;
    private final Context context;

    /**
     * Passed unchanged to every suggest post, together with iv.
     */
    private String key;
    private String iv;
    /**
     * Used here only to load the user info; the keyword id lookup in findIdsAsync builds its own
     * DataManager.
     */
    private final DataManager dataManager;

    private SuggestManager(Context context) {
        this.context = context;
        dataManager = DataManager.getInstance(context);
    }

    static SuggestManager getInstance(Context context) {
        if (sharedInstance == null) {
            // Keeping the application context rather than the caller's means the long-lived
            // singleton does not hold on to an Activity.
            sharedInstance = new SuggestManager(context.getApplicationContext());
        }
        return sharedInstance;
    }

    void setKeys(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    /**
     * After the user check passes, each outcome of the post reaches exactly one callback method:
     * onFailure on an error, onEmpty on a null or zero-length body, otherwise onSuccess. The
     * callback may be null, in which case results are dropped.
     */
    void getSuggestKeywords(String text, final GetSuggestKeywordsCallback callback) {
        final AdUserInfo userInfo = dataManager.loadAdUserInfo();
        // Status -3 with a null error marks missing or invalid user info, which is decided locally
        // before any request is made.
        if (userInfo == null || !userInfo.isValid()) {
            if (callback != null) callback.onFailure(-3, null);
            return;
        }
        String normalizedText = StringUtils.normalize(text);
        // The ids arrive on the main thread, so the advertising id request and the post are
        // started from there.
        findIdsAsync(normalizedText, new FindSuggestKeywordCallback() {
            @Override
            public void onComplete(final List<Long> keywordIds) {
                AdManager.getInstance().getAdvertisingId(new AdManager.GetAdvertisingIdCallback() {
                    @Override
                    public void onComplete(boolean isLimited, String id) {
                        String url = API.SUGGEST.getURL(context);
                        Map<String, Object> params = new HashMap<>();
                        // Short keys are the request fields: "ks" carries the local keyword id
                        // list, which may be empty, "i" the advertising id and "p" the platform id
                        // constant.
                        params.put("s", userInfo.getSymbol());
                        params.put("t", userInfo.getToken());
                        // This is the host app's versionName, or "Unknown version" when the
                        // package lookup fails.
                        params.put("v", getVersionName());
                        params.put("ks", keywordIds);
                        params.put("i", id);
                        params.put("p", Define.PLATFORM_ID);
                        params.put("l", Locale.getDefault().getLanguage());
                        params.put("ov", Build.VERSION.RELEASE);
                        params.put("lc", Locale.getDefault().toString());
                        HTTPClient.postAsBytes(url, key, iv, params, new HTTPClient.AsBytesCallback() {
                            @Override
                            public void onComplete(byte[] data, Exception error, int statusCode) {
                                if (error != null) {
                                    if (callback != null) callback.onFailure(statusCode, error);
                                } else if (data == null || data.length <= 0) {
                                    if (callback != null) callback.onEmpty();
                                } else {
                                    List<SuggestKeyword> suggestKeywords = new ArrayList<>();
                                    try {
                                        // The response is a msgpack array of maps, one map per keyword
                                        MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(data);
                                        Value value = unpacker.unpackValue();
                                        ArrayValue arrayValue = value.asArrayValue();
                                        for (Value subValue : arrayValue) {
                                            // Only the eight known keys are copied into the
                                            // JSONObject, and any other key in the map is ignored.
                                            JSONObject jsonObject = new JSONObject();
                                            MapValue mapValue = subValue.asMapValue();
                                            for (Map.Entry<Value, Value> entry : mapValue.entrySet()) {
                                                // This local key is the map's key text; it shadows
                                                // the key field, which is not read inside this loop.
                                                String key = entry.getKey().asStringValue().asString();
                                                switch (key) {
                                                    case "id":
                                                        jsonObject.put("id", entry.getValue().asIntegerValue().asLong());
                                                        break;
                                                    case "is_ad":
                                                        jsonObject.put("is_ad", entry.getValue().asBooleanValue().getBoolean());
                                                        break;
                                                    case "suggest":
                                                        jsonObject.put("suggest", entry.getValue().asStringValue().toString());
                                                        break;
                                                    case "suggest_input":
                                                        jsonObject.put("suggest_input", entry.getValue().asStringValue().toString());
                                                        break;
                                                    case "bundle_id":
                                                        jsonObject.put("bundle_id", entry.getValue().asStringValue().toString());
                                                        break;
                                                    case "icon_url":
                                                        jsonObject.put("icon_url", entry.getValue().asStringValue().toString());
                                                        break;
                                                    case "imp_url":
                                                        jsonObject.put("imp_url", entry.getValue().asStringValue().toString());
                                                        break;
                                                    case "click_url":
                                                        jsonObject.put("click_url", entry.getValue().asStringValue().toString());
                                                        break;
                                                }
                                            }
                                            // Entries that fail isValid are dropped silently, so 3
                                            // maps with one invalid entry yield a list of 2.
                                            SuggestKeyword suggestKeyword = new SuggestKeyword(jsonObject);
                                            if (suggestKeyword.isValid()) {
                                                suggestKeywords.add(suggestKeyword);
                                            }
                                        }
                                        unpacker.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (MessageInsufficientBufferException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // This is also reached after a caught parse exception, so
                                    // onSuccess can receive a partial list. For example, a failure
                                    // on the third map still delivers the first two.
                                    if (callback != null) {
                                        callback.onSuccess(suggestKeywords);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The Handler is bound to the main looper, so this can be called from any thread and the
     * callback still runs on the main thread.
     */
    private void findIdsAsync(final String word, final FindSuggestKeywordCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // This is a fresh DataManager for this lookup, separate from the shared dataManager field.
        final DataManager dataManager = new DataManager(context);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                dataManager.findSuggestKeywordIdAsync(word, new DataManager.FindSuggestKeywordIdCallback() {
                    @Override
                    public void onComplete(final List<Long> keywordIds) {
                        // Whatever thread the lookup finishes on, the result is re-posted to the
                        // main thread before the callback sees it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onComplete(keywordIds);
                            }
                        });
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Only ads with a non-empty impression URL are reported; the URL and the parent view go to
     * HTTPClient.trackInWebView.
     */
    void trackImpression(final ViewGroup parent, final SuggestKeyword suggestKeyword) {
        if (!suggestKeyword.isAd()) return;
        final String impUrl = suggestKeyword.getImpUrl();
        if (TextUtils.isEmpty(impUrl)) return;
        HTTPClient.trackInWebView(parent, impUrl);
    }

    /**
     * This applies the same ad and empty-URL checks as trackImpression. It then waits for the
     * advertising id and sends it as the "uid" parameter with the click URL.
     */
    void trackClick(final ViewGroup parent, final SuggestKeyword suggestKeyword) {
        if (!suggestKeyword.isAd()) return;
        final String clickUrl = suggestKeyword.getClickUrl();
        if (TextUtils.isEmpty(clickUrl)) return;
        AdManager.getInstance().getAdvertisingId(new AdManager.GetAdvertisingIdCallback() {
            @Override
            public void onComplete(boolean isLimited, String id) {
                Map<String, Object> params = new HashMap<>();
                params.put("uid", id);
                HTTPClient.trackInWebView(parent, clickUrl, params);
            }
        });
    }

    private String getVersionName() {
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo info;
        try {
            // Flag 0 asks for no optional package details; only versionName is read.
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug(e.toString());
            // This placeholder is sent as the "v" request field in place of a real version.
            return "Unknown version";
        }
        return info.versionName;
    }

    /**
     * In onFailure, statusCode is either -3 from the local user-info check with a null error, or
     * the post's status code with its exception.
     */
    interface GetSuggestKeywordsCallback {
        void onSuccess(List<SuggestKeyword> suggestKeywords);
        void onEmpty();
        void onFailure(int statusCode, Exception error);
    }

    /**
     * Invoked on the main thread by findIdsAsync with the ids the local lookup matched.
     */
    public interface FindSuggestKeywordCallback {
        void onComplete(List<Long> keywordIds);
    }

}
