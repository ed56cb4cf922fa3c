/*
 * Drives the settings app's MainActivity under Robolectric through its tabs and checks that
 * choices made there reach the keyboard service, which tests start through KeyboardHost. start()
 * resets static Settings fields before building the activity, because those fields outlive a
 * single test. Helpers find the current screen as the fragment in MainFragment's
 * contentMainFragment container, and switch tabs by a click followed by a main-looper drain.
 * Another helper lays out the theme list so its view holders exist. Tests cover tab navigation,
 * the language list, automatic capitals and spacing, built-in and custom themes, and tutorial
 * paging.
 */
package com.galsatix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.KeyboardHost;
import com.galsatix.keyboard.material_design.TutorialActivity;
import com.galsatix.keyboard.material_design.language.LanguageListFragment;
import com.galsatix.keyboard.material_design.new_design.ButtonTab;
import com.galsatix.keyboard.material_design.new_design.MainFragment;
import com.galsatix.keyboard.material_design.new_design.custom_views.CheckboxRight;
import com.galsatix.keyboard.material_design.new_design.custom_views.ColorPickerDialog;
import com.galsatix.keyboard.material_design.new_design.fragment.CustomThemeFragment;
import com.galsatix.keyboard.material_design.new_design.fragment.PurchaseFragment;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragment3;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragment4;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragmentDictionary;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragmentHelp;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragmentMore;
import com.galsatix.keyboard.material_design.theme.ThemeFragment;
import com.galsatix.keyboard.material_design.theme.ThemeManager;
import com.galsatix.keyboard.material_design.theme.ThemeModel;
import com.obnevik.keyboard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings app as it starts: MainActivity with MainFragment and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsAppTest {
    MainActivity activity;

    @Before
    public void start() {
        // Settings' statics outlive a test, its preferences do not: start from the built-in themes.
        Settings.isNewColors = false;
        Settings.countCustomThemes = 0;
        Settings.theme = 0;
        Settings.autoCap = true;
        // setup() runs create, start and resume, and the idle runs the UI work posted during them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void restore() {
        // One test changes autoCap through the Input tab, and restoring it keeps that static from
        // leaking into later tests.
        Settings.autoCap = true;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment content() {
        return MainFragment.getInstanceFragment().getChildFragmentManager()
                .findFragmentById(R.id.contentMainFragment);
    }

    void openTab(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    RecyclerView themeList() {
        RecyclerView list = content().getView().findViewById(R.id.recycler_view_theme);
        // A RecyclerView creates no view holders until it is measured and laid out. A fixed 480 by
        // 4000 pixel box gives room for the rows the tests look up by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void everyTabShowsItsScreen() {
        // The app opens on the language list.
        assertEquals(LanguageListFragment.class, content().getClass());
        // tabs and screens are parallel arrays: the i-th tab must show the i-th fragment class, be
        // visible and be marked selected. Ending on the languages tab checks the way back to the
        // first screen.
        int[] tabs = {R.id.tabThemes, R.id.tabKeys, R.id.tabInput, R.id.tabMore, R.id.tabDictionary,
                R.id.tabHelp, R.id.tabPurchase, R.id.tabLanguages};
        Class<?>[] screens = {ThemeFragment.class, TabFragment3.class, TabFragment4.class,
                TabFragmentMore.class, TabFragmentDictionary.class, TabFragmentHelp.class,
                PurchaseFragment.class, LanguageListFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            openTab(tabs[i]);
            assertEquals(screens[i], content().getClass());
            assertTrue(content().getView().isShown());
            assertTrue(((ButtonTab) activity.findViewById(tabs[i])).isSelected());
        }
    }

    @Test
    public void languageTickedInTheListIsOfferedBySwipe() {
        ListView list = content().getView().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.nameLanguage)).getText().toString().equals("Русский")) {
                // Ticking the Russian row adds Russian to the chosen languages.
                row.performClick();
            }
        }

        KeyboardHost keyboard = new KeyboardHost();
        float width = keyboard.ime.mGLSurfaceView.getWidth();
        // A drag from 90% to 10% of the keyboard width, 200 pixels above the space key, is
        // expected to switch to the ticked language. The down, move and up events share one down
        // time t.
        float y = (float) keyboard.key(KeyInfo.KeyType.Space).getY() - 200;
        long t = SystemClock.uptimeMillis();
        keyboard.ime.mGLSurfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        keyboard.ime.mGLSurfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, width * 0.1f, y, 0));
        keyboard.ime.mGLSurfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        // Drains the keyboard host's queue so the switch has taken effect before Settings.locale
        // is read.
        keyboard.idle();
        assertEquals("ru", Settings.locale);
    }

    @Test
    public void languageTickedInTheListIsSortedUpOnReturn() {
        // A second activity is built here, and it is the one taken through pause and restart.
        // content() still resolves through MainFragment's static instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ListView list = content().getView().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.nameLanguage)).getText().toString().equals("Deutsch")) {
                row.performClick();
            }
        }

        // the user leaves the settings and comes back
        controller.pause().stop().restart().resume();
        idle();
        // Walks the rows from the top until Deutsch, and each row above it must be ticked, so the
        // newly ticked language is sorted below no unticked one.
        for (int i = 0; ; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.nameLanguage)).getText().toString().equals("Deutsch")) break;
            assertTrue(((CheckBox) row.findViewById(androidx.appcompat.R.id.checkbox)).isChecked());
        }
    }

    @Test
    public void autoCapitalTurnedOffChangesWhatTypingGives() {
        openTab(R.id.tabInput);
        CheckboxRight autoCap = content().getView().findViewById(R.id.checkbox1);
        // The click turns automatic capitals off, which is expected to be saved as a preference.
        autoCap.performClick();

        // the keyboard starts later, in its own process
        Settings.autoCap = true;
        // The static was set back to true, so "hi" stays lower case only if the new keyboard
        // reloads the saved setting when it starts.
        KeyboardHost keyboard = new KeyboardHost();
        keyboard.type("hi");
        assertEquals("hi", keyboard.text());
    }

    @Test
    public void autoSpaceLabelNamesThePunctuationItSpaces() {
        openTab(R.id.tabInput);
        View autoSpace = content().getView().findViewById(R.id.checkboxSuggesionAutoSpace);
        String label = ((TextView) autoSpace.findViewById(R.id.textCheckbox)).getText().toString();
        // The label must mention the full stop and each char in the service's charWithAutoSpace.
        // The service is built but not created, only to read that field.
        assertTrue(label.contains("."));
        for (int c : Robolectric.buildService(SoftKeyboardSuggesion.class).get().charWithAutoSpace) {
            assertTrue(label.contains(String.valueOf((char) c)));
        }
    }

    @Test
    public void pickedThemeIsSavedWithItsKeyColour() {
        openTab(R.id.tabThemes);
        RecyclerView list = themeList();
        // Position 2 is the third theme in the list, and the choice is stored as the string "2"
        // under prefTheme.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.themePreview).performClick();
        idle();

        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("prefTheme", null));
        // keyColor is cleared first, so the check below passes only if the new keyboard host loads
        // theme 2 and takes its key colour from that theme's BACKGROUND_COLOR entry.
        Settings.keyColor = 0;
        new KeyboardHost();
        assertEquals(2, Settings.theme);
        assertEquals(ThemeManager.getThemeColors(2)[ThemeModel.BACKGROUND_COLOR], Settings.keyColor);
    }

    @Test
    public void themePickedAfterReturningIsSaved() {
        // This test builds its own controller and points activity at it, so the preference is read
        // back through the activity that was cycled.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        openTab(R.id.tabThemes);

        // the user leaves the settings and comes back
        controller.pause().stop().restart().resume();
        idle();
        // The theme list is looked up again after the resume, so the click lands on the view shown
        // after returning.
        themeList().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.themePreview).performClick();
        idle();
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("prefTheme", null));
    }

    @Test
    public void customThemeIsSavedListedAndInUse() {
        openTab(R.id.tabThemes);
        RecyclerView list = themeList();
        int count = list.getAdapter().getItemCount();
        // The last entry of the theme list is the card that opens the custom theme editor.
        list.findViewHolderForAdapterPosition(count - 1).itemView.findViewById(R.id.cardView).performClick();
        idle();
        assertEquals(CustomThemeFragment.class, content().getClass());

        content().getView().findViewById(R.id.colorPicker1).performClick();
        // The first colour picker opens a dialog whose three seek bars set red, green and blue to
        // 0x12, 0x34 and 0x56 before OK is pressed.
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.colorPickerRed)).setProgress(0x12);
        ((SeekBar) dialog.findViewById(R.id.colorPickerGreen)).setProgress(0x34);
        ((SeekBar) dialog.findViewById(R.id.colorPickerBlue)).setProgress(0x56);
        dialog.findViewById(R.id.colorPickerOk).performClick();
        idle();

        openTab(R.id.tabThemes);
        // Saving adds one entry to the list. After reloading, the chosen theme index is count - 1,
        // the position the editor card held before, and the three channels combine with full alpha
        // into 0xFF123456.
        assertEquals(count + 1, themeList().getAdapter().getItemCount());
        Settings.loadSetting(activity);
        assertEquals(count - 1, Settings.theme);
        // the first picker is ThemeModel.KEY_COLOR, which the keyboard draws as its background
        assertEquals(0xFF123456, Settings.backgroundColor);
    }

    @Test
    public void tutorialPagesBySwipe() {
        openTab(R.id.tabHelp);
        content().getView().findViewById(R.id.textTutorial).performClick();
        // The tutorial link on the help screen starts an activity. Robolectric does not launch it,
        // so its intent is taken from the shadow and used to build TutorialActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        idle();

        // A drag from x 300 to x 20 moves to the second page, and a drag from 20 back to 300
        // returns to the first.
        swipe(tutorial, 300, 20);
        assertEquals(activity.getString(R.string.tutorial_text_2), pageText(tutorial));
        swipe(tutorial, 20, 300);
        assertEquals(activity.getString(R.string.tutorial_text_1), pageText(tutorial));
    }

    View page(TutorialActivity tutorial) {
        // The visible tutorial page is whichever fragment sits in tutorialContainer.
        return tutorial.getSupportFragmentManager().findFragmentById(R.id.tutorialContainer).getView();
    }

    String pageText(TutorialActivity tutorial) {
        return ((TextView) page(tutorial).findViewById(R.id.tutorialTextView)).getText().toString();
    }

    void swipe(TutorialActivity tutorial, float fromX, float toX) {
        View page = page(tutorial);
        long t = SystemClock.uptimeMillis();
        // Three events share one down time: down at fromX, a move to the midpoint 20 ms later, and
        // up at toX after 40 ms, all at y 100.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
        idle();
    }
}
