/*
 * Fills the Amharic layout strings and grid sizes. It has no letter case, so every small, round
 * and qwerty string is the same one as the main keyboard.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

/**
 * The first twelve keys show the syllables of the last base letter (AmharicHelperLanguage); until
 * one is typed they hold the vowels and punctuation. The base letters are the sixth forms.
 */
public class AmharicaLanguage extends BaseLanguage {

    /**
     * Twelve chars, one for each of the first twelve keys.
     */
    private static final String startKeys = "\u12A0\u12A1\u12A2\u12A3\u12A4\u12A6\u1362\u1363\u1364\u1365\u1366\u1367";
    /**
     * 34 base letters; together with the twelve start keys that makes 46 chars.
     */
    private static final String baseKeys = "\u1205\u120D\u1215\u121D\u1225\u122D\u1235\u123D\u1245\u1265\u126D\u1275\u127D\u1285"
            + "\u1295\u129D\u12A5\u12AD\u12BD\u12CD\u12D5\u12DD\u12E5\u12ED\u12F5"
            + "\u1305\u130D\u1325\u132D\u1335\u133D\u1345\u134D\u1355";

    @Override
    public void init() {
        localeType = LocaleType.Amharic;
        fullLocale = "አማርኛ";
        locale = "am";
        abc = "ሀለሐ";

        keyboard = startKeys + baseKeys;
        // It is not lowercased, since the script has no case.
        keyboardSmall = keyboard;
        keyboardRound = keyboard;
        keyboardSmallRound = keyboard;
        keyboardQwerty = keyboard;
        keyboardSmallQwerty = keyboard;

        if (Settings.show123InLandscape) {
            keyboardLand = "1234567890" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = keyboardLand;
    }

    @Override
    public void initIndexPort() {
        // A 7 by 8 grid gives 56 cells for the 46 chars.
        countX = 7;
        countY = 8;
        initPort();
    }

    @Override
    public void initIndexLand() {
        // 13 columns: 5 rows (65 cells) hold the 46 chars, and 6 rows (78 cells) hold 56 with the
        // digit row.
        countX = 13;
        countY = Settings.show123InLandscape ? 6 : 5;
        initLand();
    }
}
