/*
 * Configures a keyboard language on top of EnglishLanguage. init() runs the superclass setup, then
 * overwrites the locale fields and fills two tables of Kannada-block code points. One table is a
 * flat list of fourteen single marks returned as prediction extras. The other, in extraChars, maps
 * a base character to longer sequences. Layout sizing happens separately in initIndexPort and
 * initIndexLand, which set grid counts, call the inherited builders and then adjust the separator
 * and smile indices. Character lists for the two orientations arrive from outside through setChars
 * and are only stored and returned here.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.european.EnglishLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inherits English behaviour and overrides only locale data, number strings and layout indices;
 * the LanguageListInterface side is met by handing back the lists given to setChars.
 */
public class KannadaLanguage extends EnglishLanguage implements LanguageListInterface {

    /**
     * Twenty-two code points written as seven groups of three plus one final code point; being
     * static and final, it is shared by all instances, and no method in this class reads it.
     */
    public static final String alphabet =
            "\u0c95\u0c96\u0c97"+
                    "\u0c95\u0c9c\u0c9f"+
                    "\u0ca1\u0ca3\u0ca4"+
                    "\u0ca6\u0ca8\u0caa"+
                    "\u0cac\u0cae\u0cb0"+
                    "\u0c9a\u0cb2\u0cb5"+
                    "\u0cb6\u0cb3\u0cb7"+
                    "\u0cb8";
    /**
     * Filled once by initPredictExtra; its 14 entries agree with the count that
     * getCountPredictExtras reports.
     */
    List<String> predictChars;
    List<String> maskChars;
    /**
     * Both list fields hold the references passed to setChars, not copies, and as object fields
     * they stay null until setChars is called.
     */
    List<String> portListChars;
    List<String> landListChars;

    public void init(){
        // super.init() goes first so the Kannada values assigned below replace whatever the
        // English setup put in the same fields. It also means initExras, which calls put on the
        // inherited extraChars, runs only after the superclass has had its turn.
        super.init();

        localeType = LocaleType.Kannada;
        fullLocale = "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1";
        locale = "kn";
        abc = "\u0c85\u0c86\u0c87";
        isListChars = true;

        initPredictExtra();
        initExras();
    }

    @Override
    public String getFileName() {
        // Returns a relative path string; nothing in this class opens it.
        return "languages/kannada";
    }

    @Override
    public int getCountPredictExtras() {
        // Fixed at 14, the number of tokens initPredictExtra splits out of its string; editing
        // that string without updating this value makes the two disagree.
        return 14;
    }

    void initPredictExtra(){
        // Fourteen code points separated by single spaces, so split(" ") yields exactly one entry
        // per mark; a doubled space would add an empty string to the list.
        String [] list = ("\u0ccd \u0cbe \u0cbf \u0cc0 \u0cc1 \u0cc2 \u0cc3 \u0cc6 \u0cc7 \u0cc8 \u0cca \u0ccb \u0ccc \u0c82").split(" ");
        // Copied into an ArrayList so the list can grow or shrink, unlike the fixed-size view that
        // Arrays.asList returns.
        predictChars = new ArrayList<String>(Arrays.asList(list));
    }

    @Override
    public List<String> getPredictExtras() {
        // Returns the field itself, so a caller that edits the list edits this instance's
        // prediction extras.
        return predictChars;
    }

    @Override
    public List<String> getMaskExtras() {
        return maskChars;
    }

    @Override
    public void setChars(List<String> land, List<String> port) {
        // Stores the references as given, so later changes to either caller list show through
        // getListChars and getListCharsLand.
        portListChars = port;
        landListChars = land;
    }
    @Override
    public List<String> getListChars() {
        // Portrait list as passed to setChars; null before that call.
        return portListChars;
    }

    @Override
    public List<String> getListCharsLand() {
        return landListChars;
    }

    @Override
    public void initIndexPort() {
        // Five by ten here against ten by five in landscape, fifty cells either way; both counts
        // are assigned before initPort runs.
        countX = 5;
        countY = 10;

        initPort();
        // Order matters: indexSeparation takes the indexSmile value that initPort left, and only
        // then is indexSmile moved to one before indexDelete. Swapping the two lines would give
        // the separator the new smile position instead. Example: if initPort left indexSmile 45
        // and indexDelete 49, the separator ends at 45 and smile at 48.
        indexSeparation = indexSmile;
        indexSmile = indexDelete - 1;
    }

    @Override
    public void initIndexLand() {
        countX = 10;
        countY = 5;

        initLand();
        // Landscape keeps the indexSmile that initLand left and puts the separator one slot before
        // it, so smile 45 gives separator 44.
        indexSeparation = indexSmile - 1;
    }

    /**
     * Portrait number page: ten Kannada-block code points, then the ASCII digits, then a long run
     * of symbols. The boolean argument is not read and no superclass string is used, so this page
     * is entirely defined here.
     */
    public String getNumberKeyboard(boolean True){
        return "\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef\u0ce61234567890.,'?!\"+-:@_()/%&*#;~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";
    }
    public String getNumberKeyboardLand(boolean True){
        // Landscape order is the reverse of portrait: ASCII digits, then the same ten code points,
        // then whatever the English landscape string holds, with the argument passed through to
        // it.
        return "1234567890"+"\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef\u0ce6" + super.getNumberKeyboardLand(True);
    }
    void initExras(){
        extraChars.put('\u0c95', new ArrayList<String>(Arrays.asList("\u0c95\u0ccd\u0ca4","\u0c95\u0ccd\u0c95","\u0c95\u0ccd\u0cb7","\u0c95\u0ccd\u0cb0","\u0c95\u0ccd\u0cb2","\u0c95\u0ccd\u0caf","\u0c95\u0ccd\u0cb7\u0ccd\u0cae","\u0c95\u0ccd\u0c9f","\u0c95\u0ccd\u0cb7\u0ccd\u0caf","\u0c95\u0ccd\u0cb8","\u0c95\u0ccd\u0ca8","\u0c95\u0ccd\u0cb5","\u0c95\u0ccd\u0cae","\u0c95\u0ccd\u0c97","\u0c95\u0ccd\u0cac","\u0c95\u0ccd\u0c9f\u0ccd\u0cb0")));
        extraChars.put('\u0c96', new ArrayList<String>(Arrays.asList("\u0c96\u0ccd\u0cb9","\u0c96\u0ccd\u0c96","\u0c96\u0ccd\u0c97\u0c96\u0ccd\u0caf","\u0c96\u0ccd\u0cb5","\u0c96\u0ccd\u0ca4")));
        extraChars.put('\u0c97', new ArrayList<String>(Arrays.asList("\u0c97\u0ccd\u0ca8","\u0c97\u0ccd\u0caf","\u0c97\u0ccd\u0c97","\u0c97\u0ccd\u0cb0","\u0c97\u0ccd\u0cb2","\u0c97\u0ccd\u0ca1","\u0c97\u0ccd\u0ca6","\u0c97\u0ccd\u0ca4","\u0c97\u0ccd\u0ca7","\u0c97\u0ccd\u0cb5","\u0c97\u0ccd\u0cb3","\u0c97\u0ccd\u0cb2\u0ccd\u0caf","\u0c97\u0ccd\u0cb8","\u0c97\u0ccd\u0cb0\u0ccd\u0caf","\u0c97\u0ccd\u0cac")));
        extraChars.put('\u0c98', new ArrayList<String>(Arrays.asList("\u0c98\u0ccd\u0cb0","\u0c98\u0ccd\u0ca8")));
        extraChars.put('\u0c99', new ArrayList<String>(Arrays.asList("\u0c99\u0ccd\u0cae")));
        extraChars.put('\u0c9a', new ArrayList<String>(Arrays.asList("\u0c9a\u0ccd\u0c9a","\u0c9a\u0ccd\u0c9b","\u0c9a\u0ccd\u0caf","\u0c9a\u0ccd\u0ca1","\u0c9a\u0ccd\u0ca4","\u0c9a\u0ccd\u0ca8","\u0c9a\u0ccd\u0cb9","\u0c9a\u0ccd\u0c9b\u0ccd\u0cb0","\u0c9a\u0ccd\u0caa","\u0c9a\u0ccd\u0c97","\u0c9a\u0ccd\u0cae\u0c9a\u0ccd\u0cb8","\u0c9a\u0ccd\u0c95")));
        extraChars.put('\u0c9b', new ArrayList<String>(Arrays.asList("\u0c9b\u0ccd\u0c98")));
        extraChars.put('\u0c9c', new ArrayList<String>(Arrays.asList("\u0c9c\u0ccd\u0caf","\u0c9c\u0ccd\u0c9e","\u0c9c\u0ccd\u0c9c","\u0c9c\u0ccd\u0cb5","\u0c9c\u0ccd\u0cb0","\u0c9c\u0ccd\u0c95","\u0c9c\u0ccd\u0cae","\u0c9c\u0ccd\u0ca8","\u0c9c\u0ccd\u0caa","\u0c9c\u0ccd\u0c97","\u0c9c\u0ccd\u0cac")));
        extraChars.put('\u0c9d', new ArrayList<String>(Arrays.asList("\u0c9d\u0ccd\u0c95","\u0c9d\u0ccd\u0ca1")));
        extraChars.put('\u0c9e', new ArrayList<String>(Arrays.asList("\u0c9e\u0ccd\u0c9e")));
        extraChars.put('\u0c9f', new ArrayList<String>(Arrays.asList("\u0c9f\u0ccd\u0ca8","\u0c9f\u0ccd\u0cb5","\u0c9f\u0ccd\u0c9f","\u0c9f\u0ccd\u0cb0","\u0c9f\u0ccd\u0caf","\u0c9f\u0ccd\u0cac","\u0c9f\u0ccd\u0cb8","\u0c9f\u0ccd\u0cb2","\u0c9f\u0ccd\u0c95","\u0c9f\u0ccd\u0c97","\u0c9f\u0ccd\u0cb8\u0ccd\u0cae","\u0c9f\u0ccd\u0cb8\u0ccd\u0caa","\u0c9f\u0ccd\u0cb0\u0ccd\u0caf","\u0c9f\u0ccd\u0cae","\u0c9f\u0ccd\u0caa","\u0c9f\u0ccd\u0ca6","\u0c9f\u0ccd\u0c9c")));
        extraChars.put('\u0ca0', new ArrayList<String>(Arrays.asList("\u0ca0\u0ccd\u0cae","\u0ca0\u0ccd\u0caf","\u0ca0\u0ccd\u0ca0")));
        extraChars.put('\u0ca1', new ArrayList<String>(Arrays.asList("\u0ca1\u0ccd\u0ca4","\u0ca1\u0ccd\u0ca1","\u0ca1\u0ccd\u0cb0","\u0ca1\u0ccd\u0caf","\u0ca1\u0ccd\u0cb2","\u0ca1\u0ccd\u0c95","\u0ca1\u0ccd\u0ca8","\u0ca1\u0ccd\u0c97","\u0ca1\u0ccd\u0cac","\u0ca1\u0ccd\u0cb5","\u0ca1\u0ccd\u0cae","\u0ca1\u0ccd\u0ca6","\u0ca1\u0ccd\u0cb3","\u0ca1\u0ccd\u0cb8","\u0ca1\u0ccd\u0cb6","\u0ca1\u0ccd\u0cb0\u0ccd\u0caf")));
        extraChars.put('\u0ca2', new ArrayList<String>(Arrays.asList("\u0ca2\u0ccd\u0caf")));
        extraChars.put('\u0ca3', new ArrayList<String>(Arrays.asList("\u0ca3\u0ccd\u0ca3","\u0ca3\u0ccd\u0caf","\u0ca3\u0ccd\u0cae","\u0ca3\u0ccd\u0ca4","\u0ca3\u0ccd\u0cb5","\u0ca3\u0ccd\u0cb0","\u0ca3\u0ccd\u0c97","\u0ca3\u0ccd\u0ca8","\u0ca3\u0ccd\u0c95","\u0ca3\u0ccd\u0cac")));
        extraChars.put('\u0ca4', new ArrayList<String>(Arrays.asList("\u0ca4\u0ccd\u0ca4","\u0ca4\u0ccd\u0cb0","\u0ca4\u0ccd\u0caf","\u0ca4\u0ccd\u0cb5","\u0ca4\u0ccd\u0ca8","\u0ca4\u0ccd\u0cae","\u0ca4\u0ccd\u0cb8","\u0ca4\u0ccd\u0caa","\u0ca4\u0ccd\u0c95","\u0ca4\u0ccd\u0c97","\u0ca4\u0ccd\u0cb0\u0ccd\u0caf","\u0ca4\u0ccd\u0ca4\u0ccd\u0cb5","\u0ca4\u0ccd\u0caa\u0ccd\u0cb0","\u0ca4\u0ccd\u0cb2","\u0ca4\u0ccd\u0ca6","\u0ca4\u0ccd\u0c9a","\u0ca4\u0ccd\u0cac")));
        extraChars.put('\u0ca5', new ArrayList<String>(Arrays.asList("\u0ca5\u0ccd\u0caf","\u0ca5\u0ccd\u0cb0","\u0ca5\u0ccd\u0cb2","\u0ca5\u0ccd\u0cb5","\u0ca5\u0ccd\u0cb0\u0ccd\u0caf")));
        extraChars.put('\u0ca6', new ArrayList<String>(Arrays.asList("\u0ca6\u0ccd\u0ca6","\u0ca6\u0ccd\u0cb0","\u0ca6\u0ccd\u0caf","\u0ca6\u0ccd\u0ca7","\u0ca6\u0ccd\u0cb5","\u0ca6\u0ccd\u0cae","\u0ca6\u0ccd\u0c97","\u0ca6\u0ccd\u0cb2","\u0ca6\u0ccd\u0cb7","\u0ca6\u0ccd\u0cac","\u0ca6\u0ccd\u0ca8","\u0ca6\u0ccd\u0ca4","\u0ca6\u0ccd\u0c95","\u0ca6\u0ccd\u0cb8","\u0ca6\u0ccd\u0cb9","\u0ca6\u0ccd\u0cb0\u0ccd\u0caf","\u0ca6\u0ccd\u0cb3")));
        extraChars.put('\u0ca7', new ArrayList<String>(Arrays.asList("\u0ca7\u0ccd\u0cb0","\u0ca7\u0ccd\u0caf","\u0ca7\u0ccd\u0cb5","\u0ca7\u0ccd\u0ca7","\u0ca7\u0ccd\u0cac","\u0ca7\u0ccd\u0caa","\u0ca7\u0ccd\u0c97","\u0ca7\u0ccd\u0cad")));
        extraChars.put('\u0ca8', new ArrayList<String>(Arrays.asList("\u0ca8\u0ccd\u0cb8","\u0ca8\u0ccd\u0cae","\u0ca8\u0ccd\u0ca8","\u0ca8\u0ccd\u0caf","\u0ca8\u0ccd\u0cb5","\u0ca8\u0ccd\u0cb8\u0ccd\u0c9f","\u0ca8\u0ccd\u0c97","\u0ca8\u0ccd\u0cb2","\u0ca8\u0ccd\u0c9f","\u0ca8\u0ccd\u0cb8\u0ccd\u0caa","\u0ca8\u0ccd\u0c95","\u0ca8\u0ccd\u0cb0","\u0ca8\u0ccd\u0cab","\u0ca8\u0ccd\u0cb6","\u0ca8\u0ccd\u0ca1","\u0ca8\u0ccd\u0caa","\u0ca8\u0ccd\u0ca6")));
        extraChars.put('\u0caa', new ArrayList<String>(Arrays.asList("\u0caa\u0ccd\u0caf","\u0caa\u0ccd\u0ca4","\u0caa\u0ccd\u0cb0","\u0caa\u0ccd\u0caa","\u0caa\u0ccd\u0cb2","\u0caa\u0ccd\u0cb2\u0ccd\u0caf","\u0caa\u0ccd\u0ca8","\u0caa\u0ccd\u0c9f","\u0caa\u0ccd\u0cb8","\u0caa\u0ccd\u0ca1","\u0caa\u0ccd\u0cb8\u0ccd\u0c9f","\u0caa\u0ccd\u0cb5","\u0caa\u0ccd\u0c97","\u0caa\u0ccd\u0c9f\u0ccd\u0ca8","\u0caa\u0ccd\u0cae","\u0caa\u0ccd\u0c95","\u0caa\u0ccd\u0ca3")));
        extraChars.put('\u0cab', new ArrayList<String>(Arrays.asList("\u0cab\u0ccd\u0c9f\u0ccd\u0cb5","\u0cab\u0ccd\u0ca4","\u0cab\u0ccd\u0cb0","\u0cab\u0ccd\u0caf","\u0cab\u0ccd\u0cb2","\u0cab\u0ccd\u0cb8","\u0cab\u0ccd\u0cb2\u0ccd\u0caf","\u0cab\u0ccd\u0c9f","\u0cab\u0ccd\u0c98","\u0cab\u0ccd\u0c9c","\u0cde","\u0cab\u0ccd\u0cac","\u0cab\u0ccd\u0ca8")));
        extraChars.put('\u0cac', new ArrayList<String>(Arrays.asList("\u0cac\u0ccd\u0caf","\u0cac\u0ccd\u0cac","\u0cac\u0ccd\u0cb0","\u0cac\u0ccd\u0ca6","\u0cac\u0ccd\u0cb2\u0ccd\u0caf","\u0cac\u0ccd\u0cb2","\u0cac\u0ccd\u0cb8","\u0cac\u0ccd\u0ca7","\u0cac\u0ccd\u0cb3","\u0cac\u0ccd\u0cb5","\u0cac\u0ccd\u0ca8","\u0cac\u0ccd\u0c9c","\u0cac\u0ccd\u0ca4","\u0cac\u0ccd\u0cb0\u0ccd\u0caf","\u0cac\u0ccd\u0c97","\u0cac\u0ccd\u0cad")));
        extraChars.put('\u0cad', new ArrayList<String>(Arrays.asList("\u0cad\u0ccd\u0caf","\u0cad\u0ccd\u0cb0")));
        extraChars.put('\u0cae', new ArrayList<String>(Arrays.asList("\u0cae\u0ccd\u0cae","\u0cae\u0ccd\u0caf","\u0cae\u0ccd\u0cb0","\u0cae\u0ccd\u0cb9","\u0cae\u0ccd\u0cb2","\u0cae\u0ccd\u0ca8","\u0cae\u0ccd\u0c97","\u0cae\u0ccd\u0c95","\u0cae\u0ccd\u0c9c","\u0cae\u0ccd\u0c9a","\u0cae\u0ccd\u0cb8","\u0cae\u0ccd\u0c9a\u0ccd\u0caf","\u0cae\u0ccd\u0ca4","\u0cae\u0ccd\u0ca6","\u0cae\u0ccd\u0ca5","\u0cae\u0ccd\u0ca1","\u0cae\u0ccd\u0cb5")));
        extraChars.put('\u0caf', new ArrayList<String>(Arrays.asList("\u0caf\u0ccd\u0caf","\u0caf\u0ccd\u0c95","\u0caf\u0ccd\u0ca6","\u0caf\u0ccd\u0ca4","\u0caf\u0ccd\u0cb2","\u0caf\u0ccd\u0cb8","\u0caf\u0ccd\u0ca1","\u0caf\u0ccd\u0cb5","\u0caf\u0ccd\u0ca8","\u0caf\u0ccd\u0cb0","\u0caf\u0ccd\u0c97","\u0caf\u0ccd\u0cac","\u0caf\u0ccd\u0caa","\u0caf\u0ccd\u0c9c","\u0caf\u0ccd\u0cb2\u0ccd\u0caf","\u0caf\u0ccd\u0cb6")));
        extraChars.put('\u0cb0', new ArrayList<String>(Arrays.asList("\u0cb0\u0ccd","\u0cb0\u0ccd\u0caf","\u0cb0\u0ccd\u0cae","\u0cb0\u0ccd\u0ca5","\u0cb0\u0ccd\u0cb5","\u0cb0\u0ccd\u0cb7","\u0cb0\u0ccd\u0ca4","\u0cb0\u0ccd\u0c95","\u0cb0\u0ccd\u0ca8","\u0cb0\u0ccd\u0cb6","\u0cb0\u0ccd\u0ca3","\u0cb0\u0ccd\u0ca6","\u0cb0\u0ccd\u0c97","\u0cb0\u0ccd\u0cad","\u0cb0\u0ccd\u0c9c","\u0cb0\u0ccd\u0c9f","\u0cb0\u0ccd\u0ca7","\u0cb0\u0ccd\u0c9a","\u0cb0\u0ccd\u0caa","\u0cb1")));
        extraChars.put('\u0cb2', new ArrayList<String>(Arrays.asList("\u0cb2\u0ccd\u0caf","\u0cb2\u0ccd\u0cb2","\u0cb2\u0ccd\u0caa","\u0cb2\u0ccd\u0c95","\u0cb2\u0ccd\u0cb5","\u0cb2\u0ccd\u0ca8","\u0cb2\u0ccd\u0ca6","\u0cb2\u0ccd\u0c97","\u0cb2\u0ccd\u0cae","\u0cb2\u0ccd\u0cab","\u0cb2\u0ccd\u0cb8","\u0cb2\u0ccd\u0c9f","\u0cb2\u0ccd\u0cac","\u0cb2\u0ccd\u0ca4","\u0cb2\u0ccd\u0ca1","\u0cb2\u0ccd\u0c9c","\u0cb2\u0ccd\u0cb0","\u0cb2\u0ccd\u0cb6")));
        extraChars.put('\u0cb5', new ArrayList<String>(Arrays.asList("\u0cb5\u0ccd\u0cb9","\u0cb5\u0ccd\u0cb5","\u0cb5\u0ccd\u0caf","\u0cb5\u0ccd\u0cb0","\u0cb5\u0ccd\u0ca8","\u0cb5\u0ccd\u0ca6","\u0cb5\u0ccd\u0cb3","\u0cb5\u0ccd\u0c97","\u0cb5\u0ccd\u0cb2","\u0cb5\u0ccd\u0c9f","\u0cb5\u0ccd\u0cb6","\u0cb5\u0ccd\u0c9a","\u0cb5\u0ccd\u0c95","\u0cb5\u0ccd\u0ca4","\u0cb5\u0ccd\u0caa","\u0cb5\u0ccd\u0ca1","\u0cb5\u0ccd\u0cae")));
        extraChars.put('\u0cb6', new ArrayList<String>(Arrays.asList("\u0cb6\u0ccd\u0c9a","\u0cb6\u0ccd\u0ca8","\u0cb6\u0ccd\u0cb0","\u0cb6\u0ccd\u0cb5","\u0cb6\u0ccd\u0caf","\u0cb6\u0ccd\u0c97","\u0cb6\u0ccd\u0cae","\u0cb6\u0ccd\u0cb2","\u0cb6\u0ccd\u0c9f","\u0cb6\u0ccd\u0c95","\u0cb6\u0ccd\u0c9f\u0ccd\u0cb0","\u0cb6\u0ccd\u0ca3","\u0cb6\u0ccd\u0cac","\u0cb6\u0ccd\u0cb6")));
        extraChars.put('\u0cb7', new ArrayList<String>(Arrays.asList("\u0cb7\u0ccd\u0caf","\u0cb7\u0ccd\u0c9f","\u0cb7\u0ccd\u0c9f\u0ccd\u0cb0","\u0cb7\u0ccd\u0ca3","\u0cb7\u0ccd\u0caa","\u0cb7\u0ccd\u0c95","\u0cb7\u0ccd\u0ca0","\u0cb7\u0ccd\u0cae","\u0cb7\u0ccd\u0caa\u0ccd\u0cb0","\u0cb7\u0ccd\u0ca8","\u0cb7\u0ccd\u0c9f\u0ccd\u0caf","\u0cb7\u0ccd\u0c95\u0ccd\u0cb0","\u0cb7\u0ccd\u0cac","\u0cb7\u0ccd\u0cb5","\u0cb7\u0ccd\u0c97","\u0cb7\u0ccd\u0cb0")));
        extraChars.put('\u0cb8', new ArrayList<String>(Arrays.asList("\u0cb8\u0ccd\u0cb8","\u0cb8\u0ccd\u0cb5","\u0cb8\u0ccd\u0ca5","\u0cb8\u0ccd\u0ca4","\u0cb8\u0ccd\u0caf","\u0cb8\u0ccd\u0ca8","\u0cb8\u0ccd\u0c95","\u0cb8\u0ccd\u0caa","\u0cb8\u0ccd\u0c9f","\u0cb8\u0ccd\u0ca4\u0ccd\u0cb0","\u0cb8\u0ccd\u0cb0","\u0cb8\u0ccd\u0cb2","\u0cb8\u0ccd\u0cae","\u0cb8\u0ccd\u0c9f\u0ccd\u0cb0","\u0cb8\u0ccd\u0cab","\u0cb8\u0ccd\u0ca1","\u0cb8\u0ccd\u0c97","\u0cb8\u0ccd\u0c96")));
        extraChars.put('\u0cb9', new ArrayList<String>(Arrays.asList("\u0cb9\u0ccd\u0cb5","\u0cb9\u0ccd\u0ca8","\u0cb9\u0ccd\u0cae","\u0cb9\u0ccd\u0caf","\u0cb9\u0ccd\u0cb9","\u0cb9\u0ccd\u0cb2","\u0cb9\u0ccd\u0ca4","\u0cb9\u0ccd\u0cb3","\u0cb9\u0ccd\u0cb0","\u0cb9\u0ccd\u0c9e","\u0cb9\u0ccd\u0cb8")));
        extraChars.put('\u0cb3', new ArrayList<String>(Arrays.asList("\u0cb3\u0ccd\u0cb3","\u0cb3\u0ccd\u0ca4","\u0cb3\u0ccd\u0cb5","\u0cb3\u0ccd\u0caf","\u0cb3\u0ccd\u0cae","\u0cb3\u0ccd\u0ca8","\u0cb3\u0ccd\u0ca6","\u0cb3\u0ccd\u0c97","\u0cb3\u0ccd\u0c95","\u0cb3\u0ccd\u0cac","\u0cb3\u0ccd\u0cb3\u0ccd\u0caf","\u0cb3\u0ccd\u0cb2","\u0cb3\u0ccd\u0cb0")));
    }
}
