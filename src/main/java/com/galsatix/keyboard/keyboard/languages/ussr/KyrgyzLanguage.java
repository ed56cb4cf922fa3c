/*
 * Builds the Kyrgyz Cyrillic layouts: init sets each capital string and its lower-case copy, and
 * the initIndex methods set the grid size before calling initPort or initLand.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class KyrgyzLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Kyrgyz;
        fullLocale = "Кыргыз";
        locale = "ky";
        abc = "АБВ";
        keyboard = "ҢӨҮЁЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // ҢӨҮЁ become ҢҮ then ӨЁ, even positions before odd, as in every later row; a '.' ends the
        // string.
        keyboardQwerty = "ҢҮӨЁЙУЕГЩХЦКНШЗЪФВПОДЭЫАРЛЖЯСИЬЮЧМТБ.";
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
        // Six by eight gives 48 cells for the 36 letters.
        countY = 8;
        initPort();
    }

    @Override
    public void initIndexLand() {
        // Twelve columns: 48 cells for the 36 letters, or 60 for the 46 keys with digits.
        countX = 12;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
