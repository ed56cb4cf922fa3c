/*
 * Fills the Finnish layout strings in init and derives lower-case copies with LanguageUtils; the
 * getters then return the upper- or lower-case string by case, so init must run before any getter.
 * initIndexPort and initIndexLand set the grid size before delegating to initPort and initLand.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class FinnishLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Finnish;
        fullLocale = "Suomi";
        locale = "fi";
        abc = "ABC";

        keyboard = "QWERTYUIOPÅASDFGHJKLÖÄZXCVBNM";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // 29 letters plus '.', holding the same letters as keyboard in a different order.
        keyboardQwerty = "QETUOÅWRYIPADGJLÄSFHKÖZCBMXVN.";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        // keyboardLand here and countY in initIndexLand both read this setting, so they agree only
        // if it has not changed between the two calls.
        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);
    }

    @Override
    public String getFullLocale() {
        return fullLocale;
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    @Override
    public String getRealRound(boolean lower) {
        return lower ? keyboardSmallRound : keyboardRound;
    }

    /**
     * Returns the plain row order from keyboard, not keyboardQwerty.
     */
    @Override
    public String getSimpleQwerty(boolean lower) {
        return lower ? keyboardSmall : keyboard;
    }

    @Override
    public String getQwerty(boolean lower) {
        return lower ? keyboardSmallQwerty : keyboardQwerty;
    }

    @Override
    public String getKeyboardLand(boolean lower) {
        return lower ? keyboardSmallLand : keyboardLand;
    }
}
