/*
 * Sets up Nepali on top of the English language. Its keys come from list files, which setChars
 * hands in for landscape and portrait. Two twelve-entry lists relabel the first twelve keys: vowel
 * signs after a consonant, independent vowels otherwise. init must run super.init before
 * overriding the names and adding long-press extras.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.european.EnglishLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nepali layout built on the English one, with its keys from the list file: the first keys show
 * the vowel signs after a consonant and the independent vowels otherwise.
 */
public class NepaliLanguage extends EnglishLanguage implements LanguageListInterface {
    /**
     * Null until setChars is called.
     */
    List<String> landListChars;
    List<String> portListChars;
    List<String> maskChars;
    List<String> predictChars;

    @Override
    public void init() {
        // The English init runs first. Every field assigned below overrides its value.
        super.init();
        this.localeType = LocaleType.Nepali;
        this.fullLocale = "नेपाली";
        this.locale = "ne";

        this.abc = "कखग";

        this.isListChars = true;
        this.initPredict();
        this.initExtraChars();
        this.initMaskChars();
    }

    @Override
    public String getFileName() {
        return "languages/nepali";
    }

    void initPredict() {
        // Each of the twelve signs matches the maskChars entry at the same index. For example,
        // index 1 shows ा after a consonant and आ otherwise.
        String[] list = "् ा ि ी ु ू ृ े ै ो ौ ं".split(" ");
        predictChars = new ArrayList<>(Arrays.asList(list));
    }

    void initMaskChars() {
        String[] list = "अ आ इ ई उ ऊ ऋ ए ऐ ओ औ अं".split(" ");
        this.maskChars = new ArrayList<>(Arrays.asList(list));
    }

    void initExtraChars() {
        // These are put after super.init, so they join any extras the English init left and
        // replace those under the same key.
        extraChars.put('क', new ArrayList<>(Arrays.asList("क्ष", "क्")));
        extraChars.put('ज', new ArrayList<>(Arrays.asList("ज्ञ", "ज्")));
        extraChars.put('त', new ArrayList<>(Arrays.asList("त्र", "त्")));
        extraChars.put('श', new ArrayList<>(Arrays.asList("श्र", "श्")));
        extraChars.put('र', new ArrayList<>(Arrays.asList("र्", "्र")));
        extraChars.put('द', new ArrayList<>(Arrays.asList("द्ध", "द्य")));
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
        // 9 rows only for a custom, non-windowed keyboard in portrait. Otherwise 8.
        this.countY = Settings.customKeyboard && !Settings.isWindowed() && !Settings.isLanscape ? 9 : 8;

        this.initPort();

        this.indexSeparation = this.indexSmile;
        // Here the smile moves next to space, not delete as in the Arabic and Persian layouts.
        this.indexSmile = this.indexSpace - 1;
    }

    @Override
    public void initIndexLand() {
        this.countX = 12;
        this.countY = 4;

        this.initLand();

        this.indexSeparation = this.indexSmile - 1;
    }

    @Override
    public String getNumberKeyboard(boolean small) {
        // Drops the first ten chars of the inherited layout and puts twenty digits in their place:
        // ASCII then Devanagari.
        return "1234567890१२३४५६७८९०" + super.getNumberKeyboard(small).substring(10);
    }

    @Override
    public int getCountPredictExtras() {
        // Equals the size of both lists. LanguageSuggestion relabels only keys whose index is
        // below this.
        return 12;
    }
}
