/*
 * Provides the GIF panel's search bar: an EditText with a search button that calls the keyboard's
 * startSearchGif and a clear button, with no suggestion rows. Edits toggle the clear button and
 * restart the keyboard's word suggestions. Clearing also resets the keyboard's current word and
 * lemmas and asks it to redraw through drawOnce. reset(context, true) themes the view and creates
 * the InputConnection that getInputConnection returns, and reset(context, false) drops it.
 * saveSearchString writes the same three preference slots as SearchView.
 */
package com.galsatix.keyboard.keyboard.suggesion;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;

public class SearchViewGif extends RelativeLayout {

    /**
     * Same prefix as in SearchView, so history saved here lands in the same three slots.
     */
    private static final String SEARCH_PREFS = "presHistorySearch";
    public int height1;

    private EditText editText;
    private ImageView imageDelete;

    private InputConnection inputConnection;

    private static final boolean UseSuggetion = false;

    /**
     * Delegates to the attribute constructor with no attributes, so creating the view in code or
     * inflating it from a layout runs one setup path.
     */
    public SearchViewGif(Context context) {
        this(context, null);
    }

    public SearchViewGif(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = infalInflater.inflate(R.layout.search_view_gif, this);

        editText = (EditText) view.findViewById(R.id.editTextSearch);

        view.findViewById(R.id.imageViewSearch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the keyboard's popup is showing.
                if (SoftKeyboard.PopupIsShow) return;

                SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
                if(ime != null) ime.startSearchGif();
            }
        });
        imageDelete = (ImageView) view.findViewById(R.id.searchDelete);
        imageDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the keyboard's current word, its lemma list and the field, hides the
                // clear button and calls drawOnce so the keyboard redraws with the emptied state.
                // The word reset and the redraw need a keyboard instance; the rest runs without
                // one.
                SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
                if(ime != null) ime.mWord.reset();
                SoftKeyboardSuggesion.lemmas.clear();
                editText.setText("");
                setVisibleDelete(false);
                if(ime != null) ime.drawOnce();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, including setText(""), so the clear button shows only while
                // there is text and prediction restarts for the new content.
                setVisibleDelete(editText.getText().length() > 0);
                updateKeyboardSuggesions();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sends a full press-and-release of DEL, deleting the char before the cursor or the selection,
     * as a hardware backspace would.
     */
    public void sendDelEvent(){
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
    private void startSearch(String val){
        SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
        if(ime != null){
            ime.openSearchGig();
        }
    }
    public InputConnection getInputConnection() {
        return inputConnection;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        setWillNotDraw(false);
    }

    public void requestEditFocus() {
        editText.requestFocus();
        editText.setCursorVisible(true);
    }
    public String getText(){
        return editText.getText().toString();
    }

    /**
     * Scans back past trailing spaces. The result is true for an empty field, after a newline, or
     * after . ! ? followed by at least one space, and false otherwise; for example, "Ok! " is true
     * and "Ok!" is false.
     */
    public boolean isShiftedNow(){
        Editable text = editText.getText();
        boolean space = false;

        for(int i = text.length() - 1; i >= 0; i--) {// skip spaces backwards
            char c = text.charAt(i);

            if (c == ' ') {
                space = true;
                continue;
            }

            if (c == '.' || c == '!' || c == '?') {
                return space;
            }

            return c == '\n';
        }
        return true;
    }

    /**
     * With show true, builds a fresh InputConnection with an empty EditorInfo, applies the
     * Settings colors to the field and icons and hides the clear button. With show false, only the
     * connection is dropped. The text is cleared either way, which fires the text watcher.
     */
    public void reset(Context context, boolean show) {
        editText.setText("");
        if(show) {
            inputConnection = editText.onCreateInputConnection(new EditorInfo());
            editText.setBackgroundColor(Settings.backColor);
            editText.setTextColor(Settings.keyColor);
            editText.setHintTextColor(Settings.sysBackColor);
            setBackgroundColor(Settings.backgroundColor);
            ((ImageView) findViewById(R.id.imageViewSearch)).setColorFilter(Settings.sysBackColor);

            imageDelete.setColorFilter(Settings.sysBackColor);
            setVisibleDelete(false);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String val[] = new String[3];
            for(int i = 0; i < 3; i++) val[i] = prefs.getString(SEARCH_PREFS + i, "");
        } else if(inputConnection != null){
            inputConnection = null;
        }
    }
    private void setVisibleDelete(boolean show){
        imageDelete.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Puts val in slot 2 as the newest entry and drops slot 0; a value already in any slot is
     * ignored. Example: [a, b, c] plus d becomes [b, c, d].
     */
    public static void saveSearchString(final Context context, String val){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String listSearches[] = new String[3];
        for(int i = 0; i < 3; i++) listSearches[i] = prefs.getString(SEARCH_PREFS + i, "");
        if(listSearches[0].equals(val) || listSearches[1].equals(val) || listSearches[2].equals(val)) return;
        listSearches[0] = listSearches[1];
        listSearches[1] = listSearches[2];
        listSearches[2] = val;
        SharedPreferences.Editor editor = prefs.edit();
        for(int i = 0; i < 3; i++) editor.putString(SEARCH_PREFS + i, listSearches[i]).apply();
    }

    /**
     * Aborts a pending correction when backspace would undo the last commit, then restarts word
     * suggestions if prediction is on; it does nothing without a keyboard instance.
     */
    private void updateKeyboardSuggesions(){
        SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
        if(ime != null) {
            if (TextEntryState.willUndoCommitOnBackspace()) {
                ime.abortCorrectionAndResetPredictionState(false);
            }
            if (ime.isPredictionOn()) {
                ime.postRestartWordSuggestion();
            }
        }
    }
}
