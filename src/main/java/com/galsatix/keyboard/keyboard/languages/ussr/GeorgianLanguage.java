/*
 * Builds the Georgian layouts: init sets the Mkhedruli letter strings for each variant, and the
 * initIndex methods set the grid size before initPort or initLand.
 */
package com.galsatix.keyboard.keyboard.languages.ussr;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

public class GeorgianLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Georgian;
        fullLocale = "ქართული";
        locale = "ka";
        abc = "აბგ";
        keyboard = "ჭღთშჟძჩქწერტყუიოპასდფგჰჯკლზხცვბნმ";
        // Plain String.toLowerCase with the default locale; Mkhedruli letters are already lower
        // case in Unicode, so each small string equals its big one.
        keyboardSmall = keyboard.toLowerCase();
        keyboardRound = keyboard;
        keyboardSmallRound = keyboardRound.toLowerCase();
        keyboardQwerty = "ჭთჟჩღშძქეტუოწრყიპადგჯლსფჰკზცბმხვნ.";
        keyboardSmallQwerty = keyboardQwerty.toLowerCase();

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = keyboardLand.toLowerCase();
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        // Eleven columns: 44 cells for the 33 letters, or 55 for the 43 keys with digits.
        countX = 11;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }
}
