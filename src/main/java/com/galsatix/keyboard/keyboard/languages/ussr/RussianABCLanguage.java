/*
 * init must call super.init() first, since the parent assigns every field and would overwrite the
 * strings set here; initIndexLand replaces the parent's column rule, and initIndexPort is
 * inherited.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

/**
 * Russian with the letters in alphabetical order; the windowed QWERTY layout stays.
 */
public class RussianABCLanguage extends RussianLanguage {

    @Override
    public void init() {
        super.init();
        keyboard = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯЁ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        // Shares keyboardSmall, since the round order equals keyboard here.
        keyboardSmallRound = keyboardSmall;

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);
    }

    @Override
    public void initIndexLand() {
        // Always eleven columns: 44 cells for 33 letters, or 55 over five rows for the 43 keys
        // with digits.
        countX = 11;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
