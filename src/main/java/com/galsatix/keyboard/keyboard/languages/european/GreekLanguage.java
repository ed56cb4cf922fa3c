/*
 * Supplies the Greek layout strings for every view in both cases and sets the grid sizes. As the
 * last step of init, it builds a table of tonos and diaeresis variants for seven capital vowels.
 */
package com.galsatix.keyboard.keyboard.languages.european;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class GreekLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Greek;
        fullLocale = "Ελληνικά";
        locale = "el";
        abc = "ΑΒΓ";
        // The first key is ς, a small letter, while the others are capitals. There are 25 letters
        // in all.
        keyboard = "ςΕΡΤΥΘΙΟΠΑΣΔΦΓΗΞΚΛΖΧΨΩΒΝΜ";
        keyboardSmall = LanguageUtils.toLowerCase(keyboard);
        keyboardRound = keyboard;
        keyboardSmallRound = LanguageUtils.toLowerCase(keyboardRound);
        // Each row splits into alternate keys: ςΕΡΤΥΘΙΟΠ gives ςΡΥΙΠ then ΕΤΘΟ. ΖΧΨΩΒΝΜ with a
        // trailing period gives ΖΨΒΜ then ΧΩΝ.
        keyboardQwerty = "ςΡΥΙΠΕΤΘΟΑΔΓΞΛΣΦΗΚΖΨΒΜΧΩΝ.";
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
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    /**
     * Maps each capital vowel to variants that keyboard does not hold. put replaces any earlier
     * list for the same key, so a second call does not stack entries under these keys. Each list
     * is copied into an ArrayList because Arrays.asList alone is fixed-size.
     */
    void initExtraChars() {
        extraChars.put('Α', new ArrayList<>(Arrays.asList("Ά")));
        extraChars.put('Ε', new ArrayList<>(Arrays.asList("Έ")));
        extraChars.put('Η', new ArrayList<>(Arrays.asList("Ή")));
        // Ι and Υ carry two variants each: the tonos form first, then the diaeresis form.
        extraChars.put('Ι', new ArrayList<>(Arrays.asList("Ί", "Ϊ")));
        extraChars.put('Ο', new ArrayList<>(Arrays.asList("Ό")));
        extraChars.put('Υ', new ArrayList<>(Arrays.asList("Ύ", "Ϋ")));
        extraChars.put('Ω', new ArrayList<>(Arrays.asList("Ώ")));
        // The keys are upper case; the lower-case keys are added from them.
        extraCharsToLower();
    }
}
