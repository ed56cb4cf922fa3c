/*
 * Supplies Marathi key strings for each layout, marks the leading keys that carry extra
 * characters, and builds suggestion-bar text for the first ten slots. getSuggestion tests the last
 * typed character against two sets. After a character of startKeyboard2S, a slot joins that
 * character with a mark from maskKeyboard. Otherwise it offers one character of startKeyboard1 or
 * startKeyboard2. All members are static and read global state from Settings and the keyboard
 * singletons, so results follow the current layout and window mode.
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
import com.galsatix.keyboard.keyboard.languages.asian.MarathiLanguage;

import java.util.List;

public class Marathi {
    private static final boolean TRACE = MainActivity.TRACE;
    private static final String TAG = MainActivity.TAG + ".mr";

    private static final String startKeyboard1 = "अआइईउऊएऐओऔ";
    /**
     * The same ten characters as startKeyboard1 in another order, used for suggestions outside
     * full-screen mode.
     */
    private static final String startKeyboard2 = "अइउएओआईऊऐऔ";
    /**
     * 37 characters after which suggestions pair the last character with a mark; the round layout
     * appends this string to startKeyboard1, giving 47 keys.
     */
    private static final String startKeyboard2S = "\u0915\u0916\u0917\u0918\u091A\u091B\u091C\u091D\u093C\u0902\u091F\u0920\u0921\u0922\u0923\u0924\u0925\u0926\u0927\u0928\u092A\u092B\u092C\u092D\u092E\u092F\u0930\u0932\u0935\u0936\u0933\u0937\u0938\u0939\u091E\u094D\u0942";

    /**
     * Marks sit at even offsets 2 to 18 with spaces between them, so slot n reads offset 2n: slot
     * 9 reads offset 18, the last of the 19 characters.
     */
    private static final String maskKeyboard = "  \u093E \u093F \u0940 \u0941 \u0942 \u0947 \u0948 \u094B \u094C";
    /**
     * Three of these characters also occur in startKeyboard2S; because isMaskNull is tested first,
     * they still yield no suggestion.
     */
    private static final String maskKeyboard2 = "\u093C\u0902\u094D \n";

    static boolean isMaskNull(char ch) {
        for (char c : maskKeyboard2.toCharArray()) {
            if (ch == c) return true;
        }
        return false;
    }

    static boolean isMask(char ch) {
        for (char c : startKeyboard2S.toCharArray()) {
            if (ch == c) return true;
        }
        return false;
    }

    /**
     * localeType and lower are not read; round layouts get 47 keys, types 0 and 1 get a ten-key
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
     * allKeys must not be empty, and each page it marks must hold enough keys, or get throws
     * IndexOutOfBoundsException.
     */
    public static void initExtraKeys(List<List<KeyInfo>> allKeys) {
        if (TRACE) Log.i(TAG, "initExtraKeys, pages=" + allKeys.size());
        // number of leading keys marked on every page unless a layout handles only the first page
        int numExtraKeys = 10;
        // A round layout of any type other than 2 or 3 keeps the default of ten keys on every
        // page.
        if (Settings.isRound) {
            if (Settings.keyboardType == 2 || Settings.keyboardType == 3) {
                List<KeyInfo> page = allKeys.get(0);
                for (int i = 0; i < 10; i++) {
                    KeyInfo key = page.get(i);
                    key.setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
                // Zero skips the all-pages loop below, which leaves the other pages unmarked.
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

        // the key marked with code 3 shows and types KEY_STRING
        for (KeyInfo key : allKeys.get(0)) {
            if (key.getChar(KbData.KeyboardType.KeyboardTypeSmall) == 3) key.setStrings(MarathiLanguage.KEY_STRING, MarathiLanguage.KEY_STRING);
        }

        if (TRACE)
            Log.i(TAG, "isExtraChar=" + allKeys.get(0).get(0).isExtraChar(KbData.KeyboardType.KeyboardTypeBig));
    }

    /**
     * Returns null unless the character keyboard is active, index is under 10, page is under 2,
     * and neither extra characters nor number input is on. Example: after a startKeyboard2S
     * character, slot 0 repeats it and slot 3 appends the mark at offset 6. After any other
     * character, slot 3 is the fourth character of the chosen row.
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
                    int start = index * 2;
                    return lastChar + maskKeyboard.substring(start, start + 1);
                } else {
                    String rus = Settings.windowedType == SoftKeyboard.WindowedType.FullScreen ? startKeyboard1 : startKeyboard2;
                    return rus.substring(index, index + 1);
                }
            }
        }
        return null;
    }


}
