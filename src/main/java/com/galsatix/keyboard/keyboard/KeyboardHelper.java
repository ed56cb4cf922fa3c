/*
 * Picks the active language object and builds the character strings a soft keyboard shows: the
 * main key layout, the extra characters offered for a key, punctuation and digit variants, and the
 * size of a character grid. Everything is static and reads shared state from Settings,
 * LocaleHelper and KbLayout. initCurrentKeyboard must run first, because most methods call through
 * currentLanguage, which only it assigns. Layouts flow through getKeyboardKeys, which picks a
 * source by orientation, locale and layout flags and may remap a language's letters onto a Latin
 * arrangement with resizeQwerty. Extra characters come from getExtraCharsList, which asks the
 * language first, falls back to per-letter tables here, and may return a list that later calls
 * reuse.
 */
package com.galsatix.keyboard.keyboard;

import android.util.Log;

import com.galsatix.keyboard.LocaleHelper;
import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.keyboard.languages.asian.AlbanianLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.AmharicaLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.ArabicLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.BengaliBangladeshLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.BengaliLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.BurmeseLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.ChineseLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.HebrewLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.IndiaGujaratiLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.IndiaHindiLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.JapanHiraganaLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.JapanKanjiLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.JapanKatakanaLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.KannadaNewLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.KhmerLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.KoreanLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.LaotianLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.MalayLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.MalayalamLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.MarathiLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.MongolianLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.NepaliLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.PersianLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.PinyinLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.PunjabiLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.SinhalaLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.TagalogLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.TamilLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.TeluguLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.ThaiLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.TurkishLanguage;
import com.galsatix.keyboard.keyboard.languages.asian.UrduLanguage;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.common.LanguageUtils;
import com.galsatix.keyboard.keyboard.languages.european.BasqueLanguage;
import com.galsatix.keyboard.keyboard.languages.european.BulgarianLanguage;
import com.galsatix.keyboard.keyboard.languages.european.ChezhLanguage;
import com.galsatix.keyboard.keyboard.languages.european.CroatianLanguage;
import com.galsatix.keyboard.keyboard.languages.european.DanishLanguage;
import com.galsatix.keyboard.keyboard.languages.european.DeutschABCLanguage;
import com.galsatix.keyboard.keyboard.languages.european.DeutschLanguage;
import com.galsatix.keyboard.keyboard.languages.european.DutchAzertyLanguage;
import com.galsatix.keyboard.keyboard.languages.european.EnglishABCLanguage;
import com.galsatix.keyboard.keyboard.languages.european.EnglishLanguage;
import com.galsatix.keyboard.keyboard.languages.european.EspanolABCLanguage;
import com.galsatix.keyboard.keyboard.languages.european.EspanolLanguage;
import com.galsatix.keyboard.keyboard.languages.european.EsperantoLanguage;
import com.galsatix.keyboard.keyboard.languages.european.FinnishLanguage;
import com.galsatix.keyboard.keyboard.languages.european.FrancaisABCLanguage;
import com.galsatix.keyboard.keyboard.languages.european.FrancaisLanguage;
import com.galsatix.keyboard.keyboard.languages.european.FrancaisQwertyLanguage;
import com.galsatix.keyboard.keyboard.languages.european.GreekLanguage;
import com.galsatix.keyboard.keyboard.languages.european.IcelandicLanguage;
import com.galsatix.keyboard.keyboard.languages.european.ItalianoABCLanguage;
import com.galsatix.keyboard.keyboard.languages.european.ItalianoLanguage;
import com.galsatix.keyboard.keyboard.languages.european.MacedonianLanguage;
import com.galsatix.keyboard.keyboard.languages.european.MagyarLanguage;
import com.galsatix.keyboard.keyboard.languages.european.NorwegianLanguage;
import com.galsatix.keyboard.keyboard.languages.european.PolishLanguage;
import com.galsatix.keyboard.keyboard.languages.european.PortugaleLanguage;
import com.galsatix.keyboard.keyboard.languages.european.RomanianLanguage;
import com.galsatix.keyboard.keyboard.languages.european.RomanshLanguage;
import com.galsatix.keyboard.keyboard.languages.european.SerbianLanguage;
import com.galsatix.keyboard.keyboard.languages.european.SerbianLatinLanguage;
import com.galsatix.keyboard.keyboard.languages.european.SlovakLanguage;
import com.galsatix.keyboard.keyboard.languages.european.SloveneLanguage;
import com.galsatix.keyboard.keyboard.languages.european.SvenskaLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.ArmenianLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.AzerbaijanCyrillicLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.AzerbaijanLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.BashkirLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.BelorussianLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.ChechenLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.ChuvashLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.EstonianLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.GeorgianLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.KazakhLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.KyrgyzLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.LatvianLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.LithuanianLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.RussianABCLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.RussianLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.RussianPhoneticLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.TajikLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.TatarLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.TurkmenLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.UkrainainLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.UzbekLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.UzbekLatinLanguage;
import com.galsatix.keyboard.keyboard.languages.ussr.YakutLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeyboardHelper {

    /**
     * Active language, assigned only by initCurrentKeyboard. It is null before the first call, and
     * most methods here call through it without a null check, so that call must come first.
     */
    public static BaseLanguage currentLanguage;

    public static Map<Integer, int[]> nearKeys;

    public static final String keyboardLatinQ0 = "";

    /**
     * Latin layouts for 4 to 7 columns. getEngQwertyKeyboardKyes chooses the S variants when
     * isRound is true and the N variants otherwise.
     */
    private static final String keyboardLatinQ4N = "";
    private static final String keyboardLatinQ4S = "";
    private static final String keyboardLatinQ5N = "";
    private static final String keyboardLatinQ5S = "";
    private static final String keyboardLatinQ6N = "";
    private static final String keyboardLatinQ6S = "";
    private static final String keyboardLatinQ7N = "";
    private static final String keyboardLatinQ7S = "";
    public static final String keyboardLatinQLandscape = "";

    /**
     * The 26 ASCII capital letters in alphabetical order.
     */
    public static final String keyboardLatin = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Cyrillic capitals from U+0410 to U+042F in code-point order, followed by U+0401, 33
     * characters in all.
     */
    private static final String keyboardRussian = "\u0410\u0411\u0412\u0413\u0414\u0415\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042b\u042c\u042d\u042e\u042f\u0401";
    private static final String keyboardDe = "";
    public static final String keyboardKoreanExtra = "";
    private static final String keyboardKorean = "";
    private static final String keyboardKoreans = "";
    private static final String keyboardEs = "";
    private static final String keyboardIt = "";
    private static final String keyboardFr = "";
    private static final String keyboardSv = "";
    private static final String keyboardDa = "";

    /**
     * In landscape this returns the round five-column Latin layout instead of keyboardLatinQ0. The
     * Korean branch of getKeyboardKeys uses it as its reference order, so that order changes with
     * orientation.
     */
    public static String getKeyboardLatinQ0() {
        if (Settings.isLanscape) {
            return keyboardLatinQ5S;
        } else {
            return keyboardLatinQ0;
        }
    }

    /**
     * True only for Korean in portrait with the Qwerty option off. getKeyboardKeys tests this
     * before any other case.
     */
    public static boolean isKoFullKeyboard(LocaleType locale) {
        return LocaleType.Korean == locale && !Settings.isLanscape && !Settings.isQwerty;
    }

    /**
     * Shared buffer filled by stringToArray. Each call clears and refills this same list, so a
     * list returned earlier by getExtraCharsList changes on the next call and must be copied if it
     * is to be kept.
     */
    private static final List<String> tmpExtraChars = new ArrayList<String>();
    /**
     * Builds the extra characters for ch. The lookup order is: punctuation for point characters,
     * then the language's own table when it has one, then the per-letter cases below, with pinyin
     * extras put in front. The flag isCapitalized sets the case: when true the strings are
     * lowercased, otherwise the pressed key is added in upper case. The result may be the
     * language's own list, altered in place, or the shared tmpExtraChars buffer.
     */
    public static List<String> getExtraCharsList(char ch, boolean isCapitalized) {
        // Kunyomi input always takes the isCapitalized path, whatever the caller passed.
        if (LocaleHelper.isJapanKunyomi()) {
            isCapitalized = true;
        }

        String key = "";

        // The pressed character is included only on a custom keyboard.
        if (Settings.customKeyboard) {
            key += ch;
        }

        // Case runs against the flag. With customKeyboard on, ch 'a' gives key "A" when
        // isCapitalized is false and "a" when it is true.
        key = isCapitalized ? key.toLowerCase() : key.toUpperCase();

        // Point characters take the punctuation string, unless the punctuation keyboard is already
        // showing. The key is put in front only if the string lacks it.
        if (KbData.isPointChar(ch) && Settings.keyboard != KbData.Keyboard.KeyboardPunctuation) {

            String point = getPunctuation();

            if (!point.contains(key)) {
                point = key + point;
            }

            // The punctuation path returns here and never reaches the language table or the
            // per-letter cases.
            return stringToArray(point);
        }

        // A language with its own table answers for every character, even when it returns null.
        // The returned list is modified in place: on a custom keyboard the key is inserted at
        // index 0 when missing; otherwise a single-entry list gets the key in front whenever the
        // key is non-empty.
        if (currentLanguage.hasExtraChars()) {
            List<String> chars = currentLanguage.getExtraCharsList(ch, isCapitalized);

            if (chars != null) {
                if (Settings.customKeyboard && !chars.contains(key)) {
                    chars.add(0, key);
                    return chars;
                } else if (chars.size() == 1 && !key.isEmpty()) {
                    chars.add(0, key);
                }
            }

            // A null list from the language is passed back as is, with no fallback to the
            // per-letter cases.
            return chars;
        }

        String chars = null;

        // Cyrillic е and soft sign get extras only under a test on Settings.locale. The chain
        // below has no branch for these letters, so the value set here survives to the case step.
        if (Settings.locale.equals("")) {
            if (ch == '\u0435' || ch == '\u0415') {
                chars = "";
            } else if (ch == '\u044c' || ch == '\u042c') {
                chars = "";
            }
        }

        // Latin letters match in either case, and many branches vary by locale. Vietnamese
        // replaces the sets for a, e, y, u, i and o.
        if (ch == 'a' || ch == 'A') {
            chars = "";
            if (Settings.localeType == LocaleType.Vietnamese) {
                chars = "" + "".toUpperCase();
            }
        } else if (ch == 'e' || ch == 'E') {
            chars = "";
            if (Settings.localeType == LocaleType.Vietnamese) {
                chars = isCapitalized ? "" : "" + "".toUpperCase();
            } else if (isCapitalized) {
                chars = "";
            }
        } else if ((ch == '\u0418' || ch == '\u0438') && Settings.localeType == LocaleType.Bulgarian) {
            chars = "";
            if (isCapitalized) {
                chars = "".toLowerCase();
            }
        } else if ((ch == 'r' || ch == 'R')) {
            chars = "";
        } else if ((ch == 'j' || ch == 'J')) {
            chars = "";
        } else if ((ch == 't' || ch == 'T')) {
            chars = "";
        } else if (ch == 'y' || ch == 'Y') {
            if (Settings.localeType == LocaleType.Vietnamese) {
                chars = "" + "".toUpperCase();
            } else {
                chars = "";
            }

        } else if ((ch == 'u' || ch == 'U')) {
            if (Settings.localeType == LocaleType.Vietnamese) {
                chars = "" + "".toUpperCase();
            } else {
                chars = "" + "".toUpperCase();
            }
        } else if ((ch == 'g' || ch == 'G')) {
            chars = "";
        }  else if ((ch == 'i' && !LocaleHelper.isTurkish() || ch == 'I' || ch == '\u0131') && !LocaleHelper.isAzerbaijan() && !LocaleHelper.isBelorussian()) {
            if (Settings.localeType == LocaleType.Vietnamese) {
                chars = isCapitalized ? "" : "" + "".toUpperCase() + "";
            } else {
                chars = isCapitalized ? "" : "" + "".toUpperCase() + "";
                // Polish appends further characters to the non-Vietnamese set, again chosen by
                // isCapitalized.
                if (LocaleHelper.isPolska()) {
                    chars += isCapitalized ? "" : "";
                }
            }

        } else if ((ch == '\u0130' || ch == 'i') && (LocaleHelper.isAzerbaijan() && !LocaleHelper.isBelorussian())) {
            if (isCapitalized) {
                chars = "";
            } else {
                chars = "";
            }
        } else if (ch == 'o' || ch == 'O') {
            if (Settings.localeType == LocaleType.Vietnamese) {
                chars = "" + "".toUpperCase();
            } else {
                chars = "";
            }
        } else if (ch == 's' || ch == 'S') {
            // Only lowercase 's' takes the Polish set. 'S' falls to the general set even under
            // Polish.
            if (LocaleHelper.isPolska() && ch == 's') {
                chars = "";
            } else {
                chars = "";
            }
        } else if (ch == 'd' || ch == 'D') {
            chars = "";
        } else if (ch == 'k' || ch == 'K') {
            chars = "";
        } else if (ch == 'l' || ch == 'L') {
            chars = "";
        } else if (ch == 'z' || ch == 'Z') {
            chars = "";
        } else if (ch == 'c' || ch == 'C') {
            chars = "" + "".toUpperCase();
        } else if ((ch == 'n' || ch == 'N') && !KbLayout.isNumberInputType()) {
            chars = "";
        } else if (ch == 'w' || ch == 'W') {
            chars = "";
        } else if (ch == 'h' || ch == 'H') {
            chars = "";
        } else if ((ch == '.' && Settings.keyboard != KbData.Keyboard.KeyboardPunctuation)) {
            chars = getPunctuation();
        }

        // Case step. When isCapitalized is true, the whole set is lowercased and the key is put in
        // front if absent. Otherwise the key is put in front in upper case if absent, and the set
        // keeps its case. The contains test runs before lowercasing.
        if (isCapitalized && chars != null) {
            if (!chars.contains(key)) {
                chars = key + chars.toLowerCase();
            } else {
                chars = chars.toLowerCase();
            }
        } else if (chars != null && !chars.contains(key)) {
            chars = key.toUpperCase() + chars;
        }

        // Pinyin vowel extras go before the other characters. getPinyinExtra returns a string on
        // every path, including for non-pinyin locales.
        String pinyin = getPinyinExtra(ch);

        if (pinyin != null) {
            chars = pinyin + (chars != null ? chars : "");
        }

        if (chars == null) {
            return null;
        }

        // The result is the shared tmpExtraChars buffer, holding one single-character string per
        // char.
        return stringToArray(chars);
    }

    /**
     * Extra characters for a digit key, taken only from the language; returns null when the
     * language has none for ch. The language's list is copied before ch is appended on a custom
     * keyboard, so the stored list is left unchanged. Here the key goes at the end, while the
     * letter path puts it first.
     */
    public static List<String> getExtraForDigits(char ch) {
        if (currentLanguage.hasExtraDigitChars() && currentLanguage.getExtraDigitCharsList(ch) != null) {
            List<String> chars = new ArrayList<String>(currentLanguage.getExtraDigitCharsList(ch));
            if (Settings.customKeyboard) {
                chars.add(ch + "");
            }
            return chars;
        }

        return null;
    }

    /**
     * Splits chars into one string per UTF-16 unit, so a character outside the Basic Multilingual
     * Plane becomes two entries. It reuses tmpExtraChars instead of allocating a new list.
     */
    private static List<String> stringToArray(String chars) {
        if (chars == null) {
            return null;
        }

        tmpExtraChars.clear();

        for (char c: chars.toCharArray()) {
            tmpExtraChars.add(String.valueOf(c));
        }

        return tmpExtraChars;
    }


    /**
     * Extras for the vowels a, e, i, o, u and the letter v under pinyin input.
     */
    public static String getPinyinExtra(char ch) {
        if (!LocaleHelper.isPinyin()) {
            return "";
        }

        if (ch == 'a') {
            return "";
        } else if (ch == 'e') {
            return "";
        } else if (ch == 'u') {
            return "";
        } else if (ch == 'i') {
            return "";
        } else if (ch == 'o') {
            return "";
        } else if (ch == 'v') {
            return "";
        }

        return "";
    }

    /**
     * Punctuation set for the current locale. The numbers keyboard returns early. Otherwise a
     * locale group may set result, and Persian, Arabic, Malay and Urdu also take a prefix cut by
     * substring(0, 10). The final string is that prefix, then a piece chosen by whether pinyin or
     * kanji input is active, then result.
     */
    public static String getPunctuation() {
        if (Settings.keyboard == KbData.Keyboard.KeyboardNumbers) {
            return "";
        }

        String result = "";
        String pinyin = "";

        if (Settings.localeType == LocaleType.Pinyin || LocaleHelper.isJapanKanji() || Settings.localeType == LocaleType.LocaleZhTW_CangjieInput || Settings.localeType == LocaleType.LocaleZhCN_CangjieInput) {
            result = "";
        } else if (Settings.localeType == LocaleType.Espanol) {
            result = Settings.isLanscape ? "" : "";
        } else if (Settings.localeType == LocaleType.Bengali || Settings.localeType == LocaleType.BengaliBangladesh) {
            result = "";
        } else if (Settings.localeType == LocaleType.Persian || Settings.localeType == LocaleType.Arabic || Settings.localeType == LocaleType.Malay || Settings.localeType == LocaleType.Urdu) {
            result = "" + "".replace(" ", "") + "";
            pinyin = "".substring(0, 10);
        } else if (Settings.localeType == LocaleType.Amharic) {
            result = "";
        } else if (Settings.localeType == LocaleType.Armenian) {
            result = "";
        }

        return pinyin + ((LocaleHelper.isPinyin() || LocaleHelper.isJapanKanji()) ? "" : "") + result;
    }

    /**
     * Column count of a character grid, chosen by locale and isHorizontal; getCountY gives the
     * rows. Products per locale: default 6x2 = 12 against 4x3 = 12, Arabic group 10x3 = 30 against
     * 6x5 = 30, Bengali 9x2 = 18 against 6x3 = 18, Armenian 10x2 = 20 against 5x4 = 20, Pinyin and
     * Espanol 8x2 = 16 against 5x3 = 15, Amharic 9x2 = 18 against 4x5 = 20.
     */
    public static int getCountX(boolean isHorizontal) {
        if (isHorizontal) {
            if (Settings.localeType == LocaleType.Pinyin || Settings.localeType == LocaleType.LocaleZhTW_CangjieInput || Settings.localeType == LocaleType.LocaleZhCN_CangjieInput || Settings.localeType == LocaleType.Espanol || LocaleHelper.isJapanKanji()) {
                return 8;
            } else if (Settings.localeType == LocaleType.Bengali || Settings.localeType == LocaleType.BengaliBangladesh || Settings.localeType == LocaleType.Amharic) {
                return 9;
            } else if (Settings.localeType == LocaleType.Malay || Settings.localeType == LocaleType.Urdu || Settings.localeType == LocaleType.Persian || Settings.localeType == LocaleType.Arabic) {
                return 10;
            } else if (Settings.localeType == LocaleType.Armenian) {
                return 10;
            }

            return 6;
        } else {
            if (Settings.localeType == LocaleType.Pinyin || Settings.localeType == LocaleType.LocaleZhTW_CangjieInput || Settings.localeType == LocaleType.LocaleZhCN_CangjieInput || Settings.localeType == LocaleType.Espanol
                    || LocaleHelper.isJapanKanji()) {
                return 5;
            } else if (Settings.localeType == LocaleType.Bengali || Settings.localeType == LocaleType.BengaliBangladesh
                    || Settings.localeType == LocaleType.Malay || Settings.localeType == LocaleType.Persian
                    || Settings.localeType == LocaleType.Arabic || Settings.localeType == LocaleType.Urdu
                    || Settings.localeType == LocaleType.BengaliBangladesh) {
                return 6;
            } else if (Settings.localeType == LocaleType.Armenian) {
                return 5;
            }

            return 4;
        }
    }

    /**
     * Row count for the same grid as getCountX. When horizontal, only the Persian, Urdu, Arabic
     * and Malay group differs from the default of 2.
     */
    public static int getCountY(boolean isHorizontal) {
        if (isHorizontal) {
            if (Settings.localeType == LocaleType.Persian || Settings.localeType == LocaleType.Urdu || Settings.localeType == LocaleType.Arabic || Settings.localeType == LocaleType.Malay) {
                return 3;
            }
            return 2;
        } else {
            if (Settings.localeType == LocaleType.Persian || Settings.localeType == LocaleType.Urdu || Settings.localeType == LocaleType.Arabic || Settings.localeType == LocaleType.Malay ) {
                return 5;
            } else if (Settings.localeType == LocaleType.Amharic) {
                return 5;
            } else if (Settings.localeType == LocaleType.Armenian) {
                return 4;
            }

            return 3;
        }
    }

    /**
     * Creates the language object for localeType and initializes it. A few locales choose between
     * two or three classes by testing Settings.locale. Basque, Galician and Filipino share
     * BasqueLanguage, and the two kanji and two Cangjie types each share one class. Unlisted types
     * fall to the English classes, so currentLanguage is non-null after every path.
     */
    public static void initCurrentKeyboard(LocaleType localeType) {
        switch (localeType) {
            case Russian:
                if (Settings.locale.equals("")) {
                    currentLanguage = new RussianPhoneticLanguage();
                } else if (Settings.locale.endsWith("")) {
                    currentLanguage = new RussianABCLanguage();
                } else {
                    currentLanguage = new RussianLanguage();
                }
                break;
            case Belorussian:
                currentLanguage = new BelorussianLanguage();
                break;

            case Deutsch:
                if (Settings.locale.endsWith("")) {
                    currentLanguage = new DeutschABCLanguage();
                } else {
                    currentLanguage = new DeutschLanguage();
                }
                break;

            case Francais:
                if (Settings.locale.endsWith("")) {
                    currentLanguage = new FrancaisABCLanguage();
                } else {
                    currentLanguage = new FrancaisLanguage();
                }
                break;

            case Espanol:
                if (Settings.locale.endsWith("")) {
                    currentLanguage = new EspanolABCLanguage();
                } else {
                    currentLanguage = new EspanolLanguage();
                }
                break;

            case Italiano:
                if (Settings.locale.endsWith("")) {
                    currentLanguage = new ItalianoABCLanguage();
                } else {
                    currentLanguage = new ItalianoLanguage();
                }
                break;

            case Svenska:
                currentLanguage = new SvenskaLanguage();
                break;

            case Danish:
                currentLanguage = new DanishLanguage();
                break;

            case Korean:
                currentLanguage = new KoreanLanguage();
                break;

            case Portugale:
                currentLanguage = new PortugaleLanguage();
                break;

            case Chezh:
                currentLanguage = new ChezhLanguage();
                break;

            case Polska:
                currentLanguage = new PolishLanguage();
                break;

            case Turkish:
                currentLanguage = new TurkishLanguage();
                break;

            case Ukrainian:
                currentLanguage = new UkrainainLanguage();
                break;

            case Kazakh:
                currentLanguage = new KazakhLanguage();
                break;

            case Armenian:
                currentLanguage = new ArmenianLanguage();
                break;

            case Kyrgyz:
                currentLanguage = new KyrgyzLanguage();
                break;

            case Latvian:
                currentLanguage = new LatvianLanguage();
                break;

            case Lithuanian:
                currentLanguage = new LithuanianLanguage();
                break;

            case Estonian:
                currentLanguage = new EstonianLanguage();
                break;

            case Azerbaijan:
                currentLanguage = new AzerbaijanLanguage();
                break;

            case AzerbaijanCyrillic:
                currentLanguage = new AzerbaijanCyrillicLanguage();
                break;

            case Turkmen:
                currentLanguage = new TurkmenLanguage();
                break;

            case Tajik:
                currentLanguage = new TajikLanguage();
                break;

            case Tatar:
                currentLanguage = new TatarLanguage();
                break;

            case Bashkir:
                currentLanguage = new BashkirLanguage();
                break;

            case Uzbek:
                currentLanguage = new UzbekLanguage();
                break;

            case UzbekLatin:
                currentLanguage = new UzbekLatinLanguage();
                break;

            case Chuvash:
                currentLanguage = new ChuvashLanguage();
                break;

            case Chechen:
                currentLanguage = new ChechenLanguage();
                break;

            case Hebrew:
                currentLanguage = new HebrewLanguage();
                break;

            case Georgian:
                currentLanguage = new GeorgianLanguage();
                break;

            case Romanian:
                currentLanguage = new RomanianLanguage();
                break;

            case Serbian:
                currentLanguage = new SerbianLanguage();
                break;

            case SerbianLatin:
                currentLanguage = new SerbianLatinLanguage();
                break;

            case Dutch_Azerty:
                currentLanguage = new DutchAzertyLanguage();
                break;

            case Greek:
                currentLanguage = new GreekLanguage();
                break;

            case Finnish:
                currentLanguage = new FinnishLanguage();
                break;

            case Magyar:
                currentLanguage = new MagyarLanguage();
                break;

            case Norwegian:
                currentLanguage = new NorwegianLanguage();
                break;

            case Bulgarian:
                currentLanguage = new BulgarianLanguage();
                break;

            case Icelandic:
                currentLanguage = new IcelandicLanguage();
                break;

            case Croatian:
                currentLanguage = new CroatianLanguage();
                break;

            case Slovak:
                currentLanguage = new SlovakLanguage();
                break;

            case Slovene:
                currentLanguage = new SloveneLanguage();
                break;

            case Arabic:
                currentLanguage = new ArabicLanguage();
                break;

            case Urdu:
                currentLanguage = new UrduLanguage();
                break;

            case Thai:
                currentLanguage = new ThaiLanguage();
                break;

            case Pinyin:
                currentLanguage = new PinyinLanguage();
                break;

            case Macedonian:
                currentLanguage = new MacedonianLanguage();
                break;

            case Albanian:
                currentLanguage = new AlbanianLanguage();
                break;

            case Mongolian:
                currentLanguage = new MongolianLanguage();
                break;

            case Amharic:
                currentLanguage = new AmharicaLanguage();
                break;

            case Basque:
            case Galician:
            case Filipino:
                currentLanguage = new BasqueLanguage();
                break;

            // Burmese, Nepali, Tamil, Telugu, Malayalam and Sinhala load their character lists
            // before init runs. The cast throws ClassCastException if the class does not implement
            // LanguageListInterface.
            case Burmese:
                currentLanguage = new BurmeseLanguage();
                setCharsList((LanguageListInterface) currentLanguage);
                break;

            case Bengali:
                currentLanguage = new BengaliLanguage();
                break;
            case BengaliBangladesh:
                currentLanguage = new BengaliBangladeshLanguage();
                break;
            case Punjabi:
                currentLanguage = new PunjabiLanguage();
                break;
            case Persian:
                currentLanguage = new PersianLanguage();
                break;
            case Marathi:
                currentLanguage = new MarathiLanguage();
                break;
            case Khmer:
                currentLanguage = new KhmerLanguage();
                break;
            case Laotian:
                currentLanguage = new LaotianLanguage();
                break;
            case Malay:
                currentLanguage = new MalayLanguage();
                break;
            case Nepali:
                currentLanguage = new NepaliLanguage();
                setCharsList((LanguageListInterface) currentLanguage);
                break;
            case Romansh:
                currentLanguage = new RomanshLanguage();
                break;
            case Francais_Qwerty:
                currentLanguage = new FrancaisQwertyLanguage();
                break;
            case IndiaHindi:
                currentLanguage = new IndiaHindiLanguage();
                break;
            case IndiaGujarati:
                currentLanguage = new IndiaGujaratiLanguage();
                break;
            case JapanKatakana:
                currentLanguage = new JapanKatakanaLanguage();
                break;
            case JapanHiragana:
                currentLanguage = new JapanHiraganaLanguage();
                break;
            case JapanKanjiKunyomi:
            case JapanKanjiOnyomi:
                currentLanguage = new JapanKanjiLanguage();
                break;
            case LocaleZhTW_CangjieInput:
            case LocaleZhCN_CangjieInput:
                currentLanguage = new ChineseLanguage();
                break;
            case Yakut:
                currentLanguage = new YakutLanguage();
                break;
            case Kannada:
                currentLanguage = new KannadaNewLanguage();
                break;
            case Tamil:
                currentLanguage = new TamilLanguage();
                setCharsList((LanguageListInterface) currentLanguage);
                break;
            case Telugu:
                currentLanguage = new TeluguLanguage();
                setCharsList((LanguageListInterface) currentLanguage);
                break;
            case Malayalam:
                currentLanguage = new MalayalamLanguage();
                setCharsList((LanguageListInterface) currentLanguage);
                break;
            case Sinhala:
                currentLanguage = new SinhalaLanguage();
                setCharsList((LanguageListInterface) currentLanguage);
                break;
            case Tagalog:
                currentLanguage = new TagalogLanguage();
                break;
            case Esperanto:
                currentLanguage = new EsperantoLanguage();
                break;

            default:
                if (Settings.locale.endsWith("")) {
                    currentLanguage = new EnglishABCLanguage();
                } else {
                    currentLanguage = new EnglishLanguage();
                }
                break;
        }
        // init and then initIndex run for every locale, in that order, after any setCharsList
        // call.
        currentLanguage.init();
        currentLanguage.initIndex();
    }

    /**
     * Loads the normal and capital lists through LanguageUtils from the language's file name plus
     * a suffix. Outside emoji mode it then inserts entries at fixed indices for Kannada, Telugu
     * and Burmese, and finally hands both lists to setChars.
     */
    static void setCharsList(LanguageListInterface currentLanguage) {
        List<String> list = LanguageUtils.getCharsList(SoftKeyboard.getInstance(), currentLanguage.getFileName() + "");
        List<String> listCaps = LanguageUtils.getCharsList(SoftKeyboard.getInstance(), currentLanguage.getFileName() + "");

        if (!(Settings.isEmoji)) {
            if (LocaleHelper.isKannada()) {
                // Each add shifts later elements right by one, so the entry at 81 lands after the
                // one inserted at 40. The indices are 41 apart here and 43 apart in the caps list.
                // List.add throws IndexOutOfBoundsException if a list is shorter than the index.
                list.add(40, "");
                list.add(81, "");
                list.add(122, "");

                listCaps.add(42, "");
                listCaps.add(85, "");
                listCaps.add(128, "");
            } else if (LocaleHelper.isTelugu()) {
                listCaps.add(27, "");
            } else if (LocaleHelper.isBurmese()) {
                list.add(41, "");
                listCaps.add(43, "");
            }
        }

        currentLanguage.setChars(list, listCaps);
    }

    /**
     * Main layout string. Cases are tried in order: the Korean full keyboard; any landscape
     * layout; the language's Qwerty layout when it is enabled, supported and windowed; a locale
     * suffix match; Russian or Ukrainian Cyrillic; and finally the language's simple layout
     * remapped by resizeQwerty. Where a branch applies isCapitalized itself, a true value
     * lowercases the string.
     */
    public static String getKeyboardKeys(LocaleType localeType, int countX, boolean isRound, boolean isCapitalized) {
        if (MainActivity.TRACE) Log.i(MainActivity.TAG, "" + localeType + "" + Settings.keyboardType+"" + Settings.isQwerty + "" + countX);

        // Korean builds the Latin layout for countX and remaps the reference Latin order onto it.
        // The reference depends on orientation through getKeyboardLatinQ0.
        if (isKoFullKeyboard(localeType)) { //Korean
            String keyboardEnQwerty = getEngQwertyKeyboardKyes(countX, isRound, false);
            if (MainActivity.TRACE) Log.i(MainActivity.TAG, "" + keyboardEnQwerty);

            String keyboardKor = resizeQwerty(getKeyboardLatinQ0(), keyboardEnQwerty, "") + "";
            if (MainActivity.TRACE) Log.i(MainActivity.TAG, "" + keyboardKor);

            return keyboardKor;
        } else if (Settings.isLanscape) { //Landscape All other Keyboards
            // The Korean case needs portrait, so in landscape every locale takes this branch, and
            // the later branches run only in portrait.
            return currentLanguage.getSimpleQwerty(isCapitalized);
        } else if (Settings.isQwertLayout && isSupportLanguage() && Settings.isWindowed()) { //QwertyLayout keyboard
            String result = getQwertLayout(localeType, isCapitalized);
            // The scripts checked here keep their case. For the rest, a true isCapitalized
            // lowercases a non-empty result.
            if (!result.isEmpty() && !LocaleHelper.isThai() && !LocaleHelper.isIndiaHindi() && !LocaleHelper.isPinyin() && !LocaleHelper.isChechen() && !LocaleHelper.isChineseCangjie() && isCapitalized) {
                result = result.toLowerCase();
            }

            return result;
        } else if (Settings.locale.endsWith("")) {
            return currentLanguage.getSimpleQwerty(isCapitalized);
        } else if (LocaleHelper.isRussian() && !LocaleHelper.isRussianPhonetic() || LocaleHelper.isUkrainian()) { //Cyrillic keyboard
            return getCyrillicQwerty(LocaleHelper.isRussian(), countX, isRound, isCapitalized);
        } else {//EN and other digits
            return resizeQwerty("", getEngQwertyKeyboardKyes(countX, isRound, false), currentLanguage.getSimpleQwerty(isCapitalized));
        }
    }

    /**
     * Picks the Latin layout for 4 to 7 columns, round or not. For any other countX nothing is
     * picked, and the language's simple layout is returned instead; that layout receives
     * isCapitalized itself.
     */
    private static String getEngQwertyKeyboardKyes(int countX, boolean isRound, boolean isCapitalized) {
        String keyboard = "";
        if (countX == 4)  {
            if (isRound)  {
                keyboard = keyboardLatinQ4S;
            } else {
                keyboard = keyboardLatinQ4N;
            }
        }

        if (countX == 5)  {
            if (isRound)  {
                keyboard = keyboardLatinQ5S;
            } else {
                keyboard = keyboardLatinQ5N;
            }
        }

        if (countX == 6)  {
            if (isRound)  {
                keyboard = keyboardLatinQ6S;
            } else {
                keyboard = keyboardLatinQ6N;
            }
        }

        if (countX == 7)  {
            if (isRound)  {
                keyboard = keyboardLatinQ7S;
            } else {
                keyboard = keyboardLatinQ7N;
            }
        }

        if (!keyboard.isEmpty()) {
            if (isCapitalized) {
                keyboard = keyboard.toLowerCase();
            }
            return keyboard;
        } else {
            return currentLanguage.getSimpleQwerty(isCapitalized);
        }
    }

    /**
     * Russian or Ukrainian layout for 4 to 7 columns, round or plain; isRu picks the table.
     */
    public static String getCyrillicQwerty(boolean isRu, int countX, boolean isRound, boolean isCapitalized) {
        String cyrillicQwerty = "";
        if (isRu) {
            if (countX == 4)  {
                if (isRound)  {
                    cyrillicQwerty = "";
                } else {
                    cyrillicQwerty = "";
                }
            }

            if (countX == 5)  {
                if (isRound)  {
                    cyrillicQwerty = "";
                } else {
                    cyrillicQwerty = "";
                }
            }

            if (countX == 6)  {
                if (isRound)  {
                    cyrillicQwerty = "";
                } else {
                    cyrillicQwerty = "";
                }
            }

            if (countX == 7)  {
                if (isRound) {
                    cyrillicQwerty = "";
                } else {
                    cyrillicQwerty = "";
                }
            }
        } else {
            if (countX == 4)  {
                if (isRound)  {
                    cyrillicQwerty = "";
                } else {
                    cyrillicQwerty = "";
                }
            }

            if (countX == 5)  {
                if (isRound)  {
                    cyrillicQwerty = "";
                } else {
                    cyrillicQwerty = "";
                }
            }

            if (countX == 6)  {
                if (isRound)  {
                    cyrillicQwerty = "";
                } else {
                    cyrillicQwerty = "";
                }
            }

            if (countX == 7)  {
                if (isRound)  {
                    cyrillicQwerty = "";
                } else {
                    cyrillicQwerty = "";
                }
            }
        }

        // A true isCapitalized lowercases the chosen string, matching getKeyboardKeys.
        if (isCapitalized) {
            return cyrillicQwerty.toLowerCase();
        }

        return cyrillicQwerty;
    }

    /**
     * Rearranges a language's characters to follow a target layout. strEn0 is a reference order,
     * strEn1 holds the same characters in the target arrangement, and strLang1 holds the
     * language's characters in reference order, possibly with a tail. Each strLang0[i] is written
     * where strEn0[i] sits in strEn1. Example: strEn0 "ABC", strEn1 "CAB" and strLang1 "xyzW" give
     * head "xyz" and tail "W". A is at 1, B at 2 and C at 0, which gives "zxy", plus "W" = "zxyW".
     */
    public static String resizeQwerty(String strEn0, String strEn1, String strLang1) {
        String strLang0 = strLang1;
        String strLangRest;

        // Only a longer strLang1 is split. With equal lengths the tail stays empty, and a shorter
        // one fails the length check below.
        if (strLang1.length()>strEn0.length()) {
            strLang0 = strLang1.substring(0, strEn0.length());
            strLangRest = strLang1.substring(strEn0.length());
        } else {
            strLangRest = "";
        }

        // Any length mismatch returns strLang1 unchanged, never a partial mapping.
        if (strEn0.length() != strEn1.length() || strEn0.length() != strLang0.length()) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "" + strEn0.length() + "" + strEn1.length() + "" + strLang0.length());
            return strLang1;
        }

        // Slots whose strEn1 character is absent from strEn0 stay as spaces.
        StringBuffer buf = new StringBuffer(strLang0.length());
        for (int i=0; i<strLang0.length(); i++) {
            buf.append(' ');
        }

        for (int i=0; i<strEn0.length(); i++) {
            // indexOf finds the first match, so a character repeated in strEn0 overwrites the same
            // slot. A reference character missing from strEn1 stops the work and returns strLang1.
            int index = strEn1.indexOf(strEn0.charAt(i));
            if (index>=0) {
                buf.setCharAt(index, strLang0.charAt(i));
            } else {
                return strLang1;
            }
        }
        return buf.toString() + strLangRest;
    }

    /**
     * localeType is not read; the result comes from currentLanguage alone. getQwertLayout below
     * works the same way.
     */
    public static String getRoundKeyboard37(LocaleType localeType, boolean isCapitalized) {
        return currentLanguage.getRealRound(isCapitalized);
    }

    /**
     * When isCapitalized is true, the first part is lowercased before the second is appended.
     */
    public static String getFullString(boolean isCapitalized) {
        if (isCapitalized) {
            return "".toLowerCase() + "";
        } else {
            return "";
        }
    }

    /**
     * Chosen first by keyboard mode: the menu keyboard, the extra-numbers keyboard, and the chars
     * keyboard on a number field share one value. Otherwise it is chosen by locale group, with a
     * default for the rest.
     */
    public static String get123() {
        if (Settings.keyboard == KbData.Keyboard.KeyboardMenu || Settings.keyboard == KbData.Keyboard.KeyboardExtraNumbers || (Settings.keyboard == KbData.Keyboard.KeyboardChars && KbLayout.isNumberInputType())) {
            return "";
        } else if (LocaleType.Amharic == Settings.localeType) {
            return "";
        } else if (LocaleType.Burmese == Settings.localeType) {
            return "";
        } else if (LocaleType.Malay == Settings.localeType || LocaleType.Arabic == Settings.localeType || LocaleType.Persian == Settings.localeType || LocaleType.Urdu == Settings.localeType ) {
            return "";
        } else if (LocaleType.Nepali == Settings.localeType) {
            return "";
        } else if (LocaleType.Punjabi == Settings.localeType || LocaleType.IndiaHindi == Settings.localeType || LocaleType.IndiaGujarati == Settings.localeType) {
            return "";
        } else if (LocaleType.Bengali == Settings.localeType) {
            return "";
        } else if (LocaleType.Kannada == Settings.localeType) {
            return "";
        } else if (LocaleType.Marathi == Settings.localeType) {
            return "";
        } else if (LocaleType.Khmer == Settings.localeType) {
            return "";
        } else if (LocaleType.BengaliBangladesh == Settings.localeType) {
            return "";
        } else {
            return "";
        }
    }

    public static String getABC() {
        return currentLanguage.getABC();
    }

    public static String getQwertLayout(LocaleType localeType, boolean isCapitalized) {
        return currentLanguage.getQwerty(isCapitalized);
    }

    /**
     * This gate decides whether getKeyboardKeys may use the language's Qwerty layout.
     */
    public static boolean isSupportLanguage() {
        return currentLanguage.isSupportedLanguage();
    }

    /**
     * True for '0' to '9' only, since '/' and ':' are the ASCII neighbours just below '0' and just
     * above '9'.
     */
    public static boolean isNumber(char ch) {
        return ch > '/' && ch < ':';
    }

}
