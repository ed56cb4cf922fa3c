/*
 * Supplies the Kannada layout by filling the layout strings, locale names and grid sizes used by
 * BaseLanguage. init builds the layout strings, picks the landscape string from
 * Settings.show123InLandscape and Settings.customKeyboard, and finishes by registering alternate
 * characters through initExtras. The index methods set column and row counts, call the base
 * initPort or initLand, and then move the separator and smile indexes those calls produced. Both
 * number-keyboard methods place the same 11-character row ahead of the symbol set.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class KannadaNewLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.Kannada;

        fullLocale = "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1";
        locale = "kn";

        abc = "\u0c85\u0c86\u0c87";

        // The plain, small and both round variants hold the same 32-character sequence, so
        // switching case or round mode changes no key for this language.
        keyboard = "\u0ccc\u0cc8\u0cbe\u0cc0\u0cc2\u0cac\u0cb9\u0c97\u0ca6\u0c9c\u0ca1\u0ccb\u0cc7\u0ccd\u0cbf\u0cc1\u0caa\u0cb0\u0c95\u0ca4\u0c9a\u0c9f\u0cc6\u0c82\u0cae\u0ca8\u0cb5\u0cb2\u0cb8\u0c8b\u0cb7\u0caf";
        keyboardSmall = "\u0ccc\u0cc8\u0cbe\u0cc0\u0cc2\u0cac\u0cb9\u0c97\u0ca6\u0c9c\u0ca1\u0ccb\u0cc7\u0ccd\u0cbf\u0cc1\u0caa\u0cb0\u0c95\u0ca4\u0c9a\u0c9f\u0cc6\u0c82\u0cae\u0ca8\u0cb5\u0cb2\u0cb8\u0c8b\u0cb7\u0caf";
        keyboardRound = "\u0ccc\u0cc8\u0cbe\u0cc0\u0cc2\u0cac\u0cb9\u0c97\u0ca6\u0c9c\u0ca1\u0ccb\u0cc7\u0ccd\u0cbf\u0cc1\u0caa\u0cb0\u0c95\u0ca4\u0c9a\u0c9f\u0cc6\u0c82\u0cae\u0ca8\u0cb5\u0cb2\u0cb8\u0c8b\u0cb7\u0caf";
        keyboardSmallRound = "\u0ccc\u0cc8\u0cbe\u0cc0\u0cc2\u0cac\u0cb9\u0c97\u0ca6\u0c9c\u0ca1\u0ccb\u0cc7\u0ccd\u0cbf\u0cc1\u0caa\u0cb0\u0c95\u0ca4\u0c9a\u0c9f\u0cc6\u0c82\u0cae\u0ca8\u0cb5\u0cb2\u0cb8\u0c8b\u0cb7\u0caf";
        // The qwerty pair reorders the same characters and adds a '.' key.
        keyboardQwerty = "\u0ccc\u0cbe\u0cc2\u0cb9\u0ca6\u0ca1\u0cc8\u0cc0\u0cac\u0c97\u0c9c\u0ccb\u0ccd\u0cc1\u0cb0\u0ca4\u0c9f\u0cc7\u0cbf\u0caa\u0c95\u0c9a\u0cc6\u0cae\u0cb5\u0cb8\u0cb7.\u0c82\u0ca8\u0cb2\u0c8b\u0caf";
        keyboardSmallQwerty = "\u0ccc\u0cbe\u0cc2\u0cb9\u0ca6\u0ca1\u0cc8\u0cc0\u0cac\u0c97\u0c9c\u0ccb\u0ccd\u0cc1\u0cb0\u0ca4\u0c9f\u0cc7\u0cbf\u0caa\u0c95\u0c9a\u0cc6\u0cae\u0cb5\u0cb8\u0cb7.\u0c82\u0ca8\u0cb2\u0c8b\u0caf";

        // With show123InLandscape, an 11-character row (ten escaped characters plus '`') comes
        // first. That equals countX = 11 in initIndexLand, which is why countY there grows from 4
        // to 5.
        if (Settings.show123InLandscape)
            keyboardLand = "\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef\u0ce6`\u0ccc\u0cc8\u0cbe\u0cc0\u0cc2\u0cac\u0cb9\u0c97\u0ca6\u0c9c\u0ca1\u0ccb\u0cc7\u0ccd\u0cbf\u0cc1\u0caa\u0cb0\u0c95\u0ca4\u0c9a\u0c9f\u0cc6\u0c82\u0cae\u0ca8\u0cb5\u0cb2\u0cb8\u0c8b\u0cb7\u0caf"+getEmptyCustomRow()+".,?!";
        else
            keyboardLand = "\u0ccc\u0cc8\u0cbe\u0cc0\u0cc2\u0cac\u0cb9\u0c97\u0ca6\u0c9c\u0ca1\u0ccb\u0cc7\u0ccd\u0cbf\u0cc1\u0caa\u0cb0\u0c95\u0ca4\u0c9a\u0c9f\u0cc6\u0c82\u0cae\u0ca8\u0cb5\u0cb2\u0cb8\u0c8b\u0cb7\u0caf"+getEmptyCustomRow()+".,?!";
        // toLowerCase leaves characters without case mappings unchanged, so this is expected to
        // match keyboardLand.
        keyboardSmallLand = keyboardLand.toLowerCase();

        // initExtras only fills extraChars and reads none of the strings above, so its place at
        // the end of init carries no ordering constraint.
        initExtras();
    }

    @Override
    public void initIndexPort() {
        // The grid sizes are assigned before initPort is called, so that call runs with this
        // language's six columns and eight rows.
        countX = 6;
        countY = 8;
        isTheSameX = false;
        initPort();

        // Order matters: indexSeparation must take indexSmile before it is overwritten. For
        // example, if initPort left indexSmile = 40 and indexDelete = 45, then separation becomes
        // 40 and smile becomes 44.
        indexSeparation = indexSmile;
        indexSmile = indexDelete-1;
    }

    @Override
    public void initIndexLand() {
        countX = 11;
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();

        // Unlike portrait, indexSmile keeps the value initLand gave it, and the separator sits one
        // position before it.
        indexSeparation = indexSmile - 1;
    }

    @Override
    public String getNumberKeyboard(boolean isRound) {
        return "\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef\u0ce6`"+"1234567890.,'?!\"+-:@_()/%&*#;~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";
    }

    @Override
    public String getNumberKeyboardLand(boolean isRound) {
        // The same 11-character prefix is placed before whatever the base class returns for
        // landscape.
        return "\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef\u0ce6`"+super.getNumberKeyboardLand(isRound);
    }

    void initExtras(){
        extraChars.put('\u0ccc', new ArrayList<>(Arrays.asList("\u0c94", "\u0ce7")));
        extraChars.put('\u0cc8', new ArrayList<>(Arrays.asList("\u0c90", "\u0ce8")));
        extraChars.put('\u0cbe', new ArrayList<>(Arrays.asList("\u0c86", "\u0ce9")));
        extraChars.put('\u0cc0', new ArrayList<>(Arrays.asList("\u0c88", "\u0cea")));
        extraChars.put('\u0cc2', new ArrayList<>(Arrays.asList("\u0c8a", "\u0ceb")));
        extraChars.put('\u0cac', new ArrayList<>(Arrays.asList("\u0cad", "\u0cec")));
        extraChars.put('\u0cb9', new ArrayList<>(Arrays.asList("\u0c99", "\u0ced")));
        extraChars.put('\u0c97', new ArrayList<>(Arrays.asList("\u0c98", "\u0cee")));
        extraChars.put('\u0ca6', new ArrayList<>(Arrays.asList("\u0ca7", "\u0cef")));
        extraChars.put('\u0c9c', new ArrayList<>(Arrays.asList("\u0ce6", "\u0c9d")));
        extraChars.put('\u0ca1', new ArrayList<>(Arrays.asList("\u0ca2")));
        extraChars.put('\u0ccb', new ArrayList<>(Arrays.asList("\u0c93")));
        extraChars.put('\u0cc7', new ArrayList<>(Arrays.asList("\u0c8f")));
        extraChars.put('\u0ccd', new ArrayList<>(Arrays.asList("\u0c85")));
        extraChars.put('\u0cc1', new ArrayList<>(Arrays.asList("\u0c89")));
        extraChars.put('\u0caa', new ArrayList<>(Arrays.asList("\u0cab")));
        extraChars.put('\u0cb0', new ArrayList<>(Arrays.asList("\u0cb1", "\u0cc3")));
        extraChars.put('\u0c95', new ArrayList<>(Arrays.asList("\u0c96")));
        extraChars.put('\u0ca4', new ArrayList<>(Arrays.asList("\u0ca5")));
        extraChars.put('\u0c9a', new ArrayList<>(Arrays.asList("\u0c9b")));
        extraChars.put('\u0c9f', new ArrayList<>(Arrays.asList("\u0ca0")));
        extraChars.put('\u0cc6', new ArrayList<>(Arrays.asList("\u0c92")));
        extraChars.put('\u0c82', new ArrayList<>(Arrays.asList("\u0c8e")));
        extraChars.put('\u0ca8', new ArrayList<>(Arrays.asList("\u0ca3")));
        extraChars.put('\u0cb2', new ArrayList<>(Arrays.asList("\u0cb3")));
        extraChars.put('\u0cb8', new ArrayList<>(Arrays.asList("\u0cb6")));

        // These last three values are multi-character sequences rather than single characters, so
        // each list entry has to be treated as a String.
        extraChars.put('\u0c8b', new ArrayList<>(Arrays.asList("\u0ccd\u0cb0")));
        extraChars.put('\u0cb7', new ArrayList<>(Arrays.asList("\u0c95\u0ccd\u0cb7")));
        extraChars.put('\u0caf', new ArrayList<>(Arrays.asList("\u0c9c\u0ccd\u0c9e")));
    }

    //Return custom row for selected layout
    String getEmptyCustomRow(){
        if (Settings.customKeyboard)
            return "           ";
        return "";
    }
}
