/*
 * Sets up the Catalan letter layouts, with Ç placed after L, and their portrait and landscape grid
 * sizes.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class CatalanLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Catalan;
        fullLocale = "Català";
        locale = "ca";
        abc = "ABC";
        keyboard = "QWERTYUIOPASDFGHJKLÇZXCVBNM";
        // Each lowercase layout is derived from its uppercase string through
        // LanguageUtils.toLowerCase, so only the uppercase string needs editing.
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = "QWERTYUIOPASDFGHJKLÇZXCVBNM";
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        keyboardQwerty = "QETUOWRYIPADGJLSFHKÇZCBM.XVN";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        // The ten digits are prepended only when show123InLandscape is set. That is why
        // initIndexLand uses 5 rows instead of 4 across its 10 columns.
        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890QWERTYUIOPASDFGHJKLÇZXCVBNM";
        } else {
            keyboardLand = "QWERTYUIOPASDFGHJKLÇZXCVBNM";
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
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
