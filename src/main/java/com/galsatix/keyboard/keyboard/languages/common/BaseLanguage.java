/*
 * Supplies the shared base for keyboard language definitions: layout strings, per-character lists
 * of alternative characters, and the cell positions of the special keys in a grid of countX by
 * countY cells. initIndex chooses the portrait or landscape subclass hook from
 * Settings.isLanscape, and the shared initLand and initPort fill in the special-key indexes. Both
 * first grow the grid when Settings.customKeyboard is set, then reset extraCharsDigit from
 * extraCharsDigitBase, then match the grid size against a fixed list of shapes. Any grid size not
 * in that list leaves every index field at its previous value.
 */
package com.galsatix.keyboard.keyboard.languages.common;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses fill in the layout strings and extraChars, set countX, countY and isTheSameX, and
 * implement the two initIndex hooks.
 */
public abstract class BaseLanguage implements LanguageInterface{
    /**
     * getNumberKeyboard returns this string unchanged, whatever argument it is given.
     */
    protected static final String keyboardNumbers =
            "1234567890.,'?!\"+-:@_()/%&*#;~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";
    /**
     * Static and not final, so one value is shared by every language instance.
     * getNumberKeyboardLand appends it after the optional digit run.
     */
    protected static String keyboardSimbolsOnly = ".,'?!\"+-:@_()#%&*;/~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u00ab\u00bb\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";
    protected String fullLocale;
    protected String locale;
    protected LocaleType localeType;
    protected boolean isSupportedLanguage = true;
    protected String keyboard;
    protected String keyboardSmall;
    protected String keyboardNumberLand;
    protected String keyboardNumberSmallLand;
    /**
     * Maps a letter to its alternative strings. getExtraCharsList looks letters up by case, and
     * extraCharsToLower adds lowercase keys.
     */
    protected Map<Character, ArrayList<String>> extraChars = new HashMap<>();
    /**
     * Working copy that initDigitExtraChars rebuilds from extraCharsDigitBase on each initLand or
     * initPort call.
     */
    protected Map<Character, ArrayList<String>> extraCharsDigit = new HashMap<>();
    /**
     * Built per instance by an instance initializer in an anonymous HashMap subclass. Each key
     * character, whether a digit, a symbol or a numeric code point, maps to a mutable list of
     * alternative strings. For example, '1' has five alternatives and '4' has one.
     */
    protected Map<Character, ArrayList<String>> extraCharsDigitBase = new HashMap<Character, ArrayList<String>>() {{
        put('1', new ArrayList<>(Arrays.asList("\u00B9","\u00BD","\u2153","\u00BC","\u215B")));
        put('2', new ArrayList<>(Arrays.asList("\u00B2","\u2154")));
        put('3', new ArrayList<>(Arrays.asList("\u215C","\u00B3","\u00BE")));
        put('4', new ArrayList<>(Arrays.asList("\u2074")));
        put('5', new ArrayList<>(Arrays.asList("\u215D")));
        put('7', new ArrayList<>(Arrays.asList("\u215E")));
        put('0', new ArrayList<>(Arrays.asList("\u2205","\u207F")));
        put('$', new ArrayList<>(Arrays.asList("\u20AC","\u00A2", "\u00A3", "\u00A5", "\u20BD", "\u20B1", "\u20A6", "\u20AA")));
        put('%', new ArrayList<>(Arrays.asList("\u2030")));
        put('-', new ArrayList<>(Arrays.asList("\u2014","_","\u2013","\u00B7")));
        put('+', new ArrayList<>(Arrays.asList("\u00B1")));
        put('(', new ArrayList<>(Arrays.asList("<","{","[")));
        put(')', new ArrayList<>(Arrays.asList(">","}","]")));
        put('*', new ArrayList<>(Arrays.asList("\u2605", "\u2020", "\u2021")));
        put('"', new ArrayList<>(Arrays.asList("\u201D","\u201E", "\u201C","\u00AB","\u00BB")));
        put('\'', new ArrayList<>(Arrays.asList("\u2019", "\u201A", "\u2018","\u2039","\u203A")));
        put('!', new ArrayList<>(Arrays.asList("\u00A1")));
        put('?', new ArrayList<>(Arrays.asList("\u00BF")));
        put('.', new ArrayList<>(Arrays.asList("\u2026")));
        put('•', new ArrayList<>(Arrays.asList("\u2663","\u2660","\u266A","\u2665","\u2666")));
        put('¶', new ArrayList<>(Arrays.asList("\u00A7")));
        put('^', new ArrayList<>(Arrays.asList("\u2190","\u2191","\u2193","\u2192")));
        put('°', new ArrayList<>(Arrays.asList("\u2032","\u2033")));
        put('=', new ArrayList<>(Arrays.asList("\u221E","\u2260","\u2248")));
        put('<', new ArrayList<>(Arrays.asList("\u2039","\u2264","\u00AB")));
        put('>', new ArrayList<>(Arrays.asList("\u203A","\u2265","\u00BB")));

        // The rest of the keys are given by numeric code point rather than as literals.
        put((char)0x060C, new ArrayList<>(Arrays.asList("\u066B")));

        put((char)0x03c0, new ArrayList<>(Arrays.asList("\u03A9","\u03A0","\u03bc")));

        put((char)0x007b, new ArrayList<>(Arrays.asList("(")));
        put((char)0x007d, new ArrayList<>(Arrays.asList(")")));

        put((char)0x0a74, new ArrayList<>(Arrays.asList("\u262C")));

        put((char)0x066a, new ArrayList<>(Arrays.asList("\u2105", "\u0025", "\u2030")));

        put((char)0x0600, new ArrayList<>(Arrays.asList("\u0601","\u0602","\u0603", "\u060D", "\u066D", "\u061E")));

        put((char)0xfdfa, new ArrayList<>(Arrays.asList("\uFDF2","\u0610","\u0611","\u0612","\u0613","\u0614")));
    }};
    protected String keyboardSmallQwerty;
    protected String keyboardSmallLand;
    protected String keyboardSmallRound;
    protected String keyboardQwerty;
    protected String keyboardLand;
    protected String keyboardRound;
    protected String abc;
    /**
     * Cell positions of the special keys within the cellCount cells. initLand or initPort
     * overwrites them for each matching grid shape.
     */
    public int indexCap;
    public int indexKeyboardType;
    public int indexSpace;
    public int indexDelete;
    public int indexSend;
    public int indexSmile;
    /**
     * Neither initLand nor initPort assigns this, so after either call it stays -1.
     */
    public int indexSearch = -1;
    public int indexSeparation;
    /**
     * Assigned only when Settings.isSpeechGoogleOn() is true, so otherwise it keeps its previous
     * value, or 0 for a new instance.
     */
    public int indexSpeech;
    /**
     * Grid size in rows (countY) and columns (countX). initLand and initPort can add to these, so
     * calling either again without resetting them grows the grid a second time.
     */
    public int countY;
    public int countX;
    public int cellCount;
    /**
     * Selects between branches for the same countX and countY. A false value usually takes the
     * branch where a few cells are subtracted from countX*countY.
     */
    public boolean isTheSameX = true;
    public boolean isListChars = false;
    public boolean hasSuggestion = false;

    @Override
    public void initIndex() {
        // The flag is read at call time, so the choice follows the current orientation setting.
        if(Settings.isLanscape){
            initIndexLand();
        } else {
            initIndexPort();
        }
    }

    public boolean isSupportedLanguage(){
        return isSupportedLanguage;
    }

    public boolean isListChars(){
        return isListChars;
    }

    public String getFullLocale() {
        return fullLocale;
    }

    /**
     * In these layout getters, the xtraPanelArrows flag returns the variant held in the matching
     * keyboardSmall... field.
     */
    public String getSimpleQwerty(boolean xtraPanelArrows) {
        return xtraPanelArrows ? keyboardSmall : keyboard;
    }

    public String getQwerty(boolean xtraPanelArrows){
        return xtraPanelArrows ? keyboardSmallQwerty : keyboardQwerty;
    }

    public String getRealRound(boolean xtraPanelArrows){
        return  xtraPanelArrows ? keyboardSmallRound : keyboardRound;
    }

    public String getKeyboardLand(boolean xtraPanelArrows) {
        return xtraPanelArrows ? keyboardSmallLand : keyboardLand;
    }

    @Override
    public String getABC() {
        return abc;
    }

    public String getNumberKeyboard(boolean withSymbols) {
        return keyboardNumbers;
    }

    public String getNumberKeyboardLand(boolean xtraPanelArrows) {
        // When show123InLandscape is false, the int 1234567890 goes through string concatenation
        // and becomes the digit run "1234567890" in front of the symbols. When it is true, the
        // result holds only the symbols.
        return (Settings.show123InLandscape ? "" : 1234567890) + keyboardSimbolsOnly;
    }

    public abstract void initIndexPort();
    public abstract void initIndexLand();

    /**
     * With a custom keyboard, and when not both landscape and TestNewLayout are set, the grid
     * gains two columns for the new custom landscape and one row otherwise. This happens before
     * the shape checks, so they see the grown size.
     */
    public void initLand(){
        if(Settings.customKeyboard && (!Settings.isLanscape || !Settings.TestNewLayout)){
            if(Settings.isNewLanscapeCustom()){
                countX+=2;
            } else {
                ++countY;
            }
        }
        initDigitExtraChars();
        // Example for 10x5: cellCount 50, keyboard type 40, cap 41, delete 39, space 44, smile 48
        // and send 49. Speech is 47 with emoji and 48 without. Here (countY - 1)*10 counts all
        // cells in every row but the last.
        if(countX==10 && (countY==5||countY==6||countY==4||countY==7)){
            cellCount = countX*countY;
            indexCap = (countY - 1)*10 + 1;
            indexKeyboardType = (countY - 1)*10;
            indexDelete = (countY - 1)*10 - 1;
            indexSpace = cellCount - 6;
            indexSend = cellCount - 1;
            indexSmile = cellCount - 2;

            if(Settings.isSpeechGoogleOn())
                indexSpeech = cellCount -(Settings.isEmoji ? 3 : 2);
        } else if(isTheSameX && countX==11 && ((countY==6||countY==4))){
            cellCount = countX*countY;
            indexCap = (countY - 1)*11 + 1;
            indexKeyboardType = (countY - 1)*11;
            indexDelete = (countY - 1)*11 - 1;
            indexSpace = cellCount - 6;
            indexSend = cellCount - 1;
            indexSmile = cellCount - 2;

            if(Settings.isSpeechGoogleOn())
                indexSpeech = cellCount -(Settings.isEmoji ? 3 : 2);
        } else if(countX==11 && (countY==5||countY==7)){
            cellCount = countX*countY;
            if(!isTheSameX){
                cellCount -= 2;
            }

            indexSpace = cellCount - 6;
            indexSend = cellCount - 1;

            indexDelete = cellCount - 12;
            indexKeyboardType = cellCount - 11;
            indexCap = cellCount - 10;

            indexSmile = cellCount - 2;

            if(Settings.isSpeechGoogleOn())
                indexSpeech = cellCount -(Settings.isEmoji ? 3 : 2);
        } else if(!isTheSameX && countX==11 && (countY == 4 || countY == 6)){
            cellCount = countX*countY - countY/2;

            indexSpace = cellCount - 6;
            indexSend = cellCount - 1;

            indexDelete = cellCount - 11;
            indexKeyboardType = cellCount - 10;
            indexCap = cellCount - 9;

            indexSmile = cellCount - 2;

            if(Settings.isSpeechGoogleOn())
                indexSpeech = cellCount -(Settings.isEmoji ? 3 : 2);
        } else if(countX==12&&(countY==5||countY==6||countY==7)){
            cellCount = countX*countY;
            indexCap = (countY - 1)*countX + 1;
            indexKeyboardType = (countY - 1)*countX;
            indexDelete = (countY - 1)*countX - 1;
            indexSpace = cellCount - 7;
            indexSend = cellCount - 1;
            indexSmile = cellCount - 2;

            if(Settings.isSpeechGoogleOn())
                indexSpeech = cellCount -(Settings.isEmoji ? 3 : 2);
        } else if(countX==12&&(countY==4)){
            cellCount = countX*countY;
            // The fixed values 37, 36 and 35 match what (countY - 1)*countX gives for a 12x4 grid
            // of 48 cells.
            indexCap = 37;
            indexKeyboardType = 36;
            indexDelete = 35;
            indexSpace = cellCount - 7;
            indexSend = cellCount - 1;
            indexSmile = cellCount - 2;

            if(Settings.isSpeechGoogleOn())
                indexSpeech = cellCount -(Settings.isEmoji ? 3 : 2);
        } else if(countX==13&&(countY==5||countY==4||countY==6)){ //13x5
            // This branch forces isTheSameX to true, which later branch checks on this instance
            // will see. For 13x5: 65 cells, type 52, cap 53, delete 51, space 57, smile 63 and
            // send 64.
            isTheSameX = true;
            cellCount = countX*countY;
            indexCap = (countY - 1)*13 + 1;
            indexKeyboardType = (countY - 1)*13;
            indexDelete = (countY - 1)*13 - 1;
            indexSpace = cellCount - 8;
            indexSend = cellCount - 1;
            indexSmile = cellCount - 2;

            if(Settings.isSpeechGoogleOn())
                indexSpeech = cellCount -(Settings.isEmoji ? 3 : 2);
        }
    }

    public void initPort(){
       // In portrait, a custom keyboard always adds exactly one row, with no orientation check.
       if(Settings.customKeyboard){
            ++countY;
        }

       initDigitExtraChars();
       // For 5x7 (35 cells), send and space are counted from the end (34 and 33), while smile 28,
       // delete 29, type 30 and cap 31 are fixed. Speech is 24 with emoji and 28 without.
       if (countX == 5 && countY == 7) {
           cellCount = countX * countY;
           indexSend = cellCount - 1;
           indexSmile = 28;
           indexSpace = cellCount - 2;
           indexDelete = 29;
           indexCap = 31;
           indexKeyboardType = 30;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? 24 : 28;
       } else if (countX == 6 && (countY == 7 || countY == 6) && !isTheSameX) {
           cellCount = countX * countY - 3;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 7;
           indexCap = cellCount - 5;
           indexKeyboardType = cellCount - 6;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? cellCount - 8 : cellCount - 2;
       } else if (countX == 6 && countY == 7) {
           cellCount = countX * countY;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 7;
           indexCap = cellCount - 5;
           indexKeyboardType = cellCount - 6;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = cellCount - 8;
       } else if (countX == 6 && (countY == 9 || countY == 10 || countY == 11) && isTheSameX) {
           cellCount = countX * countY;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 7;
           indexCap = cellCount - 5;
           indexKeyboardType = cellCount - 6;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = cellCount - 8;
       } else if (countX == 6 && countY == 9 && !isTheSameX) {
           cellCount = countX * countY - 4;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 7;
           indexCap = cellCount - 5;
           indexKeyboardType = cellCount - 6;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = cellCount - 8;

           if (Settings.customKeyboard) {
               indexDelete = 43;
           }
       } else if (countX == 6 && countY == 8 && isTheSameX) {
           cellCount = countX * countY;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 7;
           indexCap = cellCount - 5;
           indexKeyboardType = cellCount - 6;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? cellCount - 8 : cellCount - 2;
       } else if (countX == 6 && (countY == 8 || countY == 10) && !isTheSameX) {
           cellCount = countX * countY - 4;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 6;
           indexCap = cellCount - 11;
           indexKeyboardType = cellCount - 5;

           // The custom 6x8 grid moves cap to 40, smile to 28 and space to 42, which is the cell
           // smile held before.
           if (Settings.customKeyboard && countY == 8) {
               indexCap = 40;
               indexSmile = 28;
               indexSpace = 42;
               indexKeyboardType = 39;
           }
           // The custom 6x10 grid (56 cells) shifts send, smile, space and type one cell earlier,
           // to 54, 53, 52 and 50, and moves delete to 43.
           if (Settings.customKeyboard && countY == 10) {
               indexDelete = 43;
               indexKeyboardType = 50;
               indexSpace = 52;
               indexSmile = 53;
               indexSend = 54;
           }
       } else if (countX == 5 && countY == 8) {
           cellCount = countX * countY;
           indexSend = cellCount - 1;
           indexSmile = 33;
           indexSpace = cellCount - 2;
           indexDelete = 34;
           indexCap = 36;
           indexKeyboardType = 35;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? 32 : 33;
       } else if (countX == 5 && countY == 9) {
           cellCount = countX * countY;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 6;
           indexCap = cellCount - 10;
           indexKeyboardType = cellCount - 5;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? cellCount - 7 : cellCount - 2;

           // A custom keyboard with emoji moves smile from 43 to 33.
           if (Settings.customKeyboard && Settings.isEmoji) {
               indexSmile = 33;
           }
       } else if (countX == 5 && (countY == 10 || countY == 11)) {
           cellCount = countX * countY;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 6;
           indexCap = cellCount - 10;
           indexKeyboardType = cellCount - 5;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? cellCount - 7 : cellCount - 2;
       } else if (countX == 7 && countY == 7 && !isTheSameX) {
           cellCount = countX * countY - 3;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 4;
           indexDelete = cellCount - 8;
           indexCap = cellCount - 6;
           indexKeyboardType = cellCount - 7;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? cellCount - 3 : cellCount - 2;
       } else if (countX == 7 && countY == 7 && isTheSameX) {
           cellCount = countX * countY;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 8;
           indexCap = cellCount - 6;
           indexKeyboardType = cellCount - 7;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? cellCount - 3 : cellCount - 2;
       } else if (countX == 7 && (countY == 8 || countY == 9) && !isTheSameX) {
           cellCount = countX * countY - 4;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 3;
           indexDelete = cellCount - 7;
           indexCap = cellCount - 5;
           indexKeyboardType = cellCount - 6;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? cellCount - 8 : cellCount - 2;

           // For a custom 7x9 grid (59 cells), delete is pinned to 51, and keyboard type and cap
           // shift one cell earlier, to 52 and 53. Speech, which had cell 51, takes the cell cap
           // left.
           if (Settings.customKeyboard && countY == 9) {
               indexDelete = 51;
               indexKeyboardType = cellCount - 7;
               indexCap = cellCount - 6;
               if (Settings.isSpeechGoogleOn() && Settings.isEmoji)
                   indexSpeech = cellCount - 5;
           }
       } else if (countX == 7 && (countY == 8 || countY == 9) && isTheSameX) {
           cellCount = countX * countY;
           indexSend = cellCount - 1;
           indexSmile = cellCount - 2;
           indexSpace = cellCount - 4;
           indexDelete = cellCount - 8;
           indexCap = cellCount - 6;
           indexKeyboardType = cellCount - 7;

           if (Settings.isSpeechGoogleOn())
               indexSpeech = Settings.isEmoji ? cellCount - 3 : cellCount - 2;
       }
    }

    /**
     * putAll copies only the map entries, so each list in extraCharsDigit is the same ArrayList
     * object as in extraCharsDigitBase. Changes made through getExtraDigitCharsList therefore also
     * change the base lists.
     */
    protected void initDigitExtraChars() {
        extraCharsDigit.clear();
        extraCharsDigit.putAll(extraCharsDigitBase);
    }

    /**
     * Splits into one-character strings per UTF-16 char, so "ab" becomes ["a", "b"] and "" becomes
     * an empty list. A surrogate pair becomes two separate entries. Null input returns null.
     */
    public static List<String> stringToArray(String s) {
        List<String> array = new ArrayList<>();
        if(s == null)
            return null;

        char[] parts = s.toCharArray();
        for (char part : parts) {
            array.add(String.valueOf(part));
        }

        return array;
    }

    public boolean hasExtraChars() {
        return extraChars.size() > 0;
    }

    /**
     * The lookup key is c folded to the requested case, and the result is null when that key has
     * no entry. With a custom keyboard, the key's own character in the requested case is inserted
     * at the front of the stored list. That change persists in extraChars, and the contains check
     * stops it being inserted twice. For example, 'A' with isLower true looks up 'a' and adds "a"
     * first.
     */
    public List<String> getExtraCharsList(char c, boolean isLower){
        List<String> extra = extraChars.get(isLower ? Character.toLowerCase(c) : Character.toUpperCase(c));
        if(Settings.customKeyboard && extra != null){
            String dblChar = String.valueOf(c);
            dblChar = isLower ? dblChar.toLowerCase() : dblChar.toUpperCase();
            if(!extra.contains(dblChar)){
                extra.add(0, dblChar);
            }
        }
        return extra;
    }

    public boolean hasExtraDigitChars() {
        return extraCharsDigit.size() > 0;
    }

    /**
     * Returns null for characters that have no entry, and otherwise the shared list itself.
     */
    public List<String> getExtraDigitCharsList(char c){
        return extraCharsDigit.get(c);
    }

    /**
     * Lowercased copies are collected first so that extraChars is not modified while its entries
     * are iterated. Existing uppercase keys remain. If both 'A' and 'a' exist, the two copies
     * compete for key 'a', and HashMap iteration order decides which one is kept.
     */
    protected void extraCharsToLower(){
        Map<Character, ArrayList<String>> extraCharsTmp = new HashMap<>();
        for (Map.Entry<Character,ArrayList<String>> entry : extraChars.entrySet()) {

            ArrayList<String> val = new ArrayList<>();
            for (String s : entry.getValue()) {
                val.add(s.toLowerCase());
            }

            extraCharsTmp.put(Character.toLowerCase(entry.getKey()), val);
        }
        extraChars.putAll(extraCharsTmp);
    }
}
