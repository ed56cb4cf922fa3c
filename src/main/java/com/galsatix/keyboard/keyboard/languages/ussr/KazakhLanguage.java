/*
 * Builds the Kazakh Cyrillic layouts: init sets each capital string and its lower-case copy, and
 * the initIndex methods set countX and countY before initPort or initLand run.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class KazakhLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Kazakh;
        fullLocale = "Қазақ";
        locale = "kk";
        abc = "АБВ";
        keyboard = "ӘІҢҒҮҰҚӨҺЁЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // The ten extra letters ӘІҢҒҮҰҚӨҺЁ become ӘҢҮҚҺ then ІҒҰӨЁ, even positions before odd, as
        // in the rows after them; a '.' ends it.
        keyboardQwerty = "ӘҢҮҚҺІҒҰӨЁЙУЕГЩХЦКНШЗЪФВПОДЭЫАРЛЖЯСИЬЮЧМТБ.";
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
        // Seven columns by eight rows give 56 cells for the 42 letters.
        countX = 7;
        countY = 8;
        initPort();
    }

    @Override
    public void initIndexLand() {
        // Thirteen columns: 52 cells for the 42 letters, or 65 for the 52 keys with digits.
        countX = 13;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
