/*
 * Turns prediction into a T9-style scheme: each letter maps to the digit character of its group in
 * t9keys, and words are bucketed by that digit at each position, so filter takes digit keys and
 * one key stands for several letters. init fixes nine keys before the base load, so the first
 * buildKeys fills letterGroups and the digit buckets. The rest of the narrowing, snapshots and
 * back steps come from the base class, while addUserWord and deleteUserWord patch keys0 and the
 * snapshots directly.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordPredicator2 extends WordPredicator{

    
    /**
     * Letter to the index of its group in t9keys, filled on the first buildKeys.
     */
    private Map<Character, Integer> letterGroups = new HashMap<>();
    /**
     * Nine letter groups; group i is reached by the digit character '0' plus i.
     */
    private String[] t9keys = { "нач", "пгтл", "сеё", "оэюф", "имй", "бьъыв", "дяр", "кжхз", "ушщц" };


    @Override
    public String getTopKeys() {
        // When new-word mode points at a typed digit '0' to '8', the letters of that group are
        // offered instead; '3' minus 48 gives index 3.
        if (isEnterNewWordMode >= 0 && isEnterNewWordMode < currentWorld.size()) {
            char cw = currentWorld.get(isEnterNewWordMode);
            if (cw >= '0' && cw < '9') {
                int i = cw - 48;
                return t9keys[i];
            }
        }
        return super.getTopKeys();
    }

    @Override
    public void init(final Context context) {
        // Set before super.init, whose buildKeys call runs only when maxKeys is positive.
        this.maxKeys = 9;
        super.init(context);
    }

    @Override
    public boolean addUserWord(String word) {
        // A new word is added straight to the keys0 bucket of its first letter's digit.
        if (!super.addUserWord(word)) return false;
        WordInfo wi = userWords.get(word);
        Character old0 = wi.getWord()[0];
        Character new0 = String.valueOf(letterGroups.get(old0)).charAt(0);
        List<WordInfo> li = keys0.get(new0);
        li.add(wi);
        return true;
    }

    @Override
    public void deleteUserWord(String word) {
        // The word is taken out of keys0, the current candidates and every snapshot before the
        // base class drops it from both maps.
        WordInfo wi = userWords.get(word);
        Character old0 = wi.getWord()[0];
        Character new0 = String.valueOf(letterGroups.get(old0)).charAt(0);
        List<WordInfo> ks = keys0.get(new0);
        ks.remove(wi);
        words.remove(wi);
        for (Map<Character, List<WordInfo>> h : historyKeys) {
            for (List<WordInfo> hh : h.values()) {
                hh.remove(wi);
            }
        }
        super.deleteUserWord(word);
    }

    // keys are the T9 digit characters that each letter maps to
    @Override
    protected void buildKeys() {
        // letterGroups must be filled before bucketing, since every key is the group digit of a letter.
        if (keys0.isEmpty()) {
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < t9keys[i].length(); j++) {
                    char c = t9keys[i].charAt(j);
                    letterGroups.put(c, i);
                }
            }

            for (WordInfo word : wordsInitialMap.values()) {
                Character _char = word.getWord()[0];
                // A letter in group 2 maps to Integer 2, then "2", then the key '2'.
                _char = String.valueOf(letterGroups.get(_char)).charAt(0);
                List<WordInfo> list = keys0.get(_char);
                if (list == null) {
                    list = new ArrayList<>();
                    keys0.put(_char, list);
                }
                list.add(word);
            }
        }
        keys.clear();
        if (curIndex == 0) {
            for (Map.Entry<Character, List<WordInfo>> entry : keys0.entrySet()) {
                keys.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            words = new ArrayList<>();
            words.addAll(wordsInitialMap.values());
        } else {
            List<WordInfo> previousWords = new ArrayList<>(words);
            words.clear();
            for (WordInfo word : previousWords) {
                if (curIndex >= word.getWord().length) {
                    if (curIndex == word.getWord().length) words.add(word);
                    continue;
                }
                words.add(word);

                Character _char = word.getWord()[curIndex];
                // The bucket key is the digit of the letter at curIndex, not the letter itself.
                _char = String.valueOf(letterGroups.get(_char)).charAt(0);
                List<WordInfo> list = keys.get(_char);
                if (list == null) {
                    list = new ArrayList<>();
                    keys.put(_char, list);
                }
                list.add(word);
            }
            sortWords();
        }

        // Snapshot used by back, the same as in the base class.
        if (curIndex > 0) {
            Map<Character, List<WordInfo>> keysClone = new HashMap<>();
            for (Map.Entry<Character, List<WordInfo>> entry : keys.entrySet()) {
                keysClone.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            historyKeys.add(keysClone);
        }
    }

    @Override
    public void filter(char currentKey) {
        super.filter(currentKey);
    }

    @Override
    public void back() {
        super.back();
    }

}
