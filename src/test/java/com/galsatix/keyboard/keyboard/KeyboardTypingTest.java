package com.galsatix.keyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Typing through touches on the keyboard view of the running service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeyboardTypingTest {
    private KeyboardHost host;

    @Before
    public void setUp() {
        // an editor that asks for no capitals
        host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    @Test
    public void lettersSpaceAndSentenceCapital() {
        // auto-capital: the empty field of an editor asking for sentence capitals starts a sentence
        host = new KeyboardHost();
        host.type("hi yo");
        assertEquals("Hi yo", host.text());
        host.tap(host.key(KeyInfo.KeyType.Send));
        assertEquals("Hi yo\n", host.text());
    }

    @Test
    public void shiftIsOneShotAndDoubleTapLocksCaps() {
        host.type("a");
        host.tap(host.key(KeyInfo.KeyType.Cap));
        host.type("bc");
        assertEquals("aBc", host.text());
        KeyInfo cap = host.key(KeyInfo.KeyType.Cap);
        host.tap(cap);
        host.tap(cap);
        host.type("de");
        assertEquals("aBcDE", host.text());
        assertTrue(KbData.isHardBigFont());
    }

    @Test
    public void digitPages() {
        host.tap(host.key(KeyInfo.KeyType.TypeAbc123));
        assertEquals(KbData.KeyboardType.KeyboardTypeDigitBig, KbData.getKeyboardType());
        KeyInfo one = host.key('1');
        host.tap(one);
        host.tap(host.key(KeyInfo.KeyType.Cap));
        assertEquals(KbData.KeyboardType.KeyboardTypeDigitSmall, KbData.getKeyboardType());
        host.tap(one);
        char second = host.text().charAt(1);
        assertNotEquals('1', second);
        // page 2/2 goes on where page 1/2 ends
        assertEquals(-1, digitsOfPage(KbData.KeyboardType.KeyboardTypeDigitBig).indexOf(second));
        host.tap(host.key(KeyInfo.KeyType.TypeAbc123));
        host.type("x");
        assertEquals("1" + second + "x", host.text());
    }

    private String digitsOfPage(KbData.KeyboardType type) {
        StringBuilder sb = new StringBuilder();
        for (KeyInfo k : host.layoutOfKeys().getCurrentKeyboardKeys()) sb.append(k.getChar(type));
        return sb.toString();
    }

    @Test
    public void deleteCharOnKeyDownAndWordsWhenHeld() {
        host.type("one two three four");
        KeyInfo delete = host.key(KeyInfo.KeyType.Delete);
        host.down(delete);
        // acts on key down, not again on release
        assertEquals("one two three fou", host.text());
        host.up(delete);
        assertEquals("one two three fou", host.text());
        // held: it repeats, faster and faster; the first 10 take chars (down to "one two"), the
        // next ones whole words ("one two" -> "one")
        host.hold(delete, 2350);
        assertEquals("one", host.text());
    }
}
