/*
 * Sets up a Sinhala keyboard by running the English language setup, then overriding its locale
 * fields, marking it as list-based and adding prediction extras and per-letter alternatives.
 * Layout lists are not built here. setChars receives a landscape list and a portrait list, and the
 * list getters return those same references, which stay null until setChars is called.
 * initIndexPort and initIndexLand choose grid sizes before the base layout routines run, and
 * getCountPredictExtras reports the fixed size of the list that initExtra builds.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.european.EnglishLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SinhalaLanguage extends EnglishLanguage implements LanguageListInterface {

    List<String> predictChars;
    List<String> maskChars;
    List<String> portListChars;
    List<String> landListChars;

    @Override
    public void init() {
        // Runs first so the fields assigned after it replace what EnglishLanguage.init sets, and
        // so the alternatives added below are stored after anything it puts.
        super.init();
        localeType = LocaleType.Sinhala;
        fullLocale = "සිංහල";
        locale = "si";
        abc = "අ,ආ";
        isListChars = true;
        initExtra();
        initExtraChars();
    }

    @Override
    public String getFileName() {
        return "languages/sinhala";
    }

    void initExtra() {
        // Splitting on single spaces yields 17 entries. The double space after the first sign
        // produces an empty entry at index 1, and the two multi-character sequences stay whole
        // because they contain no space.
        String extra = "\u0dd4  \u0dd0 \u0ddc \u0dd6 \u0dcf \u0dd1 \u0dd9 \u0dca \u0dd2 \u0dd8 \u0dca\u200d\u0dbb \u0d82 \u0dd3 \u0dde \u0dca\u200d\u0dba \u0ddb";
        String[] argsExtra = extra.split(" ");
        predictChars = new ArrayList<>(Arrays.asList(argsExtra));
    }

    @Override
    public List<String> getMaskExtras() {
        return maskChars;
    }

    @Override
    public List<String> getPredictExtras() {
        return predictChars;
    }

    @Override
    public void setChars(List<String> arrLand, List<String> arrPort) {
        // Parameters arrive landscape first, portrait second. The lists are stored as given, not
        // copied, so later changes to them show through the getters.
        portListChars = arrPort;
        landListChars = arrLand;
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
        countX = 6;
        countY = 10;
        // An eleventh row is added only on the custom keyboard when it is neither windowed nor in
        // landscape; every other portrait case uses 6 by 10.
        if (Settings.customKeyboard && (!Settings.isWindowed()) && (!Settings.isLanscape))
            countY = 11;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        countY = 6;
        initLand();
    }


    @Override
    public int getCountPredictExtras() {
        // This fixed count matches the 17 entries initExtra produces. Editing that string without
        // updating this number makes the two disagree.
        return 17;
    }

    @Override
    public String getNumberKeyboardLand(boolean w) {
        String res="";
        // The ten digits are prepended only when show123InLandscape is set; otherwise the base
        // landscape row is returned unchanged.
        if (Settings.show123InLandscape)
            res += "1234567890";
        return res + super.getNumberKeyboardLand(w);
    }

    void initExtraChars() {
        // Each put registers the alternatives for one key character. These first nine keys are
        // written as escapes and are kept apart from the Sinhala letters below.
        extraChars.put('\u101b', new ArrayList<String>(Arrays.asList("\u1052", "\u1053", "\u1047")));
        extraChars.put('\u1002', new ArrayList<String>(Arrays.asList("\u1048", "\u1054", "\u1055")));
        extraChars.put('\u101f', new ArrayList<String>(Arrays.asList("\u1049", "\u1051", "\u1050")));
        extraChars.put('\u104f', new ArrayList<String>(Arrays.asList("\u1040")));
        extraChars.put('\u1006', new ArrayList<String>(Arrays.asList("\u100d")));
        extraChars.put('\u1010', new ArrayList<String>(Arrays.asList("\u100f\u1039\u100d")));
        extraChars.put('\u1014', new ArrayList<String>(Arrays.asList("\u1023")));
        extraChars.put('\u1019', new ArrayList<String>(Arrays.asList("\u104e\u1004\u103a\u1038")));
        extraChars.put('\u1021', new ArrayList<String>(Arrays.asList("\u1024")));

        // Independent vowels below map mostly to their vowel-sign forms, for example ආ to ා, while
        // the ඍ key carries seven alternatives.
        extraChars.put('උ', new ArrayList<String>(Arrays.asList("\u200cු")));
        extraChars.put('ඇ', new ArrayList<String>(Arrays.asList("ැ")));
        extraChars.put('\u0d94', new ArrayList<String>(Arrays.asList("\u0ddd", "\u0ddc", "\u0d95")));
        extraChars.put('\u0d8c', new ArrayList<String>(Arrays.asList("\u0dd6")));
        extraChars.put('ආ', new ArrayList<String>(Arrays.asList("ා")));
        extraChars.put('ඈ', new ArrayList<String>(Arrays.asList("ෑ")));
        extraChars.put('\u0d91', new ArrayList<String>(Arrays.asList("\u0dda", "\u0dd9", "\u0d92")));
        extraChars.put('ඉ', new ArrayList<String>(Arrays.asList("ි")));
        extraChars.put('ඍ', new ArrayList<String>(Arrays.asList("ෲ", "ෘ", "ඎ", "ඏ", "ෳ", "ෟ", "ඐ")));
        extraChars.put('ඊ', new ArrayList<String>(Arrays.asList("ී")));
        extraChars.put('ඖ', new ArrayList<String>(Arrays.asList("ෞ")));
        extraChars.put('ඓ', new ArrayList<String>(Arrays.asList("ෛ")));

        // Consonant keys offer related consonants, for example ග gives ඝ and ඟ.
        extraChars.put('ජ', new ArrayList<String>(Arrays.asList("ඣ", "ඦ")));
        extraChars.put('\u0da9', new ArrayList<String>(Arrays.asList("\u0daa", "\u0dac")));
        extraChars.put('ප', new ArrayList<String>(Arrays.asList("ඵ")));
        extraChars.put('ග', new ArrayList<String>(Arrays.asList("ඝ", "ඟ")));
        extraChars.put('\u0da4', new ArrayList<String>(Arrays.asList("\u0da5", "\u0d9e")));
        extraChars.put('ද', new ArrayList<String>(Arrays.asList("ඳ")));
        extraChars.put('\u0da0', new ArrayList<String>(Arrays.asList("\u0da1")));

        // ං offers ඃ as its only alternative.
        extraChars.put('ං', new ArrayList<String>(Arrays.asList("ඃ")));
    }

}
