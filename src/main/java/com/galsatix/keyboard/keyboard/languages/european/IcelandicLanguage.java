/*
 * Supplies the Icelandic layout for every view in both cases, with Ö in front and Ð, Æ and Þ at
 * the row ends. It sets 6-column portrait and 11-column landscape grids and fills a table of acute
 * forms for six base letters.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class IcelandicLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Icelandic;
        fullLocale = "Íslenska";
        locale = "is";
        abc = "ABC";
        keyboard = "ÖQWERTYUIOPÐASDFGHJKLÆZXCVBNMÞ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // Ö stays first, then each row splits into alternate keys. QWERTYUIOPÐ gives QETUOÐ then
        // WRYIP, and ZXCVBNMÞ with a period gives ZCBM. then XVNÞ.
        keyboardQwerty = "ÖQETUOÐWRYIPADGJLSFHKÆZCBM.XVNÞ";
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
        countX = 11;
        // Five rows when the ten digits were put in front of keyboardLand, four otherwise. Both
        // methods read the same setting.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    /**
     * Maps each capital base letter to its acute form, and none of these forms is in keyboard. put
     * overwrites an earlier list for the same key. The ArrayList copy is resizable, which the
     * Arrays.asList result is not.
     */
    void initExtraChars() {
        extraChars.put('A', new ArrayList<>(Arrays.asList("Á")));
        extraChars.put('E', new ArrayList<>(Arrays.asList("É")));
        extraChars.put('I', new ArrayList<>(Arrays.asList("Í")));
        extraChars.put('O', new ArrayList<>(Arrays.asList("Ó")));
        extraChars.put('U', new ArrayList<>(Arrays.asList("Ú")));
        extraChars.put('Y', new ArrayList<>(Arrays.asList("Ý")));
        // The keys are upper case; the lower-case keys are added from them.
        extraCharsToLower();
    }
}
