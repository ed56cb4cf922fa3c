/*
 * Defines a Bengali keyboard language. init() fills the inherited layout strings for the portrait,
 * QWERTY-named and landscape modes, turns on suggestions, and then builds the long-press table
 * through initExtas(). initIndexPort() and initIndexLand() set the grid size, call the base
 * class's initPort() or initLand(), and then derive indexSeparation from the indexSmile value that
 * call leaves behind. The number-keyboard methods build symbol pages by joining fixed sections,
 * and the landscape one splices extra characters into the string the base class returns. Settings
 * flags are read each time a method runs, so their effect is fixed into the strings built during
 * that call.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.languages.Bengali;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps no fields of its own: every method assigns or reads fields inherited from BaseLanguage, so
 * nothing this class contributes to them exists until init() has run.
 */
public class BengaliLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Bengali;
        fullLocale = "বাংলা";
        locale = "bn";
        abc = "অক";

        // The generated Bengali key string gets two more characters appended, and that one String
        // is assigned to all four portrait variants, so they show the same keys; Java Strings are
        // immutable, so sharing the reference is harmless.
        keyboard = Bengali.getKeyboardKyes(null, false) + "\u0964\u09bc";
        keyboardSmall = keyboard;
        keyboardRound = keyboard;
        keyboardSmallRound = keyboard;

        // Both QWERTY-named strings are 30 characters long, and each ends with the same escape;
        // they share their first ten characters and differ in the twenty that follow.
        keyboardQwerty = "\u0985\u0986\u0987\u0988\u0989\u098a\u098f\u0990\u0993\u0994\u0995\u0996\u0997\u0998\u0999\u099a\u099b\u099c\u099d\u099e\u099f\u09a0\u09a1\u09a2\u09a3\u09a4\u09a5\u09a6\u09a7\u0964";
        keyboardSmallQwerty = "\u0985\u0986\u0987\u0988\u0989\u098a\u098f\u0990\u0993\u0994\u09aa\u09ab\u09ac\u09ad\u09ae\u09af\u09b0\u09b2\u09b6\u09b7\u09b8\u09b9\u09a1\u09a2\u09ce\u098b\u09a8\u09cd\u09bc\u0964";
        // Built from 49 escaped characters, then getEmptyCustomRow() (ten spaces or nothing,
        // depending on Settings.customKeyboard at this moment), then the four characters ".,?!".
        // That gives 63 characters with the custom row or 53 without it, and later changes to the
        // setting have no effect until init() runs again.
        keyboardLand = "\u0985\u0986\u0987\u0988\u0989\u098a\u098f\u0990\u0993\u0994\u0995\u0996\u0997\u0998\u0999\u099a\u099b\u099c\u099d\u099e\u099f\u09a0\u09a1\u09a2\u09a3\u09a4\u09a5\u09a6\u09a7\u09a8\u09aa\u09ab\u09ac\u09ad\u09ae\u09af\u09b0\u09b2\u09b6\u09b7\u09b8\u09b9\u09a1\u09a2\u09ce\u098b\u09cd\u0964\u09bc"
                + getEmptyCustomRow() + ".,?!";
        keyboardSmallLand = keyboardLand;

        hasSuggestion = true;

        // Runs last, after every layout string is assigned; it only fills extraChars and does not
        // depend on the strings above.
        initExtas();
    }

    @Override
    public void initIndexPort() {
        // A 5 by 8 portrait grid, 40 cells. Both counts are assigned before initPort() is called.
        countX = 5;
        countY = 8;
        initPort();
        // indexSeparation takes whatever indexSmile initPort() left, and indexSmile then moves
        // back one cell. For example, if initPort() leaves 38, separation becomes 38 and the smile
        // index 37.
        indexSeparation = indexSmile;
        indexSmile--;
        // When both the custom keyboard and emoji are on, the smile index is forced to 43 and the
        // decrement above has no effect. Separation still keeps the value computed from
        // initPort().
        if (Settings.customKeyboard && Settings.isEmoji) {
            indexSmile = 43;
        }
    }

    @Override
    public void initIndexLand() {
        // A 10 by 6 landscape grid, 60 cells, assigned before initLand() is called.
        countX = 10;
        countY = 6;
        initLand();
        // Unlike portrait, indexSmile is left as initLand() set it, and separation sits one cell
        // before it.
        indexSeparation = indexSmile - 1;
    }

    @Override
    public String getNumberKeyboard(boolean isCloseNum) {
        // Length is that of the shared Bengali number row plus 95 characters: 24 ASCII digits and
        // punctuation, 10 escapes, 20, 20 and 21 symbols. The sections are joined in a fixed
        // order, so any section's position depends on the lengths of the sections before it.
        String section1 = KbLayout.keyboardNumbersBengali;
        String section2 = "1234567890.,'?!\"+-:@_()/";
        String section3 = "\u09f2\u09f3\u09f4\u09f5\u09f6\u09f7\u09f8\u09f9\u09fa\u09fb";
        String section4 = "\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105";
        String section5 = "\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be";
        String section6 = "\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";

        // Sections are joined with no separators, so each character becomes one key in order;
        // inserting characters into an earlier section shifts every later key.
        return section1 + section2 + section3 + section4 + section5 + section6;
    }

    @Override
    public String getNumberKeyboardLand(boolean isCloseNum) {
        // The base landscape page is kept intact except for one split point. The result of super
        // must be at least 24 characters long, or substring(0, 24) throws
        // StringIndexOutOfBoundsException.
        String out = super.getNumberKeyboardLand(isCloseNum);

        // The ASCII digit row is prepended only when Settings.show123InLandscape is set; otherwise
        // it is an empty string and the page begins with the Bengali number row.
        String ten = Settings.show123InLandscape ? "1234567890" : "";
        // Order is: the Bengali number row, the first 24 characters of the base page, ten inserted
        // escapes, then the rest of the base page. For example, with an 80-character base page,
        // the inserted ten land after character 24 and the remaining 56 follow them.
        String subten = KbLayout.keyboardNumbersBengali + out.substring(0, 24) + "\u09f2\u09f3\u09f4\u09f5\u09f6\u09f7\u09f8\u09f9\u09fa\u09fb" + out.substring(24);
        out = ten + subten;

        return out;
    }

    // Long-press alternatives per key, mostly conjuncts.
    void initExtas() {
        // Each put keys on one char and stores a new ArrayList built from the array, so the list
        // can grow or shrink later. A second put for the same key would replace the earlier list
        // rather than merge with it.
        extraChars.put('\u0964', new ArrayList<String>(Arrays.asList(new String[]{"\u0965"})));
        // This key's list mixes single characters with longer sequences, unlike most keys below,
        // whose entries all start with the key character followed by this same escape.
        extraChars.put('\u09cd', new ArrayList<String>(Arrays.asList(new String[]{"\u0983", "\u0982", "\u0981", "\u099c\u09cd\u099e", "\u0995\u09cd\u09b7", "\u09bc", "\u09bd", "\u09fa"})));
        // Entries keep the order written here, and that order is the order the alternatives are
        // offered in. Each entry begins with the key character itself, so choosing one inserts the
        // whole sequence, key included.
        extraChars.put('\u0995', new ArrayList<String>(Arrays.asList(new String[]{"\u0995\u09cd\u09b7", "\u0995\u09cd\u09a4", "\u0995\u09cd\u09b0", "\u0995\u09cd\u09af", "\u0995\u09cd\u09b8", "\u0995\u09cd\u09b2", "\u0995\u09cd\u099f", "\u0995\u09cd\u09b7\u09cd\u09af", "\u0995\u09cd\u0995", "\u0995\u09cd\u09b7\u09cd\u09ae", "\u0995\u09cd\u09ac", "\u0995\u09cd\u099f\u09cd\u09b0", "\u0995\u09cd\u09b0\u09cd\u09af", "\u0995\u09cd\u09b7\u09cd\u09a3", "\u0995\u09cd\u09b2\u09cd\u09af", "\u0995\u09cd\u09b7\u09cd\u09a8", "\u0995\u09cd\u09ab"})));
        extraChars.put('\u0997', new ArrayList<String>(Arrays.asList(new String[]{"\u0997\u09cd\u09a8", "\u0997\u09cd\u099f\u09cd", "\u0997\u09cd\u09a7", "\u0997\u09cd\u09ac", "\u0997\u09cd\u09b0", "\u0997\u09cd\u09b0\u09cd\u09af", "\u0997\u09cd\u09b2", "\u0997\u09cd\u09af", "\u0997\u09cd\u09b2\u09cd\u09af", "\u0997\u09cd\u09ae", "\u0997\u09cd\u09b8", "\u0997\u09cd\u0997\u09cd\u09a3"})));
        extraChars.put('\u0998', new ArrayList<String>(Arrays.asList(new String[]{"\u0998\u09cd\u09af", "\u0998\u09cd\u09b0", "\u0998\u09cd\u09a8", "\u0998\u09cd\u09a4"})));
        extraChars.put('\u0999', new ArrayList<String>(Arrays.asList(new String[]{"\u0999\u09cd\u0998", "\u0999\u09cd\u0996", "\u0999\u09cd\u0997", "\u0999\u09cd\u0995", "\u0999\u09cd\u0995\u09cd\u09b7", "\u0999\u09cd\u0995\u09cd\u09b0", "\u0999\u09cd\u09ac", "\u0999\u09cd\u0995\u09cd\u09a4", "\u0999\u09cd\u0997\u09cd\u09af", "\u0999\u09cd\u09ae", "\u0999\u09cd\u09b0", "\u0999\u09cd\u0996\u09cd\u09af", "\u0999\u09cd\u099a", "\u0999\u09cd\u0998\u09cd\u09af", "\u0999\u09cd\u099f"})));
        extraChars.put('\u099a', new ArrayList<String>(Arrays.asList(new String[]{"\u099a\u09cd\u099b\u09cd\u09b0", "\u099a\u09cd\u09a1", "\u099a\u09cd\u099b", "\u099a\u09cd\u099a", "\u099a\u09cd\u099b\u09cd\u09ac", "\u099a\u09cd\u09b2", "\u099a\u09cd\u09a1", "\u099a\u09cd\u09b0", "\u099a\u09cd\u099b\u09cd\u09af", "\u099a\u09cd\u099e", "\u099a\u09cd\u099a\u09cd\u099a", "\u099a\u09cd\u0995\u09cd\u09af\u09bc", "\u099a\u09cd\u09a1\u09bc"})));
        extraChars.put('\u099b', new ArrayList<String>(Arrays.asList(new String[]{"\u099b\u09cd\u09a8\u09cd\u09a6", "\u099b\u09cd\u09af", "\u099b\u09cd\u099b", "\u099b\u09cd\u09a8"})));
        extraChars.put('\u099c', new ArrayList<String>(Arrays.asList(new String[]{"\u099c\u09cd\u099c\u09cd\u09ac", "\u099c\u09cd\u09ac", "\u099c\u09cd\u09af", "\u099c\u09cd\u099e", "\u099c\u09cd\u099c", "\u099c\u09cd\u09a8\u09cd\u09af", "\u099c\u09cd\u09a6", "\u099c\u09cd\u0997", "\u099c\u09cd\u09b0", "\u099c\u09cd\u099e\u09cd\u09af", "\u099c\u09cd\u099c\u09cd\u09af", "\u099c\u09cd\u099d", "\u099c\u09cd\u09b2", "\u099c\u09cd\u09aa", "\u099c\u09cd\u09a1", "\u099c\u09cd\u09b8", "\u099c\u09cd\u099c\u09cd\u099c", "\u099c\u09cd\u099c\u09cd\u09b2"})));
        extraChars.put('\u099d', new ArrayList<String>(Arrays.asList(new String[]{"\u099d\u09cd\u09a4", "\u099d\u09cd\u099d", "\u099d\u09cd\u09af"})));
        extraChars.put('\u099e', new ArrayList<String>(Arrays.asList(new String[]{"\u099e\u09cd\u099c", "\u099e\u09cd\u099a", "\u099e\u09cd\u099b", "\u099e\u09cd\u099d"})));
        extraChars.put('\u099f', new ArrayList<String>(Arrays.asList(new String[]{"\u099f\u09cd\u09b0", "\u099f\u09cd\u099f", "\u099f\u09cd\u09af", "\u099f\u09cd\u09b0\u09cd\u09af", "\u099f\u09cd\u09b8", "\u099f\u09cd\u0995", "\u099f\u09cd\u0995", "\u099f\u09cd\u099f\u09cd\u09b0", "\u099f\u09cd\u09b0\u09cd\u09ab", "\u099f\u09cd\u099a"})));
        extraChars.put('\u09a0', new ArrayList<String>(Arrays.asList(new String[]{"\u09a0\u09cd\u09af", "\u09a0\u09cd\u09ac", "\u09a0\u09cd\u09b2"})));
        extraChars.put('\u09a1', new ArrayList<String>(Arrays.asList(new String[]{"\u09a1\u09cd\u09af", "\u09a1\u09cd\u09b0", "\u09a1\u09cd\u09a1", "\u09a1\u09cd\u09b0\u09cd\u09af", "\u09a1\u09cd\u09a1\u09cd\u09b0", "\u09a1\u09cd\u09b8", "\u09a1\u09cd\u09a5"})));
        extraChars.put('\u09a2', new ArrayList<String>(Arrays.asList(new String[]{"\u09a2\u09cd\u09af"})));
        extraChars.put('\u09a3', new ArrayList<String>(Arrays.asList(new String[]{"\u09a3\u09cd\u09a3", "\u09a3\u09cd\u09a0", "\u09a3\u09cd\u09a1", "\u09a3\u09cd\u09af", "\u09a3\u09cd\u099f", "\u09a3\u09cd\u099f\u09cd\u09b0", "\u09a3\u09cd\u09a4", "\u09a3\u09cd\u09ae", "\u09a3\u09cd\u09a1\u09cd\u09b0", "\u09a3\u09cd\u09ac", "\u09a3\u09cd\u09aa", "\u09a3\u09cd\u09a4\u09cd\u09b0", "\u09a3\u09cd\u09b8", "\u09a3\u09cd\u09a7"})));
        extraChars.put('\u09a4', new ArrayList<String>(Arrays.asList(new String[]{"\u09a4\u09cd\u09ae", "\u09a4\u09cd\u09a4", "\u09a4\u09cd\u09b0", "\u09a4\u09cd\u09af", "\u09a4\u09cd\u09ac", "\u09a4\u09cd\u0995", "\u09a4\u09cd\u09b8", "\u09a4\u09cd\u09a4\u09cd\u09ac", "\u09a4\u09cd\u09a8", "\u09a4\u09cd\u09a5", "\u09a4\u09cd\u09a4\u09cd\u09af", "\u09a4\u09cd\u09ae\u09cd\u09af", "\u09a4\u09cd\u09aa", "\u09a4\u09cd\u09b0\u09cd\u09af", "\u09a4\u09cd\u0995\u09cd", "\u09a4\u09cd\u09a6", "\u09a4\u09cd\u09b8\u09cd\u09af\u09b7"})));
        extraChars.put('\u09a5', new ArrayList<String>(Arrays.asList(new String[]{"\u09a5\u09cd\u09ac", "\u09a5\u09cd\u09af", "\u09a5\u09cd\u09b0", "\u09a5\u09cd\u09a5"})));
        extraChars.put('\u09a6', new ArrayList<String>(Arrays.asList(new String[]{"\u09a6\u09cd\u09a6", "\u09a6\u09cd\u09b0", "\u09a6\u09cd\u09ac", "\u09a6\u09cd\u09a7", "\u09a6\u09cd\u09af", "\u09a6\u09cd\u09a6\u09cd\u09af", "\u09a6\u09cd\u09ac\u09cd\u09af", "\u09a6\u09cd\u09b0\u09cd\u09a6\u09cd\u09ad", "\u09a6\u09cd\u09ae", "\u09a6\u09cd\u0997", "\u09a6\u09cd\u0998", "\u09a6\u09cd\u09a7\u09cd\u09af", "\u09a6\u09cd\u09ad\u09cd\u09b0", "\u09a6\u09cd\u0997\u09cd\u09b0", "\u09a6\u09cd\u09a6\u09cd\u09ac", "\u09a6\u09cd\u099f"})));
        extraChars.put('\u09a7', new ArrayList<String>(Arrays.asList(new String[]{"\u09a7\u09cd\u09ae", "\u09a7\u09cd\u09b0", "\u09a7\u09cd\u09ac", "\u09a7\u09cd\u09af", "\u09a7\u09cd\u09af\u09bc", "\u09a7\u09cd\u09a8\u09cd\u09af", "\u09a7\u09cd\u099a"})));
        extraChars.put('\u09a8', new ArrayList<String>(Arrays.asList(new String[]{"\u09a8\u09cd\u09a4", "\u09a8\u09cd\u09af", "\u09a8\u09cd\u09a6", "\u09a8\u09cd\u09a8", "\u09a8\u09cd\u09a7", "\u09a8\u09cd\u099f", "\u09a8\u09cd\u09a4\u09cd\u09b0", "\u09a8\u09cd\u09a1", "\u09a8\u09cd\u09b8", "\u09a8\u09cd\u09a6\u09cd\u09b0", "\u09a8\u09cd\u09ae", "\u09a8\u09cd\u09a5", "\u09a8\u09cd\u09a7\u09cd\u09af", "\u09a8\u09cd\u09ac", "\u09a8\u09cd\u09a0", "\u09a8\u09cd\u09a6\u09cd\u09ac", "\u09a8\u09cd\u099f\u09cd\u09b0", "\u09a8\u09cd\u09a1\u09cd\u09b0"})));
        extraChars.put('\u09aa', new ArrayList<String>(Arrays.asList(new String[]{"\u09aa\u09cd\u09b0", "\u09aa\u09cd\u09a4", "\u09aa\u09cd\u09b2", "\u09aa\u09cd\u09af", "\u09aa\u09cd\u09a8", "\u09aa\u09cd\u099f", "\u09aa\u09cd\u09aa", "\u09aa\u09cd\u09b2\u09cd\u09af", "\u09aa\u09cd\u09b0\u09cd\u09af", "\u09aa\u09cd\u09b8", "\u09aa\u09cd\u09b0\u09cd\u09a4", "\u09aa\u09cd\u09b0\u09cd\u09b0", "\u09aa\u09cd\u09a3"})));
        extraChars.put('\u09ab', new ArrayList<String>(Arrays.asList(new String[]{"\u09ab\u09cd\u09b0", "\u09ab\u09cd\u09af", "\u09ab\u09cd\u09b2", "\u09ab\u09cd\u09b2\u09cd\u09af", "\u09ab\u09cd\u099f", "\u09ab\u09cd\u09ab", "\u09ab\u09cd\u09b0\u09cd\u09af", "\u09ab\u09cd\u09a4", "\u09ab\u09cd\u09b8", "\u09ab\u09cd\u09af\u09cd\u09af"})));
        extraChars.put('\u09ac', new ArrayList<String>(Arrays.asList(new String[]{"\u09ac\u09cd\u09b2", "\u09ac\u09cd\u09af", "\u09ac\u09cd\u09b0", "\u09ac\u09cd\u09a6", "\u09ac\u09cd\u09ac", "\u09ac\u09cd\u09b2\u09cd\u09af", "\u09ac\u09cd\u09a7", "\u09ac\u09cd\u09b0\u09cd\u09af", "\u09ac\u09cd\u099c", "\u09ac\u09cd\u09a8", "\u09ac\u09cd\u09b9", "\u09ac\u09cd\u09a6\u09cd\u09af", "\u09ac\u09cd\u09b8", "\u09ac\u09cd\u099b", "\u09ac\u09cd\u09b8\u09cd\u09a5", "\u09ac\u09cd\u09b6\u09cd\u09af", "\u09ac\u09cd\u0995\u09cd\u09a4"})));
        extraChars.put('\u09ad', new ArrayList<String>(Arrays.asList(new String[]{"\u09ad\u09cd\u09b2", "\u09ad\u09cd\u09af", "\u09ad\u09cd\u09b0", "\u09ad\u09cd\u09a8\u09cd\u09a8", "\u09ad\u09cd\u09af\u09bc", "\u09ad\u09cd\u09ad", "\u09ad\u09cd\u09a1"})));
        extraChars.put('\u09ae', new ArrayList<String>(Arrays.asList(new String[]{"\u09ae\u09cd\u09ad", "\u09ae\u09cd\u09ae", "\u09ae\u09cd\u09aa", "\u09ae\u09cd\u09af", "\u09ae\u09cd\u09ac", "\u09ae\u09cd\u09ad\u09cd\u09b0", "\u09ae\u09cd\u09b0", "\u09ae\u09cd\u09aa\u09cd\u09b0", "\u09ae\u09cd\u09a8", "\u09ae\u09cd\u09b2", "\u09ae\u09cd\u09ac\u09cd\u09b0", "\u09ae\u09cd\u09b8", "\u09ae\u09cd\u09ab", "\u09ae\u09cd\u09aa\u09cd\u09af", "\u09ae\u09cd\u09b0\u09cd\u09aa", "\u09ae\u09cd\u09aa\u09cd\u09b2", "\u09ae\u09cd\u0995"})));
        // Every entry here begins with this key character plus the joining escape, so the table's
        // rule of starting each sequence with its own key holds for this key too.
        extraChars.put('\u09b0', new ArrayList<String>(Arrays.asList(new String[]{"\u09b0\u09cd\u09a5", "\u09b0\u09cd\u09ae", "\u09b0\u09cd\u09a4", "\u09b0\u09cd\u09af", "\u09b0\u09cd\u09ac", "\u09b0\u09cd\u099c", "\u09b0\u09cd\u099f", "\u09b0\u09cd\u0995", "\u09b0\u09cd\u09a3", "\u09b0\u09cd\u09b6", "\u09b0\u09cd\u09a8", "\u09b0\u09cd\u09a6", "\u09b0\u09cd\u09b7", "\u09b0\u09cd\u09a1", "\u09b0\u09cd\u09ad", "\u09b0\u09cd\u09a7", "\u09b0\u09cd\u09b8", "\u09b0\u09cd\u0998"})));
        extraChars.put('\u09b2', new ArrayList<String>(Arrays.asList(new String[]{"\u09b2\u09cd\u09aa", "\u09b2\u09cd\u09b2", "\u09b2\u09cd\u09af", "\u09b2\u09cd\u099f", "\u09b2\u09cd\u09a1", "\u09b2\u09cd\u09ae", "\u09b2\u09cd\u0995", "\u09b2\u09cd\u0997", "\u09b2\u09cd\u09ac", "\u09b2\u09cd\u099f\u09cd\u09b0", "\u09b2\u09cd\u09b2\u09cd\u09af", "\u09b2\u09cd\u09ab", "\u09b2\u09cd\u09b8", "\u09b2\u09cd\u09a5", "\u09b2\u09cd\u09ad", "\u09b2\u09cd\u09a4", "\u09b2\u09cd\u09a1\u09cd\u09b0", "\u09b2\u09cd\u09b0"})));
        extraChars.put('\u09b6', new ArrayList<String>(Arrays.asList(new String[]{"\u09b6\u09cd\u09ac", "\u09b6\u09cd\u09b0", "\u09b6\u09cd\u09af", "\u09b6\u09cd\u099a", "\u09b6\u09cd\u09a8", "\u09b6\u09cd\u09b2", "\u09b6\u09cd\u09ae", "\u09b6\u09cd\u099b", "\u09b6\u09cd\u09a4", "\u09b6\u09cd\u0995", "\u09b6\u09cd\u09aa", "\u09b6\u09cd\u099f", "\u09b6\u09cd\u099a\u09cd\u09af\u09bc", "\u09b6\u09cd\u0996", "\u09b6\u09cd\u09a4\u09cd\u09b0", "\u09b6\u09cd\u09ab"})));
        extraChars.put('\u09b7', new ArrayList<String>(Arrays.asList(new String[]{"\u09b7\u09cd\u099f", "\u09b7\u09cd\u09a0", "\u09b7\u09cd\u0995", "\u09b7\u09cd\u09af", "\u09b7\u09cd\u099f\u09cd\u09b0", "\u09b7\u09cd\u09a3", "\u09b7\u09cd\u099f\u09cd\u09af", "\u09b7\u09cd\u09aa", "\u09b7\u09cd\u09ae", "\u09b7\u09cd\u0995\u09cd\u09b0", "\u09b7\u09cd\u09aa\u09cd\u09b0", "\u09b7\u09cd\u09ab", "\u09b7\u09cd\u09a0\u09cd\u09af", "\u09b7\u09cd\u099e", "\u09b7\u09cd\u09a8", "\u09b7\u09cd\u09a4", "\u09b7\u09cd\u099f\u09cd\u09ac"})));
        extraChars.put('\u09b8', new ArrayList<String>(Arrays.asList(new String[]{"\u09b8\u09cd\u09a4", "\u09b8\u09cd\u09a5", "\u09b8\u09cd\u09ac", "\u09b8\u09cd\u099f", "\u09b8\u09cd\u09af", "\u09b8\u09cd\u0995", "\u09b8\u09cd\u09aa", "\u09b8\u09cd\u09a4\u09cd\u09b0", "\u09b8\u09cd\u09ae", "\u09b8\u09cd\u099f\u09cd\u09b0", "\u09b8\u09cd\u09a5\u09cd\u09af", "\u09b8\u09cd\u09b0", "\u09b8\u09cd\u09a8", "\u09b8\u09cd\u099f\u09cd\u09af", "\u09b8\u09cd\u0995\u09cd\u09b0", "\u09b8\u09cd\u09ab", "\u09b8\u09cd\u09b2", "\u09b8\u09cd\u09b9"})));
        extraChars.put('\u09b9', new ArrayList<String>(Arrays.asList(new String[]{"\u09b9\u09cd\u09af", "\u09b9\u09cd\u09ac", "\u09b9\u09cd\u09a8", "\u09b9\u09cd\u09b0", "\u09b9\u09cd\u09ae", "\u09b9\u09cd\u09b2", "\u09b9\u09cd\u09af\u09bc", "\u09b9\u09cd\u09a3", "\u09b9\u09cd\u0995", "\u09b9\u09cd\u09b9", "\u09b9\u09cd\u099c", "\u09b9\u09cd\u09aa", "\u09b9\u09cd\u09a4", "\u09b9\u09cd\u09b9\u09cd\u09b9", "\u09b9\u09cd\u09b8", "\u09b9\u09cd\u09a6", "\u09b9\u09cd\u09ab", "\u09b9\u09cd\u099b"})));
        // Here the entries do not begin with the key character: each starts with a different base
        // character followed by this key's character.
        extraChars.put('\u09bc', new ArrayList<String>(Arrays.asList(new String[]{"\u09a1\u09bc\u09cd\u0997\u09cd\u09af", "\u09a1\u09bc\u09cd\u0997", "\u09a1\u09bc\u09cd\u09af"})));
        // These entries start with the key character followed by a second escape before the
        // joining one, so they are three or more characters longer than the plain key.
        extraChars.put('\u09af', new ArrayList<String>(Arrays.asList(new String[]{"\u09af\u09bc\u09cd\u09a8", "\u09af\u09bc\u09cd\u09b2", "\u09af\u09bc\u09cd\u09af", "\u09af\u09bc\u09cd\u09a4", "\u09af\u09bc\u09cd\u0995\u09cd\u09ab", "\u09af\u09bc\u09cd\u09b8", "\u09af\u09bc\u09cd\u0997", "\u09af\u09bc\u09cd\u09b2\u09cd\u09af", "\u09af\u09bc\u09cd\u09ae"})));
        // The last key maps only to single characters, so its alternatives replace the key with
        // one other character rather than a sequence.
        extraChars.put('\u098b', new ArrayList<String>(Arrays.asList(new String[]{"\u09e0", "\u09c3", "\u09c4"})));
    }

    // Blank keys that fill the custom row in landscape.
    String getEmptyCustomRow() {
        // With the custom keyboard off, the landscape layout gets no extra cells and stays at 53
        // characters.
        if (!Settings.customKeyboard) {
            return "";
        }
        // Ten spaces fill one 10-wide landscape row of blank keys. Changing this count shifts
        // every key after the custom row in keyboardLand.
        String lenght = "          ";
        return lenght;
    }

}
