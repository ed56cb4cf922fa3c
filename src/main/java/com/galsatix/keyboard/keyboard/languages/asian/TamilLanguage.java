/*
 * Sets up a Tamil keyboard on top of the English language setup. init runs the parent init and
 * overrides the locale fields, then fills the vowel-sign prediction list, the consonant long-press
 * entries and the vowel mask list. The per-orientation character lists are not built here: they
 * arrive through setChars and are handed back as they are by the two list getters. initIndexPort
 * and initIndexLand size the grid, call the parent layout routines, then move the separator and
 * smiley indexes.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.european.EnglishLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TamilLanguage extends EnglishLanguage implements LanguageListInterface {
    /**
     * Set only by setChars, so this and portListChars stay null until it is called.
     */
    List<String> landListChars;
    List<String> portListChars;
    List<String> maskChars;
    List<String> predictChars;

    @Override
    public void init() {
        super.init();
        this.localeType = LocaleType.Tamil;
        this.fullLocale = "தமிழ்";
        this.locale = "ta";

        this.abc = "தமிழ்";

        this.isListChars = true;
        this.initPredict();
        this.initExtraChars();
        this.initMaskChars();
    }

    @Override
    public String getFileName() {
        return "languages/tamil";
    }

    /**
     * Fills the 12 vowel signs offered as prediction extras. getCountPredictExtras returns that
     * count as a fixed value, so the two must change together.
     */
    void initPredict() {
        String[] list = "் ா ி ீ ு ூ ெ ே ை ொ ோ ௌ".split(" ");
        predictChars = new ArrayList<>(Arrays.asList(list));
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
    public void setChars(List<String> chars, List<String> charsPortrait) {
        portListChars = charsPortrait;
        landListChars = chars;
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
        this.countX = 6;
        // Uses 9 rows only when a custom keyboard is on, the keyboard is not windowed and the
        // screen is portrait; otherwise it uses 8.
        this.countY = Settings.customKeyboard && !Settings.isWindowed() && !Settings.isLanscape ? 9 : 8;

        this.initPort();

        // Must follow initPort, which sets indexSmile and indexSpace. The separator takes the old
        // smiley index before the smiley moves; swapping the two lines would put both on
        // indexSpace - 1. Example: indexSmile 40 and indexSpace 45 give separator 40 and smiley
        // 44.
        this.indexSeparation = this.indexSmile;
        this.indexSmile = this.indexSpace - 1;
    }

    @Override
    public void initIndexLand() {
        this.countX = 12;
        this.countY = 4;

        this.initLand();

        // Landscape leaves the smiley where initLand put it and puts the separator on the key just
        // before it.
        this.indexSeparation = this.indexSmile-1;
    }

    @Override
    protected void initDigitExtraChars() {
        // Parent entries are set first, and each put below then replaces that digit's list with a
        // single Tamil symbol.
        super.initDigitExtraChars();

        extraCharsDigit.put('1', new ArrayList<>(Arrays.asList("௰")));
        extraCharsDigit.put('2', new ArrayList<>(Arrays.asList("௱")));
        extraCharsDigit.put('3', new ArrayList<>(Arrays.asList("௲")));
        extraCharsDigit.put('4', new ArrayList<>(Arrays.asList("௳")));
        extraCharsDigit.put('5', new ArrayList<>(Arrays.asList("௴")));
        extraCharsDigit.put('6', new ArrayList<>(Arrays.asList("௵")));
        extraCharsDigit.put('7', new ArrayList<>(Arrays.asList("௶")));
        extraCharsDigit.put('8', new ArrayList<>(Arrays.asList("௷")));
        extraCharsDigit.put('9', new ArrayList<>(Arrays.asList("௸")));
        extraCharsDigit.put('0', new ArrayList<>(Arrays.asList("௺")));
    }

    void initMaskChars() {
        // This local string shadows the field, so the assignment below needs this. to reach the
        // field.
        String maskChars = "அ ஆ இ ஈ உ ஊ எ ஏ ஐ ஒ ஓ ஔ";


        String[] list = maskChars.split(" ");
        this.maskChars = new ArrayList<>(Arrays.asList(list));
    }

    void initExtraChars() {
        // Each key is a base consonant, and each entry starts with that consonant plus the virama,
        // alone or followed by more letters. These puts run after super.init, so for these keys
        // they replace anything the parent stored.
        extraChars.put('க', new ArrayList<>(Arrays.asList("க்கி","க்","க்க","க்கு")));

        extraChars.put('ங', new ArrayList<>(Arrays.asList("ங்கு","ங்","ங்க")));
        extraChars.put('ச', new ArrayList<>(Arrays.asList("ச்","ச்ச")));
        extraChars.put('ஞ', new ArrayList<>(Arrays.asList("ஞ்","ஞ்ச")));
        extraChars.put('ட', new ArrayList<>(Arrays.asList("ட்ச","ட்","ட்ட")));
        extraChars.put('ண', new ArrayList<>(Arrays.asList("ண்","ண்ண","ண்ட")));
        extraChars.put('த', new ArrayList<>(Arrays.asList("த்து","த்","த்த", "த்தி")));
        extraChars.put('ந', new ArrayList<>(Arrays.asList("ந்து","ந்","ந்த")));
        extraChars.put('ப', new ArrayList<>(Arrays.asList("ப்பா","ப்","ப்ப")));
        extraChars.put('ம', new ArrayList<>(Arrays.asList("ம்பு","ம்ப","ம்","ம்ம")));
        extraChars.put('ய', new ArrayList<>(Arrays.asList("ய்","ய்ய","ய்யா")));
        extraChars.put('ர', new ArrayList<>(Arrays.asList("ர்")));
        extraChars.put('ல', new ArrayList<>(Arrays.asList("ல்லு","ல்","ல்ல")));
        extraChars.put('வ', new ArrayList<>(Arrays.asList("வ்","வ்வ")));
        extraChars.put('ழ', new ArrayList<>(Arrays.asList("ழ்")));
        extraChars.put('ள', new ArrayList<>(Arrays.asList("ள்ளி","ள்","ள்ள")));
        extraChars.put('ற', new ArrayList<>(Arrays.asList("ற்","ற்ற","ற்றி")));
        extraChars.put('ன', new ArrayList<>(Arrays.asList("ன்","ன்ன","ன்ற")));
        extraChars.put('ஷ', new ArrayList<>(Arrays.asList("ஷ்வ","ஷ்","ஷ்ஷ","ஷ்ர")));
        extraChars.put('ஸ', new ArrayList<>(Arrays.asList("ஸ்வ","ஸ்","ஸ்ஸ", "ஶ")));
        extraChars.put('ஜ', new ArrayList<>(Arrays.asList("ஜ்","ஜ்ஜி")));
        extraChars.put('ஹ', new ArrayList<>(Arrays.asList("ஹ்","ஹ்ர")));
    }

    @Override
    public String getNumberKeyboard(boolean small) {
        // Fixed layout: small is ignored and the parent version is not used.
        return "1234567890\u20b9\u0be7\u0be8\u0be9\u0bea\u0beb\u0bec\u0bed\u0bee\u0bef\u0ce6.,'?!\"+-:@\u0bd0\u0bfa\u0bf6\u0bf7\u0bf8\u0bf3\u0bf4\u0bf5\u0bf0\u0bf1\u0bf2\u0bf9_()/%&*#;~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";

    }

    @Override
    public String getNumberKeyboardLand(boolean small) {
        String string = super.getNumberKeyboardLand(small);


        // Strips every parenthesis from the parent layout, so the result holds them only in the
        // optional digit row.
        String numberKey = string.replace(")","").replace("(","");
        // Builds a 12-symbol prefix, then the 12-key digit row if show123InLandscape is set, then
        // the first 10 stripped parent characters, a 12-symbol block and the rest. The stripped
        // string must have at least 10 characters, or substring throws.
        return "₹௧௨௩௪௫௬௭௮௯೦`" +
                (Settings.show123InLandscape ? "1234567890()":"") +
                numberKey.substring(0, 10) + "ௐ௺௶௷௸௳௴௵௰௱௲௹" + numberKey.substring(10);
    }

    @Override
    public int getCountPredictExtras() {
        return 12;
    }
}
