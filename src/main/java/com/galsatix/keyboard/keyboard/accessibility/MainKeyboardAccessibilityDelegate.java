/*
 * Lets touch exploration drive the keyboard. Hover events are mapped to a key index through the
 * controller. The key's text, or its type name, is announced whenever the hovered index changes.
 * When the hover leaves, a down and an up are replayed through the controller at the exit point,
 * and that types the key. The replay happens only after setKeyboard has supplied a non-null
 * keyboard.
 */
package com.galsatix.keyboard.keyboard.accessibility;

import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbController;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KeyInfo;

import java.util.List;

/**
 * Touch exploration of the keys: a hovered key is announced, and lifting the finger on it
 * presses it through the controller.
 */
public class MainKeyboardAccessibilityDelegate {

    private final IKeyboardViewImp keyboardView;
    private final KbController controller;
    private SoftKeyboardSuggesion keyboard;
    private int lastHoverIndex = -1;

    public MainKeyboardAccessibilityDelegate(IKeyboardViewImp keyboardView, KbController controller) {
        this.keyboardView = keyboardView;
        this.controller = controller;
    }

    public void setKeyboard(SoftKeyboardSuggesion keyboard) {
        this.keyboard = keyboard;
    }

    /** Announces a change of the whole keyboard (a new page or language). */
    public void sendWindowStateChanged(String text) {
        // Nothing is sent when the main view has no parent.
        View view = keyboardView.getMainView();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        view.onInitializeAccessibilityEvent(event);
        event.getText().add(text);
        if (view.getParent() != null) {
            view.getParent().requestSendAccessibilityEvent(view, event);
        }
    }

    public boolean onHoverEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_MOVE:
                int index = controller.findSelectedRound(x, y);
                // Announcing only on a change of index keeps a finger moving inside one key from
                // repeating its name.
                if (index != lastHoverIndex) {
                    lastHoverIndex = index;
                    String name = getKeyName(index);
                    // lastHoverIndex is updated even when no name is found, so moving back onto a
                    // named key announces it again.
                    if (name != null) keyboardView.getMainView().announceForAccessibility(name);
                }
                return true;
            case MotionEvent.ACTION_HOVER_EXIT:
                if (lastHoverIndex >= 0 && keyboard != null) {
                    // The tap is replayed at the exit coordinates, so the controller picks the key
                    // under the exit point, not necessarily lastHoverIndex.
                    controller.handleActionDown(0, x, y);
                    controller.handleActionUp(0, x, y);
                }
                lastHoverIndex = -1;
                return true;
            default:
                return false;
        }
    }

    private String getKeyName(int index) {
        if (keyboardView.getKbLayout() == null) return null;
        List<KeyInfo> keys = keyboardView.getKbLayout().getCurrentKeyboardKeys();
        if (index < 0 || index >= keys.size()) return null;
        KeyInfo key = keys.get(index);
        KbData.KeyboardType type = KbData.getKeyboardType();
        String text = key.getCharString(type);
        // a plain letter key has no string of its own: it shows its char, as KbView draws it
        if ((text == null || text.length() == 0) && key.getChar(type) != 0) text = String.valueOf(key.getChar(type));
        // Falls back to the key's base type name, such as "Delete" or "Space". The name comes from
        // getKeyType() without a page type, so the emoji-page type is not used here.
        return text != null && text.length() > 0 ? text : key.getKeyType().name();
    }
}
