/*
 * Robolectric tests that drive a KeyboardHost through its languages. Each test first stores a
 * language list in the default shared preferences with setLanguages, then builds the host, which
 * reads that list. Taps, holds, typed strings and raw touch swipes go through the host, and
 * results are read back from host.text() and the static Settings fields. The helpers letters and
 * script reduce the keys of the current page to a set of code points and then to their main
 * Unicode script, so one test can check the page of every language without a table for each.
 */
package com.galsatix.keyboard.keyboard.languages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.view.MotionEvent;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.KeyboardHelper;
import com.galsatix.keyboard.keyboard.KeyboardHost;
import com.galsatix.keyboard.keyboard.languages.european.EnglishABCLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Languages on the running keyboard: switching, their layouts, long press and syllable keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageLayoutTest {

    /** The types that initCurrentKeyboard gives to the default (English) branch. */
    private static final Set<LocaleType> DEFAULT = EnumSet.of(LocaleType.English, LocaleType.Catalan, LocaleType.Vietnamese,
            LocaleType.LocaleZhCN_PinyinInput, LocaleType.LocaleZhTW_PinyinInput);

    /**
     * Needs at least one code, since codes[0] becomes lastLanguage. For example, ("en", "ru")
     * stores "en;ru" with "en" as the last language. commit() writes synchronously, so a
     * KeyboardHost built right after this call reads these values.
     */
    private static void setLanguages(String... codes) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefLocaleList", String.join(";", codes)).putString("lastLanguage", codes[0])
                .putBoolean("prefAutoCap", false).commit();
    }

    /** The letters (and vowel signs) the keys of a letter page show. */
    private static Set<Integer> letters(KeyboardHost host, KbData.KeyboardType type) {
        // A HashSet, so a letter shown on several keys counts once toward the size checked in the
        // swipe test.
        Set<Integer> set = new HashSet<>();
        for (KeyInfo key : host.layoutOfKeys().getCurrentKeyboardKeys()) {
            // Only character keys count, so Space, Delete and the page switch keys add nothing.
            if (!key.isChar()) continue;
            // A key with a list of strings gives its first entry; any other key gives the
            // character it shows on the given page, so the same keys can give different letters
            // for the small and big pages.
            String s = key.isListStr() ? key.getCharByList(0) : String.valueOf(key.getChar(type));
            // Besides letters, combining marks are kept, so Indic vowel signs such as U+093E count
            // toward the total.
            s.codePoints().filter(c -> Character.isLetter(c) || Character.getType(c) == Character.NON_SPACING_MARK
                    || Character.getType(c) == Character.COMBINING_SPACING_MARK).forEach(set::add);
        }
        return set;
    }

    /** The script most of the letters are in. */
    private static Character.UnicodeScript script(Set<Integer> letters) {
        // Counts the code points in each Unicode script.
        Map<Character.UnicodeScript, Integer> count = new EnumMap<>(Character.UnicodeScript.class);
        for (int c : letters) count.merge(Character.UnicodeScript.of(c), 1, Integer::sum);
        // Takes the script with the largest count; for {a, b, U+0436} that is LATIN (2) over
        // CYRILLIC (1). Ties go to the script first in enum order, because EnumMap iterates in
        // that order and Collections.max keeps the first largest entry. An empty set throws
        // NoSuchElementException.
        return Collections.max(count.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    @Test
    public void swipeWalksEveryLanguageInBothOrientations() {
        // The codes follow LocaleType.values() order, and the asserts below expect the swipes to
        // walk the languages in that same order.
        List<String> codes = new ArrayList<>();
        for (LocaleType type : LocaleType.values()) {
            // Of the types in DEFAULT, only English is kept.
            if (!DEFAULT.contains(type) || type == LocaleType.English) codes.add(type.getCode());
        }
        setLanguages(codes.toArray(new String[0]));
        KeyboardHost host = new KeyboardHost();
        for (String orientation : new String[]{"port", "land"}) {
            // Adds the orientation qualifier to the running configuration; the IME only learns of
            // it through the onConfigurationChanged call that follows.
            RuntimeEnvironment.setQualifiers("+" + orientation);
            host.ime.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            // The check at i = 0 needs this pair of swipes to leave the first code current, in
            // both passes.
            host.layoutOfKeys().swipeHorizontal(true);
            host.layoutOfKeys().swipeHorizontal(false);
            // Shows that the configuration change reached Settings before any layout is checked.
            assertEquals(orientation.equals("land"), Settings.isLanscape);
            for (int i = 0; i < codes.size(); i++) {
                // Holds the current locale, not the expected one, so a failure message names the
                // language that was actually reached.
                String name = Settings.locale + " " + orientation;
                assertEquals(name, codes.get(i), Settings.locale);
                // Any language but English must have its own language class rather than fall back
                // to the English ABC layout.
                if (Settings.localeType != LocaleType.English) {
                    assertNotEquals(name, EnglishABCLanguage.class, KeyboardHelper.currentLanguage.getClass());
                }
                for (KbData.KeyboardType type : new KbData.KeyboardType[]{KbData.KeyboardType.KeyboardTypeSmall, KbData.KeyboardType.KeyboardTypeBig}) {
                    Set<Integer> letters = letters(host, type);
                    // At least 10 distinct letters per page; a page left empty or not built fails
                    // here.
                    assertTrue(name + " " + type + " " + letters.size(), letters.size() >= 10);
                    // the page is in a script of the language's own name; the Chinese and kanji inputs type Latin codes
                    Character.UnicodeScript script = script(letters);
                    // Passes when the full locale name contains a character of the main script, or
                    // when a Chinese input shows Latin letters.
                    assertTrue(name + " " + type + " " + script, KeyboardHelper.currentLanguage.getFullLocale().codePoints()
                            .anyMatch(c -> Character.UnicodeScript.of(c) == script) || Settings.isChinese() && script == Character.UnicodeScript.LATIN);
                }
                // Moves to the next language; after the last one, the check at i = 0 of the
                // landscape pass needs the first language to be current again.
                host.layoutOfKeys().swipeHorizontal(false);
            }
        }
    }

    /**
     * Builds a down, a move 50 ms later and an up 60 ms later, all on the same y, so the gesture
     * is purely horizontal.
     */
    private static void swipe(KeyboardHost host, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0);
        host.ime.mGLSurfaceView.dispatchTouchEvent(down);
        host.ime.mGLSurfaceView.dispatchTouchEvent(move);
        host.ime.mGLSurfaceView.dispatchTouchEvent(up);
        // Runs the work the touch handling posted, so the language switch has happened when this
        // returns.
        host.idle();
    }

    @Test
    public void swipeToRussianTypesCyrillicAndIsKeptOnRestart() {
        setLanguages("en", "ru");
        KeyboardHost host = new KeyboardHost();
        float width = host.ime.mGLSurfaceView.getWidth();
        // Moves right to left from 90% to 10% of the width, 200 px above the Space key.
        swipe(host, width * 0.9f, width * 0.1f, (float) host.key(KeyInfo.KeyType.Space).getY() - 200);
        assertEquals("ru", Settings.locale);
        host.layoutOfKeys().updateAnimation();
        // U+0436 is a Cyrillic letter, so a key for it shows that the Russian layout is showing.
        host.tap(host.key('\u0436'));
        assertEquals("\u0436", host.text());

        // Settings.locale is reset to "en" after the old IME is destroyed, so the "ru" found by
        // the restarted host can only come from the stored preferences.
        host.ime.onDestroy();
        Settings.locale = "en";
        KeyboardHost restarted = new KeyboardHost();
        assertEquals("ru", Settings.locale);
        assertEquals(LocaleType.Russian, Settings.localeType);
        assertTrue(letters(restarted, KbData.KeyboardType.KeyboardTypeSmall).contains((int) '\u0436'));
    }

    @Test
    public void longPressOffersTheExtraLettersAndTypesThePick() {
        setLanguages("pl");
        KeyboardHost host = new KeyboardHost();
        // Holds 100 ms past the long press time so the hold counts as a long press.
        host.hold(host.key('a'), Settings.LongPressTime + 100);
        List<String> extra = host.layoutOfKeys().getExtraChars();
        int index = extra.indexOf("\u0105");
        assertTrue(extra.toString(), index >= 0);
        // The index into the extra characters is used as an index into the current keys, so the
        // extra letters must be shown as the first keys, in the same order.
        host.tap(host.layoutOfKeys().getCurrentKeyboardKeys().get(index));
        assertEquals("\u0105", host.text());
        // Once a pick is typed, the extra characters are cleared.
        assertTrue(host.layoutOfKeys().getExtraChars().isEmpty());
    }

    @Test
    public void tamilVowelSignKeyFollowsAConsonant() {
        setLanguages("ta");
        KeyboardHost host = new KeyboardHost();
        List<KeyInfo> keys = host.layoutOfKeys().getCurrentKeyboardKeys();
        KeyInfo ka = null;
        // Finds ka by the first entry of its list; if no key matches, ka stays null.
        for (KeyInfo key : keys) {
            if (key.isListStr() && key.getCharByList(0).equals("\u0b95")) ka = key;
        }
        host.tap(ka);
        // after a consonant the second key offers the vowel sign aa, and types it
        assertEquals("\u0bbe", com.galsatix.keyboard.keyboard.KbLayout.getChar(keys.get(1)));
        host.tap(keys.get(1));
        assertEquals("\u0b95\u0bbe", host.text());
        // after a vowel sign it offers the independent vowel again
        assertEquals("\u0b86", com.galsatix.keyboard.keyboard.KbLayout.getChar(keys.get(1)));
    }

    @Test
    public void bengaliVowelSignKeyTypesTheSyllable() {
        setLanguages("bn");
        KeyboardHost host = new KeyboardHost();
        // The ninth key is taken before the tap; the test needs that key to change what it shows
        // after the consonant.
        KeyInfo sign = host.layoutOfKeys().getCurrentKeyboardKeys().get(8);
        host.tap(host.key('\u0995'));
        // after a consonant the key shows the syllable ka + aa, and tapping it leaves that syllable
        assertEquals("\u0995\u09be", com.galsatix.keyboard.keyboard.KbLayout.getChar(sign));
        host.tap(sign);
        assertEquals("\u0995\u09be", host.text());
    }

    @Test
    public void finnishTypesOnTheSwedishLetters() {
        setLanguages("fi");
        KeyboardHost host = new KeyboardHost();
        // The Finnish layout must type ä.
        host.type("hyvää päivää");
        assertEquals("hyvää päivää", host.text());
    }

    @Test
    public void marathiKeysTypeTheLettersTheyShow() {
        setLanguages("mr");
        KeyboardHost host = new KeyboardHost();
        host.type("\u0926\u0939\u093e");
        assertEquals("\u0926\u0939\u093e", host.text());
    }

    @Test
    public void marathiKshaKeyShowsAndTypesKsha() {
        setLanguages("mr");
        KeyboardHost host = new KeyboardHost();
        // The key is looked up by char code 3, and its string for the current page must be the
        // three-code-point cluster U+0915 U+094D U+0937.
        KeyInfo ksha = host.key((char) 3);
        assertEquals("\u0915\u094d\u0937", ksha.getCharString(KbData.getKeyboardType()));
        host.tap(ksha);
        assertEquals("\u0915\u094d\u0937", host.text());
    }

    @Test
    public void thaiOpensOnItsBigPage() {
        setLanguages("th");
        KeyboardHost host = new KeyboardHost();
        // ko kai is on the big page only
        host.type("\u0e01");
        assertEquals("\u0e01", host.text());
    }

    @Test
    public void thaiSpaceAfterASlashIsOneSpace() {
        setLanguages("th");
        KeyboardHost host = new KeyboardHost();
        // The text must keep a single space after the slash.
        host.type("/ ");
        assertEquals("/ ", host.text());
    }

    @Test
    public void nepaliVowelSignKeyFollowsAConsonant() {
        setLanguages("ne");
        KeyboardHost host = new KeyboardHost();
        List<KeyInfo> keys = host.layoutOfKeys().getCurrentKeyboardKeys();
        KeyInfo ka = null;
        for (KeyInfo key : keys) {
            if (key.isListStr() && key.getCharByList(0).equals("\u0915")) ka = key;
        }
        // The tap on ka must change the second key that was read before it.
        host.tap(ka);
        // the aa key offers the sign aa after a consonant
        assertEquals("\u093e", com.galsatix.keyboard.keyboard.KbLayout.getChar(keys.get(1)));
        host.tap(keys.get(1));
        assertEquals("\u0915\u093e", host.text());
    }

    @Test
    public void punjabiNumberPageTypesLatinDigits() {
        setLanguages("pa");
        KeyboardHost host = new KeyboardHost();
        // Switches to the number page first, so '1' is looked up on that page, and Latin 1 must be
        // typed.
        host.tap(host.key(KeyInfo.KeyType.TypeAbc123));
        host.tap(host.key('1'));
        assertEquals("1", host.text());
    }

    @Test
    public void kazakhKeepsItsDeleteKeyWithVoiceInput() {
        // a speech recognizer is installed, so the layout has a speech key
        ResolveInfo info = new ResolveInfo();
        // Registers a service for the RecognitionService intent with the shadow package manager,
        // so a query for speech recognizers finds one.
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.example.speech";
        info.serviceInfo.name = "Recognizer";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), info);
        setLanguages("kk");
        KeyboardHost host = new KeyboardHost();
        // Looks up the Speech key; the value it returns is not kept.
        host.key(KeyInfo.KeyType.Speech);
        host.type("\u0430\u0431");
        // With the speech key on the layout, Delete must still remove one character: U+0430 U+0431
        // becomes U+0430.
        host.tap(host.key(KeyInfo.KeyType.Delete));
        assertEquals("\u0430", host.text());
    }

    @Test
    public void belarusianTypesTheCyrillicI() {
        setLanguages("be");
        // Landscape is set before the host is built, so the first layout is the landscape one.
        RuntimeEnvironment.setQualifiers("+land");
        KeyboardHost host = new KeyboardHost();
        host.type("\u0456");
        assertEquals("\u0456", host.text());
    }
}
