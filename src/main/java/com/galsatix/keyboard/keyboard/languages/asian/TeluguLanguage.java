/*
 * A Telugu keyboard layout built on the English one, where init() replaces the locale fields and
 * fills three tables: vowel signs for prediction extras, independent vowels for mask extras, and
 * per-letter conjunct lists in the inherited extraChars. setChars receives the portrait and
 * landscape key lists and edits them in place according to Settings flags. The index methods set
 * the grid size, call the inherited layout code and then move the separator and smile indices. The
 * number keyboards put Telugu digits next to ASCII digits.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.european.EnglishLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeluguLanguage extends EnglishLanguage implements LanguageListInterface
{
    /**
     * Holds a space followed by the sixteen dependent signs, seventeen entries in all, which
     * matches getCountPredictExtras.
     */
    List<String> predictChars;
    /**
     * Both list fields stay null until setChars runs, so the two getters return null if they are
     * called before it.
     */
    List<String> portListChars;
    List<String> landListChars;
    List<String> maskChars;

    public TeluguLanguage()
    {
        super();
    }

    @Override
    public void init()
    {
        // The parent init runs first, so the Telugu values below overwrite whatever it set, and
        // initExtras adds to an extraChars it has already prepared.
        super.init();
        localeType   = LocaleType.Telugu;
        fullLocale = "తెలుగు";//"Telugu";
        locale = "tel";
        abc = "అఆఇ";
        isListChars = true;
        initPredict();
        initExtras();
        initMaskChars();
    }

    @Override
    public String getFileName()
    {
        return "languages/telugu";
    }

    void initPredict()
    {
        String str        = "ా ి ీ ు ూ ృ ౄ ె ే ై ొ ో ౌ ం ః ్";
        String[] splitted = str.split(" ");
        // The split result is copied into an ArrayList because the list from Arrays.asList has a
        // fixed size, and the add(0, ...) below would throw UnsupportedOperationException on it.
        predictChars      = new ArrayList<>(Arrays.asList(splitted));
        // Inserting at index 0 shifts the signs right, so the list becomes a blank key then the
        // sixteen signs, seventeen entries.
        predictChars.add(0, " ");
    }

    @Override
    public List<String> getPredictExtras()
    {
        return predictChars;
    }

    @Override
    public void setChars(List<String> list_x, List<String> list_y)
    {
        // The caller's lists are kept by reference, so the inserts and removals below change the
        // caller's lists too. Each call appends again to whatever they already hold.
        portListChars = list_y;
        landListChars = list_x;
        if (Settings.customKeyboard)
        {
            // The portrait list needs at least 27 entries, or add throws
            // IndexOutOfBoundsException. Index 27 is the same slot initIndexPort later gives to
            // indexSmile.
            portListChars.add(27, ",");
            landListChars.add(".");
            landListChars.add(",");
            // "!" is added only when emoji are off. With custom keys the landscape list grows by
            // two or three entries.
            if (!Settings.isEmoji)
                landListChars.add("!");
        } else
        {
            // Without the custom keyboard, the last landscape entry is dropped instead. An empty
            // list makes this call remove(-1) and throw.
            landListChars.remove(landListChars.size() - 1);
        }
    }

    @Override
    public List<String> getListChars()
    {
        return portListChars;
    }

    @Override
    public List<String> getListCharsLand()
    {
        return landListChars;
    }

    @Override
    public List<String> getMaskExtras()
    {
        return maskChars;
    }

    @Override
    public void initIndexPort()
    {
        countX = 5;
        // With custom keys in a non-windowed view the portrait grid is 5 by 8, which gives an
        // extra row for the comma inserted by setChars. Otherwise it is 5 by 7.
        if (Settings.customKeyboard && !Settings.isWindowed())
            countY = 8;
        else
            countY = 7;
        super.initPort();
        // This has to run after super.initPort() and before the next line, because it copies the
        // smile index that initPort left, and the next line then replaces it.
        indexSeparation = indexSmile;
        indexSmile = 27;
    }

    @Override
    public void initIndexLand()
    {
        countX = 10;
        countY = 6;
        super.initLand();
        // In landscape the separator sits one slot before the smile index that super.initLand()
        // produced, and indexSmile itself is left unchanged.
        indexSeparation = indexSmile - 1;
    }

    @Override
    public int getCountPredictExtras()
    {
        // This is fixed at 17 to match predictChars, which holds a blank and sixteen signs.
        return 17;
    }


    @Override
    public String getNumberKeyboard(boolean isPort)
    {
        return "1234567890౧౨౩౪౫౬౭౮౯౦.,'?!\"+-:@_()/%&*#;~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";
    }

    @Override
    public String getNumberKeyboardLand(boolean separateNumbers)
    {
        // The Telugu digits always come first. ASCII digits follow only when show123InLandscape is
        // set, and the inherited landscape string is appended after them.
        return "౧౨౩౪౫౬౭౮౯౦" + (Settings.show123InLandscape ? "1234567890" : "") + super.getNumberKeyboardLand(separateNumbers);
    }

    void initMaskChars()
    {
        String str = "అ ఆ ఇ ఈ ఉ ఊ ఋ ౠ ఎ ఏ ఐ ఒ ఓ ఔ ం ః ్";
        String[] splitted = str.split(" ");
        // Unlike predictChars, this list gets no leading blank, so it holds the seventeen split
        // tokens as they are.
        maskChars = new ArrayList<>(Arrays.asList(splitted));
    }

    void initExtras()
    {
        // Each consonant key maps to conjuncts built as that consonant plus virama plus the next
        // letter, for example క్ష is క, ్ and ష.
        extraChars.put('క', new ArrayList<>(Arrays.asList("క్గ", "క్త", "క్ట", "క్ష్య", "క్య", "క్బ",
                "క్మ", "క్స్క", "క్ట్స్", "క్చ", "క్ష", "క్ట్ర", "క్ప", "క్ర", "క్క")));
        extraChars.put('ఖ', new ArrayList<>(Arrays.asList("ఖ్ద్మ", "ఖ్య", "ఖ్ఖ", "ఖ్మ", "ఖ్వ", "ఖ్న", "ఖ్")));
        extraChars.put('గ', new ArrayList<>(Arrays.asList("గ్ట", "గ్డ", "గ్ష", "గ్త", "గ్ద", "గ్ధ", "గ్భ్ర", "గ్క", "గ్జ", "గ్మ", "గ్వ", "గ్స్", "గ్న", "గ్ల", "గ్య", "గ్", "గ్ర")));
        extraChars.put('ఘ', new ArrayList<>(Arrays.asList("ఙ", "ఘ్న", "ఘ్ర", "ఘ్", "ఘ్ట్య్")));
        extraChars.put('చ', new ArrayList<>(Arrays.asList("ౘ", "చ్డ్", "చ్న", "చ్క", "చ్ఛ్", "చ్ర", "చ్స", "చ్డ", "చ్", "చ్చ", "చ్స", "చ్గ", "చ్చ్", "చ్ఛ", "చ్ల", "చ్య")));
        extraChars.put('ఛ', new ArrayList<>(Arrays.asList("ఛ్చ", "ఛ్ఛ")));
        extraChars.put('జ', new ArrayList<>(Arrays.asList("జ్క", "జ్మ", "ౙ", "జ్ల", "జ్న", "జ్ఞ", "జ్ప", "జ్భ", "జ్", "జ్య", "జ్వ", "జ్జ", "జ్ర")));
        extraChars.put('ఝ', new ArrayList<>(Arrays.asList("ఞ")));
        extraChars.put('ట', new ArrayList<>(Arrays.asList("ట్స్క", "ట్త", "ట్ప", "ట్బ", "ట్స్మ", "ట్న", "ట్క", "ట్జ", "ట్మ", "ట్య", "ట్", "ట్గ", "ట్స", "ట్వ", "ట్ట", "ట్ర", "ట్ల", "ట్స్")));
        extraChars.put('ఠ', new ArrayList<>(Arrays.asList("ఠ్య", "ఠ్")));
        extraChars.put('డ', new ArrayList<>(Arrays.asList("డ్జ్", "డ్బ", "డ్మ", "డ్గ", "డ్చ", "డ్త", "డ్ద", "డ్క", "డ్వ", "డ్ప", "డ్న", "డ్య", "డ్స్", "డ్జ", "డ్ల", "డ్", "డ్ర", "డ్డ")));
        extraChars.put('ఢ', new ArrayList<>(Arrays.asList("ఢ్")));
        extraChars.put('ణ', new ArrayList<>(Arrays.asList("ణ్డ", "ణ్వ", "ణ్మ", "ణ్త", "ణ్న", "ణ్క", "ణ్ర", "ణ్య", "ణ్")));
        extraChars.put('త', new ArrayList<>(Arrays.asList("త్య్ర", "త్త్వ", "త్మ్య", "త్ఫ", "త్థ", "త్మ", "త్న", "త్ప", "త్క", "త్ల", "త్ర్య", "త్ర", "త్త", "త్య", "త్వ", "త్", "త్స")));
        extraChars.put('థ', new ArrayList<>(Arrays.asList("థ్స", "థ్స్", "థ్ల", "థ్య", "థ్", "థ్ర", "థ్వ")));
        extraChars.put('ద', new ArrayList<>(Arrays.asList("ద్ల", "ద్ష", "ద్న", "ద్ర్య", "ద్ఘ", "ద్మ", "ద్య్ర", "ద్భ", "ద్గ", "ద్ధ్య", "ద్ద", "ద్క", "ద్బ", "ద్ర", "ద్య", "ద్", "ద్ధ", "ద్వ")));
        extraChars.put('ధ', new ArrayList<>(Arrays.asList("ధ్బ", "ధ్న", "ధ్ధ", "ధ్వ", "ధ్", "ధ్య", "ధ్ర")));
        extraChars.put('న', new ArrayList<>(Arrays.asList("న్ష", "న్ర", "న్త", "న్ఫ", "న్ప", "న్న", "న్డ", "న్స్ట", "న్వ", "న్మ", "న్ల", "న్క", "న్ట", "న్గ", "న్య", "న్స్", "న్", "న్స")));
        extraChars.put('ప', new ArrayList<>(Arrays.asList("ప్న", "ప్మ", "ప్డ", "ప్ష", "ప్స్ర", "ప్స", "ప్ట్", "ప్చ్", "ప్స్", "ప్ట", "ప్ర", "ప్ల", "ప్క", "ప్", "ప్ప", "ప్య", "ప్త")));
        extraChars.put('ఫ', new ArrayList<>(Arrays.asList("ఫ్గ", "ఫ్జ", "ఫ్త్", "ఫ్ఫ", "ఫ్స", "ఫ్ట్", "ఫ్త", "ఫ్ట", "ఫ్ఘ", "ఫ్య", "ఫ్ర", "ఫ్", "ఫ్ల")));
        extraChars.put('బ', new ArrayList<>(Arrays.asList("బ్మ", "బ్ష", "బ్గ", "బ్క", "బ్స్", "బ్స", "బ్ల్య", "బ్వ", "బ్జ", "బ్ధ", "బ్ద", "బ్న", "బ్", "బ్య", "బ్ల", "బ్బ", "బ్ర")));
        extraChars.put('భ', new ArrayList<>(Arrays.asList("భ్య", "భ్ర", "భ్")));
        extraChars.put('మ', new ArrayList<>(Arrays.asList("మ్స", "మ్డ్", "మ్బ", "మ్త", "మ్ద", "మ్ప", "మ్గ", "మ్చ", "మ్మ్", "మ్న", "మ్క", "మ్ల", "మ్స్", "మ్ర", "మ్య", "మ్", "మ్మ")));
        extraChars.put('య', new ArrayList<>(Arrays.asList("య్క", "య్స్", "య్ఫ్ర", "య్న", "య్జ", "య్య", "య్", "య్ల")));
        extraChars.put('ర', new ArrayList<>(Arrays.asList("ఱ", "ర్గ", "ర్ణ", "ర్భ", "ర్ష", "ర్స", "ర్ద", "ర్శ", "ర్ప", "ర్ట", "ర్ల", "ర్థ", "ర్క", "ర్ర", "ర్య", "ర్త", "ర్వ", "ర్మ", "ర్చ")));
        extraChars.put('ల', new ArrayList<>(Arrays.asList("ల్డ్", "ల్మ్", "ల్త", "ల్ట", "ల్డ", "ల్చ", "ల్ఫ", "ల్గ", "ల్స్", "ల్క", "ల్ల", "ల్మ", "ల్వ", "ల్", "ల్ప", "ల్న", "ల్స", "ల్య")));
        extraChars.put('వ', new ArrayList<>(Arrays.asList("వ్ల", "వ్ణ", "వ్న", "వ్శ", "వ్గ", "వ్స్", "వ్య్ర", "వ్ర", "వ్", "వ్య", "వ్వ")));
        extraChars.put('ళ', new ArrayList<>(Arrays.asList("ళ్", "ళ్ద", "ళ్ట", "ళ్వ", "ళ్స", "ళ్త", "ళ్ళ", "ళ్య", "ళ్ల")));
        extraChars.put('శ', new ArrayList<>(Arrays.asList("శ్య", "శ్త", "శ్శ", "శ్మ", "శ్చ", "శ్క", "శ్బ", "శ్", "శ్న", "శ్ర", "శ్వ", "శ్ల")));
        extraChars.put('ష', new ArrayList<>(Arrays.asList("ష్ర", "ష్ల", "ష్క్", "ష్ష", "ష్ప్ర", "ష్ప", "ష్బ", "ష్ట్య", "ష్ర్ట", "ష్ఠ", "ష్క", "ష్త", "ష్మ", "ష్య", "ష్ణ", "ష్ట్ర", "ష్", "ష్ట")));
        extraChars.put('స', new ArrayList<>(Arrays.asList("స్క్ర", "స్ర", "స్ల", "స్ట్ర", "స్మ", "స్స", "స్న", "స్ట్", "స్త్ర", "స్క", "స్ప", "స్య", "స్ట", "స్వ", "స్థ", "స్త", "స్")));
        extraChars.put('హ', new ArrayList<>(Arrays.asList("హ్మ్", "హ్న", "హ్హ", "హ్", "హ్ల", "హ్వ", "హ్య", "హ్ర")));
        // From here on, each independent-vowel key maps to its dependent sign or related letters.
        // For example, a long press on ఆ offers ా.
        extraChars.put('అ', new ArrayList<>(Arrays.asList("\u0c55", "ఽ")));
        extraChars.put('ఆ', new ArrayList<>(Arrays.asList("ా")));
        extraChars.put('ఇ', new ArrayList<>(Arrays.asList("ి")));
        extraChars.put('ఈ', new ArrayList<>(Arrays.asList("ీ")));
        extraChars.put('ఉ', new ArrayList<>(Arrays.asList("ు")));
        extraChars.put('ఊ', new ArrayList<>(Arrays.asList("ూ")));
        extraChars.put('ౠ', new ArrayList<>(Arrays.asList(" ౣ", "ౄ", "ౡ")));
        extraChars.put('ఎ', new ArrayList<>(Arrays.asList("ె")));
        extraChars.put('ఏ', new ArrayList<>(Arrays.asList("ే")));
        extraChars.put('ఐ', new ArrayList<>(Arrays.asList("ై", " ౖ")));
        extraChars.put('ఒ', new ArrayList<>(Arrays.asList("ొ")));
        extraChars.put('ఔ', new ArrayList<>(Arrays.asList("ౌ")));
        extraChars.put('ం', new ArrayList<>(Arrays.asList("ఁ")));
        extraChars.put('ఋ', new ArrayList<>(Arrays.asList("ౢ", "ృ", "ఌ")));
        extraChars.put('ఓ', new ArrayList<>(Arrays.asList("ో")));
    }
}
