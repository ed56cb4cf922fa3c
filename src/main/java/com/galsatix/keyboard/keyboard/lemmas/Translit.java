/*
 * Converts names between Cyrillic and Latin spellings, where a name is split into parts by
 * underscores, spaces or dots. The constructor fills two fixed tables once, one for each
 * direction. A part is replaced only when the whole part is a key of the table. The parts are then
 * rejoined with underscores, with a dot before the last part.
 */
package com.galsatix.keyboard.keyboard.lemmas;

import java.util.HashMap;
import java.util.Map;

public class Translit {

    /**
     * Maps each lowercase Cyrillic letter to one to three Latin letters; uppercase letters have no
     * entry and pass through unchanged.
     */
    Map<String, String> dictionaryCharRu = new HashMap<String, String>();
    /**
     * Inverse of dictionaryCharRu, so its keys include multi-letter strings such as "zh" or "sch",
     * which match only a part that is exactly that string.
     */
    Map<String, String> dictionaryCharEn = new HashMap<String, String>();

    public Translit() {
        initDictionaryRu();
        initDictionaryEn();
    }

    void initDictionaryRu() {
        dictionaryCharRu.put("а", "a");
        dictionaryCharRu.put("б", "b");
        dictionaryCharRu.put("в", "v");
        dictionaryCharRu.put("г", "g");
        dictionaryCharRu.put("д", "d");
        dictionaryCharRu.put("е", "e");
        dictionaryCharRu.put("ё", "yo");
        dictionaryCharRu.put("ж", "zh");
        dictionaryCharRu.put("з", "z");
        dictionaryCharRu.put("и", "i");
        dictionaryCharRu.put("й", "y");
        dictionaryCharRu.put("к", "k");
        dictionaryCharRu.put("л", "l");
        dictionaryCharRu.put("м", "m");
        dictionaryCharRu.put("н", "n");
        dictionaryCharRu.put("о", "o");
        dictionaryCharRu.put("п", "p");
        dictionaryCharRu.put("р", "r");
        dictionaryCharRu.put("с", "s");
        dictionaryCharRu.put("т", "t");
        dictionaryCharRu.put("у", "u");
        dictionaryCharRu.put("ф", "f");
        dictionaryCharRu.put("х", "h");
        dictionaryCharRu.put("ц", "ts");
        dictionaryCharRu.put("ч", "ch");
        dictionaryCharRu.put("ш", "sh");
        dictionaryCharRu.put("щ", "sch");
        dictionaryCharRu.put("ъ", "tt");
        dictionaryCharRu.put("ы", "yi");
        dictionaryCharRu.put("ь", "mm");
        dictionaryCharRu.put("э", "ee");
        dictionaryCharRu.put("ю", "yu");
        dictionaryCharRu.put("я", "ya");
    }

    void initDictionaryEn() {
        dictionaryCharEn.put("a", "а");
        dictionaryCharEn.put("b", "б");
        dictionaryCharEn.put("v", "в");
        dictionaryCharEn.put("g", "г");
        dictionaryCharEn.put("d", "д");
        dictionaryCharEn.put("e", "е");
        dictionaryCharEn.put("yo", "ё");
        dictionaryCharEn.put("zh", "ж");
        dictionaryCharEn.put("z", "з");
        dictionaryCharEn.put("i", "и");
        dictionaryCharEn.put("y", "й");
        dictionaryCharEn.put("k", "к");
        dictionaryCharEn.put("l", "л");
        dictionaryCharEn.put("m", "м");
        dictionaryCharEn.put("n", "н");
        dictionaryCharEn.put("o", "о");
        dictionaryCharEn.put("p", "п");
        dictionaryCharEn.put("r", "р");
        dictionaryCharEn.put("s", "с");
        dictionaryCharEn.put("t", "т");
        dictionaryCharEn.put("u", "у");
        dictionaryCharEn.put("f", "ф");
        dictionaryCharEn.put("h", "х");
        dictionaryCharEn.put("ts", "ц");
        dictionaryCharEn.put("ch", "ч");
        dictionaryCharEn.put("sh", "ш");
        dictionaryCharEn.put("sch", "щ");
        dictionaryCharEn.put("tt", "ъ");
        dictionaryCharEn.put("yi", "ы");
        dictionaryCharEn.put("mm", "ь");
        dictionaryCharEn.put("ee", "э");
        dictionaryCharEn.put("yu", "ю");
        dictionaryCharEn.put("ya", "я");
    }

    /**
     * Splits on underscore, space or dot and looks up each part whole, so "а_б.в" gives "a_b.v"
     * while a multi-letter part like "мама" is copied as is. A single part gets no separator,
     * since i never reaches arr.length-2 = -1; an empty input splits to one empty part and yields
     * "". Spaces and dots before the last gap all become "_", e.g. "а б.в.г" gives "a_b_v.g".
     */
    public String TranslitRuToEng(String url) {
        String result = "";
        String[] arr = url.split("[_ .]");
        int i=0;
        for (String str: arr) {
            String res = dictionaryCharRu.get(str);
            if (res == null) result += str;
            else result += res;
            // Every gap but the last gets "_", and the gap before the final part gets "."; nothing
            // follows the final part.
            if (i<arr.length-2) result += "_";
            else if(i==arr.length-2) result += ".";
            i++;
        }
        return result;
    }

    /**
     * Same splitting and rejoining as TranslitRuToEng, but lookups use dictionaryCharEn, so
     * "zh_a.txt" gives "ж_а.txt".
     */
    public String TranslitEngToRu(String url) {
        String result = "";
        String[] arr = url.split("[_ .]");
        int i=0;
        for (String str: arr) {
            String res = dictionaryCharEn.get(str);
            if (res == null) result += str;
            else result += res;
            if (i<arr.length-2) result += "_";
            else if(i==arr.length-2) result += ".";
            i++;
        }
        return result;
    }

}
