package com.galsatix.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galsatix.keyboard.ads.AdsHelperBase;
import com.galsatix.keyboard.ads.AdsHolderInterface;
import com.galsatix.keyboard.ads.AdsKeywords;
import com.galsatix.keyboard.giphy.GifHistrory;
import com.galsatix.keyboard.giphy.GifView;
import com.galsatix.keyboard.giphy.ImageItem;
import com.galsatix.keyboard.keyboard.FullEditText;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.lemmas.LemmaHelper;
import com.galsatix.keyboard.keyboard.locale.ChineseCangjie;
import com.galsatix.keyboard.keyboard.locale.JapanKanji;
import com.galsatix.keyboard.keyboard.predict.DictUtil;
import com.galsatix.keyboard.keyboard.predict.WordInfo;
import com.galsatix.keyboard.keyboard.suggesion.CandidateView;
import com.galsatix.keyboard.keyboard.suggesion.KeywordHistoryDb;
import com.galsatix.keyboard.keyboard.suggesion.SearchView;
import com.galsatix.keyboard.keyboard.suggesion.SearchViewGif;
import com.galsatix.keyboard.keyboard.suggesion.TextEntryState;
import com.galsatix.keyboard.keyboard.symbols.EmojiHelper;
import com.obnevik.keyboard.BuildConfig;
import com.obnevik.keyboard.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * The keyboard service Android starts: builds the input view, hands the editor's attributes to
 * it and types what its keys send (putChar), with the word being typed, the suggestion strip,
 * the search bars and the GIF and emoji panel.
 */
public class SoftKeyboardSuggesion extends SoftKeyboardInput implements AdsHolderInterface {

    /** The word being typed. */
    public static class WordComposer {
        private final StringBuilder typed = new StringBuilder();

        public void add(int code) {
            typed.appendCodePoint(code);
        }

        public void deleteLast() {
            if (typed.length() > 0) typed.setLength(typed.length() - 1);
        }

        public void reset() {
            typed.setLength(0);
        }

        public int size() {
            return typed.length();
        }

        public CharSequence getTypedWord() {
            return typed.toString();
        }
    }

    private static SoftKeyboardSuggesion instance;

    /** Between the end of an input and the start of the next one. */
    public static boolean finishingInput = false;
    public static boolean isMoreSuggesionShow = false;
    public static boolean isMoreSuggesionShowSkeep = false;
    public static boolean isSearchOpened = false;
    public static boolean isSearchGifOpened = false;
    /** Next-letter highlights of the keys. */
    public static List<Character> lemmas = new ArrayList<>();

    /** Punctuation after which a space is typed when Settings.SuggesionAutoSpace is on ('.' too). */
    public final Set<Integer> charWithAutoSpace = new HashSet<>(Arrays.asList((int) ',', (int) '!', (int) '?', (int) ':', (int) ';'));
    public final WordComposer mWord = new WordComposer();

    private LinearLayout inputView;
    private FrameLayout adsLayout;
    private AdsHelperBase adsHelperIn;
    /** Ads are on and the input view is between its start and finish. */
    private boolean adsActive = false;
    private CandidateView candidateView;
    private GifView gifView;
    private MaterialDialog trialDialog;
    private boolean trialDialogOutsideTouchable = false;
    private boolean dictionaryLoaded = false;
    private String dictionaryLocale = null;
    /** The words of the locale's dictionary with the learned ones, and the learned ones alone. */
    private final Map<String, WordInfo> dictionaryWords = new HashMap<>();
    private final Map<String, WordInfo> userWords = new HashMap<>();
    /** The word space replaced by its first suggestion, for Delete to put it back. */
    private CharSequence correctedWord = null, correction = null;
    private LemmaHelper lemmaHelper;

    public static SoftKeyboardSuggesion getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        Settings.loadSetting(this);
        Settings.isLanscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        SoundManager.loadSound(this, "sounds/tap1.ogg", 10);
        SoundManager.loadSound(this, "sounds/tap2.ogg", 11);
        SoundManager.loadSound(this, "sounds/tap3.ogg", 12);
        AdsHelper.onCreate(this);
        adsHelperIn = new AdsKeywords();
        adsHelperIn.keywordHistory = new KeywordHistoryDb();
        adsHelperIn.keywordHistory.loadKeywords(Settings.locale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Settings.isLanscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The ad strip, the suggestion strip, the two search bars (hidden) and the keyboard view, which
     * is given the keyboard height.
     */
    @Override
    public View onCreateInputView() {
        inputView = new LinearLayout(this);
        inputView.setOrientation(LinearLayout.VERTICAL);

        adsLayout = new FrameLayout(this);
        inputView.addView(adsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adsHeightKb));

        candidateView = new CandidateView(this);
        candidateView.setVisibility(View.GONE);
        inputView.addView(candidateView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.candidate_strip_height)));

        searchView = new SearchView(this);
        searchView.height1 = getResources().getDimensionPixelSize(R.dimen.candidate_strip_height);
        searchView.setVisibility(View.GONE);
        inputView.addView(searchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        searchViewGif = new SearchViewGif(this);
        searchViewGif.setVisibility(View.GONE);
        inputView.addView(searchViewGif, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mGLSurfaceView = new FullEditText(this);
        inputView.addView(mGLSurfaceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getKeyboardHeight()));
        gifView = null;
        return inputView;
    }

    /** The height of the keys' view: 35% of the screen in portrait, half of it in landscape; the bottom margin comes out of the keys. */
    int getKeyboardHeight() {
        DisplayMetrics metrics = Util.getDisplayMetrics(this);
        int height = (int) (metrics.heightPixels * (Settings.isLanscape ? 0.5f : 0.35f));
        return height + Settings.KeyboardBottomMargin15;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        finishingInput = false;
        expectedPosition = -1;
        mGlobalCursorPosition = Math.max(0, info.initialSelEnd);
        super.onStartInputView(info, restarting);
        mWord.reset();
        TextEntryState.reset();
        lemmas.clear();
        // a new field starts on its own keyboard: the letters, or the number pad for number fields
        if (!restarting) Settings.keyboard = KbData.Keyboard.KeyboardChars;
        if (mGLSurfaceView != null) {
            // The editor asks for capitals at sentence starts (or words, or all letters).
            boolean capsRequested = (info.inputType & (InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)) != 0;
            mGLSurfaceView.setAttribute(info.imeOptions, info.inputType, capsRequested, info.packageName);
            mGLSurfaceView.StartKeyboard(true);
            mGLSurfaceView.updateBackgroundColor();
        }
        if (Settings.SuggesionUse && !dictionaryLoaded) {
            setDictionariesForCurrentKeyboard();
        }
        if (Settings.isLemmaOn() && lemmaHelper == null) {
            lemmaHelper = new LemmaHelper();
            lemmaHelper.init(this);
        }
        updateSuggesionShow();
        AdsHelper.onStartInputView(this);
        startAds();
        // the demo build types its script (Downloads/keyboard.txt) into the field
        if (BuildConfig.PRODUCT_TYPE == ProductType.TestingVideo && !restarting) {
            TestVideoHelper.start();
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        SoftKeyboardSuggesion.finishingInput = finishingInput;
        super.onFinishInputView(finishingInput);
        hideContextMenu();
        if (isSearchOpened) showSearchView(false);
        if (isSearchGifOpened) closeSearchGif();
        if (gifView != null && gifView.getVisibility() == View.VISIBLE) {
            showGifView(false);
            showGifViewFalseEnd();
        }
        mWord.reset();
        AdsHelper.onFinishInputView(this);
        adsActive = false;
        adsHelperIn.onFinishInputView(this);
    }

    @Override
    public void onFinishInput() {
        finishingInput = true;
        super.onFinishInput();
    }

    /** While a search bar is open, the keys type into it. */
    @Override
    public InputConnection getCurrentInputConnection() {
        if (isSearchOpened && searchView != null && searchView.getInputConnection() != null) {
            return searchView.getInputConnection();
        }
        if (isSearchGifOpened && searchViewGif != null && searchViewGif.getInputConnection() != null) {
            return searchViewGif.getInputConnection();
        }
        return super.getCurrentInputConnection();
    }

    /**
     * A cursor position other than the one the keyboard's own edits lead to is a move by the
     * user (or the editor): the word ends and the text before the cursor is read again.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        mGlobalCursorPosition = newSelEnd;
        // Reports of the keyboard's own edits may lag behind: they move the cursor from where it
        // was towards the expected position without passing it.
        if (expectedPosition >= 0 && newSelStart == newSelEnd
                && newSelEnd >= Math.min(oldSelEnd, expectedPosition) && newSelEnd <= Math.max(oldSelEnd, expectedPosition)) {
            return;
        }
        expectedPosition = -1;
        mWord.reset();
        TextEntryState.reset();
        keyboardText.resetAndUpdate();
    }

    /** The text before the cursor is known again: the shift follows the sentence start. */
    @Override
    protected void onKeyboardTextRefreshed() {
        if (mGLSurfaceView != null && mGLSurfaceView.getKbLayout() != null) {
            mGLSurfaceView.getKbLayout().setMessage(false);
        }
    }

    @Override
    public void putChar(int code) {
        if (code == -1 && TextEntryState.willUndoCommitOnBackspace() && correction != null) {
            undoCorrection();
        } else if (code == -1) {
            deDeleteLastChar();
            mWord.deleteLast();
            TextEntryState.backspace();
            if (Settings.isLemmaOn() && LemmaHelper.getInstance() != null) {
                LemmaHelper.getInstance().back();
                updateLemmas();
            }
        } else if (code == -2) {
            deleteLastWord();
        } else {
            typeChar(code);
        }
        postRestartWordSuggestion();
    }

    private void typeChar(int code) {
        boolean separator = isWordSeparator(code);
        // A space typed after the auto-space would double it; punctuation goes before it.
        if (Settings.SuggesionAutoSpace && separator && code != ' ' && code != '\n'
                && (code == '.' || charWithAutoSpace.contains(code)) && lastAutoSpace) {
            removeTrailingSpace();
        }
        boolean afterLetter = isAlphabet(keyboardText.getLastChar());
        correction = null;
        if (code == ' ' && Settings.SuggesionAutocorrect && isPredictionOn() && mWord.size() > 0 && TextEntryState.isPredicting()
                && !candidateView.getSuggestions().isEmpty()) {
            autocorrect(candidateView.getSuggestions().get(0));
        }
        doCommitText(code);
        lastAutoSpace = false;
        if (separator) {
            if (mWord.size() > 0) addTypedWord(mWord.getTypedWord());
            mWord.reset();
            if (Settings.isLemmaOn() && LemmaHelper.getInstance() != null) {
                LemmaHelper.getInstance().endWord();
                lemmas.clear();
            }
            if (Settings.SuggesionAutoSpace && afterLetter && (code == '.' || charWithAutoSpace.contains(code))) {
                doCommitText(' ');
                lastAutoSpace = true;
            }
        } else {
            mWord.add(code);
            if (Settings.isLemmaOn() && LemmaHelper.getInstance() != null) {
                LemmaHelper.getInstance().filter((char) code);
                updateLemmas();
            }
        }
        TextEntryState.typedCharacter((char) code, separator);
    }

    private boolean lastAutoSpace = false;

    /** Space puts the first suggestion in place of the typed word. */
    private void autocorrect(CharSequence word) {
        CharSequence typed = mWord.getTypedWord();
        TextEntryState.acceptedDefault(typed, word);
        if (typed.toString().equals(word.toString())) return;
        replaceTypedWord(typed, word);
        correctedWord = typed;
        correction = word;
        mWord.reset();
        for (int i = 0; i < word.length(); i++) mWord.add(word.charAt(i));
    }

    /** Delete right after an autocorrection takes out the space and puts the typed word back. */
    private void undoCorrection() {
        deDeleteLastChar();
        replaceTypedWord(correction, correctedWord);
        mWord.reset();
        for (int i = 0; i < correctedWord.length(); i++) mWord.add(correctedWord.charAt(i));
        correction = null;
        TextEntryState.backspace();
    }

    private void replaceTypedWord(CharSequence oldWord, CharSequence newWord) {
        int rs = expectedPosition >= 0 ? expectedPosition : mGlobalCursorPosition;
        commitCorrectionToInputConnection(rs, oldWord, newWord);
        mGLSurfaceView.sendCharInEdidText(-2, oldWord.length());
        for (int i = 0; i < newWord.length(); i++) mGLSurfaceView.sendCharInEdidText(newWord.charAt(i), 0);
    }

    private void updateLemmas() {
        lemmas.clear();
        List<Character> next = LemmaHelper.getInstance().getNextChars();
        if (next != null) lemmas.addAll(next);
    }

    /** A finished word is learned and feeds the ad keywords. */
    private void addTypedWord(CharSequence word) {
        learnWord(word);
        if (getAdsHelperIn() != null && getAdsHelperIn().keywordHistory != null) {
            getAdsHelperIn().keywordHistory.addWord(word.toString());
        }
    }

    public void deleteLastWord() {
        doDeleteLastWord();
        mWord.reset();
        TextEntryState.reset();
        lemmas.clear();
    }

    @Override
    public void replaceString(int deleteBefore, String text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        ic.beginBatchEdit();
        if (deleteBefore > 0) {
            ic.deleteSurroundingText(deleteBefore, 0);
            updateShiftBefor(-deleteBefore);
            keyboardText.replaceTail(deleteBefore, "");
            mGLSurfaceView.sendCharInEdidText(-2, deleteBefore);
        }
        updateShiftBefor(text.length());
        doCommitText(ic, text);
        ic.endBatchEdit();
    }

    public void drawOnce() {
        if (mGLSurfaceView != null) mGLSurfaceView.drawOnce();
    }

    @Override
    public void onPressKey() {
        if (Settings.vibration) j.vibrate(Settings.vibrationForce / 2);
        if (Settings.playSound && Settings.soundVolume > 0) SoundManager.playSfx(11);
    }

    @Override
    public void onPressKeyDelete() {
        if (Settings.vibration) j.vibrate(Settings.vibrationForce / 2);
        if (Settings.playSound && Settings.soundVolume > 0) SoundManager.playSfx(12);
    }

    public void selectAll() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) ic.performContextMenuAction(android.R.id.selectAll);
    }

    // dialogs over the keys

    public boolean isTrialDialog() {
        return trialDialog != null && trialDialog.isShowing();
    }

    public boolean isTrialDialogOutsideTouchable() {
        return trialDialogOutsideTouchable;
    }

    public void hideContextMenu() {
        if (trialDialog != null) {
            closeDialog(trialDialog);
            trialDialog = null;
        }
    }

    // suggestions

    public CandidateView getCandidateView() {
        return candidateView;
    }

    /**
     * The dictionary of a locale: its downloaded folder (Dict/<locale> in the app's files), else
     * the dic_<locale>.bb that comes in the assets, else null.
     */
    public static File findDictionary(Context context, String locale) {
        if (context == null || locale == null) return null;
        File dir = new File(new File(context.getFilesDir(), "Dict"), locale);
        if (dir.isDirectory()) return dir;
        String asset = "dic_" + locale + ".bb";
        try {
            if (Arrays.asList(context.getAssets().list("")).contains(asset)) return new File(asset);
        } catch (IOException e) {
        }
        return null;
    }

    /** Reads the locale's dictionary and the words learned in it (words_<locale>.txt). */
    public void setDictionariesForCurrentKeyboard() {
        File dictionary = findDictionary(this, Settings.locale);
        dictionaryLoaded = dictionary != null;
        dictionaryLocale = Settings.locale;
        dictionaryWords.clear();
        userWords.clear();
        if (dictionary != null) {
            String name = "dic_" + Settings.locale + ".bb";
            List<WordInfo> words = dictionary.isDirectory()
                    ? DictUtil.unpackWords(Util.loadFromFolder(this, "Dict/" + Settings.locale, name))
                    : DictUtil.loadWords(this, name);
            if (words != null) {
                for (WordInfo word : words) dictionaryWords.put(word.getWordString(), word);
            }
            List<WordInfo> history = DictUtil.loadHistoryWords(this, Settings.locale);
            if (history != null) {
                for (WordInfo word : history) {
                    userWords.put(word.getWordString(), word);
                    WordInfo known = dictionaryWords.get(word.getWordString());
                    if (known == null) dictionaryWords.put(word.getWordString(), word);
                    else known.incrementWeight(word.getWeight());
                }
            }
        }
        if (Settings.isLemmaOn()) {
            lemmaHelper = new LemmaHelper();
            lemmaHelper.init(this);
        }
    }

    /**
     * Up to 5 words that start with the typed word or that the spell check finds for it, the
     * typed word itself first and then the heaviest; a capital first letter is kept.
     */
    private List<CharSequence> getSuggestions(CharSequence typed) {
        List<CharSequence> result = new ArrayList<>();
        if (typed.length() == 0) return result;
        final String prefix = typed.toString().toLowerCase();
        List<WordInfo> found = new ArrayList<>();
        for (WordInfo word : dictionaryWords.values()) {
            if (word.getWordString().startsWith(prefix) || isMisspelling(prefix, word.getWordString())) found.add(word);
        }
        Collections.sort(found, new Comparator<WordInfo>() {
            @Override
            public int compare(WordInfo w1, WordInfo w2) {
                float weight1 = w1.getWordString().equals(prefix) ? Float.MAX_VALUE : w1.getWeight();
                float weight2 = w2.getWordString().equals(prefix) ? Float.MAX_VALUE : w2.getWeight();
                return Float.compare(weight2, weight1);
            }
        });
        boolean capital = Character.isUpperCase(typed.charAt(0));
        for (int i = 0; i < Math.min(5, found.size()); i++) {
            String word = found.get(i).getWordString();
            result.add(capital ? Character.toUpperCase(word.charAt(0)) + word.substring(1) : word);
        }
        return result;
    }

    /**
     * The typed word is the word with one letter swapped for a key beside it (near keys) or with
     * one letter left out (missed characters).
     */
    private boolean isMisspelling(String typed, String word) {
        int i = 0;
        while (i < typed.length() && i < word.length() && typed.charAt(i) == word.charAt(i)) i++;
        if (i == typed.length()) return false;
        if (word.length() == typed.length()) {
            return Settings.SuggesionUseNearKeys && typed.substring(i + 1).equals(word.substring(i + 1)) && isNearKey(typed.charAt(i), word.charAt(i));
        }
        return Settings.SuggesionEnableMissedCharacters && word.length() == typed.length() + 1 && typed.substring(i).equals(word.substring(i + 1));
    }

    /** The keys of the two letters are side by side, or in the rows next to each other, on the current layout. */
    private boolean isNearKey(char c1, char c2) {
        KbLayout layout = mGLSurfaceView.getKbLayout();
        KeyInfo key1 = null, key2 = null;
        for (KeyInfo key : layout.getCurrentKeyboardKeys()) {
            char c = key.getChar(KbData.KeyboardType.KeyboardTypeSmall);
            if (c == c1) key1 = key;
            if (c == c2) key2 = key;
        }
        return key1 != null && key2 != null && Math.abs(key1.getX() - key2.getX()) < layout.getStepX() * 1.2
                && Math.abs(key1.getY() - key2.getY()) < layout.getStepY() * 1.2;
    }

    /** A finished word is learned: a new one is saved with weight 200, a known one gains 100. */
    private void learnWord(CharSequence typed) {
        if (!dictionaryLoaded || typed.length() == 0) return;
        String word = typed.toString().toLowerCase();
        WordInfo known = dictionaryWords.get(word);
        if (known != null) {
            known.incrementWeight(100);
            userWords.put(word, known);
        } else {
            WordInfo learned = new WordInfo(word, 200);
            dictionaryWords.put(word, learned);
            userWords.put(word, learned);
        }
        DictUtil.saveHistoryWords(this, userWords, Settings.locale);
    }

    public boolean isPredictionOn() {
        return Settings.SuggesionUse && candidateView != null && !isSearchOpened && !isSearchGifOpened;
    }

    /** The strip shows while suggestions are on and a dictionary is there, outside the panels. */
    @Override
    public void updateSuggesionShow() {
        if (candidateView == null) return;
        boolean show = isPredictionOn() && (dictionaryLoaded || isLocaleSuggestion()) && (gifView == null || gifView.getVisibility() != View.VISIBLE);
        candidateView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void postRestartWordSuggestion() {
        if (!isPredictionOn()) return;
        if (!Settings.locale.equals(dictionaryLocale)) {
            setDictionariesForCurrentKeyboard();
            updateSuggesionShow();
        }
        candidateView.setSuggestions(isLocaleSuggestion() ? getLocaleSuggestions() : getSuggestions(mWord.getTypedWord()));
    }

    /** The windowed layouts have no keys for the candidates of the composing scripts: the strip shows them. */
    private boolean isLocaleSuggestion() {
        return (LocaleHelper.isChineseCangjie() || LocaleHelper.isJapanKanji()) && Settings.isWindowed();
    }

    private List<CharSequence> getLocaleSuggestions() {
        List<CharSequence> result = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            String candidate = LocaleHelper.isChineseCangjie() ? ChineseCangjie.getSuggestion(i, 0) : JapanKanji.getSuggestion(i, 0);
            if (candidate == null) break;
            result.add(candidate);
        }
        return result;
    }

    public void abortCorrectionAndResetPredictionState(boolean forever) {
        TextEntryState.reset();
        mWord.reset();
        if (candidateView != null) candidateView.clear();
        if (forever) Settings.SuggesionAutocorrect = false;
    }

    /** The chosen word takes the place of the word being typed, followed by a space. */
    public void pickSuggestionManually(int index, CharSequence word) {
        if (isLocaleSuggestion()) {
            // the candidate takes the place of the code letters typed for it
            int count = LocaleHelper.isChineseCangjie() ? ChineseCangjie.pickManualSuggesion(word.toString())
                    : JapanKanji.pickManualSuggesion(word.toString());
            if (count >= 0) {
                for (int i = 0; i < count; i++) deDeleteLastChar();
                doCommitText(word.toString().codePointAt(0));
                mWord.reset();
                TextEntryState.reset();
                candidateView.clear();
                drawOnce();
                return;
            }
        }
        CharSequence typed = getLastWord(true, keyboardText.getCurrentText());
        if (mWord.size() > 0 && typed.length() > 0) {
            if (getCurrentInputConnection() == null) return;
            replaceTypedWord(typed, word);
        } else {
            for (int i = 0; i < word.length(); i++) doCommitText(word.charAt(i));
        }
        TextEntryState.acceptedDefault(typed, word);
        addTypedWord(word);
        mWord.reset();
        doCommitText(' ');
        lastAutoSpace = true;
        if (candidateView != null) candidateView.clear();
        drawOnce();
    }

    public void pickSuggestionManuallyEmoji(int index, String emoji) {
        for (int i = 0; i < emoji.length(); ) {
            int code = emoji.codePointAt(i);
            doCommitText(code);
            i += Character.charCount(code);
        }
        EmojiHelper.getInstance().pickSuggestionManually(emoji);
        mWord.reset();
        drawOnce();
    }

    public void showCandidateFullView(boolean show, boolean closedByTouch) {
        isMoreSuggesionShow = show;
        isMoreSuggesionShowSkeep = show;
        if (!show) drawOnce();
    }

    // GIF and emoji panel

    @Override
    public void showGifView(boolean show) {
        if (show) {
            if (gifView == null) {
                gifView = new GifView(this);
                inputView.addView(gifView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mGLSurfaceView.getHeight()));
            }
            gifView.setVisibility(View.VISIBLE);
            mGLSurfaceView.setVisibility(View.GONE);
            gifView.show(this);
        } else if (gifView != null) {
            gifView.setVisibility(View.GONE);
            mGLSurfaceView.setVisibility(View.VISIBLE);
        }
        updateSuggesionShow();
    }

    /** The keys are back: the panel's mode is saved and the layout drawn again. */
    @Override
    public void showGifViewFalseEnd() {
        if (gifView != null) gifView.closeGif(this);
        if (isSearchGifOpened) closeSearchGif();
        Settings.needChangeLayout = 1;
        drawOnce();
    }

    /** The first call opens the GIF search bar over the keys; with the bar open it searches. */
    @Override
    public void startSearchGif() {
        if (!isSearchGifOpened) {
            isSearchGifOpened = true;
            searchViewGif.reset(this, true);
            searchViewGif.setVisibility(View.VISIBLE);
            searchViewGif.requestEditFocus();
            if (gifView != null) gifView.setVisibility(View.GONE);
            mGLSurfaceView.setVisibility(View.VISIBLE);
            Settings.needChangeLayout = 1;
            drawOnce();
        } else {
            openSearchGig();
        }
    }

    public void openSearchGig() {
        String text = searchViewGif.getText();
        closeSearchGif();
        showGifView(true);
        if (text.length() > 0) {
            SearchViewGif.saveSearchString(this, text);
            gifView.openSearch(text, this);
        }
    }

    private void closeSearchGif() {
        isSearchGifOpened = false;
        searchViewGif.reset(this, false);
        searchViewGif.setVisibility(View.GONE);
    }

    /** The GIF goes into the editor as its link, and into the history. */
    public void pickSuggestionGif(ImageItem item) {
        String url = item.getGifUrl() != null ? item.getGifUrl() : item.getUrl();
        InputConnection ic = super.getCurrentInputConnection();
        if (ic != null && url != null) {
            updateShiftBefor(url.length());
            doCommitText(ic, url);
        }
        GifHistrory.get(this).add(this, item);
    }

    public void showGifInfo(ImageItem item) {
        final MaterialDialog dialog = new MaterialDialog(this, mGLSurfaceView);
        dialog.setMessage(item.getGifInfo() != null ? item.getGifInfo() : "");
        dialog.setPositiveButton(R.string.ok_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
            }
        });
        openDialog(dialog);
    }

    // web search

    /** The search bar over the keys (the Search key of browsers' fields). */
    public void showSearchView(boolean show) {
        isSearchOpened = show;
        searchView.reset(this, show);
        searchView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            searchView.requestEditFocus();
            updateSearchHeight();
        }
        updateSuggesionShow();
        Settings.needChangeLayout = 1;
        drawOnce();
    }

    /** Searches the web for val, or for the text of the bar when val is null, and saves it. */
    public void openSearch(String val) {
        String text = val != null ? val : searchView.getText();
        if (text.length() == 0) return;
        SearchView.saveSearchString(this, text);
        showSearchView(false);
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra("query", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            FirebaseHelper.logExcepcion(e);
        }
    }

    public void askToRemoveSearch(CharSequence text, final int index) {
        final MaterialDialog dialog = new MaterialDialog(this, mGLSurfaceView);
        dialog.setTitle(text);
        dialog.setMessage(R.string.search_remove_question);
        dialog.setPositiveButton(R.string.button_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                searchView.doDeleteSearch(SoftKeyboardSuggesion.this, index);
                searchView.reset(SoftKeyboardSuggesion.this, true);
                updateSearchHeight();
            }
        });
        dialog.setNegativeButton(R.string.button_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
            }
        });
        openDialog(dialog);
    }

    /** The bar with its saved searches takes at most the height of the keys. */
    public void updateSearchHeight() {
        ViewGroup.LayoutParams params = searchView.getLayoutParams();
        params.height = searchView.getCurHeight(mGLSurfaceView.getLayoutParams().height);
        searchView.setLayoutParams(params);
    }

    public static boolean isOnline(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ads

    @Override
    public View getAdsLayout() {
        return adsLayout;
    }

    /** The new banner takes the old one's place. */
    @Override
    public void ReCreateAdView(View oldView) {
        if (adsLayout == null) return;
        if (oldView != null) adsLayout.removeView(oldView);
        View view = adsHelperIn.ReCreateAdView(this);
        if (view != null) adsLayout.addView(view);
    }

    public AdsHelperBase getAdsHelperIn() {
        return adsHelperIn;
    }

    /**
     * Ads are shown only to a user who has not paid (j.getLastDays() below -1): the strip is
     * shown and a banner requested; otherwise the strip stays hidden.
     */
    private void startAds() {
        if (adsLayout == null) return;
        adsActive = j.getLastDays(this) < -1;
        if (!adsActive) {
            showAdsStrip(false);
            return;
        }
        showAdsStrip(true);
        adsHelperIn.onStartInputView(this);
        adsHelperIn.callRequest(this, createAdRequest());
    }

    private void showAdsStrip(boolean show) {
        adsHeightKb = show ? Util.convertDpToPixel(50, this) : 0;
        adsLayout.getLayoutParams().height = adsHeightKb;
        adsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        adsLayout.requestLayout();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isActive() {
        return adsActive;
    }

    @Override
    public void onAdsLoaded(View view) {
        AdsHelper.onAdsLoaded(this);
        showAdsStrip(true);
    }

    @Override
    public void onAdFailedToLoad2(View view, boolean notNetworkError) {
        AdsHelper.onAdFailedToLoad(this);
        // No other banner is coming: the strip gives its room back to the keys.
        if (adsHelperIn.onAdFailedToLoad(this)) showAdsStrip(false);
    }

    @Override
    public void onStartRequest() {
    }
}
