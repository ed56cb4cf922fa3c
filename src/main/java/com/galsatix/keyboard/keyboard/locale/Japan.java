/*
 * Supplies Japanese kana key layouts and merges a typed dakuten or handakuten mark with the kana
 * before it. Hiragana layouts are fixed strings. Katakana layouts are built on first request by
 * mapping each hiragana label through the paired keysHiragana and keysKatakana tables, and are
 * kept in public static fields whose emptiness marks them as not yet built. The getters pick a
 * layout by locale, by the isSmall flag and, for the alphabetic variant, by the keyboard type
 * setting. When a character is typed, putChar joins it to the text before it, runs the last two
 * characters through compose and, if they merge into one kana, sends the merged form to the view.
 */
package com.galsatix.keyboard.keyboard.locale;

import android.util.Log;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KeyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Japan {

    //Hiragana
    private static final String keyboardJapanHiraganaS = "ろぬふあうえおやゆよわついほへたてす"
            + "かんなにらせむ"
            + "ちとー。゛";
    private static final String keyboardJapanHiraganaB = "しきくぁぅぇぉゃゅょをっぃ"
            + "はまのりれけ"
            + "さそひこみもねるめ。゛";

    /**
     * Longer variants that getKeyboardKyesSimpleAlfa returns when Settings.keyboardType is 2 or 3.
     */
    private static final String keyboardJapanHiraganaFullS = "ろぬふあうえおやゆよわつい"
            + "ほへたてすかんな"
            + "にらせむちとしきくぁぅぇぉゃゅょをっぃ"
            + "はまのりれけさそひこみもねるめ。゛";
    private static final String keyboardJapanHiraganaFullB = "ろぬふぁぅぇぉゃゅょをっぃほ"
            + "へたてすかんなにらせ"
            + "むちとしきくぁぅぇぉゃゅょをっぃはま"
            + "のりれけさそひこみもねるめ。゛";

    private static final boolean TRACE = MainActivity.TRACE;
    private static final String TAG = MainActivity.TAG + ".jp";

    /**
     * Returns true only when the new code point and the last character of before merge into one
     * kana. For example, before ending in か and current 0x309B (゛) give "か゛", which compose turns
     * into "が". A false result means nothing was sent, and the caller keeps handling the
     * character. A zero or negative current is never combined.
     */
    public static boolean putChar(int current, String before, IKeyboardViewImp ime) {
        if (current > 0) {
            String test = before + (char) current;

            if (TRACE) Log.e(TAG, "------- cur: " + test);

            // An empty before leaves a single character with nothing to combine with.
            if (test.length() < 2)
                return false;
            // Only the last two characters can merge, so the rest of before is dropped; compose
            // returns length 1 only when that pair merged.
            test = test.substring(test.length() - 2, test.length());
            String ja = compose(test);
            if (ja.length() == 1) {
                if (TRACE) Log.e(TAG, "------- change jp: " + test + " to: " + ja);

                // The view gets -1 first and the merged kana second, in place of the typed mark
                // being sent on its own.
                ime.putCharDirect(-1);
                ime.putCharDirect(ja.charAt(0));
                return true;
            }
        }
        return false;
    }

    /**
     * Marks two keys in each row list as having SmallAndBig extra characters: indexes 28 and 29 in
     * portrait, 23 and 24 in landscape.
     */
    public static void initExtraKeys(List<List<KeyInfo>> keyboardJapanHiragana) {
        if (!Settings.isLanscape) {
            for (List<KeyInfo> hiraganaKeys : keyboardJapanHiragana) {
                // The first list with fewer than 30 keys ends the whole method, so the lists after
                // it are left unmarked.
                if (hiraganaKeys.size() < 30)
                    return;

                hiraganaKeys.get(28).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                hiraganaKeys.get(29).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
            }
        } else {
            // There is no size check here: each list needs at least 25 keys, or get throws
            // IndexOutOfBoundsException.
            for (List<KeyInfo> hiraganaKeys : keyboardJapanHiragana) {
                hiraganaKeys.get(23).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                hiraganaKeys.get(24).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
            }
        }
    }

    /**
     * Kana whose voiced form is the very next code point, so compose adds 1: か (U+304B) becomes が
     * (U+304C). The iteration marks ゝ and ヽ become their voiced forms the same way.
     */
    private static char[] dakuten = new char[]{
            'か',
            'き',
            'く', 'け',
            'こ',
            'さ',
            'し',
            'す', 'せ',
            'そ',
            'た',
            'ち',
            'つ', 'て',
            'と',
            'は', 'ひ', 'ふ', 'へ',
            'ほ',
            'ゝ',

            'カ',
            'キ',
            'ク', 'ケ',
            'コ',
            'サ',
            'シ',
            'ス', 'セ',
            'ソ',
            'タ',
            'チ',
            'ツ', 'テ',
            'ト',
            'ハ', 'ヒ', 'フ', 'ヘ',
            'ホ',
            'ヽ'
    };
    /**
     * Kana whose semi-voiced form sits two code points on: は (U+306F) plus 2 gives ぱ (U+3071),
     * skipping the voiced ば at U+3070.
     */
    private static char[] handakuten = new char[]{
            'は', 'ひ', 'ふ', 'へ', 'ほ', 'ハ', 'ヒ', 'フ', 'ヘ', 'ホ'
    };

    // Voiced forms whose code point is not simply the base character + 1
    private static Map<Integer, Integer> arr = new HashMap<Integer, Integer>() {{
        // Keys and values are code points parsed from hex; う at U+3046 maps to ゔ at U+3094, far
        // from base + 1.
        put(Integer.parseInt("3046", 16), Integer.parseInt("3094", 16));//ゔ
        put(Integer.parseInt("30a6", 16), Integer.parseInt("30f4", 16));//ヴ

        put(Integer.parseInt("30ef", 16), Integer.parseInt("30f7", 16));//ヷ
        // The three katakana after ワ map to the three voiced forms after ヷ, keeping the fixed
        // offset of 8 (0x30F7 - 0x30EF).
        put(Integer.parseInt("30ef", 16) + 1, Integer.parseInt("30f7", 16) + 1);//ヸ
        put(Integer.parseInt("30ef", 16) + 2, Integer.parseInt("30f7", 16) + 2);//ヹ
        put(Integer.parseInt("30ef", 16) + 3, Integer.parseInt("30f7", 16) + 3);//ヺ
    }};

    // Merges a kana followed by a dakuten or handakuten mark into the voiced or semi-voiced kana
    public static String compose(String input) {
        int len = input.length();
        // Otherwise the output is never longer than the input, and each merge shortens it by one
        // character.
        if (len == 0) return "";
        String result;
        int previous, current;
        // previous always holds the last character of result, so the next mark is tested against
        // an already merged kana. For example, "か゛゛" first gives が; the second ゛ then finds が in
        // no table and is kept, returning "が゛".
        result = String.valueOf((char) (previous = input.charAt(0)));
        for (int i = 1; i < len; i++) {
            current = input.charAt(i);
            // 0x309B is the dakuten mark ゛ and 0x309C is the handakuten ゜. A mark after a kana
            // that is not in the matching table falls through and is appended as it is. The
            // dakuten array is tested before the map, and the two share no key.
            if (current == 0x309b && branah_util_indexOf(dakuten, (char) previous) != -1)
                result = result.substring(0, result.length() - 1) + String.valueOf((char) ++previous);
            else if (current == 0x309c && branah_util_indexOf(handakuten, (char) previous) != -1)
                result = result.substring(0, result.length() - 1) + String.valueOf((char) (previous += 2));
            else if (current == 0x309b && arr.containsKey(previous))
                result = result.substring(0, result.length() - 1) + String.valueOf((char) (previous = arr.get(previous)));
            else
                result = result + String.valueOf((char) (previous = current));
        }
        return result;
    }

    /**
     * Linear scan that returns the first matching index or -1; compose only tests the result
     * against -1.
     */
    public static int branah_util_indexOf(char[] l, char c) {
        for (int i = 0, len = l.length; i < len; i++)
            if (l[i] == c)
                return i;
        return -1;
    }

    /**
     * Hiragana comes back directly; any other locale gets katakana, which is built on first use
     * while the S field is still empty.
     */
    public static String getKeyboardKyesSimpleQwerty(LocaleType locale, boolean isSmall) {
        if (locale == LocaleType.JapanHiragana) {
            return isSmall ? keyboardJapanHiraganaS : keyboardJapanHiraganaB;
        } else {
            // An empty S field means initKatakana has not run; after it runs, the field holds a
            // mapped copy of a non-empty string, so the build is not repeated.
            if (keyboardJapanKatakanaS.isEmpty())
                initKatakana();
            return isSmall ? keyboardJapanKatakanaS : keyboardJapanKatakanaB;
        }
    }

    /**
     * Uses the same selection as getKeyboardKyesSimpleQwerty: hiragana by isSmall, otherwise
     * katakana after lazy initialisation.
     */
    public static String getKeyboardKeys(LocaleType locale, int countX, boolean isTheSameX, boolean isSmall) {

        if (locale == LocaleType.JapanHiragana) {
            return isSmall ? keyboardJapanHiraganaS : keyboardJapanHiraganaB;
        } else {
            if (keyboardJapanKatakanaS.isEmpty())
                initKatakana();
            return isSmall ? keyboardJapanKatakanaS : keyboardJapanKatakanaB;
        }
    }

    /**
     * Keyboard types 2 and 3 get the Full strings and any other type gets the short ones, in both
     * scripts; isSmall then picks within each pair.
     */
    public static String getKeyboardKyesSimpleAlfa(LocaleType locale, boolean isSmall) {
        if (locale == LocaleType.JapanHiragana) {
            return (Settings.keyboardType == 2 || Settings.keyboardType == 3)
                    ?
                    isSmall ? keyboardJapanHiraganaFullS : keyboardJapanHiraganaFullB
                    :
                    isSmall ? keyboardJapanHiraganaS : keyboardJapanHiraganaB;
        } else {
            if (keyboardJapanKatakanaS.isEmpty())
                initKatakana();
            return (Settings.keyboardType == 2 || Settings.keyboardType == 3)
                    ?
                    isSmall ? keyboardJapanKatakanaFullS : keyboardJapanKatakanaFullB
                    :
                    isSmall ? keyboardJapanKatakanaS : keyboardJapanKatakanaB;
        }
    }

    /**
     * Uses the same selection as getKeyboardKyesSimpleQwerty, with the katakana strings built on
     * first use.
     */
    public static String getRoundKeyboard37(LocaleType locale, boolean isSmall) {
        if (locale == LocaleType.JapanHiragana) {
            return isSmall ? keyboardJapanHiraganaS : keyboardJapanHiraganaB;
        } else {
            if (keyboardJapanKatakanaS.isEmpty())
                initKatakana();
            return isSmall ? keyboardJapanKatakanaS : keyboardJapanKatakanaB;
        }
    }

    /**
     * Pairs a key position with its normal character charN and, optionally, a second character
     * charS; the one-argument constructor leaves charS at the char default of zero.
     */
    static class CharInfo {
        int index;
        char charS;
        char charN;

        CharInfo(int i, char c) {
            index = i;
            charN = c;
        }

        CharInfo(int i, char n, char s) {
            index = i;
            charN = n;
            charS = s;
        }
    }

    private static CharInfo[] keysEn = new CharInfo[]{
            new CharInfo(0, '`', '~'),
            new CharInfo(1, '1', '!'),
            new CharInfo(2, '2', '@'),
            new CharInfo(3, '3', '#'),
            new CharInfo(4, '4', '$'),
            new CharInfo(5, '5', '%'),
            new CharInfo(6, '6', '^'),
            new CharInfo(7, '7', '&'),
            new CharInfo(8, '8', '*'),
            new CharInfo(9, '9', '('),
            new CharInfo(10, '0', ')'),
            new CharInfo(11, '-', '_'),
            new CharInfo(12, '=', '+'),

            new CharInfo(13, 'q', 'Q'),
            new CharInfo(14, 'w', 'W'),
            new CharInfo(15, 'e', 'E'),
            new CharInfo(16, 'r', 'R'),
            new CharInfo(17, 't', 'T'),
            new CharInfo(18, 'y', 'Y'),
            new CharInfo(19, 'u', 'U'),
            new CharInfo(20, 'i', 'I'),
            new CharInfo(21, 'o', 'O'),
            new CharInfo(22, 'p', 'P'),
            new CharInfo(23, '[', '{'),
            new CharInfo(24, ']', '}'),
            new CharInfo(25, '\\', '|'),

            new CharInfo(26, 'a', 'A'),
            new CharInfo(27, 's', 'S'),
            new CharInfo(28, 'd', 'D'),
            new CharInfo(29, 'f', 'F'),
            new CharInfo(30, 'g', 'G'),
            new CharInfo(31, 'h', 'H'),
            new CharInfo(32, 'j', 'J'),
            new CharInfo(33, 'k', 'K'),
            new CharInfo(34, 'l', 'L'),
            new CharInfo(35, ';', ':'),
            new CharInfo(36, ',', '"'),
            new CharInfo(37, 'z', 'Z'),
            new CharInfo(38, 'x', 'X'),
            new CharInfo(39, 'c', 'C'),
            new CharInfo(40, 'v', 'V'),
            new CharInfo(41, 'b', 'B'),
            new CharInfo(42, 'n', 'N'),
            new CharInfo(43, 'm', 'M'),
            new CharInfo(44, ',', '<'),
            new CharInfo(45, '.', '>'),
            new CharInfo(46, '/', '?'),
            new CharInfo(47, '\\', '|')
    };

    /**
     * Entry i sits at array index i, and initKatakana relies on that to pair it with
     * keysKatakana[i]; the second character holds a small kana or a punctuation mark.
     */
    private static CharInfo[] keysHiragana = new CharInfo[]{
            new CharInfo(0, 'ろ'),
            new CharInfo(1, 'ぬ'),
            new CharInfo(2, 'ふ'),
            new CharInfo(3, 'あ', 'ぁ'),
            new CharInfo(4, 'う', 'ぅ'),
            new CharInfo(5, 'え', 'ぇ'),
            new CharInfo(6, 'お', 'ぉ'),
            new CharInfo(7, 'や', 'ゃ'),
            new CharInfo(8, 'ゆ', 'ゅ'),
            new CharInfo(9, 'よ', 'ょ'),
            new CharInfo(10, 'わ', 'を'),
            new CharInfo(11, 'ほ', 'ー'),
            new CharInfo(12, 'へ'),
            new CharInfo(13, 'た'),
            new CharInfo(14, 'て'),
            new CharInfo(15, 'い', 'ぃ'),
            new CharInfo(16, 'す'),
            new CharInfo(17, 'か'),
            new CharInfo(18, 'ん'),
            new CharInfo(19, 'な'),
            new CharInfo(20, 'に'),
            new CharInfo(21, 'ら'),
            new CharInfo(22, 'せ'),
            new CharInfo(23, '゛', '「'),
            new CharInfo(24, '゜', '」'),
            new CharInfo(25, 'む'),
            new CharInfo(26, 'ち'),
            new CharInfo(27, 'と'),
            new CharInfo(28, 'し'),
            new CharInfo(29, 'は'),
            new CharInfo(30, 'き'),
            new CharInfo(31, 'く'),
            new CharInfo(32, 'ま'),
            new CharInfo(33, 'の'),
            new CharInfo(34, 'り'),
            new CharInfo(35, 'れ'),
            new CharInfo(36, 'け'),
            new CharInfo(37, 'つ', 'っ'),
            new CharInfo(38, 'さ'),
            new CharInfo(39, 'そ'),
            new CharInfo(40, 'ひ'),
            new CharInfo(41, 'こ'),
            new CharInfo(42, 'み'),
            new CharInfo(43, 'も'),
            new CharInfo(44, 'ね', '、'),
            new CharInfo(45, 'る', '。'),
            new CharInfo(46, 'め', '・'),
            new CharInfo(47, 'む')
    };

    /**
     * Must stay position-aligned with keysHiragana, since initKatakana looks entries up by
     * hiragana.index rather than by searching.
     */
    private static CharInfo[] keysKatakana = new CharInfo[]{
            new CharInfo(0, 'ロ'),
            new CharInfo(1, 'ヌ'),
            new CharInfo(2, 'フ'),
            new CharInfo(3, 'ア', 'ァ'),
            new CharInfo(4, 'ウ', 'ゥ'),
            new CharInfo(5, 'エ', 'ェ'),
            new CharInfo(6, 'オ', 'ォ'),
            new CharInfo(7, 'ヤ', 'ャ'),
            new CharInfo(8, 'ユ', 'ュ'),
            new CharInfo(9, 'ヨ', 'ョ'),
            new CharInfo(10, 'ワ', 'ヲ'),
            new CharInfo(11, 'ホ', 'ー'),
            new CharInfo(12, 'ヘ'),
            new CharInfo(13, 'タ'),
            new CharInfo(14, 'テ'),
            new CharInfo(15, 'イ', 'ィ'),
            new CharInfo(16, 'ス'),
            new CharInfo(17, 'カ'),
            new CharInfo(18, 'ン'),
            new CharInfo(19, 'ナ'),
            new CharInfo(20, 'ニ'),
            new CharInfo(21, 'ラ'),
            new CharInfo(22, 'セ'),
            new CharInfo(23, '゛', '「'),
            new CharInfo(24, '゜', '」'),
            new CharInfo(25, 'ム'),
            new CharInfo(26, 'チ'),
            new CharInfo(27, 'ト'),
            new CharInfo(28, 'シ'),
            new CharInfo(29, 'ハ'),
            new CharInfo(30, 'キ'),
            new CharInfo(31, 'ク'),
            new CharInfo(32, 'マ'),
            new CharInfo(33, 'ノ'),
            new CharInfo(34, 'リ'),
            new CharInfo(35, 'レ'),
            new CharInfo(36, 'ケ'),
            new CharInfo(37, 'ツ', 'ッ'),
            new CharInfo(38, 'サ'),
            new CharInfo(39, 'ソ'),
            new CharInfo(40, 'ヒ'),
            new CharInfo(41, 'コ'),
            new CharInfo(42, 'ミ'),
            new CharInfo(43, 'モ'),
            new CharInfo(44, 'ネ', '、'),
            new CharInfo(45, 'ル', '。'),
            new CharInfo(46, 'メ', '・'),
            new CharInfo(47, 'ム')
    };


    /**
     * Empty until initKatakana fills all four; the getters test only keyboardJapanKatakanaS, so
     * all four must be set together.
     */
    public static String keyboardJapanKatakanaS = "";
    public static String keyboardJapanKatakanaB = "";
    public static String keyboardJapanKatakanaFullS = "";
    public static String keyboardJapanKatakanaFullB = "";

    /**
     * Builds a hiragana-to-katakana character map from the two key tables, then passes each
     * hiragana layout through it.
     */
    private static void initKatakana() {
        Map<Character, Character> map = new HashMap<>();

        for (CharInfo hiragana : keysHiragana) {
            CharInfo katakana = keysKatakana[hiragana.index];

            // charS goes in before charN. For single-character entries both charS values are zero,
            // so the map gains a zero-to-zero entry. Later puts overwrite earlier ones, which only
            // matters where a hiragana character appears in two entries, such as む at 25 and 47,
            // and both of those map to ム.
            map.put(hiragana.charS, katakana.charS);
            map.put(hiragana.charN, katakana.charN);
        }

        keyboardJapanKatakanaS = processString(keyboardJapanHiraganaS, map);
        keyboardJapanKatakanaB = processString(keyboardJapanHiraganaB, map);

        keyboardJapanKatakanaFullS = processString(keyboardJapanHiraganaFullS, map);
        keyboardJapanKatakanaFullB = processString(keyboardJapanHiraganaFullB, map);
    }

    /**
     * A character with no entry in the map is copied unchanged.
     */
    private static String processString(String input, Map<Character, Character> map) {
        // Appends one output character per input character, so each katakana layout keeps the
        // length and key order of its hiragana source; for example, あ maps to ア, while 。 and ゛ map
        // to themselves.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char hiragana = input.charAt(i);
            Character katakana = map.get(hiragana);
            sb.append(katakana != null ? katakana : hiragana);
        }
        return sb.toString();
    }
}
