/*
 * Runs the French init first, then overwrites only the alphabetic strings. The split strings and
 * the 6 by 7 and 11-column grids come from FrancaisLanguage.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

/**
 * French with the letters in alphabetical order; the windowed QWERTY layout stays.
 */
public class FrancaisABCLanguage extends FrancaisLanguage {

    @Override
    public void init() {
        super.init();
        keyboard = "ABCDEFGHIJKLMNOPQRSTUVWXYZÉÈÇÀÙ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = keyboardSmall;

        // keyboardLand is rebuilt because super.init derived it from the AZERTY order. A to Z plus
        // ÉÈÇÀÙ, now at the end, keeps the parent's 31 letters.
        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);
    }
}
