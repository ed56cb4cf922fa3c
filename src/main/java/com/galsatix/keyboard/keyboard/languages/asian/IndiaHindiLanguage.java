/*
 * Sets up Hindi. One escaped key string serves the portrait, small and round layouts, a QWERTY
 * order of the same keys adds a '.', and landscape can be prefixed with the Marathi digits and a
 * rupee sign. The index methods set the grid size before the shared setup. init and initIndexLand
 * both read Settings.show123InLandscape, so the landscape row count fits the layout only when both
 * see the same value. initExtras, run last in init, fills the long-press table.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hindi on the InScript layout, as Marathi, with a key of its own for the nukta.
 */
public class IndiaHindiLanguage extends BaseLanguage {

    @Override
    public void init() {
        localeType = LocaleType.IndiaHindi;
        fullLocale = "हिन्दी";
        locale = "hi";
        abc = "अक";

        // The script has no case, so every variant except QWERTY reuses this string unchanged.
        keyboard = "\u094c\u0948\u093e\u0940\u0942\u092c\u0939\u0917\u0926\u091c\u0921\u094b\u0947\u094d\u093f\u0941\u092a\u0930\u0915\u0924\u091a\u091f\u0949\u0902\u092e\u0928\u0935\u0932\u0938\u092f\u093c\u0964";
        keyboardSmall = keyboard;
        keyboardRound = keyboard;
        keyboardSmallRound = keyboard;
        // Same keys in QWERTY order, with a '.' key added.
        keyboardQwerty = "\u094c\u093e\u0942\u0939\u0926\u0921\u0948\u0940\u092c\u0917\u091c\u094b\u094d\u0941\u0930\u0924\u091f\u0947\u093f\u092a\u0915\u091a\u0949\u0902\u0928\u0932\u092f.\u093c\u092e\u0935\u0938\u0964";
        keyboardSmallQwerty = keyboardQwerty;

        if (Settings.show123InLandscape) {
            // The digit string and "₹" head the landscape layout only when the setting is on.
            // initIndexLand adds a fifth row for them.
            keyboardLand = KbLayout.keyboardNumbersMarathi + "₹" + keyboard;
        } else {
            keyboardLand = keyboard;
        }
        keyboardSmallLand = keyboardLand;

        initExtras();
    }

    @Override
    public void initIndexPort() {
        countX = 6;
        countY = 7;
        initPort();
    }

    @Override
    public void initIndexLand() {
        countX = 11;
        // The row count goes from 4 to 5 when init has prepended the digit line.
        countY = Settings.show123InLandscape ? 5 : 4;
        initLand();
    }

    @Override
    public String getNumberKeyboard(boolean withSymb) {
        // Only the portrait number layout is overridden. The landscape one is inherited, without
        // the Marathi digits or rupee sign.
        return KbLayout.keyboardNumbersMarathi + "₹" + super.getNumberKeyboard(withSymb);
    }

    // Vowel signs give the independent vowel, consonants their aspirated or related letters.
    void initExtras() {
        extraChars.put('ौ', new ArrayList<>(Arrays.asList("औ")));
        extraChars.put('ै', new ArrayList<>(Arrays.asList("ऐ")));
        extraChars.put('ा', new ArrayList<>(Arrays.asList("आ")));
        extraChars.put('ी', new ArrayList<>(Arrays.asList("ई")));
        extraChars.put('ू', new ArrayList<>(Arrays.asList("ऊ")));
        extraChars.put('ो', new ArrayList<>(Arrays.asList("ओ")));
        extraChars.put('े', new ArrayList<>(Arrays.asList("ए")));
        extraChars.put('्', new ArrayList<>(Arrays.asList("अ")));
        extraChars.put('ि', new ArrayList<>(Arrays.asList("इ")));
        extraChars.put('ु', new ArrayList<>(Arrays.asList("उ")));
        extraChars.put('ब', new ArrayList<>(Arrays.asList("भ")));
        extraChars.put('ग', new ArrayList<>(Arrays.asList("घ")));
        extraChars.put('द', new ArrayList<>(Arrays.asList("ध")));
        // Values may be several chars long, such as the conjunct second here, while each key stays
        // a single char.
        extraChars.put('ज', new ArrayList<>(Arrays.asList("झ", "ज्ञ")));
        extraChars.put('ड', new ArrayList<>(Arrays.asList("ढ")));
        extraChars.put('प', new ArrayList<>(Arrays.asList("फ")));
        // The first alternative is kept as an escape, like the layout strings above.
        extraChars.put('र', new ArrayList<>(Arrays.asList("\u0943", "ऋ")));
        extraChars.put('क', new ArrayList<>(Arrays.asList("ख", "क्ष")));
        extraChars.put('त', new ArrayList<>(Arrays.asList("थ", "त्र")));
        extraChars.put('च', new ArrayList<>(Arrays.asList("छ")));
        extraChars.put('ट', new ArrayList<>(Arrays.asList("ठ")));
        extraChars.put('ं', new ArrayList<>(Arrays.asList("ः", "ँ")));
        extraChars.put('न', new ArrayList<>(Arrays.asList("ङ", "ण", "ञ")));
        extraChars.put('स', new ArrayList<>(Arrays.asList("श", "ष", "श्र")));
        extraChars.put('।', new ArrayList<>(Arrays.asList("॥")));
    }
}
