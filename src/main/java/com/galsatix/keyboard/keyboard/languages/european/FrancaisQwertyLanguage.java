/*
 * Keeps the French accent row ÉÈÇÀÙ but puts the QWERTY letters after it, under locale "fr_q", for
 * every view in both cases. Grids are 6 columns in portrait and 11 in landscape.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class FrancaisQwertyLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Francais_Qwerty;
        fullLocale = "Français (QWERTY)";
        locale = "fr_q";
        abc = "ABC";
        keyboard = "ÉÈÇÀÙQWERTYUIOPASDFGHJKLZXCVBNM";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // ÉÈÇÀÙ splits into ÉÇÙ then ÈÀ, and each QWERTY row into alternate keys. The period ends
        // the string after XVN, making 32 characters against the 31 in keyboard.
        keyboardQwerty = "ÉÇÙÈÀQETUOWRYIPADGJLSFHKZCBMXVN.";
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
        // Five rows when init added the digits and four otherwise. Both methods read the same
        // setting.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
