/*
 * Predicts words from a weighted dictionary as the user types, one key at a time, by narrowing the
 * candidates to those matching every typed character. init merges the base dictionary with saved
 * user words into wordsInitialMap, and buildKeys groups the candidates by their character at the
 * current position. Each filter call takes the bucket for the typed key, advances curIndex and
 * re-buckets for the next position, saving a copy in historyKeys so that back can step one key
 * back without recomputing. sortWords puts the four heaviest candidates into predictWords, and
 * clean and doEndWord return to position zero. maxKeys must be positive before buckets are first
 * built.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.Context;
import android.util.Log;

import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WordPredicator {

    /**
     * Weight given to a word that addUserWord sees for the first time.
     */
    private static final float NEW_WORD_WEIGHT = 200F;

    /**
     * Weight added each time addUserWord receives a word that is already known.
     */
    private static final float WORD_ENTER_WEIGHT = 100F;

    public static String endWordSeparator = ",.!-";
    
    private static boolean TRACE = MainActivity.TRACE;
    private static String TAG = MainActivity.TAG + ".wp";


    /**
     * Current candidates that match all typed characters; filter replaces it with one bucket from
     * keys.
     */
    protected List<WordInfo> words;
    /**
     * Every known word by its string, base dictionary plus user words; source of keys0 and of the
     * candidates at position zero.
     */
    protected Map<String, WordInfo> wordsInitialMap;
    /**
     * Words the user entered or finished, written out by saveUserWords; after addUserWord or
     * doEndWord they share WordInfo objects with the dictionary.
     */
    protected Map<String, WordInfo> userWords;
    protected List<WordInfo> predictWords = new ArrayList<>();
    /**
     * Candidates grouped by their character at curIndex, so each key holds the words that typing
     * that character would leave.
     */
    protected Map<Character, List<WordInfo>> keys = new HashMap<>();
    /**
     * All words grouped by first character, with characters outside the first maxKeys keyboard
     * characters collected under '*'.
     */
    protected Map<Character, List<WordInfo>> keys0 = new HashMap<>();

    private List<Character> firstChars = new ArrayList<>();
    /**
     * One copy of keys per typed character: entry i holds the buckets after i+1 characters.
     */
    protected List<Map<Character, List<WordInfo>>> historyKeys = new ArrayList<>();
    protected List<Character> currentWorld = new ArrayList<>();

    protected int maxKeys = -1;
    /**
     * Number of characters typed so far, kept equal to the size of currentWorld.
     */
    protected int curIndex;

    /**
     * Index into currentWorld that a subclass's getTopKeys uses; -1 turns it off.
     */
    public int isEnterNewWordMode = -1;
    public char endWordChar = ' ';

    private boolean isLoaded = false;
    /**
     * Set when a new word is added, so the next buildKeys rebuilds keys0 to include it.
     */
    private boolean needReload = false;

    public void init(Context context) {
        isLoaded = false;
        long t = System.currentTimeMillis();
        List<WordInfo> s = DictUtil.loadWords(context, "dic_ru.bb");
        t = System.currentTimeMillis() - t;
        Log.w(TAG, "load time = " + (float)(t)/1000);
        t = System.currentTimeMillis();
        wordsInitialMap = new HashMap<>();
        for (WordInfo s1 : s) {
            wordsInitialMap.put(s1.getWordString(), s1);
        }
        t = System.currentTimeMillis() - t;
        Log.w(TAG, "load time2 = " + (float)(t)/1000);
        t = System.currentTimeMillis();
        t = System.currentTimeMillis() - t;
        Log.w(TAG, "load time3 = " + (float)(t)/1000);
        t = System.currentTimeMillis();
        List<WordInfo> words2 = DictUtil.loadHistoryWords(context, Settings.locale);
        if (words2 == null) {
            words2 = new ArrayList<>();
        }
        t = System.currentTimeMillis() - t;
        Log.w(TAG, "load time4 = " + (float)(t)/1000 + ", size=" + words2.size());
        userWords = new HashMap<>();
        for (WordInfo words21 : words2) {
            userWords.put(words21.getWordString(), words21);
        }
        // A saved word missing from the dictionary is added to both the map and the list; one
        // already present passes its saved weight to incrementWeight on the dictionary entry.
        for (Iterator<Map.Entry<String, WordInfo>> iterator = userWords.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, WordInfo> entry = iterator.next();
            WordInfo orig = wordsInitialMap.get(entry.getKey());
            if (orig == null) {
                wordsInitialMap.put(entry.getKey(), entry.getValue());
                s.add(entry.getValue());
                continue;
            }
            orig.incrementWeight(entry.getValue().getWeight());
        }
        // keys0 is cleared so the merged word set gets re-bucketed; the rebuild waits if maxKeys
        // is not yet set.
        keys0.clear();
        if (maxKeys > 0) buildKeys();
        isLoaded = true;
    }

    /**
     * Words shorter than 3 characters are ignored; returns true only for a brand-new word, which
     * reaches the buckets on the next buildKeys.
     */
    public boolean addUserWord(String word) {
        if (word.length() < 3) return false;
        WordInfo s;
        boolean isNew = false;
        if ((s = userWords.get(word)) != null) {
            s.incrementWeight(WORD_ENTER_WEIGHT);
        } else if ((s = wordsInitialMap.get(word)) != null) {
            s.incrementWeight(WORD_ENTER_WEIGHT);
            userWords.put(word, s);
        } else {
            s = new WordInfo(word, NEW_WORD_WEIGHT);
            userWords.put(word, s);
            wordsInitialMap.put(word, s);
            isNew = true;
            needReload = true;
        }
        return isNew;
    }

    public boolean isUserWord(String word) {
        return userWords.containsKey(word);
    }

    /**
     * The word is also removed from the dictionary map, and clearing keys0 makes the next
     * buildKeys re-bucket without it.
     */
    public void deleteUserWord(String word) {
        userWords.remove(word);
        wordsInitialMap.remove(word);
        keys0.clear();
    }

    /**
     * Splits on every character that \W matches, drops empty pieces and lowercases the rest, e.g.
     * "Hi, there" gives hi and there; null gives an empty list.
     */
    public static List<String> splitWords(String word) {
        List<String> wordList = new ArrayList<>();
        if (word == null) return wordList;
        String[] words = word.split("[\\W]");
        for (String s : words) {
            if (s.trim().length() == 0) continue;
            wordList.add(s.toLowerCase());
        }
        return wordList;
    }

    /**
     * A changed value rebuilds keys0 at once, because the set of first-character buckets depends
     * on it.
     */
    public void setMaxKeys(int maxKeys) {
        if (TRACE) Log.i(TAG, "setMaxKeys=" + maxKeys);
        if (this.maxKeys != maxKeys) {
            this.maxKeys = maxKeys;
            keys0.clear();
            buildKeys();
        }
    }
    
    protected void buildKeys() {
        // keys0, the first-character index, is built when empty or after a new word and reused;
        // it is cleared whenever the word set or maxKeys changes. Other calls only rebuild keys
        // from the current words.
        if (keys0.isEmpty() || needReload) {
            keys0.clear();
            needReload = false;
            firstChars.clear();
            // The keyboard string must be at least maxKeys characters long, or charAt throws
            // StringIndexOutOfBoundsException.
            for (int i = 0; i < maxKeys; i++) {
                firstChars.add(PredictHelper.getKeyboard().toLowerCase().charAt(i));
            }

            for (WordInfo word : wordsInitialMap.values()) {
                Character _char = word.getWord()[0];
                // With maxKeys 3 and a keyboard starting "abc", a word starting with 'd' is put
                // under '*'.
                if (!firstChars.contains(_char)) _char = '*';
                List<WordInfo> list = keys0.get(_char);
                if (list == null) {
                    list = new ArrayList<>();
                    keys0.put(_char, list);
                }
                list.add(word);
            }
        }
        keys.clear();
        // At position zero keys gets fresh lists so later edits leave keys0 intact, and every
        // known word becomes a candidate again.
        if (curIndex == 0) {
            for (Map.Entry<Character, List<WordInfo>> entry : keys0.entrySet()) {
                keys.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            words = new ArrayList<>();
            words.addAll(wordsInitialMap.values());
        } else {
            // Candidates longer than curIndex stay and are bucketed by their character at
            // curIndex; those exactly curIndex long stay as complete matches with no bucket. After
            // typing "ca", "cat" goes under 't' and "ca" stays unbucketed.
            List<WordInfo> previousWords = new ArrayList<>(words);
            words.clear();
            for (WordInfo word : previousWords) {
                if (curIndex >= word.getWord().length) {
                    if (curIndex == word.getWord().length) words.add(word);
                    continue;
                }
                words.add(word);

                Character _char = word.getWord()[curIndex];
                List<WordInfo> list = keys.get(_char);
                if (list == null) {
                    list = new ArrayList<>();
                    keys.put(_char, list);
                }
                list.add(word);
            }
            sortWords();
        }
        setTopKeys();

        // The copy lets back restore these buckets even though keys is cleared by the next
        // buildKeys.
        if (curIndex > 0) {
            Map<Character, List<WordInfo>> keysClone = new HashMap<>();
            for (Map.Entry<Character, List<WordInfo>> entry : keys.entrySet()) {
                keysClone.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            historyKeys.add(keysClone);
        }
    }

    // words that are completed exactly at the current position rank first
    private float getWordWeight(WordInfo o1) {
        // A complete word of weight 10 scores 5000010 and so outranks a longer word of weight
        // 4000000.
        if (o1.getWord().length == curIndex) return o1.getWeight() + 5000000;
        return o1.getWeight();
    }

    /**
     * Sorts words in place, heaviest first; above four candidates only the top four are kept, and
     * four or fewer are copied in their current order.
     */
    protected void sortWords() {
        long t = System.currentTimeMillis();
        predictWords.clear();
        if (words.size() > 4) {
            List<WordInfo> sw = words;
            Collections.sort(sw, new Comparator<WordInfo>() {
                @Override
                public int compare(WordInfo o1, WordInfo o2) {
                    float w2 = getWordWeight(o2);
                    float w1 = getWordWeight(o1);
                    if (w2 == w1) return 0;
                    // Returns a negative value when o1 is heavier, which gives descending order.
                    return w2 < w1 ? -1 : 1;
                }
            });
            for (int i = 0; i < 4; i++) {
                predictWords.add(sw.get(i));
            }
        } else {
            predictWords.addAll(words);
        }
    }

    private void setTopKeys() {
        StringBuilder sw = new StringBuilder();
        for (int i = 0; i < firstChars.size(); i++) {
            sw.append(firstChars.get(i));
        }
        sw.append('*');
        String s = sw.toString();
    }

    /**
     * Joins the characters in the set's iteration order.
     */
    private String getChars(Set<Character> s) {
        StringBuilder sw = new StringBuilder(s.size());
        for (Character c : s) {
            sw.append(c);
        }
        return sw.toString();
    }

    /**
     * The key is lowercased to match the buckets; a key with no bucket leaves an empty candidate
     * list until back or clean.
     */
    public void filter(char currentKey) {
        char key = String.valueOf(currentKey).toLowerCase().charAt(0);
        words = keys.get(key);
        if (words == null) words = new ArrayList<>();
        currentWorld.add(key);
        curIndex++;
        buildKeys();
    }

    /**
     * Returns to position zero with all words as candidates.
     */
    public void clean() {
        curIndex = 0;
        currentWorld.clear();
        historyKeys.clear();
        buildKeys();
    }

    /**
     * Stepping back to zero does a full rebuild; otherwise the earlier state is restored from
     * historyKeys without calling buildKeys, so no snapshot is added.
     */
    public void back() {
        if (TRACE) Log.i(TAG, "go back, currentKey="+curIndex);
        if (curIndex == 0) return;
        curIndex--;
        if (curIndex == 0) {
            currentWorld.clear();
            historyKeys.clear();
            buildKeys();
        } else {
            currentWorld.remove(currentWorld.size() - 1);
            historyKeys.remove(historyKeys.size() - 1);
            // keys now is a copy of the stored snapshot, so later edits leave the snapshot intact.
            keys = new HashMap<>();
            for (Map.Entry<Character, List<WordInfo>> entry : historyKeys.get(historyKeys.size() - 1).entrySet()) {
                keys.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            // Candidates are rebuilt from the snapshot buckets; words exactly curIndex long were
            // never bucketed, so they are taken from the previous step's bucket.
            words.clear();
            for (List<WordInfo> wordInfoList : keys.values()) {
                words.addAll(wordInfoList);
            }
            // Going back from "cat" to "ca", the parent is the snapshot after "c", and its 'a'
            // bucket supplies "ca".
            Map<Character, List<WordInfo>> parent = historyKeys.size() > 1 ? historyKeys.get(historyKeys.size() - 2) : keys0;
            List<WordInfo> bucket = parent.get(currentWorld.get(currentWorld.size() - 1));
            if (bucket != null) {
                for (WordInfo word : bucket) {
                    if (word.getWord().length == curIndex) words.add(word);
                }
            }
            sortWords();
            setTopKeys();
        }
    }

    /**
     * The chosen word, if any, gets 100 passed to incrementWeight and is recorded as a user word
     * before the state resets for the next word.
     */
    public void doEndWord(WordInfo word) {
        if (word != null) {
            word.incrementWeight(100);
            userWords.put(word.getWordString(), word);
        }
        currentWorld.clear();
        historyKeys.clear();
        curIndex = 0;
        buildKeys();
    }

    /**
     * Lowercased keyboard string from PredictHelper, shown as the keys to pick from.
     */
    public String getTopKeys() {
        return PredictHelper.getKeyboard().toLowerCase();
    }

    /**
     * Returns the live list; each sortWords clears and refills it.
     */
    public List<WordInfo> getPredictList() {
        return predictWords;
    }

    public List<Character> getCurrentWorld() {
        return currentWorld;
    }

    /**
     * Returns a LinkedHashMap ordered by descending value, e.g. a=1, b=3 gives b=3 then a=1.
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort( list, new Comparator<Map.Entry<K, V>>()
        {
            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2 )
            {
                return (o2.getValue()).compareTo( o1.getValue() );
            }
        });

        Map<K, V> result = new LinkedHashMap<K, V>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Saved under Settings.locale, the same locale init reads the history from.
     */
    public void saveUserWords(Context context) {
        DictUtil.saveHistoryWords(context, userWords, Settings.locale);
    }
}
