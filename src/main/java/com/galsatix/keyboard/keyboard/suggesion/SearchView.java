/*
 * Provides the keyboard's in-panel search bar: an EditText with search and clear buttons, plus up
 * to three tappable rows that show either saved search history or remote query suggestions. The
 * constructor wires every listener to the shared SoftKeyboardSuggesion instance, so typing,
 * clearing and row taps update that keyboard's word and prediction state. reset(context, true)
 * must run before getInputConnection returns a connection. It themes the view and fills the rows
 * from three history slots kept in default SharedPreferences, which saveSearchString and
 * doDeleteSearch rewrite. The suggestion fetchers parse each reply and hand the list to
 * updateSuggetions, which posts row changes through the keyboard's runOnGLThread and asks it to
 * recompute its height when visibility changes.
 */
package com.galsatix.keyboard.keyboard.suggesion;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnevik.keyboard.R;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class SearchView extends RelativeLayout {

    /**
     * Key prefix for the three history slots, stored as presHistorySearch0 to presHistorySearch2.
     * SearchViewGif uses the same prefix, so both views read and write one shared history.
     */
    private static final String SEARCH_PREFS = "presHistorySearch";

    /**
     * Height of one row, set by the caller. getCurHeight counts the search bar plus each visible
     * suggestion row in multiples of it.
     */
    public int height1;

    private EditText editText;
    private ImageView imageDelete;
    private Paint mPaint = new Paint();

    /**
     * Connection onto editText that reset(context, true) creates and reset(context, false) clears;
     * it is null until the first reset with show true.
     */
    private InputConnection inputConnection;

    /**
     * Row containers and their labels, indexed 0 to 2 in step. Row i shows history slot i after
     * reset, or result i after updateSuggetions.
     */
    private View suggestionViews[] = new View[3];
    private TextView suggestionTexts[] = new TextView[3];
    private static final boolean UseSuggetion = false;

    /**
     * Volley tag put on the suggestion request so that queued requests carrying it can be
     * cancelled.
     */
    private String SEND_TAG = "SEND_TAG";

    public SearchView(Context context) {
        super(context);

        LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = infalInflater.inflate(R.layout.search_view, this);

        editText = (EditText) view.findViewById(R.id.editTextSearch);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(20);
        mPaint.setStrokeWidth(0);
        mPaint.setTextAlign(Paint.Align.CENTER);


        suggestionViews[0] = view.findViewById(R.id.searchTextView1);
        suggestionTexts[0] = (TextView) view.findViewById(R.id.searchText1);
        suggestionViews[1] = view.findViewById(R.id.searchTextView2);
        suggestionTexts[1] = (TextView) view.findViewById(R.id.searchText2);
        suggestionViews[2] = view.findViewById(R.id.searchTextView3);
        suggestionTexts[2] = (TextView) view.findViewById(R.id.searchText3);

        view.findViewById(R.id.imageViewSearch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the keyboard's popup is showing; the clear button and the
                // rows have the same guard.
                if (SoftKeyboard.PopupIsShow) return;

                startSearch(null);
            }
        });
        imageDelete = (ImageView) view.findViewById(R.id.searchDelete);
        imageDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SoftKeyboard.PopupIsShow) return;

                // Clears the keyboard's current word and lemma list along with the text, so
                // prediction stops acting on the removed query. The word reset is skipped when no
                // keyboard instance exists, but the lemmas are still cleared.
                SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
                if(ime != null) ime.mWord.reset();
                SoftKeyboardSuggesion.lemmas.clear();

                editText.setText("");
                if(ime != null) setVisibleDelete(false);
            }
        });
        // Rows start hidden; reset or updateSuggetions makes them visible once they have text.
        for(int i = 0; i < 3; i++){
            suggestionViews[i].setVisibility(GONE);
            // Captured per row, so each listener reads its own label at click time rather than the
            // text it had at setup.
            final TextView textView = suggestionTexts[i];
            suggestionViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SoftKeyboard.PopupIsShow) return;
                    SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
                    if(ime != null){
                        ime.mWord.reset();
                        SoftKeyboardSuggesion.lemmas.clear();
                        // Replaces the query with the row's text by clearing the field and feeding
                        // the text one char at a time through the keyboard's putChar, so it
                        // follows the same path as typed keys. Nothing happens if there is no
                        // keyboard instance.
                        editText.setText("");
                        for(int j = 0; j < textView.getText().length(); j++)
                            ime.putChar(textView.getText().charAt(j));
                    }
                }
            });

            final int index = i;
            suggestionViews[i].setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (SoftKeyboard.PopupIsShow) return true;
                    SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
                    // Returning false when no keyboard exists lets the long press fall through to
                    // normal click handling. Otherwise the row's text and index go to the
                    // keyboard's removal prompt and the event is consumed.
                    if(ime == null) return false;
                    ime.askToRemoveSearch(textView.getText(), index);
                    return true;
                }
            });
        }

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
     * Sends a full press-and-release of DEL to the field, which deletes as a hardware backspace
     * would: the char before the cursor, or the selection.
     */
    public void sendDelEvent(){
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
    /**
     * Passes the value (null from the search button) to the keyboard's openSearch; does nothing
     * when no keyboard instance exists.
     */
    private void startSearch(String val){
        SoftKeyboardSuggesion ime = SoftKeyboardSuggesion.getInstance();
        if(ime != null){
            ime.openSearch(val);
        }
    }
    public InputConnection getInputConnection() {
        return inputConnection;
    }

    /**
     * Returns the height this view needs, capped by curHeight. It starts with one height1 for the
     * search bar and adds height1 for each visible row; the first row that would push the total
     * past curHeight is hidden, along with every row after it. Example: with height1 = 50 and
     * curHeight = 120 and all rows visible, the total is 100 after row 0 and 150 at row 1, so rows
     * 1 and 2 are hidden and 100 is returned. Hidden rows stay hidden until reset or
     * updateSuggetions shows them again.
     */
    public int getCurHeight(int curHeight){
        int h = height1;

        for(int i = 0; i < 3; i++){
            if(suggestionViews[i].getVisibility() == VISIBLE){
                h += height1;
                if(h > curHeight){
                    Log.e("main", "getCurHeight: " + i + ", " + h + ", " + curHeight);
                    for(int j = i; j < 3; j++){
                        suggestionViews[j].setVisibility(GONE);
                    }
                    return h - height1;
                }
            }
        }
        return h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(canvas == null) return;
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // As a ViewGroup, RelativeLayout skips onDraw by default; clearing that flag here lets the
        // view draw itself after each layout.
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
     * Decides whether the next letter should be capitalized by scanning back from the end past
     * trailing spaces. An empty or all-space field gives true, and so does a trailing newline; a
     * sentence end (. ! ?) gives true only if at least one space follows it; any other last char
     * gives false. Examples: "Hi. " is true, "Hi." is false and "Hi " is false.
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
     * With show true, builds a fresh InputConnection from editText with an empty EditorInfo,
     * applies the current Settings colors to the field, icons and rows, hides the clear button and
     * shows one row per non-empty history slot. With show false, only the connection is dropped.
     * The text is cleared in both cases, which also fires the text watcher.
     */
    public void reset(final Context context, boolean show) {
        editText.setText("");
        if(show) {
            inputConnection = editText.onCreateInputConnection(new EditorInfo());
            editText.setBackgroundColor(Settings.backColor);
            editText.setTextColor(Settings.keyColor);
            editText.setHintTextColor(Settings.sysBackColor);
            setBackgroundColor(Settings.backgroundColor);
            ((ImageView) findViewById(R.id.imageViewSearch)).setColorFilter(Settings.sysBackColor);

            ((ImageView) findViewById(R.id.searchImg1)).setColorFilter(Settings.sysBackColor);
            ((ImageView) findViewById(R.id.searchImg2)).setColorFilter(Settings.sysBackColor);
            ((ImageView) findViewById(R.id.searchImg3)).setColorFilter(Settings.sysBackColor);
            imageDelete.setColorFilter(Settings.sysBackColor);
            setVisibleDelete(false);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String val[] = new String[3];
            // Missing slots read as empty strings, so with no saved history no rows are shown.
            for(int i = 0; i < 3; i++) val[i] = prefs.getString(SEARCH_PREFS + i, "");
            for(int i = 0; i < 3; i++) {
                if(!val[i].isEmpty()){
                    suggestionViews[i].setVisibility(VISIBLE);
                    suggestionTexts[i].setText(val[i]);
                }else suggestionViews[i].setVisibility(GONE);
                suggestionTexts[i].setTextColor(Settings.keyColor);
            }
        } else if(inputConnection != null){
            inputConnection = null;
        }
    }

    /**
     * Removes history slot index, shifts the older slots down and leaves slot 0 empty; because
     * saveSearchString puts the newest entry in slot 2, the order is kept. Example: slots [a, b,
     * c] with index 1 become [a, c], then ["", a, c]. An index outside 0 to 2 makes List.remove
     * throw.
     */
    public void doDeleteSearch(final Context context, int index){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        List<String> listSearches = new ArrayList<>();
        for(int i = 0; i < 3; i++) listSearches.add(prefs.getString(SEARCH_PREFS + i, ""));
        listSearches.remove(index);
        listSearches.add(0, "");
        SharedPreferences.Editor editor = prefs.edit();
        for(int i = 0; i < 3; i++) editor.putString(SEARCH_PREFS + i, listSearches.get(i)).apply();
    }

    private static String convU(String value){
        StringBuilder builder = new StringBuilder();
        for (char c : value.toCharArray())
        {
            if (c >= 128)
                builder.append("\\u").append(String.format("%04X", (int) c));
            else
                builder.append(c);
        }
        return builder.toString();
    }

    // Replaces "\\uXXXX" escape sequences with the characters they stand for
    static final String decode(final String in) {
        String working = in;
        int index = working.indexOf("\\u");
        while (index > -1 && index <= working.length() - 6) {
            int length = index + 6;
            int number = Integer.parseInt(working.substring(index + 2, length), 16);
            working = working.substring(0, index) + ((char) number) + working.substring(length);
            index = working.indexOf("\\u");
        }
        return working;
    }
    /**
     * Pulls suggestion strings out of a reply shaped like a JSON array without using a JSON
     * parser. After decoding escapes, it splits on "," between quotes, then keeps the text after
     * the last quote of the first piece, every middle piece whole, and the text before the first
     * quote of the last piece. Example: ["ab",["abc","abd"]] splits into ["ab",["abc and abd"]],
     * giving abc and abd, so the echoed query is dropped. Any exception is logged and yields null.
     */
    private static List<String> getResp(String val){
        try {
            String valU = decode(val);
            String resp[] = valU.split("\",\"");
            if(resp.length == 0) return null;
            List<String> res = new ArrayList<>();
            int indS0 = resp[0].lastIndexOf("\"");
            if(indS0 > 0) res.add(resp[0].substring(indS0 + 1));
            if(resp.length > 1) {
                for (int i = 1; i < resp.length - 1; i++) res.add(resp[i]);
                String last = resp[resp.length - 1];
                int indS = last.indexOf("\"");
                if(indS > 0) res.add(last.substring(0, indS));
            }
            return res;
        } catch (Exception e){
            Log.e("main", "getResp error", e);
        }
        return null;
    }

    /**
     * Collects the query field of each entry in the searchSuggestions array of the first
     * suggestionGroups element, in order; a reply without that structure makes Gson throw.
     */
    private static List<String> formatJson(String json){
        Log.i("main", "formatJson: " + json);
        List<String> res = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        JsonObject jObj = jsonParser.parse(json).getAsJsonObject();
        JsonArray jArr = jObj.getAsJsonArray("suggestionGroups").get(0).getAsJsonObject().getAsJsonArray("searchSuggestions");
        for(int i = 0; i < jArr.size(); i++){
            res.add(jArr.get(i).getAsJsonObject().getAsJsonPrimitive("query").getAsString());
        }
        return res;
    }

    /**
     * Sends the query (two chars or more) with market en-US and the subscription header, reads the
     * whole body line by line on the calling thread, parses it with formatJson and posts the rows.
     * Any failure is only logged.
     */
    private void sendSuggetion1(SoftKeyboardSuggesion ime, final String text){
        if(text.length() < 2) return;
        try {
            String encText = "?mkt=en-US&q=" + URLEncoder.encode(text, "UTF-8");
            URL url = new URL("https://eastus.api.cognitive.microsoft.com/bing/v7.0/Suggestions" + encText);
            final HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Ocp-Apim-Subscription-Key", "YOUR_SUBSCRIPTION_KEY");
            urlConnection.setDoOutput(true);
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader((urlConnection.getInputStream())));
            String output;
            while ((output = br.readLine()) != null) {
                sb.append(output);
            }
            br.close();
            final List<String> res = formatJson(sb.toString());

            updateSuggetions(ime, res);
        } catch (Exception e){
            Log.e("main", "sendSuggetion failed", e);
        }
    }
    /**
     * Applies up to three results to the rows on the keyboard's runOnGLThread: row j shows result
     * j if one exists and is hidden otherwise. updateSearchHeight is called only when some row
     * changed visibility, since a text change alone keeps the same height.
     */
    private void updateSuggetions(final SoftKeyboardSuggesion ime, final List<String> res){
        ime.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                boolean startSearch = false;
                for(int j = 0; j < 3; j++){
                    if(res.size() > j) {
                        suggestionTexts[j].setText(res.get(j));
                        if(suggestionViews[j].getVisibility() != VISIBLE) {
                            suggestionViews[j].setVisibility(VISIBLE);
                            startSearch = true;
                        }
                    } else {
                        if(suggestionViews[j].getVisibility() != GONE) {
                            suggestionViews[j].setVisibility(GONE);
                            startSearch = true;
                        }
                    }
                }

                if(startSearch){
                    ime.updateSearchHeight();
                }
            }
        });
    }
    /**
     * Skips a null keyboard or text under two chars, cancels requests tagged SEND_TAG in the newly
     * made queue, then queues a GET whose header override adds the subscription key. The response
     * goes through formatJson and updateSuggetions; errors are only logged.
     */
    private void sendSuggetion(SoftKeyboardSuggesion ime, final String text){
        if(ime == null) return;
        if(text.length() < 2) return;
        try {
            RequestQueue queue = Volley.newRequestQueue(ime, null);
            queue.cancelAll(SEND_TAG);
            String encText = "?mkt=en-US&q=" + URLEncoder.encode(text, "UTF-8");
            String url = "https://eastus.api.cognitive.microsoft.com/bing/v7.0/Suggestions" + encText;

            StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("main", "onResponse: " + response);
                        final List<String> res = formatJson(response.toString());

                        updateSuggetions(ime, res);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("main", "onErrorResponse: " + error);
                    }
                }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Ocp-Apim-Subscription-Key", "YOUR_SUBSCRIPTION_KEY");
                    return headers;
                }
            };
            strRequest.setTag(SEND_TAG);
            queue.add(strRequest);
        } catch (Exception e){
            Log.e("main", "sendSuggetion failed", e);
        }
    }
    /**
     * Fetches completions in the keyboard's Settings.locale and parses the reply with getResp. An
     * empty query skips the request and hides every row by passing an empty list.
     */
    private void sendSuggetionG(SoftKeyboardSuggesion ime, String query){
        if(ime == null) return;
        if(query.length() == 0){
            updateSuggetions(ime, new ArrayList<String>());
            return;
        }
        try {
            String text = URLEncoder.encode(query, "utf-8");
            RequestQueue queue = Volley.newRequestQueue(ime, null);
            String url = "http://suggestqueries.google.com/complete/search?client=firefox&hl=" + Settings.locale + "&q=" + text;

            StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("main", "onResponse: " + response);
                        final List<String> res = getResp(response);

                        updateSuggetions(ime, res);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("main", "onErrorResponse: " + error);
                    }
                });
            queue.add(strRequest);
        } catch (Exception e){
            Log.e("main", "sendSuggetion", e);
        }
    }
    private void setVisibleDelete(boolean show){
        imageDelete.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Appends val as the newest entry in slot 2 and drops the oldest entry from slot 0; a value
     * already in any slot leaves the history unchanged. Example: ["", cat, dog] plus fox becomes
     * [cat, dog, fox].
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
     * Called on each edit. If backspace would undo the last commit, the pending correction is
     * aborted first; then word suggestions are restarted when prediction is on. With no keyboard
     * instance, nothing happens.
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
