/*
 * Supplies a plain 26-letter QWERTY layout for every view in both cases and sets 5-column portrait
 * and 10-column landscape grids. It also fills a table giving Polish letters for eight base keys,
 * since keyboard itself holds none of them.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PolishLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Polska;
        fullLocale = "Polski";
        locale = "pl";
        abc = "ABC";
        keyboard = "QWERTYUIOPASDFGHJKLZXCVBNM";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // The split is the same as English except that the period ends the string: ZCBM then XVN.
        keyboardQwerty = "QETUOWRYIPADGJLSFHKZCBMXVN.";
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
        countX = 5;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        // Five rows when the ten digits were put in front of keyboardLand, four otherwise. Both
        // methods read the same setting.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    /**
     * Maps each capital base letter to its Polish form. Within this class, the table is where
     * these letters are defined. put replaces any earlier list for a key, and the ArrayList copy
     * is resizable, unlike the Arrays.asList result.
     */
    void initExtraChars() {
        extraChars.put('A', new ArrayList<>(Arrays.asList("Ą")));
        extraChars.put('C', new ArrayList<>(Arrays.asList("Ć")));
        extraChars.put('E', new ArrayList<>(Arrays.asList("Ę")));
        extraChars.put('L', new ArrayList<>(Arrays.asList("Ł")));
        extraChars.put('N', new ArrayList<>(Arrays.asList("Ń")));
        extraChars.put('O', new ArrayList<>(Arrays.asList("Ó")));
        extraChars.put('S', new ArrayList<>(Arrays.asList("Ś")));
        // Z carries two forms, Ź first and Ż second.
        extraChars.put('Z', new ArrayList<>(Arrays.asList("Ź", "Ż")));
        // The keys are upper case; the lower-case keys are added from them.
        extraCharsToLower();
    }
}
