/*
 * Sets up the Arabic keyboard. init fills each layout field it sets from two letter strings,
 * prepends the Arabic digit string to the landscape layout when the setting asks for it, and
 * registers long-press alternatives. initIndexPort and initIndexLand fix the grid size, run the
 * shared index setup, and then move the separator and smile keys. init and initIndexLand both read
 * Settings.show123InLandscape, so the extra landscape row matches the prepended digits only when
 * both run under the same value.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class ArabicLanguage extends BaseLanguage {
    @Override
    public void init() {
        localeType = LocaleType.Arabic;
        fullLocale = "العربية";
        locale = "ar";
        abc = "أبت";
        keyboard = "ضصثقفغعهخحجدشسيبلاتنمكطئءؤرىةوزظذ";
        // The script has no case, so the small and round variants reuse the same string instead of
        // being lower-cased.
        keyboardSmall = keyboard;
        keyboardRound = keyboard;
        keyboardSmallRound = keyboardRound;
        // The QWERTY variant orders the same letters differently and carries a '.' key of its own.
        keyboardQwerty = "ضثفعخجصقغهحدشيلتمطسبانكئؤىوظ.ءرةزذ";
        keyboardSmallQwerty = keyboardQwerty;
        if (Settings.show123InLandscape) {
            keyboardLand = KbLayout.keyboardNumbersArabic + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = keyboardLand;

        initExtraChars();
    }

    @Override
    public void initIndexPort() {
        countX = 5;
        countY = 9;

        initPort();

        // indexSeparation takes the smile index from initPort before the smile moves next to
        // delete.
        indexSeparation = indexSmile;
        indexSmile = indexDelete - 1;
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        // This adds one row for the digits that init prepends to keyboardLand: 6 rows instead of
        // 5.
        countY = Settings.show123InLandscape ? 6 : 5;

        initLand();

        // Landscape keeps the smile key where initLand put it and places the separator on the key
        // just before it.
        indexSeparation = indexSmile - 1;
    }

    @Override
    public String getNumberKeyboard(boolean small) {
        return KbLayout.keyboardNumbersArabic + super.getNumberKeyboard(small);
    }

    @Override
    public String getNumberKeyboardLand(boolean small) {
        // The landscape number layout gets the Arabic digits only when keyboardLand does not
        // already start with them. This avoids showing them twice.
        return (Settings.show123InLandscape ? "" : KbLayout.keyboardNumbersArabic) + super.getNumberKeyboardLand(small);
    }

    /**
     * Long-press letters of the same base shape.
     */
    void initExtraChars() {
        // Keys are single chars of the layout, while values are strings, so an entry may hold two
        // letters, as under 'ل'.
        extraChars.put('ا', new ArrayList<>(Arrays.asList("أ", "إ", "آ", "ٱ")));
        extraChars.put('ي', new ArrayList<>(Arrays.asList("ئ", "ی")));
        extraChars.put('ب', new ArrayList<>(Arrays.asList("پ")));
        extraChars.put('ل', new ArrayList<>(Arrays.asList("لا", "لأ")));
        extraChars.put('ك', new ArrayList<>(Arrays.asList("گ", "ک")));
        extraChars.put('ى', new ArrayList<>(Arrays.asList("ئ")));
        extraChars.put('ز', new ArrayList<>(Arrays.asList("ژ")));
        extraChars.put('ق', new ArrayList<>(Arrays.asList("ڨ")));
        extraChars.put('ف', new ArrayList<>(Arrays.asList("ڤ")));
        extraChars.put('ه', new ArrayList<>(Arrays.asList("ة")));
        extraChars.put('ج', new ArrayList<>(Arrays.asList("چ")));
        extraChars.put('ش', new ArrayList<>(Arrays.asList("ڜ")));
    }
}
