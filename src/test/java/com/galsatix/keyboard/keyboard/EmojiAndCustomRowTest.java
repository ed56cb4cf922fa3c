/*
 * Drives the running keyboard service through KeyboardHost touches and checks two things. First,
 * an emoji picked from the second category of the emoji page is typed after the text and removed
 * by a single Delete. Second, a letter added to the custom key row by a long press and a confirmed
 * dialog is read back by a new service, types its character, and empties its slot when removed the
 * same way. The tests share static state: KbData's current page, Settings.customKeyboard and the
 * default preferences.
 */
package com.galsatix.keyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.Settings;
import com.obnevik.keyboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The emoji page and the custom key row, through touches on the running service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EmojiAndCustomRowTest {

    @After
    public void tearDown() {
        // The flag is static, so a value left set here would carry into later tests in the same
        // JVM and show them a custom row.
        Settings.customKeyboard = false;
    }

    @Test
    public void emojiTypedFromThePageAndDeletedWhole() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        host.type("ab");
        host.tap(host.key(KeyInfo.KeyType.ChangeToSmile));
        assertEquals(KbData.KeyboardType.KeyboardTypeSmile, KbData.getKeyboardType());
        // the second category, its first emoji
        host.tap(host.key(KeyInfo.KeyType.Smile2));
        KeyInfo first = host.key(KeyInfo.KeyType.Char);
        String emoji = first.getCharString(KbData.KeyboardType.KeyboardTypeSmile);
        // Index 1 of SmileHelperNew.emojiRengesStr is the list for the second category, the one
        // Smile2 opened.
        assertEquals(SmileHelperNew.emojiRengesStr[1].get(0), emoji);
        host.tap(first);
        assertEquals("ab" + emoji, host.text());
        // An emoji can take two or more UTF-16 chars, yet one Delete must bring the text back to
        // exactly "ab".
        host.tap(host.key(KeyInfo.KeyType.Delete));
        assertEquals("ab", host.text());
        // ABC returns to the letters
        host.tap(host.key(KeyInfo.KeyType.ChangeToSmile));
        host.type("c");
        assertEquals("abc", host.text());
    }

    @Test
    public void customRowKeyAddedByLongPressStaysTypesAndGoes() {
        // commit() writes at once, so the service built on the next line already sees the custom
        // row turned on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefCustomKeyboard", true).commit();
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        KeyInfo q = host.key('q');
        // Holding 100 ms past Settings.LongPressTime makes this a long press; answer then expects
        // a dialog to be showing.
        host.hold(q, Settings.LongPressTime + 100);
        answer(R.string.button_yes);
        // The confirmed long press adds the key to the row but types nothing into the editor.
        assertEquals("", host.text());

        // a new service: the row kept in memory is let go, so it is read back from the preferences
        for (int i = 0; i < CustomRowStorage.MAX_COUNT; i++) CustomRowStorage.getInstance(host.ime).deleteKey(i);
        host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        KeyInfo slot = firstCustomSlot(host);
        assertEquals('q', slot.getChar(KbData.KeyboardType.KeyboardTypeSmall));
        host.tap(slot);
        assertEquals("q", host.text());

        host.hold(slot, Settings.LongPressTime + 100);
        answer(R.string.button_yes);
        // the layout is built again on the next frame
        host.keys.draw(new Canvas(Bitmap.createBitmap(host.keys.getWidth(), host.keys.getHeight(), Bitmap.Config.ARGB_8888)));
        // After removal and a redraw, the first custom slot holds char 0, an empty slot.
        assertEquals(0, firstCustomSlot(host).getChar(KbData.KeyboardType.KeyboardTypeSmall));
    }

    /**
     * The test fails through the AssertionError when the current page has no key whose index
     * CustomRowHelper counts as a custom row index.
     */
    private static KeyInfo firstCustomSlot(KeyboardHost host) {
        for (KeyInfo k : host.layoutOfKeys().getCurrentKeyboardKeys()) {
            if (CustomRowHelper.isCustomRowIndex(k.getIndex())) return k;
        }
        throw new AssertionError("no custom row");
    }

    /** Presses the button of the dialog over the keyboard. */
    private static void answer(int text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The button is matched by its string-resource text, so the search does not depend on the
        // dialog's view ids.
        Button button = findButton(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(text));
        button.performClick();
        // Work triggered by the click can be posted to the main looper, so it is run before the
        // caller asserts anything.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches the view tree depth-first and returns the first Button whose text matches, or null.
     * contentEquals compares the characters of any CharSequence, including styled text.
     */
    private static Button findButton(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
