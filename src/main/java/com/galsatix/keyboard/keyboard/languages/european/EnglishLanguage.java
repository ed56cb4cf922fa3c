/*
 * Supplies the English QWERTY layout as letter strings, capital and small, for the main, round,
 * split and landscape views. It also sets the grid sizes for initPort and initLand.
 * EnglishABCLanguage and EspanolLanguage build on it.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class EnglishLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.English;
        fullLocale = "English";
        locale = "en";
        abc = "ABC";
        keyboard = "QWERTYUIOPASDFGHJKLZXCVBNM";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = "QWERTYUIOPASDFGHJKLZXCVBNM";
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // Each QWERTY row is split into alternate keys: QETUO then WRYIP, ADGJL then SFHK, and
        // ZCBM. then XVN.
        keyboardQwerty = "QETUOWRYIPADGJLSFHKZCBM.XVN";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        if (Settings.show123InLandscape) {
            // The same 26 letters with the ten digits in front, 36 characters in all. The small
            // form is derived from whichever string is chosen.
            keyboardLand = "1234567890QWERTYUIOPASDFGHJKLZXCVBNM";
        } else {
            keyboardLand = "QWERTYUIOPASDFGHJKLZXCVBNM";
        }
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);
    }

    @Override
    public void initIndexPort() {
        countX = 5;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        // Five rows with the digit row and four without. This reads the same setting as init, so
        // both calls must see the same value.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
