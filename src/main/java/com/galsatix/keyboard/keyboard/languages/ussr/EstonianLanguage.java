/*
 * Builds the Estonian layouts: init fills the capital strings and their lower-case copies, then
 * calls initExtraChars to attach Š to the S key and Ž to the Z key; the initIndex methods set the
 * grid size before initPort or initLand.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class EstonianLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Estonian;
        fullLocale = "Eesti";
        locale = "et";
        abc = "ABC";
        keyboard = "QWERTYUIOPÜÕASDFGHJKLÖÄZXCVBNM";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // Rows are listed even positions first: QWERTYUIOPÜÕ becomes QETUOÜ then WRYIPÕ, and a '.'
        // ends the string.
        keyboardQwerty = "QETUOÜWRYIPÕADGJLÄSFHKÖZCBMXVN.";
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
        // Eleven columns: 44 cells for the 30 letters, or 55 for the 40 keys with digits.
        countX = 11;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    void initExtraChars() {
        // Each value is copied into an ArrayList, so the list can grow, unlike the fixed-size one
        // Arrays.asList returns.
        extraChars.put('S', new ArrayList<>(Arrays.asList("Š")));
        extraChars.put('Z', new ArrayList<>(Arrays.asList("Ž")));
        // The keys are upper case; the lower-case keys are added from them.
        extraCharsToLower();
    }
}
