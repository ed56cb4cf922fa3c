/*
 * Configures a Gurmukhi-script Punjabi keyboard. init fills the inherited layout strings for each
 * keyboard shape, turns on suggestions and registers alternative strings per letter. initIndexPort
 * and initIndexLand set grid sizes before the base layout routines run, then shift the separator
 * and smile indices. Both number rows put two extra signs ahead of the digits; the portrait row is
 * built entirely here, while the landscape row wraps the base class's row.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class PunjabiLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Punjabi;
        fullLocale = "ਪੰਜਾਬੀ";
        locale = "pa";
        abc = "\u0a05\u0a73";
        // Forty-seven letters followed by '|', 48 characters in all. The small and round variants
        // below reuse this exact string, so editing it changes all four of those layouts.
        keyboard = "\u0a05\u0a06\u0a07\u0a08\u0a09\u0a0a\u0a0f\u0a10\u0a13\u0a14\u0a73\u0a72\u0a38\u0a39\u0a15\u0a16\u0a17\u0a18\u0a70\u0a02\u0a1a\u0a1b\u0a1c\u0a1d\u0a1f\u0a20\u0a21\u0a22\u0a23\u0a71\u0a24\u0a25\u0a26\u0a27\u0a28\u0a2a\u0a2b\u0a2c\u0a2d\u0a2e\u0a2f\u0a30\u0a32\u0a35\u0a5c\u0a4d\u0a3c|";
        keyboardSmall = keyboard;
        keyboardRound = keyboard;
        keyboardSmallRound = keyboard;
        // The qwerty set is 30 characters with no '|'. Its small form on the next line keeps the
        // first ten and swaps the rest, ending in the tail "|:;", which also gives 30.
        keyboardQwerty = "\u0a05\u0a07\u0a09\u0a0f\u0a13\u0a06\u0a08\u0a0a\u0a10\u0a14\u0a73\u0a38\u0a15\u0a17\u0a70\u0a72\u0a39\u0a16\u0a18\u0a02\u0a1a\u0a1c\u0a1f\u0a21\u0a23\u0a1b\u0a1d\u0a20\u0a22\u0a71";
        keyboardSmallQwerty = "\u0a05\u0a07\u0a09\u0a0f\u0a13\u0a06\u0a08\u0a0a\u0a10\u0a14\u0a24\u0a26\u0a28\u0a2b\u0a2d\u0a25\u0a27\u0a2a\u0a2c\u0a2e\u0a2f\u0a32\u0a5c\u0a4d\u0a3c\u0a30\u0a35|:;";
        // Same letters and '|' as keyboard, plus '.', for 49 characters before any padding.
        keyboardLand = "\u0a05\u0a06\u0a07\u0a08\u0a09\u0a0a\u0a0f\u0a10\u0a13\u0a14\u0a73\u0a72\u0a38\u0a39\u0a15\u0a16\u0a17\u0a18\u0a70\u0a02\u0a1a\u0a1b\u0a1c\u0a1d\u0a1f\u0a20\u0a21\u0a22\u0a23\u0a71\u0a24\u0a25\u0a26\u0a27\u0a28\u0a2a\u0a2b\u0a2c\u0a2d\u0a2e\u0a2f\u0a30\u0a32\u0a35\u0a5c\u0a4d\u0a3c|.";
        // Padding must come before the copy on the next line: strings are immutable, so
        // keyboardSmallLand gets the ten spaces only if it is assigned afterwards. Without a
        // custom keyboard, nothing is added.
        keyboardLand+=getEmptyCustomRow();
        keyboardSmallLand = keyboardLand;
        hasSuggestion = true;
        initExtras();
    }

    @Override
    public void initIndexPort() {
        // The counts are set before initPort, and the index adjustments below run after it, so
        // they start from whatever initPort assigned.
        countX = 5;
        countY = 8;
        initPort();
        // the separator takes the smile key's slot, the smile key moves one back
        indexSeparation = indexSmile;
        indexSmile--;
        // With a custom emoji keyboard the smile index is pinned at 43, which discards the
        // decrement while indexSeparation keeps the earlier value. For example, if initPort leaves
        // indexSmile at N, the separator is N and the smile is 43 instead of N-1.
        if(Settings.customKeyboard && (Settings.isEmoji))
            indexSmile = 43;
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        countY = 6;
        initLand();
        // Unlike portrait, the smile index stays where it is and the separator takes the slot just
        // before it.
        indexSeparation = indexSmile-1;
    }

    @Override
    public String getNumberKeyboardLand(boolean withTabs) {
        // Prepends the same two signs used in the portrait row to the base class's landscape row,
        // so base-class changes still show up here.
        return "ੴਃ"+super.getNumberKeyboardLand(withTabs);
    }

    /**
     * Builds the whole portrait row without calling the base class. The KbLayout Punjabi digits
     * come first, and changes to the base number row do not reach it.
     */
    @Override
        public String getNumberKeyboard(boolean withTabs) {
            // The same two Gurmukhi signs follow the Punjabi digits and come before the Latin
            // digits and the shared symbol run.
            return KbLayout.keyboardNumbersPunjabi + "ੴਃ1234567890.,'?!\"+-:@_()/%&*#;~`|•√π÷×¶∆$£€={}¥¢^°\\©®™℅¡[]<>№¤¦§¨ª«»±µ¿º¼½¾αβγδεζηθικλνξορςστυφɶ";
        }

    /**
     * Each key letter maps to a list of alternative strings. Most are that letter, the sign ੍ and
     * a second letter; ਨ also offers ਙ and ਞ, and ੜ has a single entry.
     */
    void initExtras() {
        extraChars.put('ਸ', new ArrayList<String>(Arrays.asList("ਸ੍ਵ", "ਸ੍ਹ", "ਸ੍ਰ", "ਸ੍ਯ", "ਸ੍ਤ")));
        extraChars.put('ਹ', new ArrayList<String>(Arrays.asList("ਹ੍ਯ", "ਹ੍ਰ", "ਹ੍ਵ")));
        extraChars.put('ਕ', new ArrayList<String>(Arrays.asList("ਕ੍ਕ", "ਕ੍ਵ", "ਕ੍ਹ", "ਕ੍ਰ", "ਕ੍ਯ")));
        extraChars.put('ਖ', new ArrayList<String>(Arrays.asList("ਖ੍ਵ", "ਖ੍ਹ", "ਖ੍ਰ", "ਖ੍ਯ")));
        extraChars.put('ਗ', new ArrayList<String>(Arrays.asList("ਗ੍ਵ", "ਗ੍ਹ", "ਗ੍ਰ", "ਗ੍ਯ")));
        extraChars.put('ਘ', new ArrayList<String>(Arrays.asList("ਘ੍ਯ", "ਘ੍ਵ", "ਘ੍ਹ", "ਘ੍ਰ")));
        extraChars.put('ਚ', new ArrayList<String>(Arrays.asList("ਚ੍ਹ", "ਚ੍ਰ", "ਚ੍ਵ", "ਚ੍ਯ", "ਚ੍ਚ")));
        extraChars.put('ਜ', new ArrayList<String>(Arrays.asList("ਜ੍ਵ", "ਜ੍ਹ", "ਜ੍ਰ", "ਜ੍ਯ")));
        extraChars.put('ਟ', new ArrayList<String>(Arrays.asList("ਟ੍ਵ", "ਟ੍ਹ", "ਟ੍ਰ", "ਟ੍ਯ")));
        extraChars.put('ਡ', new ArrayList<String>(Arrays.asList("ਡ੍ਵ", "ਡ੍ਹ", "ਡ੍ਰ", "ਡ੍ਯ")));
        extraChars.put('ਤ', new ArrayList<String>(Arrays.asList("ਤ੍ਹ", "ਤ੍ਰ", "ਤ੍ਵ", "ਤ੍ਯ")));
        extraChars.put('ਥ', new ArrayList<String>(Arrays.asList("ਥ੍ਹ", "ਥ੍ਰ", "ਥ੍ਵ", "ਥ੍ਯ")));
        extraChars.put('ਦ', new ArrayList<String>(Arrays.asList("ਦ੍ਵ", "ਦ੍ਹ", "ਦ੍ਰ", "ਦ੍ਯ")));
        extraChars.put('ਧ', new ArrayList<String>(Arrays.asList("ਧ੍ਵ", "ਧ੍ਹ", "ਧ੍ਰ", "ਧ੍ਯ")));
        extraChars.put('ਨ', new ArrayList<String>(Arrays.asList("ਨ੍ਵ", "ਨ੍ਹ", "ਨ੍ਰ", "ਨ੍ਯ", "ਨ੍ਹ੍ਹ", "ਙ", "ਞ")));
        extraChars.put('ਪ', new ArrayList<String>(Arrays.asList("ਪ੍ਵ", "ਪ੍ਹ", "ਪ੍ਰ", "ਪ੍ਨ", "ਪ੍ਯ", "ਪ੍ਭ")));
        extraChars.put('ਫ', new ArrayList<String>(Arrays.asList("ਫ੍ਵ", "ਫ੍ਹ", "ਫ੍ਰ", "ਫ੍ਯ")));
        extraChars.put('ਬ', new ArrayList<String>(Arrays.asList("ਬ੍ਯ", "ਬ੍ਵ", "ਬ੍ਹ", "ਬ੍ਰ")));
        extraChars.put('ਭ', new ArrayList<String>(Arrays.asList("ਭ੍ਯ", "ਭ੍ਵ", "ਭ੍ਰ", "ਭ੍ਹ")));
        extraChars.put('ਮ', new ArrayList<String>(Arrays.asList("ਮ੍ਵ", "ਮ੍ਰ", "ਮ੍ਹ", "ਮ੍ਯ", "ਮ੍ਮ", "ਮ੍ਹ੍ਹ")));
        extraChars.put('ਰ', new ArrayList<String>(Arrays.asList("ਰ੍ਹ", "ਰ੍ਵ", "ਰ੍ਯ", "ਰ੍ਭ", "ਰ੍ਗ")));
        extraChars.put('ਲ', new ArrayList<String>(Arrays.asList("ਲ੍ਵ", "ਲ੍ਹ", "ਲ੍ਰ", "ਲ੍ਸ", "ਲ੍ਯ", "ਲ੍ਮ")));
        extraChars.put('ਵ', new ArrayList<String>(Arrays.asList("ਵ੍ਯ", "ਵ੍ਹ", "ਵ੍ਰ")));
        extraChars.put('ੜ', new ArrayList<String>(Arrays.asList("ੜ੍ਹ")));
    }

    // blank row appended to the landscape layout on the custom keyboard
    String getEmptyCustomRow() {
        // Returns an empty string when the custom keyboard is off, so the landscape strings keep
        // their unpadded length.
        if(!Settings.customKeyboard)
            return "";
        // Ten spaces, the same as the ten columns initIndexLand sets.
        int width = 10;
        String str = "";
        for(int z=0;z<width;z++)
            str+= " ";
        return str;
    }

}
