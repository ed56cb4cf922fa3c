/*
 * init keeps the parent's locale fields and portrait grid, but after super.init() it replaces
 * every layout string, the qwerty one included, so that call must come first.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

/**
 * Russian on the phonetic ЯВЕРТЫ layout, where each letter sits on the Latin key of a similar
 * sound.
 */
public class RussianPhoneticLanguage extends RussianLanguage {

    @Override
    public void init() {
        super.init();
        keyboard = "ЯВЕРТЫУИОПШЩАСДФГЧЙКЛЮЭЗХЦЖБНМЁЪЬ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        // Shares keyboardSmall, as the round order equals keyboard.
        keyboardSmallRound = keyboardSmall;
        keyboardQwerty = "ЯЕТУОШВРЫИПЩАДГЙЛЭСФЧКЮЗЦБМ.ХЖНЁЪЬ";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);
    }

    @Override
    public void initIndexLand() {
        // Eleven columns: 44 cells for the 33 letters, or 55 over five rows for the 43 keys with
        // digits.
        countX = 11;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
