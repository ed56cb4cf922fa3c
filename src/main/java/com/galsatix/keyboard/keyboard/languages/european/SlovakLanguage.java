/*
 * Supplies the Slovak layout of 39 letters for every view in both cases: QWERTZ under a leading
 * accent row. It sets 6 by 8 portrait and 13-column landscape grids and fills a table of four more
 * accented letters.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SlovakLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Slovak;
        fullLocale = "Slovenčina";
        locale = "sk";
        abc = "ABC";
        // The 39 letters are the accent row ĽŠČŤŽÝÁÍÉ, then QWERTZUIOPÚÄ, ASDFGHJKLÔŇ and YXCVBNM.
        // With the digits in landscape there are 49 characters.
        keyboard = "ĽŠČŤŽÝÁÍÉQWERTZUIOPÚÄASDFGHJKLÔŇYXCVBNM";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // The accent row splits into ĽČŽÁÉ then ŠŤÝÍ. QWERTZUIOPÚÄ gives QETUOÚ then WRZIPÄ, and
        // YXCVBNM plus a period gives YCBM then XVN.
        keyboardQwerty = "ĽČŽÁÉŠŤÝÍQETUOÚWRZIPÄADGJLŇSFHKÔYCBMXVN.";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);

        initExtraChars();
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        // countY is 8 here, where the other layouts above use 7.
        countY = 8;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 13;
        // 39 letters equal 3 × 13. There is one more row when the digits are added, read from the
        // same setting as init.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    /**
     * Adds Ď, Ĺ, Ŕ and Ó, none of which keyboard holds. put replaces an earlier list for the same
     * key, and each list is a resizable ArrayList copy.
     */
    void initExtraChars() {
        extraChars.put('D', new ArrayList<>(Arrays.asList("Ď")));
        extraChars.put('L', new ArrayList<>(Arrays.asList("Ĺ")));
        extraChars.put('R', new ArrayList<>(Arrays.asList("Ŕ")));
        extraChars.put('O', new ArrayList<>(Arrays.asList("Ó")));
        // The keys are upper case; the lower-case keys are added from them.
        extraCharsToLower();
    }
}
