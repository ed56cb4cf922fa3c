/*
 * Sets up the Persian keyboard. init builds the uncased layout strings, adds the Persian digits to
 * landscape when asked, and registers long-press letters. The index methods size the grid, run the
 * shared setup, and then move the separator and smile keys. init and initIndexLand both read
 * Settings.show123InLandscape, so the extra landscape row fits the prepended digits only when both
 * run under the same value.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class PersianLanguage extends BaseLanguage {
    @Override
    public void init() {
        localeType = LocaleType.Persian;
        fullLocale = "فارسی";
        locale = "fa";
        abc = "ابپ";
        keyboard = "ضصثقفغعهخحجچشسیبلاتنمکگظطزرذدپوژ";
        // No case in the script, so every variant except QWERTY reuses one string.
        keyboardSmall = keyboard;
        keyboardRound = keyboard;
        keyboardSmallRound = keyboardRound;
        // The QWERTY order includes a '.' key of its own.
        keyboardQwerty = "ضثفعخجصقغهحچشیلتمگسبانکظزذپژطردو.";
        keyboardSmallQwerty = keyboardQwerty;
        if (Settings.show123InLandscape) {
            keyboardLand = KbLayout.keyboardNumbersPersian + keyboard;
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
        // 6 rows instead of 5 when the digit line heads keyboardLand.
        countY = Settings.show123InLandscape ? 6 : 5;

        initLand();

        // In landscape the separator takes the key just before the smile, and the smile stays in
        // place.
        indexSeparation = indexSmile - 1;
    }

    @Override
    public String getNumberKeyboard(boolean small) {
        return KbLayout.keyboardNumbersPersian + super.getNumberKeyboard(small);
    }

    @Override
    public String getNumberKeyboardLand(boolean small) {
        // The digits are added here only when keyboardLand does not already start with them, so
        // they never appear twice.
        return (Settings.show123InLandscape ? "" : KbLayout.keyboardNumbersPersian) + super.getNumberKeyboardLand(small);
    }

    /**
     * Long-press letters of the same base shape.
     */
    void initExtraChars() {
        extraChars.put('و', new ArrayList<>(Arrays.asList("ؤ")));
        extraChars.put('ک', new ArrayList<>(Arrays.asList("ك")));
        extraChars.put('ت', new ArrayList<>(Arrays.asList("ة")));
        extraChars.put('ا', new ArrayList<>(Arrays.asList("آ", "أ", "إ")));
        extraChars.put('ی', new ArrayList<>(Arrays.asList("ي", "ئ")));
        // One key may list the same alternative as another key: "ة" appears under both 'ت' and
        // here.
        extraChars.put('ه', new ArrayList<>(Arrays.asList("ۀ", "ة")));
    }
}
