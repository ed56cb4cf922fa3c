/*
 * Builds the Burmese keyboard on top of the English one and switches it to list-based characters.
 * setChars receives the landscape and portrait key lists, patches them in place, and getListChars
 * and getListCharsLand hand them back. Long presses go through the static getBurmese lookup, and
 * the prediction extras are empty. The portrait grid height depends on the custom keyboard
 * setting, windowed mode and orientation.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.european.EnglishLanguage;

import java.util.ArrayList;
import java.util.List;

public class BurmeseLanguage extends EnglishLanguage implements LanguageListInterface {

    /**
     * These fields hold the caller's list objects, not copies, so the inserts in setChars also
     * change the lists that were passed in.
     */
    List<String> portListChars;
    List<String> landListChars;

    @Override
    public void init(){
        // super.init sets the English defaults first, and the assignments below then override the
        // locale fields.
        super.init();
        localeType = LocaleType.Burmese;
        fullLocale = "မြန်မာစာ";
        locale = "my";
        abc = "ကခ";
        isListChars = true;
    }


    @Override
    public String getFileName() {
        return "languages/burmese";
    }

    @Override
    public List<String> getPredictExtras() {
        // Returns a fresh empty list on each call, and getCountPredictExtras returns 0 to match.
        return new ArrayList<>();
    }

    @Override
    public List<String> getMaskExtras() {
        return new ArrayList<>();
    }

    @Override
    public void setChars(List<String> chars, List<String> charsPort) {
        portListChars = charsPort;
        landListChars = chars;

        // Inserts happen only for the custom keyboard, and their order matters. The insert at 43
        // shifts later items by one, so index 88 is counted after that shift. The second add at 88
        // pushes the first '!' to 89, which leaves two in a row. Each index must be at most the
        // list size, or List.add throws IndexOutOfBoundsException.
        if (Settings.customKeyboard) {
            if (!Settings.isWindowed()) {
                if (!Settings.isEmoji) {
                    portListChars.add(43, "!");
                    portListChars.add(88, "!");
                    portListChars.add(88, "!");
                } else {
                    portListChars.add(43, " ");
                }
            } else {
                // The windowed branch differs only when emoji is on, where it inserts '!' instead
                // of a space.
                if (!Settings.isEmoji) {
                    portListChars.add(43, "!");
                    portListChars.add(88, "!");
                    portListChars.add(88, "!");
                } else {
                    portListChars.add(43, "!");
                }
            }

            // Landscape gets one insert whether or not the keyboard is windowed: '?' at 42 without
            // emoji, or ',' at 41 with it.
            if (!Settings.isEmoji) {
                landListChars.add(42, "?");
            } else {
                landListChars.add(41, ",");
            }
        }
    }

    @Override
    public List<String> getListChars() {
        return portListChars;
    }

    @Override
    public List<String> getListCharsLand() {
        return landListChars;
    }

    @Override
    public void initIndexPort() {
        countX = 5;
        // Portrait gets 11 rows only for a custom keyboard that is neither windowed nor in
        // landscape, and 10 rows otherwise.
        countY = Settings.customKeyboard && !Settings.isWindowed() && !Settings.isLanscape ? 11 : 10;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        countY = 5;
        initLand();
    }

    @Override
    public List<String> getExtraCharsList(char key, boolean done) {
        // Delegates to the static table, so a key with no entry yields null.
        return getBurmese(key);
    }

    /**
     * Maps a pressed key to a string of alternatives through an if/else chain and passes that
     * string to stringToArray. A key with no branch returns null. Each of the first ten branches
     * ends its string with a Burmese digit.
     */
    public static List<String> getBurmese(char key) {
        String chars = null;
        if (key == 'ဝ') {
            chars = "ကျပ်၂";
        } else if (key == 'ဈ') {
            chars = "ဍဎ၁";
        } else if (key == 'ဋ') {
            chars = "ဋဌ၃";
        } else if (key == 'ု') {
            chars = "င်၄";
        } else if (key == 'ေ') {
            chars = "ေါ၅";
        } else if (key == 'ဪ') {
            chars = "ဩ၆";
        } else if (key == 'ရ') {
            chars = "ၒၓ၇";
        } else if (key == 'ဂ') {
            chars = "ၔၕ၈";
        } else if (key == 'ဟ') {
            chars = "ၐၑ၉";
        } else if (key == '၏') {
            chars = "၀";
        } else if (key == 'ဆ') {
            chars = "ဍ";
        } else if (key == 'တ') {
            chars = "ဏဍ";
        } else if (key == 'န') {
            chars = "ဣ";
        } else if (key == 'မ') {
            chars = "၎င်း";
        } else if (key == 'အ') {
            chars = "ဤ";
        } else if (key == 'ပ') {
            chars = "၌";
        } else if (key == 'က') {
            chars = "ဥ";
        } else if (key == 'င') {
            chars = "၍";
        } else if (key == 'သ') {
            chars = "ဿ";
        } else if (key == 'စ') {
            chars = "ဏ";
        } else if (key == 'ေ') {
            chars = "ဗ";
        } else if (key == 'ျ') {
            chars = "ှ";
        } else if (key == 'ိ') {
            chars = "ီ";
        } else if (key == 'လ') {
            chars = "ွ";
        } else if (key == '့') {
            chars = "ံ";
        } else if (key == 'ြ') {
            chars = "ဲ";
        } else if (key == 'ူ') {
            chars = "ဓ";
        } else if (key == 'း') {
            chars = "ဏဌ";
        } else if (key == 'ဖ') {
            chars = "ဇ";
        } else if (key == 'ထ') {
            chars = "ဌ";
        } else if (key == 'ခ') {
            chars = "ဃ";
        } else if (key == 'လ') {
            chars = "ဠ";
        } else if (key == 'ဘ') {
            chars = "ဎ";
        } else if (key == 'ည') {
            chars = "ဉ";
        } else if (key == 'ယ') {
            chars = "ဧ";
        }

        if (chars != null) {
            return stringToArray(chars);
        }
        return null;
    }

    @Override
    public int getCountPredictExtras() {
        return 0;
    }

    @Override
    public boolean hasExtraChars() {
        // Reports long-press support for every key, even though getBurmese returns null for
        // unmapped keys.
        return true;
    }

}
