/*
 * Defines the Urdu keyboard by filling the base class's layout strings in init, then setting the
 * grid size before the base index setup runs and adjusting the resulting key indices afterwards.
 * Two settings shape the output: show123InLandscape adds a Persian digit row to the landscape
 * letters and an extra row, and customKeyboard inserts a blank padding row and fixes the cap
 * index. The number pads combine the shared Persian digit row with extra symbols. initExtraChars
 * fills the long-press alternatives map.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class UrduLanguage extends BaseLanguage {
    @Override
    public void init() {
        localeType = LocaleType.Urdu;
        fullLocale = "\u0627\u0631\u062f\u0648";
        locale = "ur";
        abc = "\u0627\u0628\u067e";
        keyboard = "\u062d\u0686\u062c\u062b\u0679\u062a\u067e\u0628\u0627\u0622\u0635\u0634\u0633\u0632\u0691\u0631\u0630\u0688\u062f\u062e\u0644\u06af\u06a9\u0642\u0641\u063a\u0639\u0638\u0637\u0636\u06d2" +
                "\u06cc\u0621\u06be\u06c1\u0648\u06ba\u0646\u0645\u06d4";
        // The small layout reuses the same string rather than a separate lowercase set.
        keyboardSmall = keyboard;
        keyboardRound = "\u062d\u0686\u062c\u062b\u0679\u062a\u067e\u0628\u0627\u0622\u0635\u0634\u0633\u0632\u0691\u0631\u0630\u0688\u062f\u062e\u0644\u06af\u06a9\u0642\u0641\u063a\u0639\u0638\u0637\u0636\u06d2" +
                "\u06cc\u0621\u06be\u06c1\u0648\u06ba\u0646\u0645\u06d4";
        keyboardSmallRound = keyboardRound;
        keyboardQwerty = "\u062d\u062c\u0679\u067e\u0627\u0686\u062b\u062a\u0628\u0622\u0635\u0633\u0691\u0630\u062f\u0634\u0632\u0631\u0688\u062e\u0644\u06a9\u0641\u0639\u0637\u06af\u0642\u063a\u0638\u0636\u06d2" +
                "\u0621\u06c1\u06ba\u0645\u06cc\u06be\u0648\u0646\u06d4";
        keyboardSmallQwerty = keyboardQwerty.toLowerCase();
        // In both branches the padding row goes just before the final key, so it is empty unless
        // customKeyboard is on.
        if (Settings.show123InLandscape) {
            keyboardLand = KbLayout.keyboardNumbersPersian +
                    "\u062d\u0686\u062c\u062b\u0679\u062a\u067e\u0628\u0627\u0622\u0635\u0634\u0633\u0632\u0691\u0631\u0630\u0688\u062f\u062e\u0644\u06af\u06a9\u0642\u0641\u063a\u0639\u0638\u0637\u0636\u06d2" +
                    "\u06cc\u0621\u06be\u06c1\u0648\u06ba\u0646\u0645" + getEmptyCustomRow() +"\u06d4";
            keyboardSmallLand = keyboardLand;
        }
        else {
            keyboardLand = "\u062d\u0686\u062c\u062b\u0679\u062a\u067e\u0628\u0627\u0622\u0635\u0634\u0633\u0632\u0691\u0631\u0630\u0688\u062f\u062e\u0644\u06af\u06a9\u0642\u0641\u063a\u0639\u0638\u0637\u0636\u06d2" +
                    "\u06cc\u0621\u06be\u06c1\u0648\u06ba\u0646\u0645" + getEmptyCustomRow() +"\u06d4";
            keyboardSmallLand = keyboardLand;
        }

        // Runs on every init; put replaces a key's list, so repeated calls do not stack
        // alternatives.
        initExtraChars();
    }

    @Override
    public void initIndexPort() {
        // These counts must be set before initPort, which builds the indices from them.
        countX = 5;
        countY = 10;

        initPort();

        // Order matters: separation takes the old smile index before smile moves to the key before
        // delete. With smile 38 and delete 40, separation becomes 38 and smile 39. Swapping the
        // lines would give both 39.
        indexSeparation = indexSmile;
        indexSmile = indexDelete - 1;
        if (Settings.customKeyboard)
            indexCap = 40;
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        // One more row when the digit row is prepended to the landscape letters.
        if (Settings.show123InLandscape)
            countY = 6;
        else
            countY = 5;

        initLand();

        indexSeparation = indexSmile - 1;
    }

    @Override
    public String getNumberKeyboard(boolean small) {
        return KbLayout.keyboardNumbersPersian +
                "1234567890\ufd3e\ufd3f\u06d4\u061b\u061f\u060c\ufdfc\u066a\u20b9\u0600\ufdfa.,'?!\"+-:@_()/%&*#;~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";
    }

    @Override
    public String getNumberKeyboardLand(boolean small) {
        // With the setting on, the letter layout already holds the Persian digits, so only Latin
        // digits and a tilde lead here. substring(10) drops the first ten characters of the base
        // result.
        String nums = (Settings.show123InLandscape ? "1234567890~" : (KbLayout.keyboardNumbersPersian +
        "1234567890")) + "\ufd3e\ufd3f\u061b\u061f\u060c\ufdfc\u066a\u20b9\u06d4\u0600\ufdfa" + super.getNumberKeyboardLand(small).substring(10);
        return nums;
    }

    void initExtraChars() {
        // Maps a key character to the list offered as its alternatives.
        extraChars.put('\u0632', new ArrayList(Arrays.asList("\u0698")));
        extraChars.put('\u06d2', new ArrayList(Arrays.asList("\u06d3")));
        extraChars.put('\u06cc', new ArrayList(Arrays.asList("\u0626")));
        extraChars.put('\u0621', new ArrayList(Arrays.asList("\u0654")));
        extraChars.put('\u06c1', new ArrayList(Arrays.asList("\u06c2", "\u06c3")));
        extraChars.put('\u0648', new ArrayList(Arrays.asList("\u0624")));
    }

    // Blank padding row for the custom keyboard layout
    String getEmptyCustomRow() {
        // Ten spaces fill one row at the landscape countX of 10.
        if (!Settings.customKeyboard)
            return "";
        return  "          ";
    }
}
