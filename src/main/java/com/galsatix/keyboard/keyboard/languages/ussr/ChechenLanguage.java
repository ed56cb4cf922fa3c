/*
 * Builds the Chechen Cyrillic layouts: init sets the capital strings and lower-cases each one for
 * the small layouts, and the initIndex methods size the grid before initPort or initLand run.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

/**
 * The palochka Ӏ has no lower case in use, so it stays Ӏ on the small layouts.
 */
public class ChechenLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Chechen;
        fullLocale = "Нохчийн";
        locale = "ce";
        abc = "АБВ";
        keyboard = "ӀЁЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮ";
        // U+04CF is the lower-case palochka, so this replace turns any U+04CF that lower-casing
        // yields back into U+04C0; every small string below repeats it, and a new small variant
        // needs it too.
        keyboardSmall = LanguageUtils.toLowerCase(keyboard).replace('\u04cf', '\u04c0');
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound).replace('\u04cf', '\u04c0');
        // Ӏ and Ё stay first; each later row lists even positions, then odd ones, e.g.
        // ЙЦУКЕНГШЩЗХЪ becomes ЙУЕГЩХ then ЦКНШЗЪ, and a '.' ends the string.
        keyboardQwerty = "ӀЁЙУЕГЩХЦКНШЗЪФВПОДЭЫАРЛЖЯСИЬЮЧМТБ.";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty).replace('\u04cf', '\u04c0');

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand).replace('\u04cf', '\u04c0');
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        // Twelve columns: 48 cells for the 34 letters, or 60 over five rows for the 44 keys with
        // digits.
        countX = 12;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
