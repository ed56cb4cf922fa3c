package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

public class MarathiLanguage extends BaseLanguage {
    public static String KEY_STRING = "क्ष";

    @Override
    public void init() {
        localeType = LocaleType.Marathi;
        fullLocale = "मराठी";
        locale = "mr";
        abc = "अक";

        keyboardSmallQwerty = "\u094c\u093e\u0942\u0939\u0926\u0921\u0948\u0940\u092c\u0917\u091c\u094b\u094d\u0941\u0930\u0924\u091f\u0947\u093f\u092a\u0915\u091a\u0949\u0902\u0928\u0932\u092f.\u0945\u092e\u0935\u0938\u0003";
        keyboardQwerty = keyboardSmallQwerty;

        keyboardSmallLand = "\u094c\u0948\u093e\u0940\u0942\u092c\u0939\u0917\u0926\u091c\u0921\u094b\u0947\u094d\u093f\u0941\u092a\u0930\u0915\u0924\u091a\u091f\u0949\u0945\u0902\u092e\u0928\u0935\u0932\u0938\u092f\u0003";
        keyboardLand = keyboardSmallLand + getEmptyCustomRow();

        keyboard = keyboardSmallLand;
        keyboardSmall = keyboardSmallLand;
        keyboardRound = keyboardLand;
        keyboardSmallRound = keyboardSmallLand;

        if (Settings.show123InLandscape) {
            keyboardLand = KbLayout.keyboardNumbersMarathi + "₹" + keyboardLand;
            keyboardSmallLand = KbLayout.keyboardNumbersMarathi + "₹" + keyboardSmallLand;
        }

        extraChars.put('ौ', new ArrayList<>(Arrays.asList( "१")));
        extraChars.put( 'ै', new ArrayList<>(Arrays.asList( "ऐ", "२")));
        extraChars.put( 'ा', new ArrayList<>(Arrays.asList( "आ", "३")));
        extraChars.put( 'ी', new ArrayList<>(Arrays.asList( "ई", "४")));
        extraChars.put( 'ू', new ArrayList<>(Arrays.asList( "ऊ", "५")));
        extraChars.put( 'ब', new ArrayList<>(Arrays.asList( "भ", "६")));
        extraChars.put( 'ह', new ArrayList<>(Arrays.asList( "७")));
        extraChars.put( 'ग', new ArrayList<>(Arrays.asList( "घ", "८")));
        extraChars.put( 'द', new ArrayList<>(Arrays.asList( "ध", "९")));
        extraChars.put( 'ज', new ArrayList<>(Arrays.asList( "०", "\u091c\u094d\u091e", "झ")));
        extraChars.put( 'ड', new ArrayList<>(Arrays.asList( "ढ")));
        extraChars.put( 'ो', new ArrayList<>(Arrays.asList( "ओ", "")));
        extraChars.put( 'े', new ArrayList<>(Arrays.asList( "ए", "")));
        extraChars.put( '्', new ArrayList<>(Arrays.asList( "अ", "")));
        extraChars.put( 'ि', new ArrayList<>(Arrays.asList( "इ", "")));
        extraChars.put( 'ु', new ArrayList<>(Arrays.asList( "उ", "")));
        extraChars.put( 'प', new ArrayList<>(Arrays.asList( "फ", "")));
        extraChars.put( 'र', new ArrayList<>(Arrays.asList( "\u0943", "ऱ", "ऋ")));
        extraChars.put( 'क', new ArrayList<>(Arrays.asList( "ख", "")));
        extraChars.put( 'त', new ArrayList<>(Arrays.asList( "थ", "त्र")));
        extraChars.put( 'च', new ArrayList<>(Arrays.asList( "छ", "")));
        extraChars.put( 'ट', new ArrayList<>(Arrays.asList( "ठ", "")));
        extraChars.put( 'ॉ', new ArrayList<>(Arrays.asList( "ऑ", "")));
        extraChars.put( 'ॅ', new ArrayList<>(Arrays.asList( "ऍ", "")));
        extraChars.put( 'ं', new ArrayList<>(Arrays.asList( "ः", "ँ")));
        extraChars.put( 'न', new ArrayList<>(Arrays.asList( "ङ", "ण", "ञ")));
        extraChars.put( 'ल', new ArrayList<>(Arrays.asList( "ळ", "")));
        extraChars.put( 'स', new ArrayList<>(Arrays.asList( "श्र", "श", "ष")));
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 8;
        isTheSameX = false;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 11;
        countY = (Settings.show123InLandscape ? 5 : 4);
        initLand();
    }

    @Override
    public String getNumberKeyboardLand(boolean withSymb) {
        return (Settings.show123InLandscape ? "" : KbLayout.keyboardNumbersMarathi + "₹") + "1234567890.,'?!\"+-:@_()/%&*#;~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";
    }


    @Override
    public String getNumberKeyboard(boolean withSymb) {
        return KbLayout.keyboardNumbersMarathi + "₹1234567890.,'?!\"+-:@_()/%&*#;~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206$\u00a3\u20ac={}\u00a5\u00a2^\u00b0\\\u00a9\u00ae\u2122\u2105\u00a1[]<>\u2116\u00a4\u00a6\u00a7\u00a8\u00aa\u00ab\u00bb\u00b1\u00b5\u00bf\u00ba\u00bc\u00bd\u00be\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bd\u03be\u03bf\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u0276";
    }

    String getEmptyCustomRow() {
        if (!Settings.customKeyboard) return "";
        return "           ";
    }
}
