/*
 * Drives the settings app under Robolectric against a local dictionary server to check that a
 * language dictionary can be fetched from the screens that offer it. Each test first points the
 * app's dictionary-server preference at the address returned by server.start(), then starts
 * MainActivity and clicks through the screens. Each test then polls with short sleeps and
 * main-looper idles until SoftKeyboardSuggesion.findDictionary finds the dictionary, because the
 * download does not complete on the main thread. The first test also checks that the installed
 * dictionary feeds the keyboard's suggestions.
 */
package com.galsatix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatix.keyboard.keyboard.KeyboardHost;
import com.galsatix.keyboard.material_design.language.DictionaryListFragment;
import com.galsatix.keyboard.material_design.new_design.MainFragment;
import com.obnevik.keyboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import localserver.DictionaryServer;

/** A dictionary downloaded through the settings screens from the local dictionary server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DictionaryDownloadTest {
    /**
     * Serves the files under the stubs directory, and JUnit builds a new test instance, and so a
     * new server, for each test method.
     */
    private final DictionaryServer server = new DictionaryServer(new File("stubs/localserver/dictionaries"));

    @After
    public void stop() {
        // Runs after each test, pass or fail, so the server started inside a test does not outlive
        // it.
        server.stop();
    }

    @Test
    public void suggestionsWithoutDictionaryOpenTheListWhichDownloadsIt() throws Exception {
        // Suggestions are off and Russian is the only chosen language, so no Russian dictionary
        // exists yet. commit() writes synchronously, so the activity built next reads these
        // values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(DictionaryListFragment.prefDictionaryServer, server.start())
                .putString("prefLocaleList", "ru;").putString("lastLanguage", "ru")
                .putBoolean("prefSuggesionUse", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(SoftKeyboardSuggesion.findDictionary(activity, "ru"));

        activity.findViewById(R.id.tabDictionary).performClick();
        idle();
        // Turning suggestions on while no dictionary exists is expected to switch the content pane
        // to the dictionary list, with its hint shown.
        content().getView().findViewById(R.id.checkboxSuggesionUse).performClick();
        idle();
        assertEquals(DictionaryListFragment.class, content().getClass());
        assertEquals(View.VISIBLE, content().getView().findViewById(R.id.dictionaryHint).getVisibility());

        ListView list = content().getView().findViewById(R.id.dictionaryListView);
        // The last row whose item equals the Russian name wins, and -1 is kept when none matches.
        int ru = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals("Русский")) ru = i;
        }
        list.performItemClick(null, ru, ru);
        // Waits at most 100 × 50 ms = 5 seconds, draining the main looper each round so work
        // posted by the download can run.
        for (int i = 0; i < 100 && SoftKeyboardSuggesion.findDictionary(activity, "ru") == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(SoftKeyboardSuggesion.findDictionary(activity, "ru"));
        // Builds a new row view from the adapter rather than reading the one on screen, so the
        // state text reflects the adapter's current data.
        View row = list.getAdapter().getView(ru, null, list);
        assertEquals(activity.getString(R.string.dictionary_list_installed),
                ((TextView) row.findViewById(R.id.dictionaryState)).getText().toString());

        // Uses a plain text field with no editor action, where typing the prefix "прив" must bring
        // "привет" from the new dictionary into the candidates.
        KeyboardHost keyboard = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        keyboard.type("прив");
        assertTrue(keyboard.ime.getCandidateView().getSuggestions().toString().contains("привет"));
    }

    @Test
    public void pinyinPromptDownloadsThePinyinDictionary() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(DictionaryListFragment.prefDictionaryServer, server.start()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // With no language preset, the content pane starts on the language list, and clicking the
        // Pinyin row is expected to open a dialog offering the download.
        ListView languages = content().getView().findViewById(R.id.listView);
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            View row = languages.getAdapter().getView(i, null, languages);
            if (((TextView) row.findViewById(R.id.nameLanguage)).getText().toString().equals("拼音")) row.performClick();
        }
        ArrayList<View> buttons = new ArrayList<>();
        // Collects every view in the latest dialog whose text matches the download label, and only
        // the Button ones are clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons,
                activity.getString(R.string.download_pinyin), View.FIND_VIEWS_WITH_TEXT);
        for (View button : buttons) if (button instanceof Button) button.performClick();
        idle();
        // Uses the same bounded poll as above, keyed on the "zh-pn" dictionary.
        for (int i = 0; i < 100 && SoftKeyboardSuggesion.findDictionary(activity, "zh-pn") == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(SoftKeyboardSuggesion.findDictionary(activity, "zh-pn"));
    }

    private void idle() {
        // Runs every task queued so far on the main looper, so posted UI work takes effect before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment content() {
        // Each screen is a child fragment of MainFragment, so the current one is whatever sits in
        // contentMainFragment.
        return MainFragment.getInstanceFragment().getChildFragmentManager()
                .findFragmentById(R.id.contentMainFragment);
    }
}
