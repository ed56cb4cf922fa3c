/*
 * Builds the Yakut Cyrillic layouts: init sets each capital string and its lower-case copy, then
 * calls initExtraChars to attach an accented form to nine vowel keys; the initIndex methods set
 * countX and countY before initPort or initLand. Both init and initIndexLand read
 * Settings.show123InLandscape, and they must see the same value for the landscape string and row
 * count to match.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class YakutLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Yakut;
        fullLocale = "Саха";
        locale = "sah";
        abc = "АБВ";
        keyboard = "ҔҤӨҺҮЁЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // ҔҤӨҺҮЁ become ҔӨҮ then ҤҺЁ, even positions first, as in each later row; a '.' ends the
        // string.
        keyboardQwerty = "ҔӨҮҤҺЁЙУЕГЩХЦКНШЗЪФВПОДЭЫАРЛЖЯСИЬЮЧМТБ.";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);

        initExtraChars();
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        // Six by eight gives 48 cells for the 38 letters.
        countY = 8;
        initPort();
    }

    @Override
    public void initIndexLand() {
        // Thirteen columns: 52 cells for the 38 letters, or 65 for the 48 keys with digits.
        countX = 13;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    void initExtraChars() {
        // Each value is the vowel followed by the combining acute accent U+0301, e.g. А then
        // U+0301, two chars in all, which is why the values are Strings rather than chars;
        // ArrayList wraps each one so the list can grow.
        extraChars.put('А', new ArrayList<>(Arrays.asList("А́")));
        extraChars.put('Е', new ArrayList<>(Arrays.asList("Е́")));
        extraChars.put('И', new ArrayList<>(Arrays.asList("И́")));
        extraChars.put('О', new ArrayList<>(Arrays.asList("О́")));
        extraChars.put('У', new ArrayList<>(Arrays.asList("У́")));
        extraChars.put('Ы', new ArrayList<>(Arrays.asList("Ы́")));
        extraChars.put('Э', new ArrayList<>(Arrays.asList("Э́")));
        extraChars.put('Ю', new ArrayList<>(Arrays.asList("Ю́")));
        extraChars.put('Я', new ArrayList<>(Arrays.asList("Я́")));
        // The keys are upper case; the lower-case keys are added from them.
        extraCharsToLower();
    }
}
