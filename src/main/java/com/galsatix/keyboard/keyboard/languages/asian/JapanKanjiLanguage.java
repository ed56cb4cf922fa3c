/*
 * Builds the kanji-by-reading keyboard for either the on or the kun reading. Settings.localeType
 * selects which one, and every layout string is then requested from locale.JapanKanji for that
 * type.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.locale.JapanKanji;

/**
 * Kanji by reading: the candidate keys come first, then the romaji letters of the readings, all
 * from locale.JapanKanji.
 */
public class JapanKanjiLanguage extends BaseLanguage {

    @Override
    public void init() {
        // Any setting other than Onyomi falls back to Kunyomi, including a locale that is not
        // Japanese at all.
        localeType = Settings.localeType == LocaleType.JapanKanjiOnyomi ? LocaleType.JapanKanjiOnyomi : LocaleType.JapanKanjiKunyomi;
        fullLocale = localeType == LocaleType.JapanKanjiOnyomi ? "漢字(音読み)" : "漢字(訓読み)";
        locale = localeType == LocaleType.JapanKanjiOnyomi ? "ja-ko" : "ja-kk";
        abc = "戻る";

        // These depend on countX and Settings.isLanscape as they stand when init runs, so the
        // index method should have set countX first.
        keyboard = JapanKanji.getKeyboardKyes(localeType, countX, Settings.isLanscape, false);
        keyboardSmall = JapanKanji.getKeyboardKyes(localeType, countX, Settings.isLanscape, true);
        keyboardRound = JapanKanji.getRoundKeyboard37(localeType, false);
        keyboardSmallRound = JapanKanji.getRoundKeyboard37(localeType, true);
        keyboardQwerty = JapanKanji.getKeyboardKyesSimpleQwerty(localeType, false);
        keyboardSmallQwerty = JapanKanji.getKeyboardKyesSimpleQwerty(localeType, true);
        // No digit row is ever prepended here. This is why initIndexLand keeps a fixed 4 rows.
        keyboardLand = JapanKanji.getKeyboardKyesSimpleAlfa(localeType, false);
        keyboardSmallLand = JapanKanji.getKeyboardKyesSimpleAlfa(localeType, true);
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        countY = 4;
        initLand();
    }

}
