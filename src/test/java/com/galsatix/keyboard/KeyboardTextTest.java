/*
 * Checks three text rules the keyboard relies on. The first is that only the newest asynchronous
 * read of the editor text is accepted, and whether that read covers the whole prefix. The second
 * is how SoftKeyboardInput.getLastWord picks the last word. The third is what deleteLastWord and
 * putChar leave in the editor.
 */
package com.galsatix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsatix.keyboard.keyboard.KeyboardHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules typing rests on: the text before the cursor, the last word, deleting a word. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeyboardTextTest {

    @Test
    public void onlyTheLatestReadIsTakenAndAShortReadIsTheWholePrefix() {
        KeyboardText text = new KeyboardText();
        final List<Integer> requests = new ArrayList<>();
        text.setAsyncRefresher(new KeyboardText.AsyncRefresher() {
            @Override
            public void requestRefresh(int generation) {
                requests.add(generation);
            }
        });
        // Each reset asks the refresher for a new read and records its generation, so two resets
        // give two generations and no synced text yet.
        text.resetAndUpdate();
        text.resetAndUpdate();
        assertNull(text.getSyncedText());
        // the reply to the first request comes late
        assertFalse(text.updateFromAsync(requests.get(0), "old", 128, (char) 0));
        // The limit asked for is 128 characters, and the 5-character reply is shorter, so it is
        // taken as everything before the cursor.
        assertTrue(text.updateFromAsync(requests.get(1), "Hi yo", 128, (char) 0));
        assertEquals("Hi yo", text.getSyncedText());
        assertTrue(text.isPrefixComplete());

        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 128; i++) full.append('a');
        text.resetAndUpdate();
        // A reply exactly as long as the limit may have been cut off, so the prefix counts as
        // incomplete.
        assertTrue(text.updateFromAsync(requests.get(2), full, 128, (char) 0));
        assertFalse(text.isPrefixComplete());

        // a set wins over a read asked for before it
        text.resetAndUpdate();
        // The set comes after the read was requested, so that read's late reply is refused and the
        // set text stays.
        text.setText("set", true);
        assertFalse(text.updateFromAsync(requests.get(3), "read", 128, (char) 0));
        assertEquals("set", text.getSyncedText());
    }

    @Test
    public void lastWordSkipsTrailingNonLettersAndStopsAtANewLine() {
        // The flag decides whether a trailing space is skipped: "dog cat, " gives "cat" with true
        // and "" with false, while "dog cat," gives "cat" with false too. A new line ends the
        // search, so "one\n" yields "".
        assertEquals("cat", SoftKeyboardInput.getLastWord(true, "dog cat, ").toString());
        assertEquals("", SoftKeyboardInput.getLastWord(false, "dog cat, ").toString());
        assertEquals("cat", SoftKeyboardInput.getLastWord(false, "dog cat,").toString());
        assertEquals("two", SoftKeyboardInput.getLastWord(true, "one\ntwo").toString());
        assertEquals("", SoftKeyboardInput.getLastWord(true, "one\n").toString());
    }

    @Test
    public void deleteWordTakesTheStopCharAndAnEmojiBeforeIt() {
        KeyboardHost host = new KeyboardHost();
        SoftKeyboardSuggesion ime = host.ime;
        // Each deleteLastWord removes one word with the space before it: "hi yo" becomes "hi",
        // then "".
        for (char c : "hi yo".toCharArray()) ime.putChar(c);
        ime.deleteLastWord();
        assertEquals("hi", host.text());
        ime.deleteLastWord();
        assertEquals("", host.text());

        ime.putChar('x');
        // Takes an int code point, so the emoji above the 16-bit range is typed whole. After the
        // -2 code only "x" is left, so "y" and the emoji went together.
        ime.putChar(0x1F600);
        ime.putChar('y');
        ime.putChar(-2);
        assertEquals("x", host.text());
    }
}
