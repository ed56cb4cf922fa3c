/*
 * Drives the keyboard service through KeyboardHost, which hosts the service with an editor of a
 * given input type and IME action. The tests check number layouts, the cursor page, key height,
 * full screen, editor actions, key feedback, hiding and touch exploration. Many checks read static
 * state of Settings, KbData and KbLayout, which carries over between hosts and between tests.
 * tearDown resets vibration, sound, keyboard, window type and bottom margin. The AssetSoundPool
 * shadow, set in Config, replaces Robolectric's SoundPool so that each tap sound can be told apart
 * by the length of its asset.
 */
package com.galsatix.keyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoundManager;

import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Number fields, full screen, the editing keys and key feedback, through the running service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = EditingKeysTest.AssetSoundPool.class)
public class EditingKeysTest {

    @After
    public void tearDown() {
        // Static settings outlive the test, so the next test's service starts with feedback off,
        // KeyboardChars, a window and no bottom margin.
        Settings.vibration = false;
        Settings.playSound = false;
        Settings.keyboard = KbData.Keyboard.KeyboardChars;
        Settings.windowedType = SoftKeyboard.WindowedType.Windowed;
        Settings.KeyboardBottomMargin = 0;
        Settings.StateKeyboardBottomMargin = false;
    }

    @Test
    public void numberFieldGetsTheNumberPad() {
        // A decimal number field with Done opens the number layout as keyboard1; 12, the '.' key
        // and 5 give 12.5.
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, EditorInfo.IME_ACTION_DONE);
        assertEquals(KbData.Keyboard.KeyboardNumbers, KbLayout.keyboard1);
        host.type("12");
        host.tap(host.key('.'));
        host.type("5");
        assertEquals("12.5", host.text());
    }

    @Test
    public void numberPadPage2HoldsThePad() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_NUMBER, EditorInfo.IME_ACTION_DONE);
        // Shift on the number pad moves to the KeyboardTypeDigitSmall page, where digits still
        // type.
        host.tap(host.key(KeyInfo.KeyType.Cap));
        assertEquals(KbData.KeyboardType.KeyboardTypeDigitSmall, KbData.getKeyboardType());
        host.type("70");
        assertEquals("70", host.text());
    }

    @Test
    public void numberFieldAfterTheCursorPageGetsTheNumberPad() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // Holding shift 100 ms past LongPressTime makes a long press, which opens the cursor page.
        host.hold(host.key(KeyInfo.KeyType.Cap), Settings.LongPressTime + 100);
        assertEquals(KbData.Keyboard.KeyboardExtraCursor, KbLayout.keyboard1);
        // another field
        host = new KeyboardHost(InputType.TYPE_CLASS_NUMBER, EditorInfo.IME_ACTION_DONE);
        // The new number field must not keep the cursor page that the last host left in the static
        // KbLayout.keyboard1.
        assertEquals(KbData.Keyboard.KeyboardNumbers, KbLayout.keyboard1);
        host.type("5");
        assertEquals("5", host.text());
    }

    @Test
    public void reducedHeightStaysForTheNextField() {
        // the view keeps its height; the keys (KbData.sheight) get lower
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // The key view's height before any change; the height the keys are drawn at is tracked
        // separately in KbData.sheight.
        int view = host.keys.getHeight();
        host.hold(host.key(KeyInfo.KeyType.Cap), Settings.LongPressTime + 100);
        host.tap(host.key(KeyInfo.KeyType.MenuKeyboard));
        // Two presses of ReduceHeight from the cursor page's menu lower KbData.sheight below the
        // view's height.
        host.tap(host.key(KeyInfo.KeyType.ReduceHeight));
        host.tap(host.key(KeyInfo.KeyType.ReduceHeight));
        int keys = KbData.sheight;
        assertTrue(keys < view);
        // another field
        host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // A new host keeps the same view height and the same reduced key height, since sheight is
        // static.
        assertEquals(view, host.keys.getHeight());
        assertEquals(keys, KbData.sheight);
    }

    @Test
    public void verticalSwipeGoesFullScreenAndMirrorsTheText() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        host.type("ab");
        // Swiping up from Space by 80% of the key view's height switches to full screen.
        host.swipeVertical(host.key(KeyInfo.KeyType.Space), -host.keys.getHeight() * 0.8f);
        assertEquals(SoftKeyboard.WindowedType.FullScreen, Settings.windowedType);
        host.type("c");
        assertEquals("abc", host.text());
        // In full screen the key view itself shows the editor's text.
        assertEquals("abc", host.keys.getText().toString());
        // the cursor page's FullKeyboard key leaves full screen and keeps the cursor page
        host.hold(host.key(KeyInfo.KeyType.Cap), Settings.LongPressTime + 100);
        host.tap(host.key(KeyInfo.KeyType.FullKeyboard));
        // FullKeyboard on the cursor page turns full screen off, then on again, without leaving
        // the cursor page.
        assertNotEquals(SoftKeyboard.WindowedType.FullScreen, Settings.windowedType);
        assertEquals(KbData.Keyboard.KeyboardExtraCursor, KbLayout.keyboard1);
        host.tap(host.key(KeyInfo.KeyType.FullKeyboard));
        assertEquals(SoftKeyboard.WindowedType.FullScreen, Settings.windowedType);
    }

    @Test
    public void cursorSelectCopyCutAndPaste() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        host.type("abc");
        // a long press of shift opens the cursor page
        host.hold(host.key(KeyInfo.KeyType.Cap), Settings.LongPressTime + 100);
        assertEquals(KbData.Keyboard.KeyboardExtraCursor, KbLayout.keyboard1);
        // After typing abc the cursor is at 3; CursorLeft moves it to 2 and CursorStart to 0.
        host.tap(host.key(KeyInfo.KeyType.CursorLeft));
        assertEquals(2, host.editor.getSelectionStart());
        host.tap(host.key(KeyInfo.KeyType.CursorStart));
        assertEquals(0, host.editor.getSelectionEnd());
        host.tap(host.key(KeyInfo.KeyType.SelectAll));
        // SelectAll selects all three characters, which CopyText then puts on the clipboard.
        assertEquals(3, host.editor.getSelectionEnd() - host.editor.getSelectionStart());
        host.tap(host.key(KeyInfo.KeyType.CopyText));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // CutText removes the selected text, and each InsertText pastes abc at the cursor, so two
        // presses give abcabc.
        host.tap(host.key(KeyInfo.KeyType.CutText));
        assertEquals("", host.text());
        host.tap(host.key(KeyInfo.KeyType.InsertText));
        host.tap(host.key(KeyInfo.KeyType.InsertText));
        assertEquals("abcabc", host.text());
        // ABC returns to the letters
        host.tap(host.key(KeyInfo.KeyType.TypeAbc123));
        host.type("d");
        assertEquals("abcabcd", host.text());
    }

    @Test
    public void sendKeyGivesTheEditorAction() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        // A one-element array lets the lambda store the action it receives; -1 means the listener
        // was never called.
        final int[] action = {-1};
        // Returning true tells the editor the action was handled.
        host.editor.setOnEditorActionListener((v, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        host.type("hi");
        host.tap(host.key(KeyInfo.KeyType.Send));
        assertEquals(EditorInfo.IME_ACTION_SEND, action[0]);
        // The Send key only delivers the action; the text stays hi with no line break added.
        assertEquals("hi", host.text());
    }

    @Test
    public void keyPressPlaysItsSoundAndVibratesPerSettings() throws Exception {
        // a fresh process: the service loads its sounds anew, into the host's pool below
        ReflectionHelpers.setStaticField(SoundManager.class, "soundPool", null);
        ReflectionHelpers.<SparseIntArray>getStaticField(SoundManager.class, "sounds").clear();
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        Settings.vibration = true;
        Settings.vibrationForce = 40;
        Settings.playSound = true;
        Settings.soundVolume = 60;
        // Drops playbacks recorded while the host was being built.
        AssetSoundPool.pool.clearPlayed();
        host.type("a");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(Shadows.shadowOf(vibrator).isVibrating());
        // vibrationForce 40 gives a 20 ms vibration.
        assertEquals(20L, Shadows.shadowOf(vibrator).getMilliseconds());
        // A letter plays tap2.ogg, and soundVolume 60 gives a left volume of 0.6.
        assertEquals(0.6f, AssetSoundPool.playbacks("sounds/tap2.ogg").get(0).leftVolume, 0.001f);
        host.type(" ");
        host.tap(host.key(KeyInfo.KeyType.Delete));
        // With the earlier letter, the space and Delete, each of the three files has been played
        // once, so each of these keys plays a different sound.
        assertEquals(1, AssetSoundPool.playbacks("sounds/tap1.ogg").size());
        assertEquals(1, AssetSoundPool.playbacks("sounds/tap2.ogg").size());
        assertEquals(1, AssetSoundPool.playbacks("sounds/tap3.ogg").size());
        Settings.playSound = false;
        host.type("b");
        // With playSound off, b adds no playback, so tap2 stays at one.
        assertEquals(1, AssetSoundPool.playbacks("sounds/tap2.ogg").size());
    }

    @Test
    public void hideKeyboardAsksTheSystemToHideTheInputView() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // the system's part: the operations it hands the input method, here noting the requests
        final List<String> asked = new ArrayList<>();
        // The service's mPrivOps holds the system's privileged operations; a proxy set into it
        // records the name of each method called.
        InputMethodPrivilegedOperations privOps = ReflectionHelpers.getField(host.ime, "mPrivOps");
        privOps.set((IInputMethodPrivilegedOperations) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInputMethodPrivilegedOperations.class}, (proxy, method, args) -> {
                    asked.add(method.getName());
                    // hideMySoftInput's fourth argument is a future, completed here so the caller
                    // can return if it waits on it.
                    if (method.getName().equals("hideMySoftInput")) ((CompletableFuture<?>) args[3]).complete(null);
                    return null;
                }));
        host.hold(host.key(KeyInfo.KeyType.Cap), Settings.LongPressTime + 100);
        host.tap(host.key(KeyInfo.KeyType.HideKeyboard));
        // Only hideMySoftInput is asked for, and only once.
        assertEquals(Collections.singletonList("hideMySoftInput"), asked);
    }

    @Test
    public void touchExplorationAnnouncesTheHoveredKeyAndTypesItOnLift() {
        AccessibilityManager am = (AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With touch exploration on, a key is announced on hover and typed only when the hover
        // ends.
        Shadows.shadowOf(am).setEnabled(true);
        Shadows.shadowOf(am).setTouchExplorationEnabled(true);
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        KeyInfo key = host.key('k');
        hover(host, MotionEvent.ACTION_HOVER_ENTER, key);
        List<String> announced = new ArrayList<>();
        for (AccessibilityEvent sent : Shadows.shadowOf(am).getSentAccessibilityEvents()) {
            if (sent.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT) announced.add(sent.getText().toString());
        }
        // Hover enter sends one announcement whose text list is [k], and nothing is typed yet.
        assertEquals(Collections.singletonList("[k]"), announced);
        assertEquals("", host.text());
        hover(host, MotionEvent.ACTION_HOVER_EXIT, key);
        // Hover exit over the same key types it.
        assertEquals("k", host.text());
    }

    private static void hover(KeyboardHost host, int action, KeyInfo key) {
        // Built at the key's x and y with a touchscreen source, the form touch exploration
        // delivers hover events in.
        MotionEvent e = MotionEvent.obtain(0, 0, action, (float) key.getX(), (float) key.getY(), 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        host.keys.dispatchGenericMotionEvent(e);
        e.recycle();
        // Runs work the hover posted before the test reads the text.
        host.idle();
    }

    /**
     * The host's sound pool: a device's pool gives each loaded sound its own id, Robolectric's gives
     * all of them 0, so this one keys each sound by its length (the three tones differ in length).
     */
    @Implements(SoundPool.class)
    public static class AssetSoundPool extends ShadowSoundPool {
        /**
         * The pool that last loaded a sound; playbacks reads from it.
         */
        static AssetSoundPool pool;

        @Implementation
        protected int _load(FileDescriptor fd, long offset, long length, int priority) {
            pool = this;
            // Records the load under a path of @ and the length, e.g. a 1234-byte sound becomes
            // @1234, so its playbacks can later be looked up by length.
            return load("@" + length, priority);
        }

        static List<Playback> playbacks(String asset) throws IOException {
            // The asset's length is read from available() on the opened stream and must equal the
            // length _load received for that file.
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
                return pool.getPathPlaybacks("@" + in.available());
            }
        }
    }
}
