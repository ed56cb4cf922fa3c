package com.galsatix.keyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.suggesion.CandidateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Word suggestions of the running service from the dictionary in the assets (dic_en.bb). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WordSuggestionTest {

    private KeyboardHost start(boolean autocorrect, boolean lemma) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefSuggesionAutocorrect", autocorrect).putBoolean("prefLemmaOn", lemma).commit();
        return new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    private void tapSlot(KeyboardHost host, int slot) {
        CandidateView strip = host.ime.getCandidateView();
        float x = strip.getWidth() * (slot + 0.5f) / Math.min(3, strip.getSuggestions().size());
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, strip.getHeight() / 2f, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, strip.getHeight() / 2f, 0));
        host.idle();
    }

    @Test
    public void prefixShowsDictionaryWordsAndTapReplacesTheTypedPart() {
        KeyboardHost host = start(false, false);
        host.type("keyb");
        CandidateView strip = host.ime.getCandidateView();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("keyboard", strip.getSuggestions().get(0).toString());
        tapSlot(host, 0);
        assertEquals("keyboard ", host.text());
    }

    @Test
    public void spaceAutocorrectsAndDeleteUndoes() {
        KeyboardHost host = start(true, false);
        host.type("tomo ");
        assertEquals("tomorrow ", host.text());
        host.tap(host.key(KeyInfo.KeyType.Delete));
        assertEquals("tomo", host.text());
    }

    @Test
    public void newWordIsLearnedAndOfferedNextTime() {
        KeyboardHost host = start(false, false);
        host.type("zorbix ");
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "words_en.txt").exists());

        host = start(false, false);
        host.type("zor");
        assertEquals("zorbix", host.ime.getCandidateView().getSuggestions().get(0).toString());
    }

    @Test
    public void lemmasMarkLettersThatCannotFollow() {
        KeyboardHost host = start(false, true);
        host.type("th");
        // the words of Dict_en go on after "th" with a, e, i, o and r only
        assertTrue(SoftKeyboardSuggesion.lemmas.contains('x'));
        assertFalse(SoftKeyboardSuggesion.lemmas.contains('e'));
    }
}
