package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;

/**
 * The hiragana layouts mapped to katakana by locale.Japan.
 */
public class JapanKatakanaLanguage extends JapanHiraganaLanguage {

    @Override
    public void init() {
        localeType = LocaleType.JapanKatakana;
        fullLocale = "カタカナ";
        locale = "ja-ka";
        abc = "アイウ";
        initKeys();
    }
}
