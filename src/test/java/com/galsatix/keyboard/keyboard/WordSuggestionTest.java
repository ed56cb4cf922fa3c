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

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.lemmas.LemmaHelper;
import com.galsatix.keyboard.keyboard.suggesion.CandidateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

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
        // the undone correction is not made again
        host.type(" ");
        assertEquals("tomo ", host.text());
    }

    @Test
    public void spellCheckFindsNearKeyAndMissedLetterWords() {
        KeyboardHost host = start(true, false);
        host.type("grwat");
        assertTrue(host.ime.getCandidateView().getSuggestions().contains("great"));
        host.type(" remeber ");
        assertEquals("great remember ", host.text());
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

    @Test
    public void lemmasTurnedOnWhileRunningMarkLetters() {
        KeyboardHost host = start(false, false);
        // the settings screen turns the hints on; the input view starts again
        Settings.lemmaOn = true;
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        host.ime.onStartInputView(info, false);
        host.type("th");
        assertTrue(SoftKeyboardSuggesion.lemmas.contains('x'));
    }

    @Test
    public void lemmasFollowTheWordsPastThreeLetters() throws InterruptedException {
        KeyboardHost host = start(false, true);
        host.type("fam");
        // the words of "fam" are read in the background
        List<Character> before = LemmaHelper.getInstance().getNextChars();
        for (int i = 0; i < 250 && LemmaHelper.getInstance().getNextChars() == before; i++) Thread.sleep(20);
        host.type("i");
        // only "family" goes on after "fami"
        assertFalse(SoftKeyboardSuggesion.lemmas.contains('l'));
        assertTrue(SoftKeyboardSuggesion.lemmas.contains('e'));
    }

    @Test
    public void lemmasLetALearnedWordGoOnPastThreeLetters() throws InterruptedException {
        KeyboardHost host = start(false, false);
        host.type("thezo ");

        host = start(false, true);
        host.type("th");
        // the words of "th" are read in the background
        List<Character> before = LemmaHelper.getInstance().getNextChars();
        for (int i = 0; i < 250 && LemmaHelper.getInstance().getNextChars() == before; i++) Thread.sleep(20);
        host.type("e");
        // no word of Dict_en goes on after "the" with z or x, but the learned "thezo" does with z
        assertFalse(SoftKeyboardSuggesion.lemmas.contains('z'));
        assertTrue(SoftKeyboardSuggesion.lemmas.contains('x'));
    }

    @Test
    public void lemmasOfAnErasedLetterAreDroppedWhenItsWordsArrive() throws InterruptedException {
        start(false, true).type("fa");
        LemmaHelper lemmas = LemmaHelper.getInstance();
        // a fast typist: m starts reading the words of "fam" in the background and is erased before they arrive
        lemmas.filter('m');
        lemmas.back();
        List<Character> before = lemmas.getNextChars();
        for (int i = 0; i < 100 && lemmas.getNextChars() == before; i++) Thread.sleep(20);
        // "fa" goes on with r and t too (far, fat), which no word of "fam" has
        assertFalse(lemmas.getNextChars().contains('r'));
        assertFalse(lemmas.getNextChars().contains('t'));
    }
}
