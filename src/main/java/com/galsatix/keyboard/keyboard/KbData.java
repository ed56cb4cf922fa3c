package com.galsatix.keyboard.keyboard;

import com.galsatix.keyboard.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the keyboard now shown: the pages of keys, the grid and the key steps, and the page
 * type (letters big/small, digits 1/2 and 2/2, emoji). Most of it is static, because the views,
 * the controller and the helpers read it without holding the layout.
 */
public class KbData {
    public static final String TAG = MainActivity.TAG;
    public static final boolean TRACE = MainActivity.TRACE;

    /** Frame periods (seconds) handed to startAnimation. */
    public static final double NORMAL_FPS = 1.0 / 60;
    public static final double IDLE_FPS = 1.0 / 25;

    public enum Keyboard {
        KeyboardChars, KeyboardNumbers, KeyboardMenu, KeyboardPunctuation, KeyboardExtraCursor, KeyboardExtraNumbers
    }

    public enum KeyboardType {
        KeyboardTypeBig, KeyboardTypeSmall, KeyboardTypeDigitBig, KeyboardTypeDigitSmall, KeyboardTypeSmile
    }

    public enum ShiftState {
        None, Pressed, Locked
    }

    public static int swidth;
    public static int sheight;
    public static int countX;
    public static int countY;
    public static boolean isTheSameX = true;
    public static boolean isHexStyle;
    public static int indexDelete = -1;
    public static int keyboardPage;
    public static int numberPage;
    public static int maxNumberPage = 1;
    public static int numberSmilePage;
    public static int maxSmileNumberPage = 1;
    public static boolean drawKeysText = true;

    protected static KeyboardType keyboardType = KeyboardType.KeyboardTypeSmall;
    protected static ShiftState shiftState = ShiftState.None;

    public boolean isKeyboardAnimation;
    public float stepX;
    public float stepY;
    public double h;
    public double a;
    public double fontKeyHeight;
    public double fontKey2Height;
    public double fontTextHeight;
    public int enterKeyType;
    public ShiftKeyBehavior.StartShiftState startShiftState = ShiftKeyBehavior.StartShiftState.Normal;
    protected List<List<KeyInfo>> keyboardKeys = new ArrayList<List<KeyInfo>>();
    protected int roundCellCount;
    private boolean skeepProcessKeyPress;

    public static boolean isHexStyle() {
        return isHexStyle;
    }

    public static int getIndexDelete() {
        return indexDelete;
    }

    public static int getKeyboardPage() {
        return keyboardPage;
    }

    public static KeyboardType getKeyboardType() {
        return keyboardType;
    }

    /** A full stop of Latin, Urdu, CJK or Devanagari text: such a key gets the punctuation popup. */
    public static boolean isPointChar(char c) {
        return c == '.' || c == '\u06d4' || c == '\u3002' || c == '\u0964';
    }

    /** High surrogate of an emoji (the first char of its pair). */
    public static boolean isSmileChar(char c) {
        return c == 0xd83d || c == 0xd83c || c == 0xd83e;
    }

    /** Caps lock is on. */
    public static boolean isHardBigFont() {
        return shiftState == ShiftState.Locked && keyboardType == KeyboardType.KeyboardTypeBig;
    }

    public static boolean isAlfaKeyboard() {
        return keyboardType == KeyboardType.KeyboardTypeBig || keyboardType == KeyboardType.KeyboardTypeSmall;
    }

    public void setShiftState(ShiftState state) {
        shiftState = state;
    }

    public List<KeyInfo> getCurrentKeyboardKeys() {
        return keyboardKeys.get(keyboardPage < keyboardKeys.size() ? keyboardPage : 0);
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public float getStepX() {
        return stepX;
    }

    public float getStepY() {
        return stepY;
    }

    public double getH() {
        return h;
    }

    public double getA() {
        return a;
    }

    public double getFontKeyHeight() {
        return fontKeyHeight;
    }

    public double getFontKey2Height() {
        return fontKey2Height;
    }

    public double getFontTextHeight() {
        return fontTextHeight;
    }

    public boolean isSkeepProcessKeyPress() {
        return skeepProcessKeyPress;
    }

    public void setSkeepProcessKeyPress(boolean skeep) {
        skeepProcessKeyPress = skeep;
    }
}
