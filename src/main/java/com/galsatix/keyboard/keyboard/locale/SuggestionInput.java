package com.galsatix.keyboard.keyboard.locale;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KeyInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Candidate engine shared by ChineseCangjie and JapanKanji. The typed code letters go into the
 * editor as usual and are kept here too; the candidates for the code are shown on the keys of
 * indexArray, and such a key replaces the typed code with its candidate.
 */
public abstract class SuggestionInput {
    private static final boolean TRACE = MainActivity.TRACE;
    private static final String TAG = MainActivity.TAG + ".si";

    /**
     * A node of the code tree: the characters whose code ends here, and the next code letters.
     */
    public static class CharacterInfo {
        String characters = "";
        Map<Character, CharacterInfo> next = new HashMap<>();
    }

    int[] indexArray;
    Map<Integer, String> tagMapper;
    int suggestionCount = 10;
    int suggestionIndex;
    int suggestionLength;
    String suggestion = "";

    private StringBuilder code = new StringBuilder();

    public abstract Map<Character, CharacterInfo> getCurCharacters(LocaleType localeType);

    /**
     * Returns true when the key was handled here and must not be typed.
     */
    public boolean putChar(int key, String before, IKeyboardViewImp view) {
        if (key == -1) {
            if (code.length() == 0) return false;
            code.deleteCharAt(code.length() - 1);
            updateSuggestion();
            return false;
        }
        if (code.length() > 0) {
            int index = indexOf(key);
            // the last index key (space) takes the first candidate of the page
            if (index == indexArray.length - 1) index = 0;
            if (index >= 0 && index < suggestionCount) {
                int i = index + suggestionIndex * suggestionCount;
                if (i < suggestionLength) {
                    commit(charAtS(suggestion, i), view);
                    return true;
                }
            } else if (key == '+') {
                suggestionIndex++;
                if (suggestionIndex * suggestionCount >= suggestionLength) suggestionIndex = 0;
                return true;
            }
        }
        String letter = tagMapper.get(key);
        if (letter == null && key < 128 && Character.isLetter(key)) letter = String.valueOf((char) key);
        if (letter == null) {
            reset();
            return false;
        }
        code.append(Character.toLowerCase(letter.charAt(0)));
        updateSuggestion();
        return false;
    }

    private int indexOf(int key) {
        for (int i = 0; i < indexArray.length; i++) {
            if (indexArray[i] == key) return i;
        }
        return -1;
    }

    private void commit(String text, IKeyboardViewImp view) {
        if (TRACE) Log.i(TAG, "commit " + code + " -> " + text);
        if (view != null) {
            for (int i = 0; i < code.length(); i++) view.putCharDirect(-1);
            view.putCharDirect(text.codePointAt(0));
        }
        reset();
    }

    /**
     * Candidates of the code: the characters of its own node first, then those of longer codes.
     */
    private void updateSuggestion() {
        suggestionIndex = 0;
        StringBuilder sb = new StringBuilder();
        Map<Character, CharacterInfo> characters = getCurCharacters(Settings.localeType);
        CharacterInfo info = null;
        for (int i = 0; characters != null && i < code.length(); i++) {
            info = characters.get(code.charAt(i));
            characters = info == null ? null : info.next;
        }
        if (info != null && code.length() > 0) {
            List<CharacterInfo> level = new ArrayList<>();
            level.add(info);
            while (!level.isEmpty()) {
                List<CharacterInfo> nextLevel = new ArrayList<>();
                for (CharacterInfo node : level) {
                    sb.append(node.characters);
                    nextLevel.addAll(node.next.values());
                }
                level = nextLevel;
            }
        }
        suggestion = sb.toString();
        suggestionLength = suggestion.codePointCount(0, suggestion.length());
    }

    public void reset() {
        code.setLength(0);
        suggestion = "";
        suggestionLength = 0;
        suggestionIndex = 0;
    }

    /**
     * Loads the entry of the zip asset into the locale's table, once. The entry is a list of
     * {@code <item code="...">characters</item>} elements.
     */
    public void checkLoaded(LocaleType localeType, String zip, String entry) {
        Map<Character, CharacterInfo> characters = getCurCharacters(localeType);
        if (entry == null || entry.isEmpty() || characters == null || !characters.isEmpty()) return;
        Context context = SoftKeyboard.getInstance();
        try {
            InputStream is = context.getAssets().open(zip);
            ZipInputStream zin = new ZipInputStream(is);
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                if (ze.getName().equals(entry)) {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(zin, "UTF-8");
                    for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                        if (type == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                            String itemCode = parser.getAttributeValue(null, "code");
                            add(characters, itemCode, parser.nextText());
                        }
                    }
                    break;
                }
            }
            zin.close();
        } catch (Exception e) {
            Log.e(TAG, "checkLoaded " + entry, e);
        }
        reset();
    }

    private static void add(Map<Character, CharacterInfo> characters, String itemCode, String text) {
        CharacterInfo info = null;
        for (int i = 0; i < itemCode.length(); i++) {
            info = characters.get(itemCode.charAt(i));
            if (info == null) {
                info = new CharacterInfo();
                characters.put(itemCode.charAt(i), info);
            }
            characters = info.next;
        }
        if (info != null) info.characters += text.trim();
    }

    /**
     * Key i of the first page shows candidate i (KbView), so the keys before the last index key
     * take the chars of those keys, whatever their order in the layout.
     */
    public void initExtraKeys(List<List<KeyInfo>> pages) {
        reset();
        List<KeyInfo> page = pages.get(0);
        for (int i = 0; i < indexArray.length - 1 && i < page.size(); i++) {
            indexArray[i] = page.get(i).getChar(KbData.KeyboardType.KeyboardTypeSmall);
        }
    }

    /**
     * Takes a candidate shown elsewhere than on the keys: returns how many typed code letters it
     * replaces, or -1 when it is not a candidate of the code.
     */
    public int pickManualSuggesion(String text) {
        if (code.length() == 0 || text == null || text.isEmpty() || !suggestion.contains(text)) return -1;
        int count = code.length();
        reset();
        return count;
    }

    public static String charAtS(String s, int i) {
        int start = s.offsetByCodePoints(0, i);
        return s.substring(start, s.offsetByCodePoints(start, 1));
    }
}
