package com.galsatix.keyboard.keyboard;

/**
 * One key of a keyboard page: its centre, its type on the letter, digit and emoji pages, the
 * chars or strings it types and what a long press does. Custom-row keys are stored by the name of
 * their KeyType constant, so the names are kept as they are.
 */
public class KeyInfo {

    public enum KeyType {
        Char, CharSmile, Empty, Space, Delete, Send, Cap, TypeAbc123, ChangeToSmile, ChangeLanguage,
        Search, Speech, Tab, Settings, Dictionary, SeparationKey, MenuToLongPress, CustomAndPunctuation,
        CursorLeft, CursorRight, CursorUp, CursorDown, CursorStart, CursorEnd, SelectAll,
        MoveCursorSelectionMode, CutText, CopyText, InsertText, HideKeyboard, FullKeyboard,
        CursorKeyboard, ControlKeyboard, SelectKeyboard, NumberKeyboard, IncreaseHeight, ReduceHeight,
        Smile, Smile1, Smile2, Smile3, Smile4, Smile5, Smile6, SmilePrev, SmileNext, Persian,
        MenuKeyboard, Lemma
    }

    public enum LongPressAction {
        None, Char, Speech, Settings, CustomKeys, Emoji, NumberKeyboard, ExtraCursor
    }

    public enum ExtraCharType {
        None, SmallAndBig
    }

    private final int index;
    private double x;
    private double y;
    private KeyType keyType = KeyType.Char;
    // type on the letter pages only (custom row); null = same as keyType
    private KeyType keyTypeMain;
    // type on the emoji page; null = same as keyType
    private KeyType keyTypeSmile;
    private char charSmall;
    private char charBig;
    private char charDigitBig;
    private char charDigitSmall;
    private String strSmall;
    private String strBig;
    private String smile;
    private char charPunctuation;
    private LongPressAction longPressAction = LongPressAction.None;
    private ExtraCharType extraCharType = ExtraCharType.None;
    private java.util.List<String> listStr;

    public KeyInfo(int index, double x, double y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public int getIndex() {
        return index;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    /**
     * Type of the key on the given page: the emoji page has its own types (tabs, emoji), and a
     * type set only for the main pages applies on the letter pages.
     */
    public KeyType getKeyType(KbData.KeyboardType type) {
        if (type == KbData.KeyboardType.KeyboardTypeSmile) {
            return keyTypeSmile != null ? keyTypeSmile : keyType;
        }
        if (keyTypeMain != null && (type == KbData.KeyboardType.KeyboardTypeBig || type == KbData.KeyboardType.KeyboardTypeSmall)) {
            return keyTypeMain;
        }
        return keyType;
    }

    public void setKeyType(KeyType keyType) {
        this.keyType = keyType;
        this.keyTypeMain = null;
    }

    public void setKeyTypeOnlyMain(KeyType keyType) {
        this.keyTypeMain = keyType;
    }

    public void setKeyTypeSmile(KeyType keyType) {
        this.keyTypeSmile = keyType;
    }

    public char getChar(KbData.KeyboardType type) {
        if (type == null) return charSmall;
        switch (type) {
            case KeyboardTypeBig:
                return charBig;
            case KeyboardTypeSmall:
                return charSmall;
            case KeyboardTypeDigitBig:
                return charDigitBig;
            case KeyboardTypeDigitSmall:
                return charDigitSmall;
            default:
                return 0;
        }
    }

    public String getCharString(KbData.KeyboardType type) {
        if (type == KbData.KeyboardType.KeyboardTypeSmile) {
            return smile;
        }
        if (type == KbData.KeyboardType.KeyboardTypeBig) {
            return strBig;
        }
        if (type == KbData.KeyboardType.KeyboardTypeSmall) {
            return strSmall;
        }
        return null;
    }

    public void setChars(char small, char big) {
        charSmall = small;
        charBig = big;
        strSmall = null;
        strBig = null;
    }

    public void setDigitChars(char digitBig, char digitSmall) {
        charDigitBig = digitBig;
        charDigitSmall = digitSmall;
    }

    public void setStrings(String small, String big) {
        strSmall = small;
        strBig = big;
    }

    public void setSmile(String smile) {
        this.smile = smile;
    }

    /**
     * Code point of the emoji the key shows on the emoji page, 0 when it shows none. The page is
     * the one the keys were filled for (KbLayout fills them again on every page change).
     */
    public int getSmile(int page) {
        return smile == null || smile.isEmpty() ? 0 : smile.codePointAt(0);
    }

    public boolean isChar() {
        return keyType == KeyType.Char;
    }

    public boolean isSpace() {
        return keyType == KeyType.Space;
    }

    public boolean isEnter() {
        return keyType == KeyType.Send;
    }

    public boolean isListStr() {
        return listStr != null;
    }

    public void setListStr(java.util.List<String> list) {
        listStr = list;
    }

    public String getCharByList(int page) {
        if (listStr == null || page < 0 || page >= listStr.size()) return "";
        return listStr.get(page);
    }

    public char getCharPunctuation() {
        return charPunctuation;
    }

    public void setCharPunctuation(char c) {
        charPunctuation = c;
    }

    public LongPressAction getLongPressAction() {
        return longPressAction;
    }

    public void setLongPressAction(LongPressAction action) {
        longPressAction = action;
    }

    public ExtraCharType getExtraCharType() {
        return extraCharType;
    }

    public void setExtraCharType(ExtraCharType extraCharType) {
        this.extraCharType = extraCharType;
    }

    public boolean isExtraChar(KbData.KeyboardType type) {
        return extraCharType == ExtraCharType.SmallAndBig && (type == KbData.KeyboardType.KeyboardTypeBig || type == KbData.KeyboardType.KeyboardTypeSmall);
    }
}
