/*
 * Sets up the German QWERTZ keyboard. The small variants are lower-cased copies that keep key
 * positions, and the landscape layout may start with a digit line. DeutschABCLanguage reuses this
 * init and then overrides only the letter layouts.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class DeutschLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Deutsch;
        fullLocale = "Deutsch";
        locale = "de";
        abc = "ABC";
        keyboard = "QWERTZUIOPÜASDFGHJKLÖÄYXCVBNMß";
        // ß has no single-char upper-case form, so it sits in the upper-case string and stays the
        // same after lowering.
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // The first row is listed by alternate keys: QWERTZUIOPÜ becomes QETUOÜ then WRZIP. A '.'
        // key is added.
        keyboardQwerty = "QETUOÜWRZIPADGJLÄSFHKÖYCBM.XVNß";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 11;
        // 5 rows instead of 4 when the digit line is prepended.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
