/*
 * Sets up a Malayalam keyboard on top of the English one. init() runs the parent setup, sets the
 * locale fields, then fills three lists: vowel signs offered as predictions, long-press cluster
 * lists keyed by base letter, and independent vowels used as the mask list. The caller supplies
 * the portrait and landscape key lists through setChars, which this class patches with a space or
 * a colon depending on Settings flags. The number rows splice Malayalam numerals and signs into
 * the parent's strings. init must run before the getters are used, since predictChars and
 * maskChars stay null until then.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.european.EnglishLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MalayalamLanguage extends EnglishLanguage implements LanguageListInterface {

    @Override
    public void init() {
        // The parent setup runs first, so the locale fields assigned below replace whatever it set
        // and the extraChars entries added later go on top of it.
        super.init();
        localeType = LocaleType.Malayalam;
        fullLocale = "മലയാളം";
        locale = "ml";
        abc = "അക";
        isListChars = true;

        initPredict();
        initExtraChars();
        initMaskChars();
    }

    @Override
    public String getFileName() {
        return "languages/malayalam";
    }

    List<String> predictChars;
    List<String> portListChars, landListChars;
    List<String> maskChars;

    /**
     * Splitting on single spaces gives 13 entries: the virama and the vowel signs, with the last
     * one written as an escape. getCountPredictExtras returns 13, so both must change together.
     */
    void initPredict() {
        String str = "് ി ു െ ൈ ോ ാ ീ ൂ േ ൊ ൗ \u0d43";
        String[] arr = str.split(" ");
        predictChars = new ArrayList<>(Arrays.asList(arr));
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
    public List<String> getListChars() {
        return portListChars;
    }

    @Override
    public List<String> getListCharsLand() {
        return landListChars;
    }

    /**
     * The first argument is the landscape list and the second the portrait list. Both are stored
     * by reference and then changed in place, so they must be modifiable lists; an Arrays.asList
     * view would throw UnsupportedOperationException on add. For a custom keyboard, a space is
     * inserted at index 32 of the portrait list unless windowed, and a space is appended to the
     * landscape list. Otherwise, unless emoji mode is on, a colon is inserted at 32 and another
     * appended, on the portrait list only. Index 32 requires at least 32 portrait entries.
     */
    @Override
    public void setChars(List<String> list, List<String> listport) {
        portListChars = listport;
        landListChars = list;
        if (Settings.customKeyboard) {
            if(!Settings.isWindowed()) portListChars.add(32, " ");
            landListChars.add(" ");
        }
        else if (!Settings.isEmoji) {
            portListChars.add(32, ":");
            portListChars.add(":");
        }
    }

    @Override
    public void initIndexPort() {
        // Portrait grid is 6 columns by 7 rows, set before initPort is called. A custom,
        // non-windowed, non-landscape keyboard gets an eighth row, for example 6 by 8 = 48 cells.
        countX = 6;
        countY = 7;
        if(Settings.customKeyboard && !Settings.isWindowed() && !Settings.isLanscape) countY = 8;
        isTheSameX = false;
        initPort();
        // Assigned after initPort, so this value replaces anything initPort left in indexCap.
        if(Settings.customKeyboard) indexCap = 40;

    }

    @Override
    public void initIndexLand() {
        // Landscape uses an 11 by 6 grid, set before initLand is called.
        countX = 11; countY = 6;
        initLand();
    }

    @Override
    public String getNumberKeyboardLand(boolean full) {
        // The Malayalam block is 17 chars: ten numerals, six more signs and one escape-coded sign.
        // With show123InLandscape set, the result is ASCII digits, then the block, then the
        // parent's string from index 10 on. Otherwise the parent's own first ten chars take the
        // place of the ASCII digits. The parent string must be at least 10 chars long, or
        // substring throws.
        return (Settings.show123InLandscape ?
                "1234567890൧൨൩൪൫൬൭൮൯൦൰൱൲൳൴൵\u0d03"
                : super.getNumberKeyboardLand(full).substring(0, 10) + "൧൨൩൪൫൬൭൮൯൦൰൱൲൳൴൵\u0d03")
                + super.getNumberKeyboardLand(full).substring(10);
    }

    @Override
    public String getNumberKeyboard(boolean full) {
        // Splitting the parent's string at 10 and joining it again gives the whole string back, so
        // for any parent string of ten or more chars the result is the 17-char Malayalam block
        // followed by that string unchanged.
        return "൧൨൩൪൫൬൭൮൯൦൰൱൲൳൴൵\u0d03" +
                super.getNumberKeyboard(full).substring(0, 10) +
                super.getNumberKeyboard(full).substring(10);
    }

    @Override
    protected void initDigitExtraChars() {
        super.initDigitExtraChars();
        // Each put replaces any list the parent stored for that digit. Key '1' gets its numeral
        // plus five extra signs, and '3' gets its numeral plus one more sign.
        extraCharsDigit.put('1', new ArrayList<>(Arrays.asList("൧", "൰", "൱", "൲", "൳", "൴")));
        extraCharsDigit.put('2', new ArrayList<>(Arrays.asList("൨")));
        extraCharsDigit.put('3', new ArrayList<>(Arrays.asList("൩", "൵")));
        extraCharsDigit.put('4', new ArrayList<>(Arrays.asList("൪")));
        extraCharsDigit.put('5', new ArrayList<>(Arrays.asList("൫")));
        extraCharsDigit.put('6', new ArrayList<>(Arrays.asList("൬")));
        extraCharsDigit.put('7', new ArrayList<>(Arrays.asList("൭")));
        extraCharsDigit.put('8', new ArrayList<>(Arrays.asList("൮")));
        extraCharsDigit.put('9', new ArrayList<>(Arrays.asList("൯")));
        extraCharsDigit.put('0', new ArrayList<>(Arrays.asList("൦")));
    }

    /**
     * Thirteen independent vowels. Each one also has an extraChars entry below that maps it to its
     * dependent sign.
     */
    void initMaskChars() {
        String str = "അ ആ ഇ ഈ ഉ ഊ എ ഏ ഐ ഒ ഓ ഔ ഋ";
        String[] arr = str.split(" ");
        maskChars = new ArrayList<>(Arrays.asList(arr));
    }

    void initExtraChars(){
        // The first key goes through an int and is cast back to char, which yields the same key as
        // a char literal. Each key is a base letter; its list is what a long press offers, mostly
        // virama-joined clusters that start with that letter.
        int ch = 'ക';
        extraChars.put((char)ch, new ArrayList<>(Arrays.asList("ക്ക", "ക്യ", "ക്ര", "ക്ല", "ക്വ", "ക്ത", "ക്ന", "ക്ണ", "ക്ട", "ക്മ", "ക്സ", "ക്റ്റ", "ക്ഷ", "ക്ഷ്യ", "ക്ഷ്മ", "ൿ")));
        extraChars.put('ഖ', new ArrayList<>(Arrays.asList("ഖ്യ", "ഖ്ര")));
        extraChars.put('ഗ', new ArrayList<>(Arrays.asList("ഗ്വ", "ഗ്ഗ", "ഗ്ര", "ഗ്യ", "ഗ്ല", "ഗ്ദ", "ഗ്ന", "ഗ്മ", "ഗ്ദ്ധ", "ഗ്സ", "ഗ്ഘ", "ഗ്പ", "ഗ്ബ")));
        extraChars.put('ഘ', new ArrayList<>(Arrays.asList("ഘ്യ", "ഘ്ന", "ഘ്ര")));
        extraChars.put('ങ', new ArrayList<>(Arrays.asList("ങ്ക്യ", "ങ്ങ", "ങ്ക", "ങ്ക്വ", "ങ്മ", "ങ്ക്സ", "\u0d19\u0d4d\u200c\u0d15")));
        extraChars.put('ച', new ArrayList<>(Arrays.asList("ച്ച", "ച്ഛ", "ച്യ", "ച്വ", "ച്ര")));
        extraChars.put('ഛ', new ArrayList<>(Arrays.asList("ച്ഛ", "ഛ്യ", "ഛ്ര")));
        extraChars.put('ജ', new ArrayList<>(Arrays.asList("ജ്ര", "ജ്ജ", "ജ്യ", "ജ്വ", "ജ്മ", "ജ്ജ്വ", "ജ്ഞ")));
        extraChars.put('ഝ', new ArrayList<>(Arrays.asList("ഝ്യ", "ഝ്ര")));
        extraChars.put('ഞ', new ArrayList<>(Arrays.asList("ഞ്ച്വ", "ഞ്ജ", "ഞ്ഞ", "ഞ്ച", "ഞ്ഛ")));
        extraChars.put('ട', new ArrayList<>(Arrays.asList("ട്ട", "ട്ര", "ട്വ", "ട്യ", "ട്സ")));
        extraChars.put('ഠ', new ArrayList<>(Arrays.asList("ഠ്യ")));
        extraChars.put('ഡ', new ArrayList<>(Arrays.asList("ഡ്ര", "ഡ്ഡ", "ഡ്ഢ", "ഡ്യ", "ഡ്വ", "ഡ്സ", "ഡ്ജ", "ഡ്മ", "ഡ്ക", "ഡ്ഗ")));
        extraChars.put('ഢ', new ArrayList<>(Arrays.asList("ഢ്ര", "ഡ്ഢ", "ഢ്യ")));
        extraChars.put('ണ', new ArrayList<>(Arrays.asList("ണ്ഠ", "ണ്യ", "ണ്ണ", "ണ്ട", "ണ്വ", "ണ്ക", "ണ്ഡ", "ണ്മ", "ണ്ട്ര")));
        extraChars.put('യ', new ArrayList<>(Arrays.asList("യ്മ", "യ്ക", "യ്യ", "യ്ത", "യ്ക്ക", "യ്ച", "യ്ഡ്", "യ്ന", "യ്പ", "യ്സ്")));
        extraChars.put('ര', new ArrayList<>(Arrays.asList("ര്യ", "ര്വ")));
        extraChars.put('ല', new ArrayList<>(Arrays.asList("ല്ല്യ", "ല്ല", "ല്യ", "ല്വ", "ല്മ", "ല്ക", "ല്പ", "ല്സ")));
        extraChars.put('വ', new ArrayList<>(Arrays.asList("വ്ല", "വ്ര", "വ്വ", "വ്യ")));
        extraChars.put('ത', new ArrayList<>(Arrays.asList("ത്ത", "ത്ര", "ത്യ", "ത്വ", "ത്സ", "ത്മ", "ത്ഥ", "ത്ന", "ത്ഭ", "ത്പ", "ത്സ്യ", "ത്ക", "ത്ത്വ", "\u0d3a")));
        extraChars.put('ഥ', new ArrayList<>(Arrays.asList("ത്ഥ", "ഥ്യ")));
        extraChars.put('ദ', new ArrayList<>(Arrays.asList("ദ്യ", "ദ്ദ", "ദ്ധ", "ദ്ര", "ദ്വ", "ദ്ധ്വ", "ദ്ര്യ", "ദ്ധ്യ", "ദ്മ", "ദ്ഭ", "ദ്ക", "ദ്ഗ", "ദ്ഘ")));
        extraChars.put('ധ', new ArrayList<>(Arrays.asList("ധ്ര", "ധ്യ", "ധ്വ", "ദ്ധ", "ധ്മ", "ദ്ധ്യ", "ദ്ധ്വ", "ധ്ന")));
        // This list also holds clusters that do not start with the key, such as ones built on
        // other nasals, so the key is not always the first letter of what gets inserted.
        extraChars.put('ന', new ArrayList<>(Arrays.asList("മ്പ", "ങ്ക", "ന്ന", "\u0d7b\u0d4d\u0d31", "ഞ്ച", "ന്ത്ര", "ന്വ", "ന്മ", "ന്യ", "ന്ത", "ന്ദ", "ന്ഥ", "ന്ത്യ", "ന്ത്ര്യ", "ന്ഥ്ര", "\u0d29 ", "ന്ധ്ര", "ന്ദ്ര", "ന്ധ", "ന്ധ്യ")));
        extraChars.put('ശ', new ArrayList<>(Arrays.asList("ശ്ള", "ശ്വ", "ശ്ശ", "ശ്ര", "ശ്യ", "ശ്ന", "ശ്ച", "ശ്ഛ", "ശ്മ")));
        extraChars.put('ഷ', new ArrayList<>(Arrays.asList("ക്ഷ്യ", "ഷ്ര", "ക്ഷ", "ഷ്യ", "ഷ്വ", "\u0d37\u0d4d\u0d1f\u0d4d\u0d30", "ഷ്ക്ക", "ക്ഷ്മ", "ഷ്ക", "ഷ്ട", "ഷ്പ", "ഷ്ഠ", "ഷ്ട്ട", "ഷ്ട്യ", "ഷ്ണ", "ഷ്മ", "ഷ്പ്ര", "ഷ്ഫ")));
        extraChars.put('സ', new ArrayList<>(Arrays.asList("സ്ല", "സ്ര", "സ്യ", "സ്സ", "സ്വ", "\u0d38\u0d4d\u0d31\u0d4d\u0d31", "സ്ന", "സ്ഥ", "സ്ത", "സ്ത്ര", "സ്ഖ", "സ്ക", "\u0d38\u0d4d\u0d1f\u0d4d\u0d30", "\u0d38\u0d4d\u0d31\u0d4d\u0d31\u0d4d\u0d30", "സ്ട", "സ്മ", "സ്ബ", "സ്പ", "സ്ഫ")));
        extraChars.put('ഹ', new ArrayList<>(Arrays.asList("ഹ്ര", "ഹ്യ", "ഹ്വ", "ഹ്ന", "ഹ്ള", "ഹ്മ")));
        extraChars.put('\u0d7b', new ArrayList<>(Arrays.asList("\u0d28\u0d4d\u0d31")));
        extraChars.put('പ', new ArrayList<>(Arrays.asList("പ്പ", "പ്ര", "പ്ല", "പ്യ", "പ്വ", "പ്ത", "പ്ന", "പ്സ", "പ്ഫ")));
        extraChars.put('ഫ', new ArrayList<>(Arrays.asList("ഫ്ല", "ഫ്യ", "ഫ്ര", "ഫ്വ", "ഫ്ക", "ഫ്ഗ", "ഫ്ജ", "ഫ്ട", "ഫ്ത", "ഫ്ത്വ", "ഫ്ന", "ഫ്പ", "ഫ്ബ", "ഫ്മ", "ഫ്സ", "\u0d2b\u0d4d\u0d31\u0d4d\u0d31")));
        extraChars.put('ബ', new ArrayList<>(Arrays.asList("ബ്ല", "ബ്ബ", "ബ്ര", "ബ്യ", "ബ്വ", "ബ്സ", "ബ്ദ", "ബ്ധ", "ബ്ന", "ബ്ല്യ", "ബ്ജ", "ബ്മ", "ബ്ക")));
        extraChars.put('ഭ', new ArrayList<>(Arrays.asList("ഭ്യ", "ഭ്ര")));
        extraChars.put('മ', new ArrayList<>(Arrays.asList("മ്പ", "മ്ര", "മ്മ", "മ്യ", "മ്ല", "മ്ന", "മ്പ്ല", "മ്പ്യ", "മ്പ്ര", "മ്മ്യ")));
        extraChars.put('ള', new ArrayList<>(Arrays.asList("ള്വ", "ള്ള", "ള്യ")));
        extraChars.put('ഴ', new ArrayList<>(Arrays.asList("ഴ്ത്ത", "ഴ്വ", "ഴ്ച", "ഴ്സ", "ഴ്മ", "ഴ്ച്ച", "ഴ്ന്ന", "ഴ്ക")));
        extraChars.put('റ', new ArrayList<>(Arrays.asList("റ്റ്യ", "റ്റ", "\u0d31\u0d4d\u0d31\u0d4d\u0d30", "റ്യ", "റ്റ്വ", "റ്റ്സ")));
        // Escape-coded keys and values follow the same pattern as the literal ones: one key char,
        // then a list of strings offered for it.
        extraChars.put('\u0d02', new ArrayList<>(Arrays.asList("\u0d03", "\u0d3d", "\u0d79")));
        // From here on, each independent vowel key offers the matching dependent sign, so a vowel
        // key can also attach to a consonant.
        extraChars.put('അ', new ArrayList<>(Arrays.asList("്")));
        extraChars.put('ആ', new ArrayList<>(Arrays.asList("ാ")));
        extraChars.put('ഇ', new ArrayList<>(Arrays.asList("ി")));
        extraChars.put('ഈ', new ArrayList<>(Arrays.asList("ീ")));
        extraChars.put('ഉ', new ArrayList<>(Arrays.asList("ു")));
        extraChars.put('ഊ', new ArrayList<>(Arrays.asList("ൂ")));
        extraChars.put('എ', new ArrayList<>(Arrays.asList("െ")));
        extraChars.put('ഏ', new ArrayList<>(Arrays.asList("േ")));
        extraChars.put('ഐ', new ArrayList<>(Arrays.asList("ൈ")));
        extraChars.put('ഒ', new ArrayList<>(Arrays.asList("ൊ")));
        // These two keys get the same two-element list, written out separately for each key.
        extraChars.put('ഓ', new ArrayList<>(Arrays.asList("\u0d57", "\u0d4c")));
        extraChars.put('ഋ', new ArrayList<>(Arrays.asList("\u0d43\u0d60", "\u0d44", "\u0d0c", "\u0d61")));
        extraChars.put('ഔ', new ArrayList<>(Arrays.asList("\u0d57", "\u0d4c")));
    }

    /**
     * A hard-coded count that matches the 13 entries built in initPredict; it does not follow the
     * list's size if that list changes.
     */
    @Override
    public int getCountPredictExtras() { return 13; }
}
