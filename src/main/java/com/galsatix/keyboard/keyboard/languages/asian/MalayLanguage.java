/*
 * Supplies the Malay locale's identity strings and key layouts. Every portrait layout field points
 * at one of two strings, while the landscape layout is chosen once in init() from
 * Settings.show123InLandscape and extended by getEmptyCustomRow(). The index methods set grid
 * counts, call the inherited initPort() or initLand(), and then shift the separation and smile
 * indices relative to what those calls produced. The landscape number layout splices fixed
 * characters into the base class's result, choosing the splice by the same setting.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class MalayLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Malay;
        fullLocale = "\u0628\u0647\u0627\u0633 \u0645\u0644\u0627\u064a\u0648";
        locale = "ms";
        abc = "ابج";

        keyboard = "\u0642\u0648\u0639\u0631\u062a\u064a\u06a0\u0624\u0647\u06a4\u0634\u0623\u0627\u0633\u062f\u0641\u06ac\u062d\u062c\u0643\u0644\u0626\u0637\u0632\u062e\u0686\u06cf\u0628\u0646\u06bd\u0645\u0635";
        keyboardSmall = keyboard;
        keyboardRound = keyboard;
        keyboardSmallRound = keyboardRound;

        keyboardQwerty = "\u0642\u0639\u062a\u06a0\u0647\u0634\u0648\u0631\u064a\u0624\u06a4\u0623\u0633\u0641\u062d\u0643\u0626\u0627\u062f\u06ac\u062c\u0644\u0637\u062e\u06cf\u0646\u0645.\u0632\u0686\u0628\u06bd\u0635";
        keyboardSmallQwerty = keyboardQwerty;
        // The setting is read only here, so keyboardLand keeps the choice made when init() ran.
        // When the setting is on, KbLayout.keyboardNumbersArabic goes first and the character
        // string is reordered, matching the extra row that initIndexLand() counts.
        if (Settings.show123InLandscape) {
            keyboardLand = KbLayout.keyboardNumbersArabic + "\u0630\u0642\u0648\u0639\u0631\u062a\u064a\u06a0\u0624\u0647\u06a4\u0634\u0623\u0627\u0633\u062f\u0641\u06ac\u062d\u062c\u0643\u0644\u0626\u0637\u0632\u062e\u0686\u06cf\u0628\u0646\u06bd\u0645\u0635" + getEmptyCustomRow();
        } else {
            keyboardLand = "\u0642\u0648\u0639\u0631\u062a\u064a\u06a0\u0624\u0647\u06a4\u0634\u0623\u0627\u0633\u062f\u0641\u06ac\u062d\u062c\u0643\u0644\u0626\u0630\u0637\u0632\u062e\u0686\u06cf\u0628\u0646\u06bd\u0645\u0635" + getEmptyCustomRow();
        }
        // The small landscape field points at the same string, so landscape has no separate small
        // variant.
        keyboardSmallLand = keyboardLand;

        // Each entry maps a key character to a mutable one-element list. The six keys are
        // distinct, so no put overwrites another.
        extraChars.put('\u0632', new ArrayList<>(Arrays.asList("\u0630")));
        extraChars.put('\u0635', new ArrayList<>(Arrays.asList("\u0636")));
        extraChars.put('\u0627', new ArrayList<>(Arrays.asList("\u0622")));
        extraChars.put('\u0633', new ArrayList<>(Arrays.asList("\u062b")));
        extraChars.put('\u0626', new ArrayList<>(Arrays.asList("\u0621")));
        extraChars.put('\u0637', new ArrayList<>(Arrays.asList("\u0638")));
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 8;
        isTheSameX = false;
        initPort();
        // Order matters here: indexSeparation takes indexSmile as initPort() left it, and only
        // then is indexSmile moved to just before indexDelete. For example, indexSmile 40 and
        // indexDelete 47 give indexSeparation 40 and indexSmile 46.
        indexSeparation = indexSmile;
        indexSmile = indexDelete - 1;
    }

    @Override
    public void initIndexLand() {
        countX = 11;
        // Five rows when the landscape layout carries the numbers prefix, four otherwise, matching
        // the branch taken in init().
        countY = (Settings.show123InLandscape ? 5 : 4);
        initLand();

        // indexSeparation lands one position before the indexSmile that initLand() computed.
        indexSeparation = indexSmile - 1;
    }

    @Override
    public String getNumberKeyboard(boolean withSymb) {
        return KbLayout.keyboardNumbersArabic + "\u066a1234567890\ufd3e\ufd3f\u061b\u061f\u060c.,'?!\"+-:@_()/%&*#;~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";
    }

    @Override
    public String getNumberKeyboardLand(boolean withSymb) {
        if (!Settings.show123InLandscape) {
            // Inserts six fixed characters after the first ten characters of the base string. The
            // base result is fetched twice and must be at least ten characters long, or substring
            // throws StringIndexOutOfBoundsException.
            return KbLayout.keyboardNumbersArabic + "\u066a" + super.getNumberKeyboardLand(withSymb).substring(0, 10) + "\ufd3e\ufd3f\u061b\u061f\u060c\ufdfc" + super.getNumberKeyboardLand(withSymb).substring(10);
        }
        // With the setting on, the ASCII digits and seven fixed characters simply precede the
        // unchanged base string.
        return "1234567890\u066a\ufd3e\ufd3f\u061b\u061f\u060c\ufdfc" + super.getNumberKeyboardLand(withSymb);
    }

    String getEmptyCustomRow() {
        // Returns an empty string when the custom keyboard setting is off, so the landscape layout
        // gets no extra row.
        if (!Settings.customKeyboard) return "";

        // Because init() calls this, Settings.isLanscape is read at init time. Only landscape
        // without the numbers row gets the digits here; every other case puts eleven spaces before
        // the same four trailing characters.
        if (!Settings.show123InLandscape && Settings.isLanscape)
            return "1234567890\u061b\u061f\u060c.";
        else
            return "           \u061b\u061f\u060c.";
    }
}
