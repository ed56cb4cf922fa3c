/*
 * Supplies Bengali key strings and per-slot suggestions. getKeyboardKyes and its sibling getters
 * choose a base key string from Settings, and initExtraKeys marks the leading keys as
 * extra-character keys. getSuggestion reads the last typed character. After a character from
 * startKeyboard2S, it offers that text joined with one sign from maskKeyboard per slot. After
 * space, newline or a character in maskKeyboard2, it offers nothing. After anything else, it
 * offers one character from a fixed ten-character string.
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

public class Bengali {

    private static final String TAG = MainActivity.TAG + ".bn";
    private static final boolean TRACE = MainActivity.TRACE;

    /**
     * Holds the same ten characters as getSuggestion's fallback string, but in a different order.
     */
    private static final String startKeyboard1 = "\u0985\u098A\u0986\u098F\u0987\u0990\u0988\u0993\u0989\u0994";

    /**
     * Also serves as the set that isMask tests, so any key added here also starts receiving sign
     * suggestions.
     */
    private static final String startKeyboard2S = "\u0995\u0996\u0997\u0998\u0999" +
            "\u099A\u099B\u099C\u099D\u099E" +
            "\u099F\u09A0\u09A1\u09A2\u09A3" +
            "\u09A4\u09A5\u09A6\u09A7\u09A8" +
            "\u09AA\u09AB\u09AC\u09AD\u09AE" +
            "\u09AF\u09B0" +
            "\u09B2\u09B6\u09B7\u09B8\u09B9" +

            "\u09a1" + //ড
            "\u09a2" + //ঢ
            "\u09ce" + //ৎ
            "\u09CD" + // ◌্

    "\u098B";// 'ঋ'

    /**
     * Includes space and newline, so getSuggestion returns null after any of these.
     */
    private static final String maskKeyboard2 = "\u09cd\u09bc\u09c3\u0981\u0982\u0983" +
            " \n";

    // Vowel signs at even positions, separated by spaces
    private static final String maskKeyboard = "\u09CC " + //'ৌ' 09CC
            "\u09CB " + //'ো' 09CB
            "\u09C8 " + //'ৈ' 09C8
            "\u09C7 " + //'ে' 09C7
            "\u09C2 " + //'ূ' 09C2
            "\u09C1 " + //'ু' 09C1
            "\u09C0 " + //'ী' 09C0
            "\u09BF " + //'ি' 09BF
            "\u09BE " + //'া' 09BE
            "\u09C3";  //'ৃ'09C3

    /**
     * U+200C also counts, so a zero-width non-joiner stops suggestions as well.
     */
    static boolean isMaskNull(char ch){
        if(ch=='\u200c')
            return true;

        char[] keys = new String(maskKeyboard2).toCharArray();
        for(char key: keys) {
            if(ch == key)
                return true;
        }
        return false;
    }


    /**
     * getSuggestion never reaches the U+200C branch here, because isMaskNull has already rejected
     * that character.
     */
    static boolean isMask(char ch){
        if(ch=='\u200c')
            return true;

        char[] keys = new String(startKeyboard2S).toCharArray();
        for(char key: keys) {
            if(ch == key)
                return true;
        }
        return false;
    }

    /**
     * Ignores both parameters, because only Settings.isRound and Settings.keyboardType decide the
     * result.
     */
    public static String getKeyboardKyes(LocaleType localeType, boolean isVowel) {
        if (Settings.isRound) {
            return startKeyboard1 + startKeyboard2S;//concatenate string
        }

        return (Settings.keyboardType == 0 || Settings.keyboardType == 1) ? "12345678+-"
                : startKeyboard1;
    }

    public static String getRoundKeyboard37(LocaleType localeType, boolean isBigKeyboard){
        return startKeyboard1;
    }

    public static String getKeyboardKyesSimpleQwerty(LocaleType localeType, boolean isBigKeyboard){
        return startKeyboard1;
    }

    /**
     * Marks 10 keys on every page, or for types 2 and 3 only page 0 (10 keys when round, 11
     * otherwise). Unlike AmharicHelperLanguage it builds no lookup table. Pages must hold at least
     * that many keys.
     */
    public static void initExtraKeys(List<List<KeyInfo>> listPages) {
        if(TRACE) Log.i(TAG, "initExtraKeys, pages="+listPages.size());
        int count = 10;
        if(Settings.isRound) {
            if(Settings.keyboardType == 2 || Settings.keyboardType == 3)
            {
                List<KeyInfo> keyList = listPages.get(0);
                for(int i=0; i<10; i++) {
                    keyList.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
                count = 0;
            }
        } else {
            if(Settings.keyboardType == 2 || Settings.keyboardType == 3)
            {
                List<KeyInfo> keyList = listPages.get(0);
                for(int i=0; i<11; i++) {
                    keyList.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
                count = 0;
            }
        }
        if(count>0) {
            for (List<KeyInfo> keyList : listPages) {
                for(int i=0; i<count; i++) {
                    keyList.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
            }
        }
        if(TRACE) Log.i(TAG, "isExtraChar="+listPages.get(0).get(0).isExtraChar(KbData.KeyboardType.KeyboardTypeBig));
    }

    /**
     * Unlike AmharicHelperLanguage, it accepts any type of the character keyboard, for slots 0 to
     * 9 with size below 2. It also returns null in extra-char mode or for numeric input.
     */
    static public String getSuggestion(int index, int size) {
        if(Settings.keyboard == KbData.Keyboard.KeyboardChars &&
                (index < 10) && size<2)
        {
            if(SoftKeyboard.getInstance().isExtraChars() || KbLayout.isNumberInputType())
                return null;
            String prevWord = SoftKeyboardSuggesion.getInstance().getLastChar();
            if((prevWord!=null && prevWord.length()>0 && !isMaskNull(prevWord.charAt(0)))) {
                if(isMask(prevWord.charAt(0))) {
                    // Doubling the slot skips the spaces in maskKeyboard. For example, slot 3
                    // becomes position 6, which is U+09C7. Slot 9 becomes position 18, the last
                    // character, so every allowed slot stays in range.
                    index *= 2;
                    return prevWord + maskKeyboard.substring(index, index + 1);
                }else{
                    // Any other last character gets the slot's own character from this fixed
                    // string.
                    return "\u0985\u0986\u0987\u0988\u0989\u098a\u098f\u0990\u0993\u0994".substring(index, index + 1);
                }
            }
        }
        return null;
    }
}
