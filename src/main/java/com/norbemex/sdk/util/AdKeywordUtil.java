/*
 * Turns a keyword into salted SHA-256 hashes of every contiguous substring, hands them to
 * DataManager on a worker thread and delivers the matched ids on the main thread. It also converts
 * between a date-keyed map of id lists and its JSON text. Both conversions share one date pattern,
 * so text written by convertToJson parses back with convertToMap to second precision.
 */
package com.norbemex.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norbemex.sdk.DataManager;

import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdKeywordUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * JSONをMapに変換する.
     * @param json JSON
     * @return Map
     */
    public static Map<Date, List<Long>> convertToMap(String json) {
        try {
            // SimpleDateFormat uses the device's default locale and time zone, so keys are read as
            // local time.
            DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);

            Map<Date, List<Long>> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                List<Long> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getLong(i));
                }
                map.put(dateFormat.parse(key), list);
            }
            return map;
        } catch (Exception e) {
            // Any failure, such as malformed JSON, a non-array value, a non-numeric element or a
            // key not matching the pattern, discards the partial map and yields null.
            Logger.error("AdKeywordUtil convertToMap: " + e.toString(), e);
            return null;
        }
    }

    /**
     * MapをJSONに変換する.
     * @param map Map
     * @return JSON
     */
    public static String convertToJson(Map<Date, List<Long>> map) {
        Map<String, List<Long>> jsonMap = new HashMap<>();
        DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
        for (Map.Entry<Date, List<Long>> entry : map.entrySet()) {
            // Milliseconds are dropped, so two dates in the same second share a key and one list
            // overwrites the other.
            String key = dateFormat.format(entry.getKey());
            jsonMap.put(key, entry.getValue());
        }
        JSONObject jsonObject = new JSONObject(jsonMap);
        return jsonObject.toString();
    }

    /**
     * 全ての連続文字列をリストに格納する.
     * @param word 分割する文字列
     * @return リスト
     */
    private static List<String> listWholeWords(String word) {
        List<String> wordList = new ArrayList<>();
        int charCount = word.length();

        // Yields every contiguous substring, longest first, with duplicates kept; for "abc" the
        // order is abc, ab, bc, a, b, c, n(n+1)/2 entries in all, and an empty word gives an empty
        // list.
        for (int i = 0; i < charCount; i++) { // aligning the division point
            for (int j = 0; j <= i; j++) { // generating words of each size
                // The length is charCount - i and j runs from 0 to i, so the end index j +
                // charCount - i never passes charCount.
                String subWord = word.substring(j, j + charCount - i);
                wordList.add(subWord);
            }
        }

        return wordList;
    }

    /**
     * SHA-256によるハッシュ作成.
     *
     * @param text   テキスト
     * @param secret 文字列
     * @return ハッシュ
     */
    private static byte[] getWordHash(String text, String secret) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The secret is appended after the text, and getBytes uses the platform default
            // charset; a digest is always 32 bytes.
            md.update((text + secret).getBytes());
            return md.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * キーワード検索.
     *
     * @param context  コンテキスト
     * @param uid      ハッシュに付加する文字列
     * @param keyword  キーワード
     * @param callback コールバック
     */
    public static void findKeywordIds(Context context, String uid, String keyword, final FindKeywordCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final DataManager dataManager = new DataManager(context);

        List<String> words = listWholeWords(keyword);
        Logger.debug("words: " + words);

        // Words whose hash fails are skipped, so this list can be shorter than the word list.
        final List<byte[]> hashes = new ArrayList<>();
        for (String word : words) {
            if (getWordHash(word, uid) != null) {
                hashes.add(getWordHash(word, uid));
            }
        }

        // Hashing runs on the caller's thread; only the lookup moves to the new thread, and the
        // Handler bound to the main looper returns the result, so callback.onComplete runs on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                dataManager.findKeywordIdAsync(hashes, new DataManager.FindKeywordIdCallback() {
                    @Override
                    public void onComplete(final List<Long> keywordIds) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onComplete(keywordIds);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * FindKeywordCallback.
     */
    public interface FindKeywordCallback {
        void onComplete(List<Long> keywordIds);
    }
}
