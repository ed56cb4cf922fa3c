/*
 * Predicts words as characters are typed, from a locale dictionary merged with the user's history
 * words. init loads both in a background thread, groups the words by first character into keys0,
 * and then drains the event queue. Each filter call appends a typed character and narrows the
 * candidates to the group for it. It then regroups the survivors by the character at the next
 * position and pushes a copy of that grouping onto historyKeys, so back can undo one step.
 * sortWords keeps the four heaviest candidates for getPredictList, and results reach the UI
 * through listeners fired as queued events run.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.Context;
import android.util.Log;

import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AsyncWordPredicator {

    /**
     * Event type codes, queued through addEvent, dispatched by performQueueEvents and passed on to
     * listeners.
     */
    public static final int SET_MAX_KEYS = 100;
    public static final int SET_VIEW = 200;
    public static final int SET_FILTER = 300;
    public static final int ADD_NEW_WORD = 400;

    /**
     * At most four entries taken from words by sortWords.
     */
    protected List<WordInfo> predictWords = new ArrayList<>(); //predicted words
    /**
     * Candidates grouped by their character at position curIndex, so the next typed character
     * selects one list.
     */
    protected Map<Character, List<WordInfo>> keys = new HashMap<>();
    /**
     * Groups the words by first character; a word whose first character is not among firstChars
     * goes under '*'.
     */
    protected Map<Character, List<WordInfo>> keys0 = new HashMap<>(); //initial keys
    /**
     * The first maxKeys characters of the lowercased keyboard string.
     */
    private List<Character> firstChars = new ArrayList<>();
    /**
     * Entry j holds a copy of keys as built when curIndex was j+1, so after k filtered characters
     * the top entry matches the current keys.
     */
    protected List<Map<Character, List<WordInfo>>> historyKeys = new ArrayList<>();
    /**
     * Characters typed so far in the current word, lowercased by filter.
     */
    protected List<Character> currentWorld = new ArrayList<>();
    /**
     * Stays -1 until setMaxKeys runs; init builds keys only once this is positive.
     */
    protected int maxKeys = -1;

    private static final float WORD_ENTER_WEIGHT = 100f;
    private static final float NEW_WORD_WEIGHT = 200f;

    private static boolean TRACE = MainActivity.TRACE;
    private static String TAG = MainActivity.TAG+".AsyncWord";

    public static String endWordSeparator = ",.!-";

    /**
     * Equals the size of currentWorld and is the index into each word's characters used for
     * grouping.
     */
    protected int curIndex;

    protected List<WordInfo> words; //current predicted words
    /**
     * User-entered words by string; these WordInfo objects are shared with wordsInitialMap and
     * saved through saveUserWords.
     */
    protected Map<String, WordInfo> userWords;
    protected Map<String, WordInfo> wordsInitialMap; //initial Map of words in locale

    public int isEnterNewWordMode=-1;
    public char endWordChar=' ';
    /**
     * Set only at the end of the loading thread.
     */
    private boolean isLoaded = false;
    /**
     * Forces buildKeys to regroup keys0 from wordsInitialMap.
     */
    private boolean needReload = true;

    private List<WordPredicatorListener> listeners = new ArrayList<>();

    public void addListener(WordPredicatorListener listener) {
        Log.i("main", "addListener");
        listeners.add(listener);
    }
    /**
     * Calls each listener in the order it was added.
     */
    void doNewEvent(int type) {
        for(WordPredicatorListener listener: listeners) {
            listener.DoNewEvent(type);
        }
    }

    /**
     * One queued event, whose params string is read according to its type.
     */
    class Params {
        int type;
        String params;
        Params(int type, String params) {
            this.type = type;
            this.params = params;
        }
        public int getType() {
            return this.type;
        }
        public int getInt() {
            // Throws NumberFormatException when params is not an integer.
            return Integer.parseInt(this.params);
        }
    }
    private List<Params> queueEvents = new ArrayList<>();
    public void addEvent(int type, String param) {
        queueEvents.add(new Params(type,param));
    }
    /**
     * Always takes the head of the queue; Params does not override equals, so remove(ev) drops
     * that same object.
     */
    void performQueueEvents() {
        while(queueEvents.size()>0) {
            Params ev = queueEvents.get(0);
            switch(ev.getType()) {
                case SET_MAX_KEYS:
                    setMaxKeys(ev.getInt());
                    this.queueEvents.remove(ev);
                    break;
                case SET_VIEW:
                    doNewEvent(SET_VIEW);
                    queueEvents.remove(ev);
                    break;
                case SET_FILTER:
                    // Only the first character of params is used, and listeners are told after the
                    // filter has been applied.
                    filter(ev.params.charAt(0));
                    queueEvents.remove(ev);
                    doNewEvent(SET_FILTER);
                    break;
                case ADD_NEW_WORD:
                    // Joins the typed characters into the word to store, then resets the prefix
                    // through doEndWord.
                    String word = "";
                    for (int k = 0; k < currentWorld.size(); k++)
                        word += String.valueOf(currentWorld.get(k));
                    this.addUserWord(word);
                    this.doEndWord(null);
                    doNewEvent(ADD_NEW_WORD);
                    queueEvents.remove(ev);
                    break;
            }
        }
    }

    public boolean isReady() {
        return isLoaded;
    }

    /**
     * Clears the ready flag at once and does the loading and merging off the calling thread.
     */
    public void init(final Context context) {
        Log.i("main", "init AsyncWordPredicator");
        isLoaded = false;
        needReload = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                // The file name is built by putting the locale in place of "**", e.g. locale "ru"
                // gives "dic_ru.bb".
                List<WordInfo> words = DictUtil.loadWords(context, "dic_**.bb".replace("**", Settings.locale));
                t = System.currentTimeMillis()-t;
                Log.w(TAG, "load time = "+(t/1000.f));

                t = System.currentTimeMillis();
                wordsInitialMap = new HashMap<>();
                for (WordInfo word: words) {
                    wordsInitialMap.put(word.getWordString(), word);
                }
                t = System.currentTimeMillis()-t;
                Log.w(TAG, "load time2 = "+(t/1000.f));

                long t3 = System.currentTimeMillis();
                long t31 = System.currentTimeMillis()-t3;
                Log.w(TAG, "load time3 = "+(t31/1000.f));

                t = System.currentTimeMillis();
                List<WordInfo> userWords2 = DictUtil.loadHistoryWords(context, Settings.locale);
                // A missing history is treated as empty, so the merge below still runs.
                if (userWords2 == null) userWords2 = new ArrayList<>();
                t = System.currentTimeMillis()-t;
                Log.w(TAG, "load time4 = "+(t/1000.f)+", size="+userWords2.size());
                userWords = new HashMap<>();
                for (WordInfo word: userWords2) {
                    userWords.put(word.getWordString(), word);
                }
                // merge user words into the dictionary, adding their weight to known words
                for(Map.Entry<String, WordInfo> entry: userWords.entrySet()) {
                    final WordInfo word = wordsInitialMap.get(entry.getKey());
                    if (word == null) {
                        wordsInitialMap.put(entry.getKey(), entry.getValue());
                        words.add(entry.getValue());
                    } else {
                        word.incrementWeight(entry.getValue().getWeight());
                    }
                }

                // Without a known key count, firstChars cannot be built, so grouping waits for
                // SET_MAX_KEYS or setMaxKeys.
                if (maxKeys > 0) buildKeys();

                // Queued events run only after the dictionary and keys exist and before isReady
                // turns true.
                performQueueEvents();

                isLoaded = true;
            }
        }).start();
    }

    /**
     * Returns true only for a word found in neither map. A known user word gets +100 weight, and a
     * dictionary word gets +100 and is also recorded as a user word. A new word starts at 200,
     * triggers a regroup and is saved at once. No regroup is needed in the first two cases because
     * the same WordInfo object is already in the keys0 lists.
     */
    public boolean addUserWord(String word) {
        if (word.length()==0) return false;
        WordInfo userW = userWords.get(word);
        if (userW != null) {
            userW.incrementWeight(WORD_ENTER_WEIGHT);
            return false;
        } else {
            final WordInfo wordInfo = wordsInitialMap.get(word);
            if (wordInfo != null) { //but not in userWords
                wordInfo.incrementWeight(WORD_ENTER_WEIGHT);
                userWords.put(word, wordInfo);
                return false;
            } else {
                needReload = true;
                userW = new WordInfo(word, NEW_WORD_WEIGHT);
                userWords.put(word, userW);
                wordsInitialMap.put(word, userW);
                saveUserWords(SoftKeyboard.getInstance());
                return true;
            }
        }
    }

    public boolean isUserWord(String word) {
        return userWords.containsKey(word);
    }

    /**
     * Removing a word sets needReload, so the next buildKeys rebuilds keys0 without it.
     */
    public void deleteUserWord(String word) {
        userWords.remove(word);
        wordsInitialMap.remove(word);
        needReload = true;
        saveUserWords(SoftKeyboard.getInstance());
    }


    /**
     * Splits on non-word characters, drops empty or blank pieces and lowercases the rest, e.g.
     * "Hi, there" gives ["hi", "there"]; null gives an empty list.
     */
    public static List<String> splitWords(String text) {
        List<String> words = new ArrayList<>();
        if (text==null) return words;
        String[] textsAr = text.split("[\\W]");
        for (String s: textsAr) {
            if (s.trim().length()!=0)
                words.add(s.toLowerCase());
        }
        return words;
    }

    /**
     * Rebuilds only when the count changes, so repeating the same value costs nothing.
     */
    public void setMaxKeys(int maxKeys) {
        Log.i(TAG, "setMaxKeys="+maxKeys);
        if (this.maxKeys!=maxKeys) {
            this.maxKeys = maxKeys;
            needReload = true;
            buildKeys();
        }
    }

    /**
     * First rebuilds keys0 when it is empty or marked stale, then derives keys from the current
     * prefix. At curIndex 0, keys is a copy of keys0 and words is the whole dictionary. Otherwise
     * each candidate is regrouped by its character at curIndex. With curIndex 2 and words "no",
     * "not" and "note", "no" stays in words only, as it has no next character, while "not" and
     * "note" go under 't'.
     */
    protected void buildKeys() {
        if (keys0.isEmpty() || needReload) {
            firstChars.clear();
            keys0.clear();
            for (int i = 0; i < maxKeys; i++) {
                firstChars.add(Character.valueOf(PredictHelper.getKeyboard().toLowerCase().charAt(i)));
            }
            for (WordInfo word : wordsInitialMap.values()) {
                if (word.getWord().length==0) continue;
                Character chLo = word.getWord()[0];
                if (!firstChars.contains(chLo)) chLo = '*';
                List<WordInfo> arr = keys0.get(chLo);
                if (arr==null) {
                    arr = new ArrayList<>();
                    keys0.put(chLo, arr);
                }
                arr.add(word);
            }

            needReload = false;
        }
        // Clears only the map entries; the list that filter took from keys survives as words and
        // is copied into words0 below.
        keys.clear();
        if (curIndex==0) {
            for(Map.Entry<Character, List<WordInfo>> entry: keys0.entrySet()) {
                // Copied because filter later clears the list it takes from keys, which would
                // otherwise empty keys0.
                keys.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            words = new ArrayList<>();
            words.addAll(wordsInitialMap.values());
        } else {
            List<WordInfo> words0 = new ArrayList<>(words);
            words.clear();
            for (WordInfo word: words0) {
                // Words shorter than the prefix are dropped, and words exactly as long are kept as
                // complete matches.
                if (curIndex >= word.getWord().length) {
                    if (curIndex == word.getWord().length) {
                        words.add(word);
                    }
                } else {
                    words.add(word);
                    Character chLo = word.getWord()[curIndex];
                    List<WordInfo> arr = keys.get(chLo);
                    if (arr == null) {
                        arr = new ArrayList<>();
                        keys.put(chLo, arr);
                    }
                    arr.add(word);
                }
            }
            sortWords();
        }
        setTopKeys();
        if (curIndex>0) {
            Map<Character, List<WordInfo>> map = new HashMap<>();
            for(Map.Entry<Character, List<WordInfo>> entry: keys.entrySet()) {
                // A separate copy, so later clearing of lists in keys cannot change the snapshot
                // that back restores.
                map.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            historyKeys.add(map);
        }
    }

    // a word fully matching the typed prefix is ranked first
    private float getWordWeight(WordInfo word) {
        // With a bonus of 5000000, a complete match of weight 300 scores 5000300 and beats any
        // ordinary weight below that.
        if (word.getWord().length==curIndex) return word.getWeight()+5000000;
        else return word.getWeight();
    }

    /**
     * With more than four candidates, sorts words in place by weight, highest first (the
     * comparator reads w2 before w1), and takes the first four. Otherwise all candidates are
     * copied in their current order.
     */
    protected void sortWords() {
        long t = System.currentTimeMillis();
        predictWords.clear();
        if (this.words.size()> 4) {
            final List<WordInfo> sortWords2 = this.words;
            Collections.sort(sortWords2, new Comparator<WordInfo>() {
                @Override
                public int compare(WordInfo w1, WordInfo w2) {
                    float weight1 = getWordWeight(w2);
                    float weight2 = getWordWeight(w1);
                    return weight1 == weight2 ? 0 : weight1 < weight2 ? -1 : 1;
                }
            });

            for (int i = 0; i < 4; i++) {
                predictWords.add(sortWords2.get(i));
            }
        } else {
            predictWords.addAll(this.words);
        }
    }

    private void setTopKeys() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <firstChars.size(); i++) {
            sb.append(firstChars.get(i));
        }
        sb.append('*');
    }

    private String getChars(Set<Character> set) {
        StringBuilder sb = new StringBuilder(set.size());
        for (Character ch : set) {
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Expects keys to be built already; a character with no group leaves an empty candidate list,
     * which buildKeys then keeps empty.
     */
    public void filter(char ch) {
        ch = String.valueOf(ch).toLowerCase().charAt(0);
        this.words = keys.get(ch);
        if(this.words==null) this.words = new ArrayList<>();
        this.currentWorld.add(Character.valueOf(ch));
        curIndex++;
        buildKeys();
    }

    /**
     * Returns to an empty prefix with all words as candidates.
     */
    public void clean() {
        curIndex = 0;
        currentWorld.clear();
        historyKeys.clear();
        buildKeys();
    }

    /**
     * Does nothing at an empty prefix; stepping back to zero rebuilds from keys0 instead of using
     * historyKeys.
     */
    public void back() {
        if (curIndex==0) return;
        curIndex--;
        if (curIndex==0) {
            currentWorld.clear();
            historyKeys.clear();
            buildKeys();
        } else {
            // Drops the last typed character and the snapshot built after it.
            currentWorld.remove(currentWorld.size() - 1);
            historyKeys.remove(historyKeys.size() - 1);
            // After popping the current step, the top of the history is the previous step's keys,
            // a copy of which becomes keys again.
            Map<Character, List<WordInfo>> prev = historyKeys.get(historyKeys.size() - 1);
            this.keys = new HashMap<>();
            for (Map.Entry<Character, List<WordInfo>> entry: prev.entrySet()) {
                this.keys.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            // The restored groups hold only words longer than the prefix; the complete matches are
            // added back from the parent step.
            words.clear();
            for(List<WordInfo> lst: this.keys.values()) {
                words.addAll(lst);
            }
            // words exactly as long as the prefix are kept only in the previous step's group
            Map<Character, List<WordInfo>> parent = historyKeys.size() > 1 ? historyKeys.get(historyKeys.size() - 2) : keys0;
            List<WordInfo> group = parent.get(currentWorld.get(currentWorld.size() - 1));
            if (group != null) {
                for (WordInfo word: group) {
                    if (word.getWord().length == curIndex) words.add(word);
                }
            }
            sortWords();
            setTopKeys();
        }
    }

    /**
     * Credits a chosen word with +100 and records it as a user word without saving, then resets
     * the prefix and regroups.
     */
    public void doEndWord(WordInfo word) {
        if (word!=null) {
            word.incrementWeight(WORD_ENTER_WEIGHT);
            userWords.put(word.getWordString(), word);
        }
        currentWorld.clear();
        historyKeys.clear();
        curIndex = 0;
        buildKeys();
    }

    /**
     * Returns the whole lowercased keyboard string, not only the first maxKeys characters.
     */
    public String getTopKeys() {
        return PredictHelper.getKeyboard().toLowerCase();
    }

    public List<WordInfo> getPredictList() {
        return predictWords;
    }

    public List<Character> getCurrentWorld() {
        return this.currentWorld;
    }


    /**
     * Orders the entries by value, highest first, and keeps that order by copying them into a
     * LinkedHashMap.
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map)
    {
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>()
        {
            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2)
            {
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list)
        {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Writes the user words for the current locale; deleteUserWord and addUserWord call this with
     * the keyboard service instance.
     */
    public void saveUserWords(Context context) {
        DictUtil.saveHistoryWords(context, userWords, Settings.locale);
    }

}
