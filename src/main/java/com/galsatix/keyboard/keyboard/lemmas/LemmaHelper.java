/*
 * Tracks the word being typed one character at a time and keeps characterMap, the list of letters
 * that no known word follows the current prefix with, which getNextChars returns. For prefixes of
 * up to three letters the list comes from a precomputed prefix map. On the second and third
 * letter, a per-prefix dictionary is loaded on a background thread and turned into a LemmaTree,
 * which is walked as further letters arrive. Repeated user words are kept per first letter, saved
 * to history, and unblock their own letters. Characters sent through addAsyncFilter wait behind
 * pending dictionary loads; back and clean undo or reset the state.
 */
package com.galsatix.keyboard.keyboard.lemmas;

import android.content.Context;
import android.util.Log;

import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.keyboard.predict.DictUtil;
import com.galsatix.keyboard.keyboard.predict.WordInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LemmaHelper {

  /**
   * Weak, so getInstance yields null once the helper has been garbage-collected, as well as before
   * init.
   */
  private static WeakReference<LemmaHelper> instance;
  /**
   * A user word unblocks letters or is offered from history only after it has been typed at least
   * this many times.
   */
  final int COUNT_REPEAT_USER_WORDS = 2;
  /**
   * Letters that count as blocked when nothing is known: Cyrillic letters plus hyphen here,
   * lower-case Latin letters plus apostrophe below.
   */
  static String maskAlphRu = "абвгдеёзжийклмнопрстуфхцшщчьыъэюя-";
  static String maskAlphEng = "ABCDEFGHIJKLMNOPQRSTUVWXYZ'".toLowerCase();
  private static boolean TRACE = MainActivity.TRACE;
  private static String TAG = MainActivity.TAG + ".lh";
  /**
   * Number of characters filtered into the current word; before filter increments it, it equals
   * the index of the character being added.
   */
  public int curIndex;
  /**
   * True while a queued character is being handled or a dictionary load it started is pending;
   * startAsyncFilter takes nothing from the queue while it is set.
   */
  public boolean asyncAdding = false;
  /**
   * Characters waiting to be filtered, oldest first.
   */
  public List<Character> asyncAddFilter = new ArrayList<>();
  /**
   * Set whenever a character is filtered and cleared by clean.
   */
  public static boolean showSpace;

  /**
   * currentWorld holds the lower-cased letters typed so far; characterMap is the blocked-letter
   * list, empty meaning nothing is blocked.
   */
  protected List<Character> currentWorld = new ArrayList<>(), characterMap;
  /**
   * Tree node for the last letter the dictionary could follow; its index is that letter's position
   * in the word.
   */
  LemmaTree currentLemma;
  /**
   * Maps a prefix to the letters that no word continues it with; user words remove entries from
   * these lists.
   */
  Map<String, List<Character>> mapPrew = new HashMap<>();
  /**
   * History words grouped by their first letter.
   */
  Map<Character, List<WordInfo>> mapUserWord = new HashMap<>();


  public LemmaHelper() {
  }

  /**
   * Must run before filtering: it registers the instance, loads the prefix map and history for the
   * current locale, and starts with an empty list so nothing is blocked.
   */
  public void init(final Context c) {
    instance = new WeakReference<>(this);
    long time = System.currentTimeMillis();
    DictUtil.loadWordsAndUnpack(c);
    mapPrew = DictUtil.getUnpackedPrewDictionary(c, Settings.locale);
    initUserWords(c);
    time = System.currentTimeMillis() - time;
    startCharacterMap(false);
  }

  /**
   * Characters are appended and processed in arrival order, one at a time.
   */
  public synchronized void addAsyncFilter(final Character c) {
    asyncAddFilter.add(c);
    startAsyncFilter();
  }

  /**
   * Takes the oldest queued character only when no other is in progress. Each branch of filter
   * clears asyncAdding unless it started a dictionary load; that load clears it when done and
   * pulls the next character.
   */
  void startAsyncFilter() {
    if (!asyncAdding && asyncAddFilter.size() > 0) {
      asyncAdding = true;
      Character c = asyncAddFilter.get(0);
      asyncAddFilter.remove(0);
      filter(c);
    }
  }

  /**
   * Rebuilds the per-letter groups from history, then lets each non-empty prefix key drop the
   * letters that repeated user words continue it with.
   */
  void initUserWords(Context cont) {
    List<WordInfo> listCommonPrew = new ArrayList<WordInfo>();
    List<WordInfo> lowWord = DictUtil.loadHistoryWords(cont, Settings.locale);
    mapUserWord.clear();
    if (lowWord != null) {
      for (WordInfo wI : lowWord) {
        Character c = wI.getWord()[0];
        List<WordInfo> lst = mapUserWord.get(c);
        if (lst == null) {
          lst = new ArrayList<WordInfo>();
          mapUserWord.put(c, lst);
        }
        lst.add(wI);
      }
      for (String k : mapPrew.keySet()) {
        if (k.length() == 0) continue;
        addUserWordsToMapPrew(k);
      }
    }
  }

  /**
   * For a one-letter key, each user word of two or more letters starting with it unblocks its
   * second letter. For a longer key, words that extend the key unblock the letter right after it.
   * The map entry is replaced only when something was removed.
   */
  void addUserWordsToMapPrew(String k) {
    Character f = k.charAt(0), s = ' ';
    boolean twoChar = false;
    if (k.length() > 1) {
      s = k.charAt(1);
      twoChar = true;
    }
    List<WordInfo> lst = mapUserWord.get(f);
    if (lst != null) {
      List<Character> lstChars = new ArrayList<>(mapPrew.get(k));
      for (WordInfo wI : lst) {
        if (wI.getWordString().length() >= 2) {//если длина 1, то символ считается нормальным.
          Character cNext = wI.getWord()[1];
          if (!twoChar) {
            lstChars = removeCharFromList(lstChars, wI, 1);
          } else if (wI.getWordString().startsWith(k)) {
            if (wI.getWordString().length() > k.length()) {
              lstChars = removeCharFromList(lstChars, wI, k.length());
            }
          }
        }
      }
      if (mapPrew.get(k).size() != lstChars.size()) {
        mapPrew.put(k, lstChars);
      }
    }
  }

  /**
   * Removes from lstChars the letter at position index of the word, but only when that letter is
   * listed under the word's prefix of that length and the word has reached
   * COUNT_REPEAT_USER_WORDS.
   */
  List<Character> removeCharFromList(List<Character> lstChars, WordInfo wI, int index) {
    String key = wI.getWordString().substring(0, index);
    List<Character> existChars = mapPrew.get(key);
    for (Character c : existChars) {
      if (c.equals(wI.getWord()[index]) && wI.getWeight() >= COUNT_REPEAT_USER_WORDS) {
        lstChars.remove(c);
        break;
      }
    }
    return lstChars;
  }

  /**
   * Counts a finished word of two or more letters that the dictionary tree did not follow to its
   * end. The first time it is stored with weight 1; a repeat raises the weight and unblocks its
   * letters at once. For example, typing "qz" twice gives weight 2, and 'z' leaves the list for
   * "q".
   */
  public void addUserWord() {
    String curWord = getCurrentWord();
    if (curWord.length() > 1 && !isDictionary()) {
      Character c = curWord.toCharArray()[0];
      List<WordInfo> lst = mapUserWord.get(c);
      if (lst == null) {
        lst = new ArrayList<>();
        mapUserWord.put(c, lst);
      }
      boolean changed = false;
      for (WordInfo wI : lst) {
        if (wI.getWordString().equals(curWord)) {
          wI.incrementWeight(1);
          changed = true;
          saveUserWords();
          removeFromPrevMap();
          break;
        }
      }
      if (!changed) {
        lst.add(new WordInfo(curWord, 1));
        saveUserWords();
      }
    }
  }

  /**
   * Unblocks the word's second letter after its first letter and, for words of three or more
   * letters, its third letter after its first two.
   */
  void removeFromPrevMap() {
    String curWord = getCurrentWord();
    String first = curWord.substring(0, 1);
    String second = curWord.substring(1, 2);
    List<Character> one = mapPrew.get(first);
    if (one != null && one.contains(second.charAt(0))) {
      one.remove(one.indexOf(second.charAt(0)));
    }
    if (curWord.length() > 2) {
      String third = curWord.substring(2, 3);
      List<Character> two = mapPrew.get(first + second);
      if (two != null && two.contains(third.charAt(0))) {
        two.remove(two.indexOf(third.charAt(0)));
      }
    }
  }

  /**
   * Returns null for an empty word. Otherwise it returns repeated user words whose start equals
   * the current word: with "ca" typed, "cat" of weight 3 qualifies, while "c" does not because it
   * is shorter.
   */
  List<WordInfo> createListFromUserWords() {
    if (currentWorld.size() == 0) return null;
    List<WordInfo> lst = new ArrayList<>();
    lst = mapUserWord.get(currentWorld.get(0));
    List<WordInfo> lstResult = new ArrayList<>();
    if (lst != null) {
      String curWord = getCurrentWord();
      for (WordInfo wI : lst) {
        String subString = wI.getWordString().substring(0, Math.min(wI.getWordString().length(), currentWorld.size()));
        if (subString.equals(curWord) && wI.getWeight() >= COUNT_REPEAT_USER_WORDS) {
          lstResult.add(wI);
        }
      }
    }
    return lstResult;
  }

  public String getCurrentWord() {
    String result = "";
    for (Character c : currentWorld) {
      result += c;
    }
    return result;
  }

  /**
   * True only when currentLemma exists and sits on the last typed letter; a failed descent in
   * filter leaves it one position behind, giving false.
   */
  boolean isDictionary() {
    if (currentLemma == null || currentLemma.index == curIndex - 1) {
      return currentLemma != null;
    }
    return false;
  }

  /**
   * Flattens all groups into one map keyed by word text, so each word is written once.
   */
  void saveUserWords() {
    Map<String, WordInfo> words = new HashMap<>();
    for (Character c : mapUserWord.keySet()) {
      for (WordInfo wI : mapUserWord.get(c)) {
        words.put(wI.getWordString(), wI);
      }
    }
    DictUtil.saveHistoryWords(SoftKeyboard.getInstance(), words, Settings.locale);
  }

  /**
   * true fills the list with the whole alphabet of the current locale, blocking everything; false
   * leaves it empty.
   */
  void startCharacterMap(boolean russia) {
    characterMap = new ArrayList<>();
    if (russia) {
      String mask = DictUtil.getIndexLocale() == 0 ? maskAlphEng : maskAlphRu;
      for (char ch : mask.toCharArray()) {
        characterMap.add(ch);
      }
    }
  }

  public static LemmaHelper getInstance() {
    if (instance == null) return null;
    return instance.get();
  }

  /**
   * Adds the lower-cased letter and recomputes characterMap, then advances curIndex and moves on
   * to the next queued character. Any dictionary load started here runs after this synchronized
   * method returns, so it sees the advanced state.
   */
  public synchronized void filter(char ch) {
    if (ch == '\n') return;
    String sch = String.valueOf(ch);
    sch = sch.toLowerCase();
    ch = sch.charAt(0);
    currentWorld.add(ch);
    showSpace = true;
    List<Character> lst = getListMapPrew();
    // No prefix-map entry for the word, or the word is longer than three letters.
    if (lst == null) {
      if (curIndex == 0) {
        List<WordInfo> listUserWords = createListFromUserWords();
        // For a first letter with no map entry, everything is blocked except second letters of
        // repeated user words.
        startCharacterMap(true);
        if (listUserWords != null && listUserWords.size() > 0) {
          for (WordInfo wI : listUserWords) {
            String substr = wI.getWordString().substring(0, 1);
            if (substr.equals("" + ch)) {
              Character char1 = wI.getWord()[1];
              int index = characterMap.indexOf((char1));
              if (index > -1) {
                characterMap.remove(index);
              }
            }
          }
        }
        if (asyncAdding) {
          asyncAdding = false;
        }
      } else if (curIndex > 0 && curIndex < 3 && currentLemma == null) {
        final String cur = createFileName();
        new Thread(new Runnable() {
          @Override
          public void run() {
            loadCurrentDictionary(cur);
          }
        }).start();
      } else if (currentLemma != null && currentLemma.leafs.size() > 0 && currentLemma.index == curIndex - 1) {
        if (currentLemma.haveChar(ch)) {
          currentLemma = currentLemma.getLemmaTree(ch);
          characterMap = currentLemma.getTopChar();
        } else {
          startCharacterMap(true);
        }
        if (asyncAdding) {
          asyncAdding = false;
        }
      } else {
        startCharacterMap(true);
        if (asyncAdding) {
          asyncAdding = false;
        }
      }
    } else {
      // Prefix-map path: start from a copy of the listed letters; on the first letter, user words
      // also unblock their second letters.
      characterMap = new ArrayList<>(lst);
      if (curIndex < 1) {
        List<WordInfo> listUserWords = createListFromUserWords();
        if (listUserWords != null && listUserWords.size() > 0) {
          for (WordInfo wI : listUserWords) {
            String substr = wI.getWordString().substring(0, 1);
            if (substr.equals("" + ch)) {
              Character char1 = wI.getWord()[1];
              int index = characterMap.indexOf((char1));
              if (index > -1) {
                characterMap.remove(index);
              }
            }
          }
        }
      }
      // Here characterMap is already set, so the load is told not to reset it to the full
      // alphabet.
      if (curIndex > 0 && curIndex < 3 && currentLemma == null) {
        final String cur = createFileName();
        new Thread(new Runnable() {
          @Override
          public void run() {
            loadCurrentDictionary(false, cur);
          }
        }).start();
      } else {
        if (asyncAdding) {
          asyncAdding = false;
        }
      }
    }
    curIndex++;
    startAsyncFilter();
  }

  /**
   * Only words of up to three letters are looked up, and a copy is returned so later edits to
   * characterMap leave the map unchanged.
   */
  List<Character> getListMapPrew() {
    if (currentWorld.size() > 3) return null;
    String curWord = getCurrentWord();
    List<Character> lst = null;
    if (mapPrew.get(curWord) != null) {
      lst = new ArrayList<>(mapPrew.get(curWord));
    }
    return lst;
  }

  /**
   * The typed letters form the dictionary key and also serve as the check for a stale load.
   */
  String createFileName() {
    String cur = "";
    for (int i = 0; i < currentWorld.size(); i++) {
      cur += String.valueOf(currentWorld.get(i));
    }
    return cur;
  }

  void loadCurrentDictionary(String dict) {
    loadCurrentDictionary(true, dict);
  }

  /**
   * Merges the prefix's dictionary words with repeated user words and builds a tree from them,
   * then releases the queue.
   */
  synchronized void loadCurrentDictionary(boolean newW, String dict) {
    // The words of a prefix that was typed on or erased meanwhile belong to no word any more.
    if (!dict.equals(createFileName())) {
      // The queue is released even when the load is dropped, so waiting characters still get
      // processed.
      asyncAdding = false;
      startAsyncFilter();
      return;
    }
    List<WordInfo> min = null;
    // Dictionary words are loaded only when the looked-up name is longer than one character.
    String nameDict = DictUtil.getDictionaryName(dict);
    if (nameDict.length() > 1) {
      min = DictUtil.getUnpackedWords(SoftKeyboard.getInstance(), nameDict, Settings.locale);
    }
    List<WordInfo> listUserWords = createListFromUserWords();
    if (listUserWords != null && listUserWords.size() > 0) {
      if (min != null) {
        min.addAll(listUserWords);
      } else {
        // Without dictionary words, user words feed the tree only when the list is currently
        // empty.
        if (characterMap != null && characterMap.size() <= 0) {
          min = listUserWords;
        }
        if (newW) {
          startCharacterMap(true);
        }
        for (final WordInfo wI : listUserWords) {
          // Words not longer than the typed prefix are skipped; for "ca" and the user word "cat",
          // 't' is unblocked.
          if (wI.getWordString().length() - 1 < currentWorld.size()) continue;
          Character char1 = wI.getWord()[Math.min(wI.getWordString().length() - 1, currentWorld.size())];
          int index = characterMap.indexOf((char1));
          if (index > -1) {
            characterMap.remove(index);
          }
        }
        // Keeps the reset below from blocking the letters just unblocked.
        newW = false;
      }
    }
    if (min != null) {
      // The root is the word's second letter and its leaves are the third letters; with three
      // letters typed, it descends to the third one, whose leaves are the fourth.
      currentLemma = new LemmaTree(1, min, true);
      if (currentWorld.size() > 2) {
        currentLemma = currentLemma.getLemmaTree(currentWorld.get(currentWorld.size() - 1));
      }
      // A null tree means no word continues with the typed third letter, so everything is blocked.
      if (currentLemma != null) {
        characterMap = currentLemma.getTopChar();
      } else {
        startCharacterMap(true);
      }
    } else if (newW) {
      startCharacterMap(true);
    }
    if (asyncAdding) {
      asyncAdding = false;
    }
    startAsyncFilter();
  }

  /**
   * Backspace: first drops the newest character still waiting in the queue, then removes the last
   * processed letter; reaching zero resets everything through clean.
   */
  public synchronized void back() {
    if (asyncAddFilter.size() > 0) {
      asyncAddFilter.remove(asyncAddFilter.size() - 1);
    }
    if (TRACE)
      Log.i(TAG, "go back, currentKey=" + curIndex);
    if (curIndex == 0) return;
    curIndex--;
    if (curIndex == 0) {
      clean();
      return;
    }
    currentWorld.remove(currentWorld.size() - 1);
    List<Character> lst = getListMapPrew();
    if (lst == null) {
      if (currentLemma != null) {
        // The tree stood on the removed letter, so it moves up to the parent.
        if (currentLemma.node != null && currentLemma.index == curIndex) {
          currentLemma = currentLemma.node;
          characterMap = currentLemma.getTopChar();
        } else if (currentLemma.index == curIndex - 1) {
          characterMap = currentLemma.getTopChar();
        }
      }
      // Back to one letter, the list is rebuilt as in filter: everything is blocked except second
      // letters of repeated user words.
      if (curIndex == 1) {
        List<WordInfo> listUserWords = createListFromUserWords();
        startCharacterMap(true);
        if (listUserWords != null && listUserWords.size() > 0) {
          for (WordInfo wI : listUserWords) {
            Character f = wI.getWord()[0];
            if (f.equals(currentWorld.get(0))) {
              Character char1 = wI.getWord()[1];
              int index = characterMap.indexOf((char1));
              if (index > -1) {
                characterMap.remove(index);
              }
            }
          }
        }
      }
    } else {
      // lst is already a copy from getListMapPrew.
      characterMap = lst;
      if (currentLemma != null && currentLemma.node != null) {
        currentLemma = currentLemma.node;
      } else if (curIndex == 1) {
        currentLemma = null;
      }
    }
  }

  /**
   * Clears the list in place, so a list obtained earlier from getNextChars empties too; pending
   * queued characters are discarded.
   */
  public synchronized void clean() {
    curIndex = 0;
    if (currentWorld != null) {
      currentWorld.clear();
    }
    showSpace = false;
    characterMap.clear();
    currentLemma = null;
    asyncAddFilter.clear();
    asyncAdding = false;
  }

  public void endWord() {
    clean();
  }

  /**
   * Returns the live list, not a copy; later calls to filter, back or clean may replace or change
   * it.
   */
  public synchronized List<Character> getNextChars() {
    return characterMap;
  }

  /**
   * A node for one letter position of a group of words sharing a prefix; children are grouped by
   * the following letter.
   */
  public class LemmaTree {

    char key;
    float weight;
    LemmaTree node = null;
    public List<LemmaTree> leafs;
    int index;
    Map<Character, List<WordInfo>> tempMap;


    /**
     * Takes the key from the first word at position index and groups longer words by their next
     * letter. weight sums the weights of the longer words, and a word ending at this node assigns
     * its own weight instead of adding to it. Children are built only when initLeafs is true.
     */
    public LemmaTree(int index, List<WordInfo> words, boolean initLeafs) {
      this.index = index;
      key = words.get(0).getWord()[this.index];
      tempMap = new HashMap<>();
      for (WordInfo w : words) {
        if (w.getWordString().length() <= this.index + 1) {
          weight = w.getWeight();
          continue;
        }
        Character c = w.getWord()[this.index + 1];
        weight += w.getWeight();
        List<WordInfo> lst = tempMap.get(c);
        if (lst == null) {
          lst = new ArrayList<>();
          tempMap.put(c, lst);
        }
        lst.add(w);
      }
      if (tempMap == null) return;
      if (initLeafs) {
        initLeafs(tempMap);
      }
    }

    /**
     * Child constructor: children of a child are built later, when getLemmaTree descends into it.
     */
    public LemmaTree(int index, List<WordInfo> words, LemmaTree node) {
      this(index, words, false);
      this.node = node;
    }

    /**
     * One child per following letter, heaviest first; each child is built without its own
     * children.
     */
    void initLeafs(Map<Character, List<WordInfo>> tempMap) {
      leafs = new ArrayList<>();
      for (Map.Entry<Character, List<WordInfo>> entry : tempMap.entrySet()) {
        LemmaTree tree = new LemmaTree(this.index + 1, entry.getValue(), this);
        leafs.add(tree);
      }
      Collections.sort(leafs, new Comparator<LemmaTree>() {
        @Override
        public int compare(LemmaTree a, LemmaTree b) {
          return (b.weight == a.weight ? 0 : (b.weight < a.weight ? -1 : 1));
        }
      });
    }

    /**
     * Letters of the current alphabet that no child starts with, that is, letters blocked after
     * this node.
     */
    public List<Character> getTopChar() {
      List<Character> lst = new ArrayList<>();
      String mask = DictUtil.getIndexLocale() == 0 ? maskAlphEng : maskAlphRu;
      for (char ch : mask.toCharArray()) {
        Boolean have = true;
        for (LemmaTree t : leafs) {
          if (ch == t.key) {
            have = false;
            break;
          }
        }
        if (have) lst.add(ch);
      }
      return lst;
    }

    /**
     * Builds the matched child's own children before returning it, so the tree grows one level per
     * typed letter; returns null when no child matches.
     */
    public LemmaTree getLemmaTree(char ch) {
      for (LemmaTree t : leafs) {
        if (t.key == ch) {
          t.initLeafs(t.tempMap);
          return t;
        }
      }
      return null;
    }

    public boolean haveChar(Character ch) {
      for (LemmaTree t : leafs) {
        if (t.key == ch) return true;
      }
      return false;
    }

  }
}
