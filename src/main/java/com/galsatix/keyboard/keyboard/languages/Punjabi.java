/*
 * Supplies Punjabi key strings for each layout, marks the leading keys that carry extra
 * characters, and builds suggestion-bar text for the first ten slots. Unlike the Marathi class,
 * the mark a slot appends and the row of single characters also depend on Settings.isLanscape. '|'
 * and U+200C count as characters after which no suggestion appears. All members are static and
 * read global state, so results follow the current layout, orientation and window mode.
 */
package com.galsatix.keyboard.keyboard.languages;

import android.util.Log;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.KeyInfo;

import java.util.List;

public class Punjabi {
    private static final boolean TRACE = MainActivity.TRACE;
    private static final String TAG = MainActivity.TAG + ".bn";

    private static final String startKeyboard1 = "ਅਆਇਈਉਊਏਐਓਔ";
    /**
     * The same ten characters as startKeyboard1 in another order.
     */
    private static final String startKeyboard2 = "ਅਇਉਏਓਆਈਊਐਔ";
    /**
     * 36 characters, ending in '|', after which suggestions pair the last character with a mark;
     * round layouts append this string to startKeyboard1, giving 46 keys.
     */
    private static final String startKeyboard2S = "\u0A38\u0A39\u0A15\u0A16\u0A17\u0A18\u0A70\u0A02\u0A1A\u0A1B\u0A1C\u0A1D\u0A1F\u0A20\u0A21\u0A22\u0A23\u0A71\u0A24\u0A25\u0A26\u0A27\u0A28\u0A2A\u0A2B\u0A2C\u0A2D\u0A2E\u0A2F\u0A30\u0A32\u0A35\u0A5C\u0A4D\u0A3C|";

    /**
     * Both mask strings hold the same nine marks at even offsets 2 to 18, in different orders.
     * Slots 1 to 8 therefore get a different mark in landscape than in portrait, while slot 9
     * reads offset 18, which holds the same mark in both.
     */
    private static final String maskKeyboardLand = "  \u0A3E \u0A3F \u0A40 \u0A41 \u0A42 \u0A47 \u0A48 \u0A4B \u0A4C";
    private static final String maskKeyboardPort = "  \u0A3F \u0A41 \u0A47 \u0A4B \u0A3E \u0A40 \u0A42 \u0A48 \u0A4C";
    /**
     * Its five non-whitespace characters also occur in startKeyboard2S, but they yield no
     * suggestion because isMaskNull runs first.
     */
    private static final String maskKeyboard2 = "\u0A3C\u0A4D\u0A70\u0A02\u0A71 \n";

    static boolean isMaskNull(char ch) {
        // '|' and U+200C also pass isMask below, but since getSuggestion tests this method first,
        // they produce null.
        if (ch=='|' || ch=='\u200C') return true;
        for (char c : maskKeyboard2.toCharArray()) {
            if (ch == c) return true;
        }
        return false;
    }

    static boolean isMask(char ch) {
        if (ch=='|' || ch=='\u200C') return true;
        for (char c : startKeyboard2S.toCharArray()) {
            if (ch == c) return true;
        }
        return false;
    }

    /**
     * localeType and lower are not read; round layouts get 46 keys, types 0 and 1 get a ten-key
     * digit row, and every other type gets startKeyboard1.
     */
    public static String getKeyboardKyes(LocaleType localeType, boolean lower) {
        if (Settings.isRound) {
            String result = "" + startKeyboard1;
            result += startKeyboard2S;
            return result;
        } else if (Settings.keyboardType == 0 || Settings.keyboardType == 1) {
            return "12345678+-";
        } else {
            if (Settings.keyboardType == 2 || Settings.keyboardType == 3) {
                return startKeyboard1;
            }
            return startKeyboard1;
        }
    }

    public static String getRoundKeyboard37(LocaleType localeType, boolean lower) {
        return startKeyboard1;
    }

    public static String getKeyboardKyesSimpleQwerty(LocaleType localeType, boolean lower) {
        return startKeyboard1;
    }

    /**
     * Types 2 and 3 mark only page 0 (ten keys when round, eleven otherwise); every other case
     * marks the first ten keys of each page, so each page must hold at least that many keys.
     * Unlike Marathi, no key strings are set here.
     */
    public static void initExtraKeys(List<List<KeyInfo>> allKeys) {
        if (TRACE) Log.i(TAG, "initExtraKeys, pages=" + allKeys.size());
        // number of leading keys marked on every page unless a layout handles only the first page
        int numExtraKeys = 10;
        if (Settings.isRound) {
            if (Settings.keyboardType == 2 || Settings.keyboardType == 3) {
                List<KeyInfo> page = allKeys.get(0);
                for (int i = 0; i < 10; i++) {
                    KeyInfo key = page.get(i);
                    key.setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
                numExtraKeys = 0;
            }
        } else {
            if (Settings.keyboardType == 0 || Settings.keyboardType == 1) {
                // keeps the default marking of all pages
            } else {
                if (Settings.keyboardType == 2 || Settings.keyboardType == 3) {
                    List<KeyInfo> page = allKeys.get(0);
                    for (int i = 0; i < 11; i++) {
                        KeyInfo key = page.get(i);
                        key.setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                    }
                    numExtraKeys = 0;
                }
            }
        }

        if (numExtraKeys > 0) {
            for (List<KeyInfo> list : allKeys) {
                for (int i = 0; i < numExtraKeys; i++) {
                    KeyInfo key = list.get(i);
                    key.setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
            }

        }
        if (TRACE)
            Log.i(TAG, "isExtraChar=" + allKeys.get(0).get(0).isExtraChar(KbData.KeyboardType.KeyboardTypeBig));
    }

    /**
     * Returns null unless the character keyboard is active, index is under 10, page is under 2,
     * and neither extra characters nor number input is on. Example in portrait after a
     * startKeyboard2S character: slot 5 appends offset 10 of maskKeyboardPort, the fifth mark
     * listed there.
     */
    public static String getSuggestion(int index, int page) {
        if (Settings.keyboard == KbData.Keyboard.KeyboardChars && index < 10 && page < 2 &&
                !SoftKeyboard.getInstance().isExtraChars() && !KbLayout.isNumberInputType()) {
            String lastChar = SoftKeyboardSuggesion.getInstance().getLastChar();
            if (lastChar != null && lastChar.length() > 0 && !isMaskNull(lastChar.charAt(0))) {
                if (isMask(lastChar.charAt(0))) {
                    if (index == 0) {
                        return lastChar;
                    }
                    if (Settings.isLanscape) {
                        int start = index * 2;
                        return lastChar + maskKeyboardLand.substring(start, start + 1);
                    } else {
                        int start = index * 2;
                        return lastChar + maskKeyboardPort.substring(start, start + 1);
                    }
                } else {
                    // In landscape the window mode is ignored and startKeyboard1 is used;
                    // otherwise full-screen takes startKeyboard1 and other modes take
                    // startKeyboard2.
                    String rus = Settings.windowedType == SoftKeyboard.WindowedType.FullScreen ? startKeyboard1 : startKeyboard2;
                    if (Settings.isLanscape) {
                        rus = startKeyboard1;
                    }
                    return rus.substring(index, index + 1);
                }
            }
        }
        return null;
    }


}
