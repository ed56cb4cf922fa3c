/*
 * Supplies the Chinese Cangjie and Pinyin keyboards: the key strings for each layout, extra-key
 * marking and access to suggestions. Most of the work goes to one shared SuggestionInput instance.
 * The static block gives that instance the selection keys and the radical-to-letter table.
 * checkLoaded picks the dictionary for a locale type, and getCurCharacters later returns the
 * matching one of four static maps. getSuggestion reads the instance's current suggestion list
 * page by page.
 */
package com.galsatix.keyboard.keyboard.locale;

import android.util.Log;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.KeyboardHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChineseCangjie {
    private static final boolean TRACE = MainActivity.TRACE;
    private static final String TAG = MainActivity.TAG + ".zh";
    /**
     * Digits plus space, handed to the shared suggestion engine by the static block.
     */
    private static int[] indexArray = {'1','2','3','4','5','6','7','8','9','0', ' '};
    /**
     * Keys are Unicode code points of the Cangjie radicals on the big keyboard, and values are the
     * Latin letters of the same keys.
     */
    private static Map<Integer, String> tagMapper = new HashMap<Integer, String>() {{
        put(        25163, "q"); // 手 q
        put(        30000, "w"); // 田 w
        put(        27700, "e"); // 水 e
        put(        21475, "r"); // 口 r
        put(        24319, "t"); // 廿 t
        put(        21340, "y"); // 卜 y
        put(        23665, "u"); // 山 u
        put(        25096, "i"); // 戈 i
        put(        20154, "o"); // 人 o
        put(        24515, "p"); // 心 p
        put(        26085, "a"); // 日 a
        put(        23608, "s"); // 尸 s
        put(        26408, "d"); // 木 d
        put(        28779, "f"); // 火 f
        put(        22303, "g"); // 土 g
        put(        31481, "h"); // 竹 h
        put(        21313, "j"); // 十 j
        put(        22823, "k"); // 大 k
        put(        20013, "l"); // 中 l
        put(        38627, "x"); // 難 x
        put(        37329, "c"); // 金 c
        put(        22899, "v"); // 女 v
        put(        26376, "b"); // 月 b
        put(        24339, "n"); // 弓 n
        put(        19968, "m"); // 一 m
    }};

    /**
     * Created after indexArray and tagMapper because static fields are set up in textual order, so
     * both are already filled when the static block below runs.
     */
    private static SuggestionInput Instance = new ChineseCangjieSuggestion();

    static {
        Instance.indexArray = indexArray;
        Instance.tagMapper = tagMapper;
    }
    /**
     * Digit row put in front of the letters by every layout builder except
     * getKeyboardKyesSimpleQwerty.
     */
    public static String startKeyboard1 = "1234567890+";
    public static String startKeyboard2S = "qwertyuiopasdfghjklzxcvbnm";
    private static String startKeyboard2B = "手田水口廿卜山戈人心日尸木火土竹十大中重難金女月弓一";

    //zhTW cangjie
    private static Map<Character, SuggestionInput.CharacterInfo> charactersTwGi = new HashMap<>();

    //zhCN cangjie
    private static Map<Character, SuggestionInput.CharacterInfo> charactersCnGi = new HashMap<>();

    //zhTW pinyin
    private static Map<Character, SuggestionInput.CharacterInfo> charactersTwPi = new HashMap<>();

    //zhCN pinyin
    private static Map<Character, SuggestionInput.CharacterInfo> charactersCnPi = new HashMap<>();


    /**
     * The maps are cleared rather than replaced, so the references that getCurCharacters returns
     * stay the ones in use.
     */
    public static void free() {
        charactersTwGi.clear();
        charactersCnGi.clear();
        charactersTwPi.clear();
        charactersCnPi.clear();
    }

    public static boolean putChar(int intKey, String key, IKeyboardViewImp keyboardView) {
        return Instance.putChar(intKey, key, keyboardView);
    }

    /**
     * Each of the four Chinese locale types names its own XML entry inside locale.zip, and any
     * other type passes a null entry name.
     */
    public static void checkLoaded(final LocaleType _localeType) {
        String loadList = null;
        if (_localeType == LocaleType.LocaleZhTW_CangjieInput) {
            loadList = "zhTW.xml";
        } else if (_localeType == LocaleType.LocaleZhCN_CangjieInput) {
            loadList = "zhCN.xml";
        }else if (_localeType == LocaleType.LocaleZhTW_PinyinInput) {
            loadList = "zhTW_pi.xml";
        } else if (_localeType == LocaleType.LocaleZhCN_PinyinInput) {
            loadList = "zhCN_pi.xml";
        }
        Instance.checkLoaded(_localeType, "locale.zip", loadList);
    }

    /**
     * With keyboard types 0 and 1 and six columns, the digit row is repeated after the first 19
     * letters: for the small set that gives digits, "qwertyuiopasdfghjkl", digits, "zxcvbnm".
     */
    public static String getKeyboardKyes(LocaleType localeType, int countX, boolean isTheSameX, boolean small) {
        String keyboard = (small)? startKeyboard2S : startKeyboard2B;
        // Round keyboards ignore countX and get the digit row followed by the whole letter set.
        if (Settings.isRound) return startKeyboard1 + ((small)?startKeyboard2S:startKeyboard2B);
        if (Settings.keyboardType == 0 || Settings.keyboardType == 1) {
            if (countX == 6) {
                return startKeyboard1 + keyboard.substring(0, 19) + startKeyboard1 + keyboard.substring(19);
            }
        }
        String keyboardEng = KeyboardHelper.getKeyboardKeys(LocaleType.English, countX, isTheSameX, false);
        // Other layouts take the English layout for the same column count and let resizeQwerty lay
        // out the Chinese letters against the Latin QWERTY base.
        return startKeyboard1 + KeyboardHelper.resizeQwerty(KeyboardHelper.getKeyboardLatinQ0(), keyboardEng, keyboard);
    }

    public static String getKeyboardKyesSimpleAlfa(LocaleType localeType, boolean small) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase();
        // For the big set, resizeQwerty is given the small QWERTY letters, the alphabet and the
        // radical labels.
        if (!small) chars = KeyboardHelper.resizeQwerty(startKeyboard2S, "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(),
                startKeyboard2B);
        if (Settings.isRound) return startKeyboard1 + chars;
        if (Settings.keyboardType == 0 || Settings.keyboardType == 1) {
            // The same split as the QWERTY case but on alphabetical order: digits,
            // "abcdefghijklmnopqrs", digits, "tuvwxyz".
            return startKeyboard1 + chars.substring(0, 19) + startKeyboard1 + chars.substring(19);
        }
        return startKeyboard1 + ((small)?startKeyboard2S:startKeyboard2B);
    }

    public static String getRoundKeyboard37(LocaleType localeType, boolean small) {
        String chars = (small)? startKeyboard2S:startKeyboard2B;
        // The split point is 32 minus the 11 digit-row keys, i.e. 21, so the small set breaks
        // after "qwertyuiopasdfghjklzx" before the second digit row.
        return startKeyboard1 + chars.substring(0, 32 - startKeyboard1.length()) +
                startKeyboard1 + chars.substring(32 - startKeyboard1.length());
    }

    public static String getKeyboardKyesSimpleQwerty(LocaleType localeType, boolean small) {
        if (Settings.isWindowed()) {
            return (small) ? startKeyboard2S : startKeyboard2B;
        }
        return (small) ? startKeyboard2S :startKeyboard2B;
    }

    /**
     * Every page must hold at least 11 keys, or get(i) throws. Nothing is marked in windowed mode.
     */
    public static void initExtraKeys(List<List<KeyInfo>> pages) {
        if (!Settings.isWindowed()) {
            int count = 11;
            if (Settings.isRound && (Settings.keyboardType == 2 || Settings.keyboardType == 3)
            ) count = 0;
            else if (Settings.keyboardType == 2 || Settings.keyboardType == 3
            ) count = 0;
            // keyboard types 2 and 3 mark only the first page
            if (count == 0)
                for (int i = 0; i < 11; ++i)
                    pages.get(0).get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);

            // For types other than 2 and 3, the first 11 keys of every page, which match the digit
            // row, get both small and big extra characters.
            if (count > 0) for (List<KeyInfo> page: pages) {
                for (int i = 0; i < count; ++i) {
                    page.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
            }


            if (count > 0) for (List<KeyInfo> page: pages) {
                for (int i = 0; i < count; ++i) {
                    page.get(i).setExtraCharType(KeyInfo.ExtraCharType.SmallAndBig);
                }
            }

            // Runs after the digit-row marking so the engine sees the pages already marked.
            Instance.initExtraKeys(pages);

            if (TRACE) Log.d(TAG, "pages.get(0).get(0).isExtraChar(KbData.KeyboardType.KeyboardTypeSmall)=" +
                    pages.get(0).get(0).isExtraChar(KbData.KeyboardType.KeyboardTypeSmall));
        }
    }

    /**
     * Returns null when the slot is past the end of the suggestions, which ends the visible list.
     */
    public static String getSuggestion(int suggestionPos, int currentPage) {
        if (Settings.keyboardType == 2 || Settings.keyboardType == 3) {
            // Types 2 and 3 show suggestions only on the first page.
            if (currentPage > 0) return null;
        }
        // Absolute index within the suggestion list: slot 2 on suggestion page 1 with 10 slots per
        // page gives 2 + 1*10 = 12.
        int i = suggestionPos + Instance.suggestionIndex*Instance.suggestionCount;
        if (i >= Instance.suggestionLength) return null;
        return SuggestionInput.charAtS(Instance.suggestion, i);
    }

    public static int pickManualSuggesion(String suggesion) {
        return Instance.pickManualSuggesion(suggesion);
    }

    static class ChineseCangjieSuggestion extends SuggestionInput {
        @Override
        public Map<Character, CharacterInfo> getCurCharacters(LocaleType _localeType) {
            Map<Character, CharacterInfo> curCharacters = null;
            if (_localeType == LocaleType.LocaleZhTW_CangjieInput) {
                curCharacters = charactersTwGi;
            } else if (_localeType == LocaleType.LocaleZhCN_CangjieInput) {
                curCharacters = charactersCnGi;
            }else if (_localeType == LocaleType.LocaleZhTW_PinyinInput) {
                curCharacters = charactersTwPi;
            } else if (_localeType == LocaleType.LocaleZhCN_PinyinInput) {
                curCharacters = charactersCnPi;
            }
            return curCharacters;
        }
    }
}
