/*
 * Supplies the Romansh QWERTZ layout, with Ü, Ö and Ä at the row ends, for every view in both
 * cases. It sets 6-column portrait and 10-column landscape grids and fills a table of grave and
 * acute vowel variants.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class RomanshLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Romansh;
        fullLocale = "Rumantsch";
        locale = "rm";
        abc = "ABC";
        keyboard = "QWERTZUIOPÜASDFGHJKLÖÄYXCVBNM";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // Each row splits into alternate keys: QWERTZUIOPÜ gives QETUOÜ then WRZIP. ASDFGHJKLÖÄ
        // gives ADGJLÄ then SFHKÖ.
        keyboardQwerty = "QETUOÜWRZIPADGJLÄSFHKÖYCBMXVN.";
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
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        // There are 29 letters in 10 columns. There is one more row exactly when init added the
        // ten digits, since both read the same setting.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    /**
     * Maps five capital vowels to variants that keyboard lacks. put replaces an earlier list for
     * the same key, and each list is a resizable ArrayList copy of the fixed-size Arrays.asList
     * result.
     */
    void initExtraChars() {
        extraChars.put('A', new ArrayList<>(Arrays.asList("À")));
        // E carries two variants, É first and È second.
        extraChars.put('E', new ArrayList<>(Arrays.asList("É", "È")));
        extraChars.put('I', new ArrayList<>(Arrays.asList("Ì")));
        extraChars.put('O', new ArrayList<>(Arrays.asList("Ò")));
        extraChars.put('U', new ArrayList<>(Arrays.asList("Ù")));
        // The keys are upper case; the lower-case keys are added from them.
        extraCharsToLower();
    }
}
