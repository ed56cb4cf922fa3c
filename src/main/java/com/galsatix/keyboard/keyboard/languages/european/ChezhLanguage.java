/*
 * Sets up the Czech keyboard. A top row of accented letters sits above a QWERTZ layout, the small
 * variants are lower-cased copies, and the landscape layout may gain a digit line. initExtraChars,
 * run last in init, adds long-press háček letters under upper-case keys and derives the lower-case
 * entries from them.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ChezhLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Chezh;
        fullLocale = "Čeština";
        locale = "cs";
        abc = "ABC";
        keyboard = "ĚŠČŘŽÝÁÍÉQWERTZUIOPÚASDFGHJKLŮYXCVBNM";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // Rows are listed by alternate keys: ĚŠČŘŽÝÁÍÉ becomes ĚČŽÁÉ then ŠŘÝÍ. A '.' key is
        // added.
        keyboardQwerty = "ĚČŽÁÉŠŘÝÍQETUOÚWRZIPADGJLSFHKŮYCBMXVN.";
        keyboardSmallQwerty = LanguageUtils.toLowerCase(keyboardQwerty);

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        // Digits pass through the lower-casing unchanged.
        keyboardSmallLand = LanguageUtils.toLowerCase(keyboardLand);

        initExtraChars();
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        // 8 rows, one more than most Latin layouts here, to fit the accented top row.
        countY = 8;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 12;
        // 5 rows instead of 4 when the digit line is present.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    void initExtraChars() {
        // Only letters without their own key get a long-press entry.
        extraChars.put('D', new ArrayList<>(Arrays.asList("Ď")));
        extraChars.put('T', new ArrayList<>(Arrays.asList("Ť")));
        extraChars.put('N', new ArrayList<>(Arrays.asList("Ň")));
        // The keys are upper case; the lower-case keys are added from them.
        extraCharsToLower();
    }
}
