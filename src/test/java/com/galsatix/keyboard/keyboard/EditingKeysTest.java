package com.galsatix.keyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Number fields, full screen, the editing keys and key feedback, through the running service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditingKeysTest {

    @After
    public void tearDown() {
        Settings.vibration = false;
        Settings.keyboard = KbData.Keyboard.KeyboardChars;
        Settings.windowedType = SoftKeyboard.WindowedType.Windowed;
    }

    @Test
    public void numberFieldGetsTheNumberPad() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, EditorInfo.IME_ACTION_DONE);
        assertEquals(KbData.Keyboard.KeyboardNumbers, KbLayout.keyboard1);
        host.type("12");
        host.tap(host.key('.'));
        host.type("5");
        assertEquals("12.5", host.text());
    }

    @Test
    public void verticalSwipeGoesFullScreenAndMirrorsTheText() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        host.type("ab");
        host.swipeVertical(host.key(KeyInfo.KeyType.Space), -host.keys.getHeight() * 0.8f);
        assertEquals(SoftKeyboard.WindowedType.FullScreen, Settings.windowedType);
        host.type("c");
        assertEquals("abc", host.text());
        assertEquals("abc", host.keys.getText().toString());
    }

    @Test
    public void cursorSelectCopyCutAndPaste() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        host.type("abc");
        // a long press of shift opens the cursor page
        host.hold(host.key(KeyInfo.KeyType.Cap), Settings.LongPressTime + 100);
        assertEquals(KbData.Keyboard.KeyboardExtraCursor, KbLayout.keyboard1);
        host.tap(host.key(KeyInfo.KeyType.CursorLeft));
        assertEquals(2, host.editor.getSelectionStart());
        host.tap(host.key(KeyInfo.KeyType.CursorStart));
        assertEquals(0, host.editor.getSelectionEnd());
        host.tap(host.key(KeyInfo.KeyType.SelectAll));
        assertEquals(3, host.editor.getSelectionEnd() - host.editor.getSelectionStart());
        host.tap(host.key(KeyInfo.KeyType.CopyText));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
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
        final int[] action = {-1};
        host.editor.setOnEditorActionListener((v, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        host.type("hi");
        host.tap(host.key(KeyInfo.KeyType.Send));
        assertEquals(EditorInfo.IME_ACTION_SEND, action[0]);
        assertEquals("hi", host.text());
    }

    @Test
    public void keyPressVibratesPerSettings() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        Settings.vibration = true;
        Settings.vibrationForce = 40;
        host.type("a");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(Shadows.shadowOf(vibrator).isVibrating());
        assertEquals(20L, Shadows.shadowOf(vibrator).getMilliseconds());
    }
}
