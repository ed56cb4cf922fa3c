package com.galsatix.keyboard.keyboard;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboardSuggesion;

import java.util.List;

/**
 * A keyboard layout: builds its pages of keys and turns the controller's presses into chars sent
 * to the keyboard view (IKeyboardViewImp.putChar).
 */
public abstract class KbLayoutBase extends KbData {
    /** Two taps of one key within this time make a double tap (caps lock on the shift key). */
    static final long DOUBLE_TAP_TIME = 300;

    public IKeyboardViewImp keyboard;
    protected KbViewBase view;

    public KbLayoutBase(IKeyboardViewImp keyboard) {
        this.keyboard = keyboard;
    }

    public void setView(KbViewBase view) {
        this.view = view;
    }

    public KbViewBase getView() {
        return view;
    }

    public abstract void initLayoutInternal(boolean onStart, Context context);

    public void processKeyPress(int keyIndex, int keyCode, long downTime, long eventTime) {
    }

    /**
     * Release of a key. A release that ends a swipe or a long press types nothing; a second quick
     * tap of the same key may be a double tap.
     */
    public void handleActionUp(int index, int prevIndex, long pressStart, long lastPressStart) {
        if (isSkeepProcessKeyPress()) {
            setSkeepProcessKeyPress(false);
            return;
        }
        if (index < 0 || index >= getCurrentKeyboardKeys().size()) return;
        if (index == prevIndex && lastPressStart > 0 && pressStart - lastPressStart < DOUBLE_TAP_TIME) {
            if (onDoubleTap(index)) {
                keyboard.drawOnce();
                return;
            }
        }
        processKeyPress(index, 0, pressStart, System.currentTimeMillis());
    }

    public void swipeHorizontal(boolean left) {
    }

    public void swipeVertical(boolean up) {
    }

    public void doDeleteChar(boolean word) {
        setHint(null);
        updateCursorPosition(word ? 2 : 1);
        updateKeyboardType();
    }

    public void onLongPress(int index) {
    }

    public void onLongPressPoint(float x, float y) {
    }

    public boolean onDoubleTap(int index) {
        return false;
    }

    /**
     * Gives each Char key of the current page, in index order, the next char of each string:
     * letters big/small, and the digit pages 1/2 and 2/2. A space or a missing char leaves the key
     * without that char.
     */
    protected void fillKeys(String big, String small, String digitBig, String digitSmall) {
        int j = 0;
        int d = 0;
        List<KeyInfo> keys = getCurrentKeyboardKeys();
        int digitCells = 0;
        for (KeyInfo key : keys) {
            if (key.isChar()) digitCells++;
        }
        // the second digit page goes on where the first ended when both pages share one string longer than a page
        int d2 = digitBig != null && digitBig.equals(digitSmall) && digitBig.length() > digitCells ? digitCells : 0;
        for (KeyInfo key : keys) {
            if (!key.isChar()) continue;
            key.setChars(charAt(small, j), charAt(big, j));
            key.setDigitChars(charAt(digitBig, d), charAt(digitSmall, d2 + d));
            j++;
            d++;
        }
    }

    private static char charAt(String s, int i) {
        if (s == null || i >= s.length()) return 0;
        char c = s.charAt(i);
        return c == ' ' ? 0 : c;
    }

    /** The emoji of page numberSmilePage of category emojiType on the emoji cells; emojiPage follows the category (KbView's tab). */
    protected void fillKeysSmile() {
        List<String> list = SmileHelperNew.emojiRengesStr[SmileHelperNew.emojiType];
        int start = numberSmilePage * SmileHelperNew.emojiCount;
        int i = 0;
        for (KeyInfo key : getCurrentKeyboardKeys()) {
            if (key.getKeyType(KeyboardType.KeyboardTypeSmile) != KeyInfo.KeyType.Char
                    && key.getKeyType(KeyboardType.KeyboardTypeSmile) != KeyInfo.KeyType.CharSmile) {
                continue;
            }
            int n = start + i++;
            key.setSmile(list != null && n < list.size() ? list.get(n) : null);
        }
        SmileHelperNew.emojiPage = SmileHelperNew.emojiType;
    }

    protected void setKeyType(int index, KeyInfo.KeyType type) {
        List<KeyInfo> keys = getCurrentKeyboardKeys();
        if (index >= 0 && index < keys.size()) {
            keys.get(index).setKeyType(type);
        }
    }

    protected void setNewKeyboardType(KeyboardType type) {
        keyboardType = type;
    }

    /**
     * After a char: a one-shot shift goes back to small letters, caps lock stays, and with
     * auto-capital a sentence start gives a capital.
     */
    protected void updateKeyboardType() {
        KeyboardType type = getKeyboardType();
        if (type != KeyboardType.KeyboardTypeBig && type != KeyboardType.KeyboardTypeSmall) return;
        if (ShiftKeyBehavior.getShiftBehaviorAfterPress() != ShiftKeyBehavior.ShiftBehaviorAfterPress.Normal) return;
        if (shiftState == ShiftState.Locked) return;
        shiftState = ShiftState.None;
        setNewKeyboardType(isLastDot() ? KeyboardType.KeyboardTypeBig : KeyboardType.KeyboardTypeSmall);
    }

    /** The text before the cursor starts a sentence and auto-capital is on. */
    protected boolean isLastDot() {
        SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
        return ime != null && ime.isShiftedNow();
    }

    /** Codes: 1 deletes a char, 2 a word, 10 is a new line, 32 a space, others are typed. */
    protected void updateCursorPosition(int code) {
        if (code == 1) {
            keyboard.putCharDirect(-1);
        } else if (code == 2) {
            keyboard.putCharDirect(-2);
        } else {
            keyboard.putChar(code);
        }
        keyboard.drawOnce();
    }

    /** The editor's action (Send, Go, Search...) instead of a new line. */
    protected void setMessageToApp(boolean send) {
        SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
        if (ime == null || !send) return;
        // the web search bar's box has no editor action: the key searches as the bar's own button
        if (SoftKeyboardSuggesion.isSearchOpened) {
            ime.openSearch(null);
            return;
        }
        InputConnection ic = ime.getCurrentInputConnection();
        if (ic == null) return;
        int action = Settings.imeOptions & EditorInfo.IME_MASK_ACTION;
        if (action == EditorInfo.IME_ACTION_NONE || action == EditorInfo.IME_ACTION_UNSPECIFIED
                || (Settings.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            updateCursorPosition(10);
        } else {
            ic.performEditorAction(action);
        }
    }

    protected void setHint(String hint) {
    }

    /**
     * Input start, or the text before the cursor read again: the letters follow the sentence
     * start. A shift pressed by the user stays until the input starts again.
     */
    public void setMessage(boolean onStart) {
        KeyboardType type = getKeyboardType();
        if (!onStart && shiftState != ShiftState.None) {
            keyboard.drawOnce();
            return;
        }
        shiftState = ShiftState.None;
        if (type == null || type == KeyboardType.KeyboardTypeBig || type == KeyboardType.KeyboardTypeSmall) {
            setNewKeyboardType(isLastDot() ? KeyboardType.KeyboardTypeBig : KeyboardType.KeyboardTypeSmall);
        }
        keyboard.drawOnce();
    }
}
