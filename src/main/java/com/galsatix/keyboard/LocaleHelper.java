/*
 * Maps locale codes to LocaleType and answers which language the keyboard is set to. Every is*
 * test compares the static Settings.localeType, which Settings.loadSetting fills from the saved
 * language, so the answers change only when that field is reassigned. Only isRussianPhonetic also
 * reads the Settings.locale string. getFullLocale prefers the language object held by
 * KeyboardHelper and falls back to the raw Settings.locale code.
 */
package com.galsatix.keyboard;

import com.galsatix.keyboard.keyboard.KeyboardHelper;

/**
 * Tests on the current keyboard language (Settings.localeType) and the code to type mapping.
 */
public class LocaleHelper {

    /**
     * The type of a locale code such as "en" or "bn-bd"; an unknown code gives English.
     */
    public static LocaleType getLocaleType(String code) {
        // A null code skips the search and ends at the English fallback below, as does any code
        // that no type matches.
        if (code != null) {
            // Linear search over all types in declaration order; String.equals is case-sensitive,
            // so "EN" does not match a type whose code is "en", and the first type with an equal
            // code wins.
            for (LocaleType type : LocaleType.values()) {
                if (type.getCode().equals(code)) {
                    return type;
                }
            }
        }
        // Callers always get a type, never null: Settings.loadSetting relies on this to fill
        // localesListTypes and localeType for any stored code.
        return LocaleType.English;
    }

    /**
     * The display name of the current language, shown after a language switch.
     */
    public static String getFullLocale() {
        // With no language object set, the stored code itself, such as "en", is returned in place
        // of a display name.
        if (KeyboardHelper.currentLanguage != null) {
            return KeyboardHelper.currentLanguage.getFullLocale();
        }
        return Settings.locale;
    }

    /**
     * Like the tests below, a plain identity check against one enum constant; a type with no test
     * here, such as English, has no helper.
     */
    public static boolean isAmharic() {
        return Settings.localeType == LocaleType.Amharic;
    }

    public static boolean isArabic() {
        return Settings.localeType == LocaleType.Arabic;
    }

    public static boolean isAzerbaijan() {
        return Settings.localeType == LocaleType.Azerbaijan;
    }

    public static boolean isBelorussian() {
        return Settings.localeType == LocaleType.Belorussian;
    }

    public static boolean isBengali() {
        return Settings.localeType == LocaleType.Bengali;
    }

    public static boolean isBengaliBangladesh() {
        return Settings.localeType == LocaleType.BengaliBangladesh;
    }

    public static boolean isBurmese() {
        return Settings.localeType == LocaleType.Burmese;
    }

    public static boolean isChechen() {
        return Settings.localeType == LocaleType.Chechen;
    }

    public static boolean isHebrew() {
        return Settings.localeType == LocaleType.Hebrew;
    }

    public static boolean isIndiaGujarati() {
        return Settings.localeType == LocaleType.IndiaGujarati;
    }

    public static boolean isIndiaHindi() {
        return Settings.localeType == LocaleType.IndiaHindi;
    }

    public static boolean isKannada() {
        return Settings.localeType == LocaleType.Kannada;
    }

    public static boolean isKhmer() {
        return Settings.localeType == LocaleType.Khmer;
    }

    public static boolean isKorean() {
        return Settings.localeType == LocaleType.Korean;
    }

    public static boolean isLaotian() {
        return Settings.localeType == LocaleType.Laotian;
    }

    public static boolean isMalay() {
        return Settings.localeType == LocaleType.Malay;
    }

    public static boolean isMalayalam() {
        return Settings.localeType == LocaleType.Malayalam;
    }

    public static boolean isMarathi() {
        return Settings.localeType == LocaleType.Marathi;
    }

    public static boolean isPersian() {
        return Settings.localeType == LocaleType.Persian;
    }

    public static boolean isPolska() {
        return Settings.localeType == LocaleType.Polska;
    }

    public static boolean isPunjabi() {
        return Settings.localeType == LocaleType.Punjabi;
    }

    public static boolean isRussian() {
        return Settings.localeType == LocaleType.Russian;
    }

    public static boolean isSinhala() {
        return Settings.localeType == LocaleType.Sinhala;
    }

    public static boolean isTamil() {
        return Settings.localeType == LocaleType.Tamil;
    }

    public static boolean isTelugu() {
        return Settings.localeType == LocaleType.Telugu;
    }

    public static boolean isThai() {
        return Settings.localeType == LocaleType.Thai;
    }

    public static boolean isTurkish() {
        return Settings.localeType == LocaleType.Turkish;
    }

    public static boolean isUkrainian() {
        return Settings.localeType == LocaleType.Ukrainian;
    }

    public static boolean isUrdu() {
        return Settings.localeType == LocaleType.Urdu;
    }

    /**
     * Only the two kana types count here; the two kanji readings are tested by isJapanKanji, and
     * isJapanKunyomi picks one of those.
     */
    public static boolean isJapan() {
        return Settings.localeType == LocaleType.JapanHiragana || Settings.localeType == LocaleType.JapanKatakana;
    }

    public static boolean isJapanKanji() {
        return Settings.localeType == LocaleType.JapanKanjiOnyomi || Settings.localeType == LocaleType.JapanKanjiKunyomi;
    }

    public static boolean isJapanKunyomi() {
        return Settings.localeType == LocaleType.JapanKanjiKunyomi;
    }

    /**
     * Also true for the Chinese Pinyin-input types, so LocaleZhCN_PinyinInput passes both this
     * test and isPinyin; Settings.isChinese joins all three tests.
     */
    public static boolean isChineseCangjie() {
        return Settings.localeType == LocaleType.LocaleZhCN_CangjieInput || Settings.localeType == LocaleType.LocaleZhTW_CangjieInput
                || Settings.localeType == LocaleType.LocaleZhCN_PinyinInput || Settings.localeType == LocaleType.LocaleZhTW_PinyinInput;
    }

    public static boolean isPinyin() {
        return Settings.localeType == LocaleType.Pinyin || Settings.localeType == LocaleType.LocaleZhCN_PinyinInput
                || Settings.localeType == LocaleType.LocaleZhTW_PinyinInput;
    }

    /**
     * The same test KeyboardHelper.initCurrentKeyboard uses to choose RussianPhoneticLanguage.
     */
    public static boolean isRussianPhonetic() {
        // Both parts must hold: the Russian type and an empty Settings.locale, so with locale "ru"
        // the result is false.
        return isRussian() && Settings.locale.equals("");
    }
}
