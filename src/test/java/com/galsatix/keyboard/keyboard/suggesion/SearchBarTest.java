package com.galsatix.keyboard.keyboard.suggesion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.KeyboardHost;
import com.obnevik.keyboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web search bar of the running keyboard: the keys type into its box, a search is run and
 * kept in its history, and a history entry is typed again by a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBarTest {
    private KeyboardHost host;

    @After
    public void finishInput() {
        host.ime.onFinishInputView(true);
    }

    @Test
    public void typedSearchRunsAndIsKeptInHistory() {
        // a browser's address field: the search key opens the bar
        host = new KeyboardHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, EditorInfo.IME_ACTION_GO, "com.android.chrome");
        host.tap(host.key(KeyInfo.KeyType.Search));
        host.layout();
        SearchView bar = null;
        ViewGroup inputView = (ViewGroup) host.inputView;
        for (int i = 0; i < inputView.getChildCount(); i++) {
            if (inputView.getChildAt(i) instanceof SearchView) bar = (SearchView) inputView.getChildAt(i);
        }

        host.type("cats");
        host.tap(host.key(KeyInfo.KeyType.Delete));
        assertEquals("cat", bar.getText());
        assertEquals("", host.text());

        bar.findViewById(R.id.imageViewSearch).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("cat", search.getStringExtra("query"));
        assertEquals(View.GONE, bar.getVisibility());

        // open again: the search is in the history (the newest is the last row); a tap types it
        host.tap(host.key(KeyInfo.KeyType.Search));
        host.layout();
        assertEquals("cat", ((TextView) bar.findViewById(R.id.searchText3)).getText().toString());
        bar.findViewById(R.id.searchTextView3).performClick();
        assertEquals("cat", bar.getText());
    }

    @Test
    public void goKeySearchesWhileTheBarIsOpen() {
        host = new KeyboardHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, EditorInfo.IME_ACTION_GO, "com.android.chrome");
        host.tap(host.key(KeyInfo.KeyType.Search));
        host.layout();
        host.type("capybara");
        host.tap(host.key(KeyInfo.KeyType.Send));
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("capybara", search.getStringExtra("query"));
        assertFalse(SoftKeyboardSuggesion.isSearchOpened);
    }
}
