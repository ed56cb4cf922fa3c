/*
 * Builds the hiragana keyboard. Every layout string is asked from locale.Japan by localeType, with
 * a flag for the small variant. initKeys is kept apart from init so that the katakana subclass can
 * set its own localeType and labels and then reuse it unchanged.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.locale.Japan;

/**
 * Kana layouts from locale.Japan. The big layout holds the second half of the kana; keys 28 and 29
 * carry the marks that Japan.initExtraKeys sets up.
 */
public class JapanHiraganaLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.JapanHiragana;
        fullLocale = "ひらがな";
        locale = "ja";
        abc = "あいう";
        initKeys();
    }

    void initKeys() {
        // These two depend on countX and isTheSameX. They reflect the column count left by the
        // last initIndexPort or initIndexLand call at the moment init runs.
        keyboard = Japan.getKeyboardKeys(localeType, countX, isTheSameX, false);
        keyboardSmall = Japan.getKeyboardKeys(localeType, countX, isTheSameX, true);
        keyboardRound = Japan.getRoundKeyboard37(localeType, false);
        keyboardSmallRound = Japan.getRoundKeyboard37(localeType, true);
        keyboardQwerty = Japan.getKeyboardKyesSimpleQwerty(localeType, false);
        keyboardSmallQwerty = Japan.getKeyboardKyesSimpleQwerty(localeType, true);

        if (Settings.show123InLandscape) {
            // The ten ASCII digits are prepended only with the setting on. This matches the 6 rows
            // initIndexLand then uses instead of 5.
            keyboardLand = "1234567890" + Japan.getKeyboardKyesSimpleAlfa(localeType, false);
            keyboardSmallLand = "1234567890" + Japan.getKeyboardKyesSimpleAlfa(localeType, true);
        } else {
            keyboardLand = Japan.getKeyboardKyesSimpleAlfa(localeType, false);
            keyboardSmallLand = Japan.getKeyboardKyesSimpleAlfa(localeType, true);
        }
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        // 13 columns, wider than the other layouts in this package.
        countX = 13;
        countY = Settings.show123InLandscape ? 6 : 5;
        initLand();
    }
}
