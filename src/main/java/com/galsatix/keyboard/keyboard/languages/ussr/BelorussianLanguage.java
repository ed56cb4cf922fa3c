/*
 * Supplies the Belarusian layouts to the shared language base. init() sets the locale fields and
 * the capital strings and derives every lowercase set, landscape included, through
 * LanguageUtils.toLowerCase. The initIndex methods fix a 6 by 7 portrait grid and 11 landscape
 * columns, with the row count following Settings.show123InLandscape.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

public class BelorussianLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Belorussian;
        fullLocale = "Беларуская";
        locale = "be";
        abc = "АБВ";

        keyboard = "ЙЦУКЕНГШЎЗХФЫВАПРОЛДЖЭЯЧСМІТЬБЮЁ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        keyboardQwerty = "ЙУЕГЎХЦКНШЗЁФВПОДЭЫАРЛЖ.ЯСІЬЮ,ЧМТБ!?";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);
        // "Ё1234567890" is 11 characters, one row at countX = 11; without the digits, Ё moves
        // after Ю and ".,?" follows the custom spaces.
        if (Settings.show123InLandscape) {
            keyboardLand = "Ё1234567890ЙЦУКЕНГШЎЗХФЫВАПРОЛДЖЭЯЧСМІТЬБЮ\'" + getEmptyCustomRow();
        } else {
            keyboardLand = "ЙЦУКЕНГШЎЗХФЫВАПРОЛДЖЭЯЧСМІТЬБЮЁ\'" + getEmptyCustomRow() + ".,?";
        }
        // Derived after the branch so whichever variant was chosen gets its lowercase twin.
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
        countY = Settings.show123InLandscape ? 5:4;
        initLand();
    }

    String getEmptyCustomRow() {
        if (!Settings.customKeyboard) {
            return "";
        }
        // Empty unless customKeyboard is on; otherwise 10 spaces without the digit row and 11 with
        // it.
        return (!Settings.show123InLandscape ? "          " : "           ");
    }

}
