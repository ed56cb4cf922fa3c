package com.galsatix.keyboard.keyboard;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.keyboard.locale.ChineseCangjie;
import com.galsatix.keyboard.keyboard.locale.JapanKanji;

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
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefLocaleList", locale + ";").putString("lastLanguage", locale).commit();
        return new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    @Test
    public void cangjieCodeOffersCandidatesOnTheDigitKeysAndOneIsCommitted() {
        KeyboardHost host = start("zh-tw-ci");
        // a and b are the keys of the radicals 日 and 月
        host.type("ab");
        assertEquals("AB", host.text());
        assertEquals("明", ChineseCangjie.getSuggestion(0, 0));
        host.tap(host.key('1'));
        assertEquals("明", host.text());
    }

    @Test
    public void kanjiReadingOffersItsCandidates() {
        KeyboardHost host = start("ja-ko");
        host.type("ka");
        assertEquals("火", JapanKanji.getSuggestion(0, 0));
        host.tap(host.key('2'));
        assertEquals("下", host.text());
    }

    @Test
    public void dakutenComposesTheVoicedKana() {
        KeyboardHost host = start("ja");
        host.type("か゛");
        assertEquals("が", host.text());
    }
}
