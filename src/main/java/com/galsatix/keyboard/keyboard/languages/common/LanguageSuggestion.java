package com.galsatix.keyboard.keyboard.languages.common;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbLayout;

import java.util.List;

/**
 * Labels of the first keys of a list language: after a consonant the vowel signs of
 * getPredictExtras, after anything else the independent vowels of getMaskExtras. The extra at
 * index n belongs to the key at index n; null keeps the key's own label.
 */
public class LanguageSuggestion {

    public static String getSuggestion(int index, LanguageListInterface language) {
        if (Settings.keyboard != KbData.Keyboard.KeyboardChars || index >= language.getCountPredictExtras()) {
            return null;
        }
        if (SoftKeyboard.getInstance().isExtraChars() || KbLayout.isNumberInputType()) {
            return null;
        }

        String prevChar = SoftKeyboardSuggesion.getInstance().getLastChar();
        if (prevChar == null || prevChar.isEmpty()) {
            return null;
        }

        List<String> extras;
        if (isConsonant(prevChar.charAt(0), language)) {
            extras = language.getPredictExtras();
        } else {
            extras = language.getMaskExtras();
        }

        if (extras == null || index >= extras.size() || extras.get(index).trim().isEmpty()) {
            return null;
        }
        return extras.get(index);
    }

    /**
     * A letter of the script that is not an independent vowel; vowel signs, digits, spaces and
     * punctuation are not letters.
     */
    static boolean isConsonant(char ch, LanguageListInterface language) {
        if (!Character.isLetter(ch) || ch < 0x0900) {
            return false;
        }
        List<String> mask = language.getMaskExtras();
        return mask == null || !mask.contains(String.valueOf(ch));
    }
}
