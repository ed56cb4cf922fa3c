package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.keyboard.languages.european.EnglishLanguage;

/**
 * Pinyin is typed on the English letters; the tone vowels come from the long-press table.
 */
public class PinyinLanguage extends EnglishLanguage {

    @Override
    public void init() {
        super.init();
        localeType = LocaleType.Pinyin;
        fullLocale = "拼音";
        locale = "zh-pn";
    }
}
