/*
 * Builds the key grid for the keyboard that Settings selects and turns key presses, long presses,
 * double taps and swipes into text or layout changes. initLayoutInternal resets the shared KbData
 * statics and the page list. One of initChars, initNumbers, initSystemPage or initExtraNumbers
 * then lays out the cells through initGrid and marks the system keys by index, after which font
 * sizes and the page type are set and the view is re-initialised. processKeyPress and onLongPress
 * read the current page's KeyInfo list and either type through updateCursorPosition or change
 * keyboards, and each keyboard change rebuilds through initLayoutInternal. Much of the state is
 * static (the index fields, the page counters, keyboard1), so the view and the helpers share it.
 */
package com.galsatix.keyboard.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.LocaleHelper;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.languages.AmharicHelperLanguage;
import com.galsatix.keyboard.keyboard.languages.Bengali;
import com.galsatix.keyboard.keyboard.languages.Marathi;
import com.galsatix.keyboard.keyboard.languages.Punjabi;
import com.galsatix.keyboard.keyboard.languages.common.BaseLanguage;
import com.galsatix.keyboard.keyboard.languages.common.LanguageListInterface;
import com.galsatix.keyboard.keyboard.languages.common.LanguageSuggestion;
import com.galsatix.keyboard.keyboard.locale.ChineseCangjie;
import com.galsatix.keyboard.keyboard.locale.Japan;
import com.galsatix.keyboard.keyboard.locale.JapanKanji;

import java.util.ArrayList;
import java.util.List;

/**
 * The main layout: the letter grid of the current language with its system keys (shift, 123,
 * delete, space, send, emoji), the digit pages 1/2 and 2/2, the emoji page, the number pad of
 * number fields and the cursor and menu pages.
 */
public class KbLayout extends KbLayoutBase implements CustomRowHelper.UpdateKeyboardListener {
    /**
     * The keyboard the grid was last built for; initLayoutInternal compares its old value with the
     * new one to decide whether to reset the letter case.
     */
    public static KbData.Keyboard keyboard1 = KbData.Keyboard.KeyboardChars;
    /**
     * Cell index of the space bar, -1 when the page has none; isSpaceDowble tests it together with
     * spaceCount.
     */
    public static int indexSpace = -1;
    public static int spaceCount = 1;
    /**
     * Top edge of the space-bar row in pixels: the space cell's centre y minus a, the half cell
     * height.
     */
    public static double topSpaceY;
    public static int indexKeyboardType = -1;

    /** The extra number pad (KeyboardExtraNumbers), landscape and portrait. */
    public static String keyboardNumbers = "1234567890+-*/=.,()%";
    /**
     * Sixteen chars, read as a 4 x 4 grid row by row.
     */
    public static String keyboardNumbersPort = "123+456-789*.0=/";
    public static final String keyboardNumbersArabic = "\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669\u0660";
    public static final String keyboardNumbersBengali = "\u09e7\u09e8\u09e9\u09ea\u09eb\u09ec\u09ed\u09ee\u09ef\u09e6";
    public static final String keyboardNumbersMarathi = "\u0967\u0968\u0969\u096a\u096b\u096c\u096d\u096e\u096f\u0966";
    public static final String keyboardNumbersPersian = "\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9\u06f0";
    public static final String keyboardNumbersPunjabi = "\u0a67\u0a68\u0a69\u0a6a\u0a6b\u0a6c\u0a6d\u0a6e\u0a6f\u0a66";

    /** The cursor and editing page (KeyboardExtraCursor), four keys a row. */
    private static final KeyInfo.KeyType[] cursorKeys = {
            KeyInfo.KeyType.CursorStart, KeyInfo.KeyType.CursorUp, KeyInfo.KeyType.CursorEnd, KeyInfo.KeyType.SelectAll,
            KeyInfo.KeyType.CursorLeft, KeyInfo.KeyType.CursorDown, KeyInfo.KeyType.CursorRight, KeyInfo.KeyType.MoveCursorSelectionMode,
            KeyInfo.KeyType.CutText, KeyInfo.KeyType.CopyText, KeyInfo.KeyType.InsertText, KeyInfo.KeyType.Tab,
            KeyInfo.KeyType.MenuKeyboard, KeyInfo.KeyType.NumberKeyboard, KeyInfo.KeyType.HideKeyboard, KeyInfo.KeyType.FullKeyboard,
            KeyInfo.KeyType.TypeAbc123, KeyInfo.KeyType.Space, KeyInfo.KeyType.Delete, KeyInfo.KeyType.Send};
    /** The menu page (KeyboardMenu). */
    private static final KeyInfo.KeyType[] menuKeys = {
            KeyInfo.KeyType.Settings, KeyInfo.KeyType.SelectKeyboard, KeyInfo.KeyType.HideKeyboard, KeyInfo.KeyType.FullKeyboard,
            KeyInfo.KeyType.CursorKeyboard, KeyInfo.KeyType.NumberKeyboard, KeyInfo.KeyType.IncreaseHeight, KeyInfo.KeyType.ReduceHeight,
            KeyInfo.KeyType.Dictionary, KeyInfo.KeyType.ChangeLanguage, KeyInfo.KeyType.Speech, KeyInfo.KeyType.Smile,
            KeyInfo.KeyType.TypeAbc123, KeyInfo.KeyType.Space, KeyInfo.KeyType.Delete, KeyInfo.KeyType.Send};

    public boolean showLongItems;
    /**
     * Strings a long press put on the keys. While the list is non-empty, the next press types one
     * of them or closes them, and getChar returns no labels.
     */
    private List<String> extraChars = new ArrayList<String>();
    private Context context;
    /**
     * Cell indexes of shift, send and emoji on the current page; -1 means the page has no such
     * key, and setLongPressAction skips any index outside the page.
     */
    private int indexCap = -1;
    private int indexSend = -1;
    private int indexSmile = -1;

    public KbLayout(IKeyboardViewImp keyboard) {
        super(keyboard);
    }

    @Override
    public void initLayoutInternal(boolean onStart, Context context) {
        // Kept for the later key handlers, which rebuild the layout or write preferences.
        this.context = context;
        // Clears the rebuild request that onUpdateKeyboard sets to 1.
        Settings.needChangeLayout = 0;
        Settings.lastLanguage = Settings.locale;
        // Custom-row keys are read from storage only when onStart is true, so rebuilds after key
        // presses skip the read.
        if (onStart) {
            CustomRowStorage.getInstance(context).loadCustomRowKeys();
        }
        // Runs before initChars, which lays out KeyboardHelper.currentLanguage.
        KeyboardHelper.initCurrentKeyboard(Settings.localeType);

        // The previous keyboard is remembered because coming back to letters from another keyboard
        // resets the shift state below.
        KbData.Keyboard lastKeyboard = keyboard1;
        keyboard1 = Settings.keyboard;
        // A letters request in a number, phone or date field gets the number pad instead.
        if (keyboard1 == KbData.Keyboard.KeyboardChars && isNumberInputType()) {
            keyboard1 = KbData.Keyboard.KeyboardNumbers;
        }
        // Keeps only the action bits of imeOptions; the Send key compares them with
        // IME_ACTION_NONE to choose between a newline and the editor action.
        enterKeyType = Settings.imeOptions & EditorInfo.IME_MASK_ACTION;
        startShiftState = ShiftKeyBehavior.getStartShiftState();
        showLongItems = Settings.ShowLongPressIcons;
        extraChars = new ArrayList<String>();
        keyboardPage = 0;
        // Every build starts from one empty page, and initGrid appends the new cells to it through
        // getCurrentKeyboardKeys.
        keyboardKeys.clear();
        keyboardKeys.add(new ArrayList<KeyInfo>());

        if (keyboard1 == KbData.Keyboard.KeyboardNumbers) {
            initNumbers();
        } else if (keyboard1 == KbData.Keyboard.KeyboardExtraCursor) {
            initSystemPage(cursorKeys);
        } else if (keyboard1 == KbData.Keyboard.KeyboardMenu) {
            initSystemPage(menuKeys);
        } else if (keyboard1 == KbData.Keyboard.KeyboardExtraNumbers) {
            initExtraNumbers();
        } else {
            initChars(KeyboardHelper.currentLanguage);
        }

        // Must follow the init call, which sets stepY. KeyFontHeightFactor is a percentage, and 0
        // or less means 100. Example: stepY 120, factor 80, not windowed gives 120 × 0.3 × 0.8 =
        // 28.8.
        double factor = Settings.KeyFontHeightFactor > 0 ? Settings.KeyFontHeightFactor / 100.0 : 1;
        fontKeyHeight = (Settings.isWindowed() ? stepY * 0.35 : stepY * 0.3) * factor;
        fontKey2Height = fontKeyHeight * 0.6;
        fontTextHeight = stepY * 0.3;

        KbData.KeyboardType type = getKeyboardType();
        // Every keyboard other than letters opens on digit page 1/2. Letters get a fresh case only
        // on start, with no type yet, after another keyboard, or when the emoji page is on while
        // emoji are turned off; otherwise the current case survives rebuilds such as a language
        // swipe.
        if (keyboard1 != KbData.Keyboard.KeyboardChars) {
            setNewKeyboardType(KbData.KeyboardType.KeyboardTypeDigitBig);
        } else if (onStart || type == null || lastKeyboard != KbData.Keyboard.KeyboardChars
                || type == KbData.KeyboardType.KeyboardTypeSmile && !Settings.isEmoji) {
            shiftState = ShiftState.None;
            // StartBig always starts in capitals; Normal starts in capitals only after a sentence
            // end (isLastDot).
            setNewKeyboardType(startShiftState == ShiftKeyBehavior.StartShiftState.StartBig || startShiftState == ShiftKeyBehavior.StartShiftState.Normal && isLastDot()
                    ? KbData.KeyboardType.KeyboardTypeBig : KbData.KeyboardType.KeyboardTypeSmall);
        }
        // The emoji page may survive the rule above, so its cells are refilled over the fresh
        // grid.
        if (getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
            loadSmiles();
        }
        // Runs last, after the grid, the fonts and the page type are set.
        view.init(context);
    }

    /** Grid geometry: stepX x stepY cells; odd rows have one key less, shifted half a step, when the rows are not the same. */
    private void initGrid(int cx, int cy, boolean sameX, int cellCount) {
        // Geometry goes into the KbData statics and fields that the view reads; h and a are half a
        // cell wide and half a cell high.
        countX = cx;
        countY = cy;
        isTheSameX = sameX;
        isHexStyle = !sameX;
        roundCellCount = cellCount;
        stepX = swidth / (float) countX;
        stepY = sheight / (float) countY;
        h = stepX / 2.0;
        a = stepY / 2.0;
        List<KeyInfo> page = getCurrentKeyboardKeys();
        int row = 0;
        int col = 0;
        for (int i = 0; i < cellCount; i++) {
            // In the hex style odd rows hold one key fewer and shift right by h. Example: swidth
            // 1000, countX 10 gives stepX 100; cell 10 starts row 1 at x = 100 × 0.5 + 50 = 100.
            int inRow = sameX || row % 2 == 0 ? countX : countX - 1;
            double x = stepX * (col + 0.5) + (inRow < countX ? h : 0);
            double y = stepY * (row + 0.5);
            page.add(new KeyInfo(i, x, y));
            // Rows fill left to right, and cellCount may end partway through the last row.
            if (++col >= inRow) {
                col = 0;
                row++;
            }
        }
    }

    private void initChars(BaseLanguage lang) {
        // cellCount 0 means the full countX × countY rectangle.
        int cellCount = lang.cellCount > 0 ? lang.cellCount : lang.countX * lang.countY;
        initGrid(lang.countX, lang.countY, lang.isTheSameX, cellCount);
        indexCap = lang.indexCap;
        indexKeyboardType = lang.indexKeyboardType;
        indexDelete = lang.indexDelete;
        indexSpace = lang.indexSpace;
        indexSend = lang.indexSend;
        // With emoji turned off, indexSmile -1 leaves the cell unmarked and also takes it out of
        // the search fallback below.
        indexSmile = Settings.isEmoji ? lang.indexSmile : -1;

        setKeyType(indexCap, KeyInfo.KeyType.Cap);
        setKeyType(indexKeyboardType, KeyInfo.KeyType.TypeAbc123);
        setKeyType(indexDelete, KeyInfo.KeyType.Delete);
        setKeyType(indexSend, KeyInfo.KeyType.Send);
        setKeyType(indexSmile, KeyInfo.KeyType.ChangeToSmile);
        // A speech index of 0 counts as none, the same as a negative one.
        if (Settings.isSpeechGoogleOn() && lang.indexSpeech > 0) {
            setKeyType(lang.indexSpeech, KeyInfo.KeyType.Speech);
        }
        // in a browser's address field the smile cell opens the web search bar
        int indexSearch = lang.indexSearch >= 0 ? lang.indexSearch : KbView.isSearchWindow() ? indexSmile : -1;
        if (indexSearch >= 0) {
            setKeyType(indexSearch, KeyInfo.KeyType.Search);
        }
        if (lang.indexSeparation > 0) {
            setKeyType(lang.indexSeparation, KeyInfo.KeyType.SeparationKey);
        }
        // Runs after the system keys are marked, so the landscape space bar stops at the first of
        // them.
        initSpace(cellCount);

        List<KeyInfo> keys = getCurrentKeyboardKeys();
        // Bounds-checked, so a language without one of these keys (-1) is skipped.
        setLongPressAction(keys, indexKeyboardType, KeyInfo.LongPressAction.NumberKeyboard);
        setLongPressAction(keys, indexCap, KeyInfo.LongPressAction.ExtraCursor);
        setLongPressAction(keys, indexSend, KeyInfo.LongPressAction.Settings);
        setLongPressAction(keys, indexSmile, Settings.isSpeechGoogleOn() ? KeyInfo.LongPressAction.Speech : KeyInfo.LongPressAction.CustomKeys);

        String big;
        String small;
        // Landscape takes both letter cases from the language; portrait asks KeyboardHelper by
        // column count and round shape.
        if (Settings.isLanscape) {
            big = lang.getKeyboardLand(false);
            small = lang.getKeyboardLand(true);
        } else {
            big = KeyboardHelper.getKeyboardKeys(Settings.localeType, countX, Settings.isRound, false);
            small = KeyboardHelper.getKeyboardKeys(Settings.localeType, countX, Settings.isRound, true);
        }
        // Both digit pages get this same string on the letters keyboard, as both fillKeys calls
        // show.
        String digits = Settings.isLanscape ? lang.getNumberKeyboardLand(false) : lang.getNumberKeyboard(true);
        if (Settings.customKeyboard) {
            CustomRowHelper helper = CustomRowHelper.getInstance(context);
            // custom-row cells take their stored key and no letter of the grid
            for (KeyInfo key : keys) {
                if (key.isChar() && CustomRowHelper.isCustomRowIndex(key.getIndex())) {
                    key.setKeyType(KeyInfo.KeyType.Empty);
                }
            }
            fillKeys(big, small, digits, digits);
            for (KeyInfo key : keys) {
                // Only cells blanked by the loop above are refilled; a custom-row index that holds
                // a system key keeps it.
                if (CustomRowHelper.isCustomRowIndex(key.getIndex()) && key.getKeyType() == KeyInfo.KeyType.Empty) {
                    key.setKeyType(KeyInfo.KeyType.Char);
                    key.setChars((char) 0, (char) 0);
                    helper.fillCustomRowKeyboard(key.getIndex(), key);
                }
            }
        } else {
            fillKeys(big, small, digits, digits);
        }
        // Each full-stop key also gets ',' as its punctuation char, judged by its small-letter
        // char.
        for (KeyInfo key : keys) {
            char c = key.getChar(KbData.KeyboardType.KeyboardTypeSmall);
            if (isPointChar(c)) key.setCharPunctuation(',');
        }

        // Both the language flag and the interface are needed, because initListChars casts to the
        // interface.
        isListChars = lang.isListChars() && lang instanceof LanguageListInterface;
        // Reset on each build, so a rebuild returns to the first list page.
        numberPage = 0;
        maxNumberPage = 1;
        if (isListChars) {
            initListChars((LanguageListInterface) lang);
        }
        initExtraKeys();
    }

    private static void setLongPressAction(List<KeyInfo> keys, int index, KeyInfo.LongPressAction action) {
        if (index >= 0 && index < keys.size()) keys.get(index).setLongPressAction(action);
    }

    /** The space bar: the space cell and the free cells after it in its row, up to the next system key. */
    private void initSpace(int cellCount) {
        List<KeyInfo> keys = getCurrentKeyboardKeys();
        spaceCount = 1;
        if (indexSpace < 0 || indexSpace >= keys.size()) return;
        KeyInfo space = keys.get(indexSpace);
        space.setKeyType(KeyInfo.KeyType.Space);
        topSpaceY = space.getY() - a;
        // Landscape only: the Char cells that follow in the same row (equal y) join the bar until
        // a non-char cell or the end. Example: space at 30, chars at 31 and 32 and send at 33 give
        // spaceCount 3.
        for (int i = indexSpace + 1; i < cellCount && keys.get(i).isChar() && keys.get(i).getY() == space.getY() && Settings.isLanscape; i++) {
            keys.get(i).setKeyType(KeyInfo.KeyType.Space);
            spaceCount++;
        }
    }

    private boolean isListChars;
    private List<String> listChars;

    /** List languages: each key holds one entry per page of the list. */
    private void initListChars(LanguageListInterface lang) {
        List<String> list = Settings.isLanscape ? lang.getListCharsLand() : lang.getListChars();
        // A null list leaves the keys without list strings and maxNumberPage at 1.
        if (list == null) return;
        listChars = list;
        List<KeyInfo> keys = getCurrentKeyboardKeys();
        int cells = 0;
        for (KeyInfo key : keys) {
            if (key.isChar()) cells++;
        }
        if (cells == 0) return;
        // Pages are rounded up and each char key j holds entry p × cells + j on page p. Example:
        // 50 entries and 20 cells give 3 pages; key 12 holds entries 12 and 32, and "" on page 2.
        maxNumberPage = (list.size() + cells - 1) / cells;
        // An empty list gives 0 pages; raising it to 1 keeps the modulo in pressCap from dividing
        // by zero.
        if (maxNumberPage < 1) maxNumberPage = 1;
        int j = 0;
        for (KeyInfo key : keys) {
            if (!key.isChar()) continue;
            List<String> pages = new ArrayList<String>();
            for (int p = 0; p < maxNumberPage; p++) {
                int n = p * cells + j;
                pages.add(n < list.size() ? list.get(n) : "");
            }
            key.setListStr(pages);
            j++;
        }
    }

    private void initExtraKeys() {
        // the candidate tables of locale.zip are loaded for their language and freed when it is left
        if (!LocaleHelper.isChineseCangjie()) ChineseCangjie.free();
        if (!LocaleHelper.isJapanKanji()) JapanKanji.free();
        // The free calls above run before this chain, so a table of a language just left is
        // released whichever branch follows; each branch gets every page in keyboardKeys.
        if (LocaleHelper.isJapan()) {
            Japan.initExtraKeys(keyboardKeys);
        } else if (LocaleHelper.isChineseCangjie()) {
            ChineseCangjie.checkLoaded(Settings.localeType);
            ChineseCangjie.initExtraKeys(keyboardKeys);
        } else if (LocaleHelper.isJapanKanji()) {
            JapanKanji.checkLoaded(Settings.localeType);
            JapanKanji.initExtraKeys(keyboardKeys);
        } else if (LocaleHelper.isBengali() || LocaleHelper.isBengaliBangladesh()) {
            Bengali.initExtraKeys(keyboardKeys);
        } else if (LocaleHelper.isPunjabi()) {
            Punjabi.initExtraKeys(keyboardKeys);
        } else if (LocaleHelper.isMarathi()) {
            Marathi.initExtraKeys(keyboardKeys);
        } else if (LocaleHelper.isAmharic()) {
            AmharicHelperLanguage.initExtraKeys(keyboardKeys);
        }
    }

    /** Number fields: a 4x4 pad of the field's digits and signs (NumberKeyboardHelper), page 2 has the other signs. */
    private void initNumbers() {
        // Four columns: shift at 3, 123 at 12, delete at 7, space at 14, send at 15.
        initPad(4, 3, 12, 7, 14, 15);
        String digits = NumberKeyboardHelper.getNumberKeyboard();
        String page2 = NumberKeyboardHelper.getNumberKeyboardPage2();
        // keys 1..9 then 0 in pad order, the signs of the field after them
        String pad = digits.length() >= 10 ? digits.substring(0, 9) + digits.substring(10) + digits.charAt(9) : digits;
        // An empty page-2 string repeats the first pad on page 2/2.
        fillKeys(pad, pad, pad, page2.isEmpty() ? pad : page2);
    }

    /** The extra number pad (NumberKeyboard key or long press). */
    private void initExtraNumbers() {
        // Five columns and no shift: 123 at 15, delete at 4, space at 18, send at 19.
        initPad(5, -1, 15, 4, 18, 19);
        String pad = NumberKeyboardHelper.getExtraNumbers();
        fillKeys(pad, pad, pad, pad);
    }

    /** A pad of cx x 4 keys with its system keys at the given cells (-1: none); the space is one cell of the last row. */
    private void initPad(int cx, int cap, int abc, int delete, int space, int send) {
        initGrid(cx, 4, true, cx * 4);
        indexCap = cap;
        indexKeyboardType = abc;
        indexDelete = delete;
        indexSpace = space;
        indexSend = send;
        indexSmile = -1;
        spaceCount = 1;
        // The space row is row 3, the last of the four, so its top is three steps down.
        topSpaceY = stepY * 3;
        setKeyType(indexCap, KeyInfo.KeyType.Cap);
        setKeyType(indexKeyboardType, KeyInfo.KeyType.TypeAbc123);
        setKeyType(indexDelete, KeyInfo.KeyType.Delete);
        setKeyType(indexSpace, KeyInfo.KeyType.Space);
        setKeyType(indexSend, KeyInfo.KeyType.Send);
    }

    /** Cursor and menu pages: one system key per cell. */
    private void initSystemPage(KeyInfo.KeyType[] types) {
        // Rows are rounded up: 20 types give 5 rows and 16 give 4.
        initGrid(4, (types.length + 3) / 4, true, types.length);
        indexCap = -1;
        indexKeyboardType = -1;
        indexSmile = -1;
        indexDelete = -1;
        indexSend = -1;
        indexSpace = -1;
        spaceCount = 1;
        // The system indexes are found by scanning the types, so Delete, Space, 123 and Send work
        // wherever the table puts them.
        for (int i = 0; i < types.length; i++) {
            setKeyType(i, types[i]);
            if (types[i] == KeyInfo.KeyType.Delete) indexDelete = i;
            if (types[i] == KeyInfo.KeyType.Space) indexSpace = i;
            if (types[i] == KeyInfo.KeyType.TypeAbc123) indexKeyboardType = i;
            if (types[i] == KeyInfo.KeyType.Send) indexSend = i;
        }
        // The space row is the last row here.
        topSpaceY = stepY * (countY - 1);
    }

    /** The emoji page: the six category tabs, page keys, and the emoji of the current page. */
    private void loadSmiles() {
        List<KeyInfo> keys = getCurrentKeyboardKeys();
        KeyInfo.KeyType[] tabs = {KeyInfo.KeyType.Smile1, KeyInfo.KeyType.Smile2, KeyInfo.KeyType.Smile3,
                KeyInfo.KeyType.Smile4, KeyInfo.KeyType.Smile5, KeyInfo.KeyType.Smile6, KeyInfo.KeyType.SmileNext};
        int count = 0;
        for (KeyInfo key : keys) {
            int i = key.getIndex();
            // Cells 0 to 6 become the six category tabs and next-page, the shift cell becomes
            // previous-page, and each other char cell holds one emoji and is counted as page
            // space.
            if (i < tabs.length) {
                key.setKeyTypeSmile(tabs[i]);
            } else if (i == indexCap) {
                key.setKeyTypeSmile(KeyInfo.KeyType.SmilePrev);
            } else if (key.isChar()) {
                key.setKeyTypeSmile(KeyInfo.KeyType.Char);
                count++;
            }
        }
        // load() starts again at the first category when the page size changed
        if (SmileHelperNew.smileOnPage != count) numberSmilePage = 0;
        // Set before load() so it sees this page's cell count.
        SmileHelperNew.emojiCount = count;
        SmileHelperNew.load();
        // The page count comes from load() for the current category.
        maxSmileNumberPage = SmileHelperNew.emojiPageCount[SmileHelperNew.emojiType];
        fillKeysSmile();
    }

    @Override
    protected void fillKeysSmile() {
        super.fillKeysSmile();
        for (KeyInfo key : getCurrentKeyboardKeys()) {
            // the view draws every emoji cell's string
            if (key.getCharString(KbData.KeyboardType.KeyboardTypeSmile) == null) key.setSmile("");
        }
    }

    public static boolean isNumberInputType() {
        // Number, phone and date/time fields all count, so each of them opens the number pad in
        // initLayoutInternal.
        return NumberKeyboardHelper.isNumberInputType() || NumberKeyboardHelper.isPhoneInputType() || NumberKeyboardHelper.isDateTimeInputType();
    }

    /** The language shows suggestion labels on keys. */
    public static boolean isCanSuggestion() {
        return LocaleHelper.isAmharic() || LocaleHelper.isBengali() || LocaleHelper.isPunjabi() || LocaleHelper.isMarathi()
                || LocaleHelper.isChineseCangjie() || LocaleHelper.isJapanKanji()
                || (KeyboardHelper.currentLanguage != null && KeyboardHelper.currentLanguage.isListChars());
    }

    /** The suggestion label the key shows now, or "". */
    public static String getChar(KeyInfo info) {
        // Labels show only on the letter pages of the letters keyboard, and never while long-press
        // chars cover the keys; the layout is reached through KbViewBase.data because the method
        // is static.
        if (Settings.keyboard != KbData.Keyboard.KeyboardChars || !isAlfaKeyboard()) return "";
        if (KbViewBase.data instanceof KbLayout && !((KbLayout) KbViewBase.data).getExtraChars().isEmpty()) return "";
        int index = info.getIndex();
        String s = null;
        // Amharic labels cells 0 to 11, Bengali and Punjabi cells 0 to 9, and list languages label
        // only on list page 0; a null label becomes "".
        if (LocaleHelper.isAmharic()) {
            if (index < 12) s = AmharicHelperLanguage.getSuggestion(index, getKeyboardPage());
        } else if (index < 10 && LocaleHelper.isBengali()) {
            s = Bengali.getSuggestion(index, getKeyboardPage());
        } else if (index < 10 && LocaleHelper.isPunjabi()) {
            s = Punjabi.getSuggestion(index, getKeyboardPage());
        } else if (KeyboardHelper.currentLanguage != null && KeyboardHelper.currentLanguage.isListChars() && numberPage == 0) {
            s = LanguageSuggestion.getSuggestion(index, (LanguageListInterface) KeyboardHelper.currentLanguage);
        }
        return s == null ? "" : s;
    }

    public static boolean isSpaceDowble(int index) {
        // Only landscape widens the bar, so this is true only there, for the space cell of a
        // two-cell bar.
        return index == indexSpace && spaceCount == 2;
    }

    public static boolean isSmallOval() {
        return Settings.isShapeKeyCyrcle();
    }

    public List<String> getExtraChars() {
        return extraChars;
    }

    public boolean isShowListChars() {
        return isListChars && isAlfaKeyboard() && keyboard1 == KbData.Keyboard.KeyboardChars;
    }

    public void updateAnimation() {
        isKeyboardAnimation = false;
    }

    /** The char the key types now. */
    public char getCurChar(KeyInfo key, boolean withList) {
        if (withList && key.isListStr() && isShowListChars()) {
            String s = key.getCharByList(numberPage);
            // An empty list entry, or a key with no char, reads as a space.
            return s.isEmpty() ? ' ' : s.charAt(0);
        }
        char c = key.getChar(getKeyboardType());
        return c == 0 ? ' ' : c;
    }

    private void typeString(String s) {
        // Walks by code point, so a surrogate pair such as an emoji goes out as one value and not
        // as two halves.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            updateCursorPosition(cp);
            i += Character.charCount(cp);
        }
    }

    @Override
    public void processKeyPress(int keyIndex, int keyCode, long downTime, long eventTime) {
        List<KeyInfo> keys = getCurrentKeyboardKeys();
        // Indexes outside the current page are ignored.
        if (keyIndex < 0 || keyIndex >= keys.size()) return;
        KeyInfo key = keys.get(keyIndex);
        if (!extraChars.isEmpty()) {
            // a long press showed its chars on the keys: key i types char i, any other key closes them
            List<String> extra = extraChars;
            // Cleared before typing so updateKeyboardType and the redraw see the normal keys; an
            // empty entry, or an index past the list, just closes them.
            extraChars = new ArrayList<String>();
            if (keyIndex < extra.size() && !extra.get(keyIndex).isEmpty()) {
                typeString(extra.get(keyIndex));
                updateKeyboardType();
            }
            keyboard.drawOnce();
            return;
        }
        KbData.KeyboardType type = getKeyboardType();
        // A key that CustomRowHelper handles skips everything below, including the redraw at the
        // end.
        if (Settings.customKeyboard && CustomRowHelper.getInstance(context).handlePressKey(key, this)) {
            return;
        }
        // On the number pad the key's own type is used on both pages; other keyboards use the
        // key's type for the current page type.
        KeyInfo.KeyType keyType = keyboard1 == KbData.Keyboard.KeyboardNumbers ? key.getKeyType() : key.getKeyType(type);
        switch (keyType) {
            case Space:
                updateCursorPosition(32);
                updateKeyboardType();
                break;
            case Send:
                // A field with no action gets a newline (10); otherwise the app receives its
                // editor action.
                if (enterKeyType == EditorInfo.IME_ACTION_NONE) {
                    updateCursorPosition(10);
                } else {
                    setMessageToApp(true);
                }
                updateKeyboardType();
                break;
            case Delete:
                // acts on key down (KbController)
                break;
            case Cap:
                pressCap(type);
                break;
            case TypeAbc123:
                // From cursor, menu or pad keyboards 123 returns to letters; on letters it opens
                // digits 1/2; on the number pad it flips between 1/2 and 2/2; on digits or emoji
                // of the letters keyboard it goes back to letters.
                if (keyboard1 != KbData.Keyboard.KeyboardChars && keyboard1 != KbData.Keyboard.KeyboardNumbers) {
                    setKeyboard(KbData.Keyboard.KeyboardChars);
                } else if (type == KbData.KeyboardType.KeyboardTypeBig || type == KbData.KeyboardType.KeyboardTypeSmall) {
                    setNewKeyboardType(KbData.KeyboardType.KeyboardTypeDigitBig);
                } else if (keyboard1 == KbData.Keyboard.KeyboardNumbers) {
                    setNewKeyboardType(type == KbData.KeyboardType.KeyboardTypeDigitBig ? KbData.KeyboardType.KeyboardTypeDigitSmall : KbData.KeyboardType.KeyboardTypeDigitBig);
                } else {
                    toLetters();
                }
                break;
            case ChangeToSmile:
                if (type == KbData.KeyboardType.KeyboardTypeSmile) {
                    toLetters();
                } else {
                    // Emoji live on the letters keyboard, so another keyboard is rebuilt as
                    // letters first, and the next line then sets the emoji type over whatever the
                    // rebuild chose.
                    if (keyboard1 != KbData.Keyboard.KeyboardChars) {
                        Settings.keyboard = KbData.Keyboard.KeyboardChars;
                        initLayoutInternal(false, context);
                    }
                    setNewKeyboardType(KbData.KeyboardType.KeyboardTypeSmile);
                    loadSmiles();
                }
                break;
            case Smile1:
            case Smile2:
            case Smile3:
            case Smile4:
            case Smile5:
            case Smile6:
                // Depends on Smile1 to Smile6 being consecutive in KeyType: Smile3 gives category
                // 2.
                SmileHelperNew.emojiType = keyType.ordinal() - KeyInfo.KeyType.Smile1.ordinal();
                numberSmilePage = 0;
                maxSmileNumberPage = SmileHelperNew.emojiPageCount[SmileHelperNew.emojiType];
                fillKeysSmile();
                break;
            case SmileNext:
            case SmilePrev:
                pageSmile(keyType == KeyInfo.KeyType.SmileNext);
                break;
            case Char:
            case CharSmile:
                typeKey(key, type);
                break;
            default:
                processSystemKey(keyType);
                break;
        }
        // Each path through the switch ends with one redraw.
        keyboard.drawOnce();
    }

    private void typeKey(KeyInfo key, KbData.KeyboardType type) {
        // An emoji cell types its whole string, which may hold several code points.
        if (type == KbData.KeyboardType.KeyboardTypeSmile) {
            String smile = key.getCharString(type);
            if (smile != null && !smile.isEmpty()) typeString(smile);
            return;
        }
        // Labels are ignored for Cangjie and Kanji and off the letter pages of the letters
        // keyboard.
        String suggestion = isAlfaKeyboard() && keyboard1 == KbData.Keyboard.KeyboardChars
                && !LocaleHelper.isChineseCangjie() && !LocaleHelper.isJapanKanji() ? getChar(key) : "";
        char c = key.getChar(type);
        if (!suggestion.isEmpty()) {
            // a syllable key shows the last char joined with a vowel sign (Amharic: a form of the last char): it takes its place
            if (LocaleHelper.isAmharic() || !isShowListChars() && suggestion.startsWith(SoftKeyboardSuggesion.getInstance().getLastChar())) {
                updateCursorPosition(1);
            }
            typeString(suggestion);
        } else if (key.isListStr() && isShowListChars()) {
            typeString(key.getCharByList(numberPage));
        } else if (c == 3) {
            String s = key.getCharString(type);
            if (s != null) typeString(type == KbData.KeyboardType.KeyboardTypeSmall ? s.toLowerCase() : s);
        } else if (c != 0) {
            updateCursorPosition(c);
        } else {
            return;
        }
        updateKeyboardType();
    }

    /** Shift: small and big letters (one shot), the digit pages 1/2 and 2/2, the pages of a list language. */
    private void pressCap(KbData.KeyboardType type) {
        if (type == KbData.KeyboardType.KeyboardTypeDigitBig) {
            setNewKeyboardType(KbData.KeyboardType.KeyboardTypeDigitSmall);
        } else if (type == KbData.KeyboardType.KeyboardTypeDigitSmall) {
            setNewKeyboardType(KbData.KeyboardType.KeyboardTypeDigitBig);
        } else if (isShowListChars()) {
            // Cycles the list pages: with 3 pages, 0 → 1 → 2 → 0.
            numberPage = (numberPage + 1) % maxNumberPage;
        } else if (type == KbData.KeyboardType.KeyboardTypeSmall) {
            // Pressed is a one-shot shift; in this class Locked comes only from onDoubleTap.
            shiftState = ShiftState.Pressed;
            setNewKeyboardType(KbData.KeyboardType.KeyboardTypeBig);
        } else {
            // From capitals, whether one-shot or locked, a press goes back to small letters.
            shiftState = ShiftState.None;
            setNewKeyboardType(KbData.KeyboardType.KeyboardTypeSmall);
        }
    }

    /** A double tap of shift locks the capitals. */
    @Override
    public boolean onDoubleTap(int index) {
        KeyInfo key = getCurrentKeyboardKeys().get(index);
        // Returns false for any key but shift on a letters page, leaving the tap to the caller.
        if (key.getKeyType(getKeyboardType()) != KeyInfo.KeyType.Cap || !isAlfaKeyboard() || isShowListChars()) return false;
        shiftState = ShiftState.Locked;
        setNewKeyboardType(KbData.KeyboardType.KeyboardTypeBig);
        return true;
    }

    private void toLetters() {
        shiftState = ShiftState.None;
        // Starts in capitals when the text before the cursor ends a sentence.
        setNewKeyboardType(isLastDot() ? KbData.KeyboardType.KeyboardTypeBig : KbData.KeyboardType.KeyboardTypeSmall);
    }

    private void pageSmile(boolean next) {
        int pages = SmileHelperNew.emojiPageCount[SmileHelperNew.emojiType];
        // Paging past the last page moves to the next category's first page, and going back from
        // page 0 moves to the previous category's last page, both wrapping. Example: with 6
        // categories, next from the last page of category 5 gives category 0, page 0.
        if (next) {
            if (++numberSmilePage >= pages) {
                numberSmilePage = 0;
                SmileHelperNew.emojiType = (SmileHelperNew.emojiType + 1) % SmileHelperNew.emojiRengesStr.length;
            }
        } else {
            if (--numberSmilePage < 0) {
                SmileHelperNew.emojiType = (SmileHelperNew.emojiType + SmileHelperNew.emojiRengesStr.length - 1) % SmileHelperNew.emojiRengesStr.length;
                numberSmilePage = SmileHelperNew.emojiPageCount[SmileHelperNew.emojiType] - 1;
            }
        }
        // Recomputed because the category may have changed.
        maxSmileNumberPage = SmileHelperNew.emojiPageCount[SmileHelperNew.emojiType];
        fillKeysSmile();
    }

    /** Another keyboard (letters, cursor, menu, number pad): rebuilt on the next frame. */
    private void setKeyboard(KbData.Keyboard k) {
        // Set first because initLayoutInternal reads it, and in a number field it may still swap
        // letters for the number pad.
        Settings.keyboard = k;
        initLayoutInternal(false, context);
        keyboard.resetPressed();
    }

    /** The editing and system keys of the cursor, menu and custom-row pages. */
    private void processSystemKey(KeyInfo.KeyType keyType) {
        SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
        // ic may be null; each text action checks it before use.
        InputConnection ic = ime == null ? null : ime.getCurrentInputConnection();
        switch (keyType) {
            case CursorKeyboard:
            case ControlKeyboard:
                setKeyboard(KbData.Keyboard.KeyboardExtraCursor);
                break;
            case MenuKeyboard:
            case MenuToLongPress:
                setKeyboard(KbData.Keyboard.KeyboardMenu);
                break;
            case NumberKeyboard:
                setKeyboard(KbData.Keyboard.KeyboardExtraNumbers);
                break;
            case ChangeLanguage:
                swipeHorizontal(false);
                break;
            case FullKeyboard:
                changeWindowedType();
                break;
            case CursorLeft:
                moveCursor(ic, -1);
                break;
            case CursorRight:
                moveCursor(ic, 1);
                break;
            case CursorStart:
                // Half of the int range lies far past either end of any text, and moveCursor
                // clamps the result to the text.
                moveCursor(ic, Integer.MIN_VALUE / 2);
                break;
            case CursorEnd:
                moveCursor(ic, Integer.MAX_VALUE / 2);
                break;
            case CursorUp:
                if (ime != null) ime.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case CursorDown:
                if (ime != null) ime.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            case SelectAll:
                if (ic != null) ic.performContextMenuAction(android.R.id.selectAll);
                break;
            case MoveCursorSelectionMode:
                // Changes how the later cursor moves in moveCursor treat the selection.
                Settings.MoseCursorSelectionMode = !Settings.MoseCursorSelectionMode;
                break;
            case CopyText:
                if (ic != null) ic.performContextMenuAction(android.R.id.copy);
                break;
            case CutText:
                if (ic != null) ic.performContextMenuAction(android.R.id.cut);
                break;
            case InsertText:
                if (ic != null) ic.performContextMenuAction(android.R.id.paste);
                break;
            case Tab:
                updateCursorPosition('\t');
                break;
            case Persian:
                // zero-width non-joiner
                updateCursorPosition(0x200c);
                break;
            case HideKeyboard:
                if (ime != null) ime.requestHideSelf(0);
                break;
            case SelectKeyboard:
                if (ime != null) {
                    InputMethodManager imm = (InputMethodManager) ime.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.showInputMethodPicker();
                }
                break;
            case Settings:
            case Dictionary:
                if (ime != null) {
                    Intent intent = new Intent(ime, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ime.startActivity(intent);
                }
                break;
            case IncreaseHeight:
                // A smaller bottom margin makes the keys higher, so Increase passes -1.
                changeBottomMargin(-1);
                break;
            case ReduceHeight:
                changeBottomMargin(1);
                break;
            case Speech:
                startSpeech(ime);
                break;
            case Search:
                // while a search bar is open the key shows a back arrow and closes it
                if (ime != null) ime.showSearchView(!SoftKeyboardSuggesion.isSearchOpened);
                break;
            case Smile:
                // the GIF and emoji panel in place of the keys; its abc button comes back to the letters
                setKeyboard(KbData.Keyboard.KeyboardChars);
                if (ime != null) ime.showGifView(true);
                break;
            default:
                break;
        }
    }

    /** Moves the cursor by the given chars (clamped to the text); in selection mode the selection grows. */
    private void moveCursor(InputConnection ic, int by) {
        if (ic == null) return;
        ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (et == null || et.text == null) return;
        int len = et.text.length();
        // Absolute positions: the extracted text's startOffset plus the selection offsets inside
        // it.
        int start = et.startOffset + et.selectionStart;
        int end = et.startOffset + et.selectionEnd;
        // Left moves from the selection's start and right from its end; the sum is a long, so a
        // large by cannot overflow.
        long pos = (long) (by < 0 ? Math.min(start, end) : Math.max(start, end)) + by;
        // A plain left or right press with a selection only collapses it to that edge. Example:
        // start 5, end 9, by -1 gives 4, then 5.
        if (Math.abs(by) == 1 && start != end && !Settings.MoseCursorSelectionMode) pos -= by;
        // Clamped to the extracted text, so CursorStart lands on startOffset and CursorEnd on
        // startOffset + len.
        int p = (int) Math.max(et.startOffset, Math.min(et.startOffset + len, pos));
        if (Settings.MoseCursorSelectionMode) {
            // In selection mode the far edge stays and the moved edge follows p. Example: start 5,
            // end 9, by +1 gives (5, 10); by -1 gives (4, 9).
            ic.setSelection(by < 0 ? p : Math.min(start, end), by < 0 ? Math.max(start, end) : p);
        } else {
            ic.setSelection(p, p);
        }
    }

    /** The keyboard's bottom margin: the keys get higher (-1) or lower (+1). */
    private void changeBottomMargin(int dir) {
        // One step is half a key height, and the margin stays between 0 and half the keyboard
        // height. Example: stepY 120, margin 60, dir -1 gives 0.
        int step = (int) (stepY / 2);
        int margin = Math.max(0, Math.min(sheight / 2, Settings.KeyboardBottomMargin + dir * step));
        // Reads the old margin before the next line overwrites it. In portrait the keyboard height
        // changes by the opposite amount, so the keys and the margin trade the same space.
        if (!Settings.isLanscape) sheight += Settings.KeyboardBottomMargin - margin;
        Settings.KeyboardBottomMargin = margin;
        Settings.StateKeyboardBottomMargin = margin > 0;
        // Rebuilt with the new sheight so stepY and the fonts follow.
        initLayoutInternal(false, context);
        keyboard.resetPressed();
    }

    /** Voice input: switches to an enabled input method that has a voice subtype. */
    private void startSpeech(SoftKeyboardSuggesion ime) {
        if (ime == null) return;
        InputMethodManager imm = (InputMethodManager) ime.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Takes the first enabled method with a subtype whose mode is "voice"; nothing happens
        // when none is found.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            for (InputMethodSubtype subtype : imm.getEnabledInputMethodSubtypeList(info, true)) {
                if ("voice".equals(subtype.getMode())) {
                    ime.switchInputMethod(info.getId(), subtype);
                    return;
                }
            }
        }
    }

    /** Full screen and back (the FullKeyboard key, a vertical swipe). */
    private void changeWindowedType() {
        SoftKeyboard.WindowedType next = null;
        // From FullScreen it picks the first other value in enum order, and from any other value
        // it picks FullScreen.
        for (SoftKeyboard.WindowedType t : SoftKeyboard.WindowedType.values()) {
            if (Settings.windowedType == SoftKeyboard.WindowedType.FullScreen ? t != SoftKeyboard.WindowedType.FullScreen : t == SoftKeyboard.WindowedType.FullScreen) {
                next = t;
                break;
            }
        }
        if (next == null) return;
        Settings.windowedType = next;
        // Re-applies the editor attributes and colours, then restarts the keyboard in the new
        // window type.
        keyboard.setAttribute(Settings.imeOptions, Settings.inputType, Settings.shifted, Settings.editorInfo != null ? Settings.editorInfo.packageName : null);
        keyboard.updateBackgroundColor();
        keyboard.StartKeyboard(false);
    }

    @Override
    public void swipeHorizontal(boolean left) {
        if (getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
            // On the emoji page a left swipe shows the next page and a right swipe the previous
            // one.
            pageSmile(left);
            keyboard.drawOnce();
            return;
        }
        if (Settings.localesList == null || Settings.localesList.size() < 2) return;
        int index = Settings.localesList.indexOf(Settings.locale);
        // A left swipe goes back one language and a right swipe forward, wrapping; adding size - 1
        // keeps the index from going negative. Example: 3 locales at index 0, left gives 2.
        index = left ? index + Settings.localesList.size() - 1 : index + 1;
        index %= Settings.localesList.size();
        Settings.locale = Settings.localesList.get(index);
        Settings.localeType = LocaleHelper.getLocaleType(Settings.locale);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored so the chosen language outlasts this session.
        pref.edit().putString("lastLanguage", Settings.locale).apply();
        initLayoutInternal(false, context);
        keyboard.resetPressed();
        view.startDrawLanguage();
        keyboard.startAnimation(1100, NORMAL_FPS);
    }

    @Override
    public void swipeVertical(boolean up) {
        changeWindowedType();
    }

    @Override
    public void onLongPress(int index) {
        List<KeyInfo> keys = getCurrentKeyboardKeys();
        if (index < 0 || index >= keys.size()) return;
        KeyInfo key = keys.get(index);
        if (Settings.customKeyboard) {
            // While long-press chars are open, CustomRowHelper gets that list, otherwise the
            // pressed key; if it handles the press, skeepProcessKeyPress is set and nothing else
            // runs.
            boolean done = !extraChars.isEmpty()
                    ? CustomRowHelper.getInstance(context).handleExtraLongPressKey(extraChars, index, this)
                    : CustomRowHelper.getInstance(context).handleLongPressKey(index, key, this);
            if (done) {
                setSkeepProcessKeyPress(true);
                return;
            }
        }
        KbData.KeyboardType type = getKeyboardType();
        // No new popup over an open one, and none on the emoji page.
        if (!extraChars.isEmpty() || type == KbData.KeyboardType.KeyboardTypeSmile) return;
        if (key.getKeyType(type) == KeyInfo.KeyType.Char) {
            char c = key.getChar(type);
            List<String> extra = null;
            // A key with no char (0) or a string key (3) gets no alternatives.
            if (c != 0 && c != 3) {
                if (type == KbData.KeyboardType.KeyboardTypeDigitBig || type == KbData.KeyboardType.KeyboardTypeDigitSmall) {
                    extra = KeyboardHelper.getExtraForDigits(c);
                } else {
                    extra = KeyboardHelper.getExtraCharsList(c, type == KbData.KeyboardType.KeyboardTypeSmall);
                }
            }
            if (extra != null && !extra.isEmpty()) {
                extraChars = new ArrayList<String>(extra);
                setSkeepProcessKeyPress(true);
                keyboard.drawOnce();
            }
            return;
        }
        // A long press on space opens the input method picker.
        if (key.isSpace()) {
            setSkeepProcessKeyPress(true);
            processSystemKey(KeyInfo.KeyType.SelectKeyboard);
            return;
        }
        switch (key.getLongPressAction()) {
            case Speech:
                processSystemKey(KeyInfo.KeyType.Speech);
                break;
            case Settings:
                processSystemKey(KeyInfo.KeyType.Settings);
                break;
            case CustomKeys:
                // the custom key row on or off, as the settings screen does
                Settings.customKeyboard = !Settings.customKeyboard;
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefCustomKeyboard", Settings.customKeyboard).apply();
                // Rebuilt as on start, so the custom-row keys are read from storage again.
                initLayoutInternal(true, context);
                break;
            case Emoji:
                setNewKeyboardType(KbData.KeyboardType.KeyboardTypeSmile);
                loadSmiles();
                break;
            case NumberKeyboard:
                setKeyboard(KbData.Keyboard.KeyboardExtraNumbers);
                break;
            case ExtraCursor:
                setKeyboard(KbData.Keyboard.KeyboardExtraCursor);
                break;
            default:
                // Keys with no action leave skeepProcessKeyPress unset and draw nothing.
                return;
        }
        setSkeepProcessKeyPress(true);
        keyboard.drawOnce();
    }

    @Override
    public void onUpdateKeyboard() {
        // 1 asks for a rebuild of the layout; initLayoutInternal clears it.
        Settings.needChangeLayout = 1;
        keyboard.drawOnce();
    }

    @Override
    public void onResetPress() {
        keyboard.resetPressed();
        keyboard.drawOnce();
    }
}
