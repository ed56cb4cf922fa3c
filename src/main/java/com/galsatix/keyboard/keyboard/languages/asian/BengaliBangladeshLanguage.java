/*
 * Defines the Bengali (Bangladesh) layout by filling the inherited layout strings and long-press
 * table in init. The landscape and round strings depend on two settings:
 * Settings.show123InLandscape adds a Bengali digit row, and Settings.customKeyboard appends a
 * blank row. initIndexPort and initIndexLand set the grid sizes, then call the inherited initPort
 * or initLand and adjust the resulting indices. The number keyboards combine
 * KbLayout.keyboardNumbersBengali with symbol strings, partly taken from the base class.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class BengaliBangladeshLanguage extends BaseLanguage {

    @Override
    public void init(){
        localeType = LocaleType.BengaliBangladesh;
        fullLocale = "বাংলা (বাংলাদেশ)";
        locale = "bn-bd";

        abc = "কখগ";

        keyboardSmallQwerty = (
                "ধেতুোআথর\u09dfিপাদগজলউসৃ্কইযচবমও.ষভনএ,?!;:-");
        keyboardQwerty = "ঢৈটূৌঋঠ\u09dcঞীফঅডঘঝৎঊশ\u09ddহখঈ।ছঁংঔ.ঙঃণঐ,?!;:-";

        // With show123InLandscape off, the landscape strings start directly with letters. The else
        // branch prefixes the Bengali digits and a backtick, which matches countY rising from 4 to
        // 5 in initIndexLand.
        if (!Settings.show123InLandscape) {
            keyboardSmallLand = "ধথেরত\u09dfুিোপআাসদৃগ্জকলইউযষচভবনমএও." +
                    getEmptyCustomRow();
            keyboardLand = "ঢঠৈ\u09dcটঞূীৌফঋঅশড\u09ddঘহঝখৎঈঊ।ঙছঃঁণংঐঔ." +
                    getEmptyCustomRow();
        } else {
            keyboardSmallLand = KbLayout.keyboardNumbersBengali +
                ("`ধথেরত\u09dfুিোপআাসদৃগ্জকলইউযষচভবনমএও." +
                            getEmptyCustomRow());
            keyboardLand = KbLayout.keyboardNumbersBengali +
                ("`ঢঠৈ\u09dcটঞূীৌফঋঅশড\u09ddঘহঝখৎঈঊ।ঙছঃঁণংঐঔ." +
                            getEmptyCustomRow());
        }


        keyboard = "ঢঠৈ\u09dcটঞূীৌফঋঅশড\u09ddঘহঝখৎঈঊ।ঙছঃঁণংঐঔ,?!;:";
        keyboardSmall = "ধথেরত\u09dfুিোপআাসদৃগ্জকলইউযষচভবনমএও,?!;:";
        // Round layouts reuse the landscape strings exactly as built above, so they also carry the
        // digit row and the blank custom row when those settings are on. These two assignments
        // must stay after the if/else.
        keyboardRound = keyboardLand;
        keyboardSmallRound = keyboardSmallLand;

        // extraChars maps a key to its long-press alternatives in list order. Consonant keys
        // mostly list conjuncts joined with the virama, vowel-sign keys offer the matching
        // independent vowel (ি gives ই), and several keys also offer a Bengali digit. A second put
        // for the same key replaces its list.
        extraChars.put('ধ', new ArrayList<>(Arrays.asList("১", "ধ্ব", "ধ্য", "ধ্র")));
        extraChars.put('থ', new ArrayList<>(Arrays.asList("২", "থ্য", "থ্র")));
        extraChars.put('ে', new ArrayList<>(Arrays.asList("৩", "এ")));
        extraChars.put('ত', new ArrayList<>(Arrays.asList("ত্ম", "ত্ন", "ত্ব", "ত্ত", "৫", "ৎ")));
        extraChars.put('\u09df', new ArrayList<>(Arrays.asList("৬")));
        extraChars.put('ু', new ArrayList<>(Arrays.asList("৭", "উ")));
        extraChars.put('ি', new ArrayList<>(Arrays.asList("৮", "ই")));
        extraChars.put('ো', new ArrayList<>(Arrays.asList("৯", "ও")));
        extraChars.put('প', new ArrayList<>(Arrays.asList("প্স", "প্ল", "প্র", "প্য", "প্প", "প্ন", "প্ত")));
        extraChars.put('া', new ArrayList<>(Arrays.asList("আ")));
        extraChars.put('স', new ArrayList<>(Arrays.asList("স্ব", "স্ত", "স্ট", "স্ক", "স্প")));
        extraChars.put('দ', new ArrayList<>(Arrays.asList("দ্ম", "দ্য", "দ্র", "দ্ব", "দ্দ", "দ্ধ", "দ্ভ")));
        extraChars.put('ৃ', new ArrayList<>(Arrays.asList("ঋ")));
        extraChars.put('গ', new ArrayList<>(Arrays.asList("গ্ল", "গ্ধ", "গ্র", "গ্ন")));
        extraChars.put('জ', new ArrayList<>(Arrays.asList("্র", "জ্য", "জ্ঞ", "জ্জ", "জ্ব", "জ")));
        extraChars.put('ক', new ArrayList<>(Arrays.asList("ক্র", "ক্স", "ক্ল", "ক্ট", "ক্ষ", "ক্ক", "ক্ত")));
        extraChars.put('ল', new ArrayList<>(Arrays.asList("ল্ল", "ল্ম", "ল্ফ", "ল্ব", "ল্প", "ল্ধ", "ল্ত", "ল্দ", "ল্ড", "ল্ট", "ল্ক", "ল্গ")));
        extraChars.put('য', new ArrayList<>(Arrays.asList("্য")));
        extraChars.put('ষ', new ArrayList<>(Arrays.asList("ষ্প", "ষ্ফ", "ষ্ম", "ষ্ঠ", "ষ্ক", "ষ্ট", "ষ্ণ")));
        extraChars.put('চ', new ArrayList<>(Arrays.asList("চ্চ", "চ্ছ")));
        extraChars.put('ভ', new ArrayList<>(Arrays.asList("ভ্ল", "ভ্য", "ভ্র")));
        extraChars.put('ব', new ArrayList<>(Arrays.asList("ৱ", "ব্ব", "ব্ল", "ৰ", "ব্ধ", "ব্জ", "্ব", "ব্র", "ব্দ")));
        extraChars.put('ন', new ArrayList<>(Arrays.asList("ন্স", "ন্ব", "ন্ড", "ন্ন", "ন্ম", "ন্ধ", "ন্ট", "ন্ত", "ন্থ", "ন্দ")));
        extraChars.put('ম', new ArrayList<>(Arrays.asList("ম্ম", "ম্র", "ম্ল", "ম্ব", "ম্ন", "ম্প", "ম্ভ")));
        extraChars.put('ৈ', new ArrayList<>(Arrays.asList("ঐ")));
        extraChars.put('ট', new ArrayList<>(Arrays.asList("ট্ব", "৳", "ট্ট", "ট্ম")));
        extraChars.put('ঞ', new ArrayList<>(Arrays.asList("ঞ্জ", "ঞ্চ", "ঞ্ছ")));
        extraChars.put('ূ', new ArrayList<>(Arrays.asList("ঊ")));
        extraChars.put('ী', new ArrayList<>(Arrays.asList("ঈ")));
        extraChars.put('ৌ', new ArrayList<>(Arrays.asList("চ", "ৗ")));
        extraChars.put('ফ', new ArrayList<>(Arrays.asList("ফ্ল", "ফ্র", "ফ্", "ফ্ট")));
        extraChars.put('ঋ', new ArrayList<>(Arrays.asList("ৣ", "ৢ", "৶", "৵", "৴", "ৡ", "ঌ")));
        extraChars.put('শ', new ArrayList<>(Arrays.asList("শ্ব", "শ্ম", "শ্র", "শ্ল", "শ্চ", "শ্ছ", "শ্ত", "শ্ন")));
        extraChars.put('ড', new ArrayList<>(Arrays.asList("ড্ড")));
        extraChars.put('হ', new ArrayList<>(Arrays.asList("হ্ম", "হ্র", "হ্ল", "হ্ন", "ঽ", "হ্ণ", "হ্ব")));
        extraChars.put('।', new ArrayList<>(Arrays.asList("॥")));
        extraChars.put('ঙ', new ArrayList<>(Arrays.asList("ঙ্গ", "ঙ্ক", "ঙ্খ")));
        extraChars.put('ণ', new ArrayList<>(Arrays.asList("ণ্ণ", "ণ্ট", "ণ্ড")));
    }


    @Override
    public void initIndexPort() {
        // Portrait grid is 6 columns by 8 rows, and isTheSameX is cleared before initPort runs.
        countX = 6;
        isTheSameX = false;
        countY = 8;
        initPort();
        // indexSeparation must be read before indexSmile is overwritten. It takes the position
        // initPort computed for the smile key, and the smile key then moves to the slot just
        // before delete.
        indexSeparation = indexSmile;
        indexSmile = indexDelete - 1;
    }

    @Override
    public void initIndexLand() {
        countX = 11;
        // One more landscape row when the digit row is shown, matching the prefix chosen in init.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
        // Unlike portrait, indexSmile keeps the value initLand gave it, and the separation key
        // takes the slot one before it.
        indexSeparation = indexSmile - 1;
    }

    @Override
    public String getNumberKeyboard(boolean isShift) {
        // Bengali digits come first, followed by a fixed run of Latin digits, punctuation,
        // currency signs and Greek letters.
        return KbLayout.keyboardNumbersBengali +
                        "¿1234567890.,'?!\"+-:@_()/%&*#;~`|•√π÷×¶∆$" +
                "£€={}¥¢^°\\©®™℅¡[]<>№¤¦§¨ª«»±µ¿º¼½¾αβγδεζηθικλνξορςστυφɶ";
    }

    @Override
    public String getNumberKeyboardLand(boolean small) {
        // Without the landscape digit row, Bengali digits and ¿ lead the base symbols. With it,
        // Latin digits lead instead, because the letter layout already shows the Bengali digits in
        // that case.
        if (!Settings.show123InLandscape) {
            return KbLayout.keyboardNumbersBengali + "¿" + super.getNumberKeyboardLand(small);
        } else {
            return "1234567890" + super.getNumberKeyboardLand(small);
        }
    }

    /**
     * Returns eleven spaces when Settings.customKeyboard is on, the same count as countX in
     * initIndexLand. Otherwise it returns an empty string, so no extra row is appended.
     */
    String getEmptyCustomRow() {
        if (!Settings.customKeyboard) return "";
        return "           ";
    }
}
