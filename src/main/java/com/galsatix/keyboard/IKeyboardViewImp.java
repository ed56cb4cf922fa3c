package com.galsatix.keyboard;

import android.view.View;

import com.galsatix.keyboard.keyboard.KbController;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.KbView;

/**
 * The keyboard view as the layouts, the locale composers and the service see it (FullEditText).
 */
public interface IKeyboardViewImp {
    KbController getController();

    KbLayout getKbLayout();

    KbView getKbView();

    View getMainView();

    boolean isTextEmpty();

    /** Input start: resets the layout state and, in full screen, mirrors the editor's text. */
    void StartKeyboard(boolean onStart);

    void nativeStartKeyboard(boolean onStart);

    void announceKeyboard(String message);

    void appendText(String text);

    void setTextInEditText(CharSequence text);

    /** Mirrors an edit: -2 deletes beforeLength chars, -1 deletes one char (an emoji whole), others insert the code point. */
    void sendCharInEdidText(int code, int beforeLength);

    /** Types a code through the locale composers. */
    void putChar(int code);

    /** 0 is ignored, -2 deletes a word, -1 a char, others are typed. */
    void putCharDirect(int code);

    void drawOnce();

    void startAnimation(int time, double speed);

    void resetPressed();

    void setAttribute(int imeOptions, int inputType, String packageName);

    void setAttribute(int imeOptions, int inputType, boolean shifted, String packageName);

    void doUpdateSuggesionShow();

    void updateBackgroundColor();
}
