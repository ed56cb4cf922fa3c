/*
 * Starts a keyboard service on one composing locale and checks what the typed keys produce.
 * Cangjie radicals offer candidates on the digit keys of the full-screen layout, and kanji and
 * pinyin readings offer candidates in the CandidateView strip. A tap there commits a single
 * character. Kana tests cover the voiced mark and the small katakana. Settings.windowedType is
 * static and is put back to Windowed after each test.
 */
package com.galsatix.keyboard.keyboard;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.keyboard.locale.ChineseCangjie;
import com.galsatix.keyboard.keyboard.suggesion.CandidateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The composing scripts of the running service: candidates from locale.zip, and kana marks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocaleComposeTest {

    private KeyboardHost start(String locale) {
        // The locale is written as the only entry of the list, with its ';' ending, and as the
        // last language, so the new service opens on it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefLocaleList", locale + ";").putString("lastLanguage", locale).commit();
        return new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    @After
    public void windowed() {
        // A test that switched to FullScreen would otherwise leave later tests in the full-screen
        // layout.
        Settings.windowedType = SoftKeyboard.WindowedType.Windowed;
    }

    @Test
    public void cangjieCodeOffersCandidatesOnTheDigitKeysAndOneIsCommitted() {
        // the full-screen layout has the digit keys that show the candidates
        Settings.windowedType = SoftKeyboard.WindowedType.FullScreen;
        KeyboardHost host = start("zh-tw-ci");
        // the layout opens on the radicals; 木 has the code d: 林 is dd, 森 ddd
        host.type("木木");
        assertEquals("木木", host.text());
        assertEquals("森", ChineseCangjie.getSuggestion(1, 0));
        // the digits are laid out 1 6 2 7 3 ...: key 1 of the layout, "6", shows and types candidate 1
        host.tap(host.key('6'));
        // The committed candidate replaces the two composed radicals, so the editor holds only the
        // one character.
        assertEquals("森", host.text());
    }

    @Test
    public void kanjiReadingOffersItsCandidatesInTheStripOfTheWindowedLayout() {
        KeyboardHost host = start("ja-ko");
        host.type("ka");
        CandidateView strip = host.ime.getCandidateView();
        assertEquals("[火, 下, 化, 加, 可, 花, 家]", strip.getSuggestions().toString());
        tapSecondCandidate(host);
        assertEquals("下", host.text());
    }

    private static void tapSecondCandidate(KeyboardHost host) {
        CandidateView strip = host.ime.getCandidateView();
        // The x is the middle of the second of three equal cells; with a width of 720 pixels it is
        // 360. The y of 10 pixels is near the strip's top.
        float x = strip.getWidth() * 1.5f / 3;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // Idling runs the work the tap posted before the editor text is read.
        host.idle();
    }

    @Test
    public void pinyinSyllableOffersItsCharactersInTheStripAndOneIsCommitted() {
        KeyboardHost host = start("zh-cn-pi");
        host.type("wo");
        assertEquals("[我, 握]", host.ime.getCandidateView().getSuggestions().toString());
        tapSecondCandidate(host);
        // The chosen candidate replaces the composed syllable, leaving only the character.
        assertEquals("握", host.text());
    }

    @Test
    public void dakutenComposesTheVoicedKana() {
        KeyboardHost host = start("ja");
        host.type("か゛");
        // The mark after the kana merges into one voiced character instead of adding a second one.
        assertEquals("が", host.text());
    }

    @Test
    public void katakanaKeysTypeTheKatakanaOfTheHiraganaKeys() {
        KeyboardHost host = start("ja-ka");
        host.type("セ");
        // the other page has the small kana
        host.tap(host.key(KeyInfo.KeyType.Cap));
        // These small kana are found only after Cap has switched to the other page.
        host.type("ィッ");
        assertEquals("セィッ", host.text());
    }
}
