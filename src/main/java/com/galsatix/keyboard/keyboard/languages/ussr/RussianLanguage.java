/*
 * Builds the Russian ЙЦУКЕН layouts and is the parent of the ABC and phonetic variants: init sets
 * each string, with a round order of its own and a hand-built landscape table when digits are
 * shown, and the initIndex methods size the grid before initPort or initLand.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class RussianLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Russian;
        fullLocale = "Русский";
        locale = "ru";
        abc = "АБВ";

        keyboard = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        // The same 33 letters as keyboard in another order; both subclasses here set it back to
        // keyboard.
        keyboardRound = "ЦКНЩЙУЕШХЫАРГЗЪФВПОЛДЭЯСИЬЮЖЧМТБЁ";
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // Holds '.' and ',' among the letters; e.g. ФЫВАПРОЛДЖЭ. is listed as ФВПОДЭ then ЫАРЛЖ.,
        // even positions first.
        keyboardQwerty = "ЙУЕГЩХЦКНШЗЪФВПОДЭЫАРЛЖ.ЯСИЬЮЁЧМТБ,";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        // With the number row the landscape table has twelve keys a row, and initIndexLand uses a
        // fifth row.
        if (Settings.show123InLandscape) {
            // 46 keys in 60 cells; Ё, the ten digits and '.' make up the first twelve.
            keyboardLand = "Ё1234567890.ЙЦУКЕНГШЩЗХЪ'ФЫВАПРОЛДЖЭ?ЯЧСМИТЬБЮ";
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
        countX = Settings.show123InLandscape ? 12 : 11;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
