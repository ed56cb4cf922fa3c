/*
 * Adds the text-editing layer of the soft keyboard. Each commit, delete and correction goes to the
 * current InputConnection and is mirrored into a local KeyboardText copy of the text before the
 * cursor, into expectedPosition, and into mGLSurfaceView. KeyboardText asks for resyncs through
 * scheduleTextRefresh, which reads up to 128 characters before the cursor and one after it on a
 * background HandlerThread. The result goes back to KeyboardText on the main thread, tagged with
 * the generation it was requested for. onCreate must run first so the thread exists, and
 * onStartInputView resets and primes the copy for each new field. Static helpers classify
 * characters as letters, separators and emoji for word handling.
 */
package com.galsatix.keyboard;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.devicespecific.DeviceSpecific;
import com.galsatix.keyboard.keyboard.devicespecific.DeviceSpecific_V19;
import com.galsatix.keyboard.keyboard.suggesion.TextEntryState;

public abstract class SoftKeyboardInput extends SoftKeyboard {

    /**
     * Delivered on the main looper after a background read, or directly on the caller's thread
     * with two nulls when there is no connection; a failed read also yields nulls.
     */
    public interface TextAroundCursorCallback {
        void onTextAroundCursor(CharSequence before, CharSequence after);
    }

    protected KeyboardText keyboardText = new KeyboardText();
    /**
     * Cursor position predicted from local edits, where -1 means not yet seeded; updateShiftBefor
     * seeds it from mGlobalCursorPosition on first use.
     */
    protected int expectedPosition = -1;

    protected int mGlobalCursorPosition = 0;
    private DeviceSpecific msDeviceSpecific;

    /**
     * Background thread for InputConnection reads, so waiting on the editor does not block the
     * main thread.
     */
    private HandlerThread bgThread;
    private Handler bgHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The refresh currently queued on bgHandler, kept so that a newer request or teardown can
     * remove it before it runs.
     */
    private Runnable pendingRefreshRunnable;

    @Override
    public void onCreate() {
        super.onCreate();

        msDeviceSpecific = createDeviceSpecificImplementation();
        bgThread = new HandlerThread("kb-text-refresh");
        bgThread.start();
        bgHandler = new Handler(bgThread.getLooper());
        // KeyboardText triggers async resyncs through this callback, which relies on bgHandler
        // having been created just above.
        keyboardText.setAsyncRefresher(this::scheduleTextRefresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching the refresher first stops new refreshes from being scheduled while queued work
        // is removed; quitSafely still runs messages that are already due before the thread ends.
        keyboardText.setAsyncRefresher(null);
        cancelPendingTextRefresh();
        mainHandler.removeCallbacksAndMessages(null);
        if (bgThread != null) {
            bgThread.quitSafely();
        }
    }

    /**
     * Reads run on bgThread and the results are posted back to mainHandler, so keyboardText is
     * updated on the main thread. Without a connection, KeyboardText is told that the refresh
     * failed. A new request removes the previous one only if it has not yet started; one already
     * running still posts its result with its own generation.
     */
    private void scheduleTextRefresh(final int generation) {
        final InputConnection ic = bgHandler == null ? null : getCurrentInputConnection();
        if (ic == null) {
            keyboardText.onRefreshFailed();
            return;
        }

        cancelPendingTextRefresh();
        pendingRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                CharSequence before = null;
                CharSequence after = null;
                int expectedLength = 128;
                // Any failure, such as a dead connection, leaves before or after null, and the
                // result is still posted back.
                try {
                    before = ic.getTextBeforeCursor(expectedLength, 0);
                    after = ic.getTextAfterCursor(1, 0);
                } catch (Throwable e) {
                }
                // A missing character after the cursor is passed on as 0.
                final char mayStart = after != null && after.length() >= 1 ? after.charAt(0) : 0;
                final Runnable self = this;
                final CharSequence beforeText = before;
                final char afterChar = mayStart;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the pending marker only if no newer refresh has replaced it in
                        // the meantime.
                        if (pendingRefreshRunnable == self) {
                            pendingRefreshRunnable = null;
                        }
                        // onKeyboardTextRefreshed runs only when updateFromAsync reports true.
                        if (keyboardText.updateFromAsync(generation, beforeText, expectedLength, afterChar)) {
                            onKeyboardTextRefreshed();
                        }
                    }
                });
            }
        };
        bgHandler.post(pendingRefreshRunnable);
    }

    private void cancelPendingTextRefresh() {
        if (pendingRefreshRunnable != null && bgHandler != null) {
            bgHandler.removeCallbacks(pendingRefreshRunnable);
        }
        pendingRefreshRunnable = null;
    }

    /**
     * Reads size characters on each side of the cursor off the main thread. Requests are neither
     * cancelled nor merged, so each call yields exactly one callback.
     */
    public void getTextAroundCursorAsync(final int size, final TextAroundCursorCallback callback) {
        final InputConnection ic = bgHandler == null ? null : getCurrentInputConnection();
        if (ic == null) {
            callback.onTextAroundCursor(null, null);
            return;
        }
        bgHandler.post(new Runnable() {
            @Override
            public void run() {
                CharSequence before = null;
                CharSequence after = null;
                try {
                    before = ic.getTextBeforeCursor(size, 0);
                    after = ic.getTextAfterCursor(size, 0);
                } catch (Throwable e) {
                }
                final CharSequence beforeText = before;
                final CharSequence afterText = after;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTextAroundCursor(beforeText, afterText);
                    }
                });
            }
        });
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        // EditorInfo is stored globally before anything else here because isEmoji reads its
        // package name; the copy is reset before it is primed.
        Settings.editorInfo = info;
        keyboardText.resetAndUpdate();
        primeKeyboardTextFromEditorInfo(info);
        super.onStartInputView(info, restarting);
    }

    /**
     * On API 30 and later, the text EditorInfo holds before the cursor seeds the copy. It is
     * marked complete when the cursor sits right after that text, for example 5 characters with
     * initialSelStart 5. An empty result is accepted only when initialSelStart is 0 or below.
     * Otherwise, and on older APIs, empty text is assumed only for a cursor at the very start.
     */
    private void primeKeyboardTextFromEditorInfo(EditorInfo info) {
        if (info == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 30) {
            CharSequence beforeText = info.getInitialTextBeforeCursor(128, 0);
            if (beforeText != null && (beforeText.length() > 0 || info.initialSelStart <= 0)) {
                keyboardText.setText(beforeText, info.initialSelStart == beforeText.length());
                return;
            }
        }

        if (info.initialSelStart == 0 && info.initialSelEnd == 0) {
            keyboardText.setText("", true);
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        // Removes a refresh that has not yet started, then clears the copy for the field being
        // left.
        cancelPendingTextRefresh();
        keyboardText.reset();
    }

    private DeviceSpecific createDeviceSpecificImplementation() {
        return new DeviceSpecific_V19();
    }

    /**
     * Moves the predicted cursor by v, seeding it from mGlobalCursorPosition the first time; for
     * example, with mGlobalCursorPosition 10 and no prior edit, v = -3 gives 7.
     */
    protected void updateShiftBefor(int v) {
        if (expectedPosition < 0) expectedPosition = mGlobalCursorPosition;
        expectedPosition += v;
    }

    /**
     * Updates the prediction, the local copy, the editor and mGLSurfaceView in that order; a
     * missing connection skips all four, so they stay in step.
     */
    protected void doCommitText(char primaryCode) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;

        updateShiftBefor(1);
        keyboardText.append(primaryCode);
        ic.commitText(Character.toString(primaryCode), 1);
        mGLSurfaceView.sendCharInEdidText(primaryCode, 0);
    }

    /**
     * A code point above the BMP becomes a surrogate pair that is committed as one string, while
     * mGLSurfaceView receives each char separately.
     */
    protected void doCommitText(int primaryCode) {
        char[] chars = Character.toChars(primaryCode);
        if (chars.length == 1) {
            doCommitText(chars[0]);
            return;
        }

        String text = String.copyValueOf(chars);
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;

        updateShiftBefor(1);
        keyboardText.append(text);
        ic.commitText(text, 1);
        for (char c : chars)
            mGLSurfaceView.sendCharInEdidText(c, 0);
    }

    /**
     * The start passed on is rs minus the old word's length, so rs 12 with old "teh" gives 9. The
     * prediction moves by the length difference, which is 0 for "the", and the copy's last 3 chars
     * are replaced by the new word.
     */
    protected void commitCorrectionToInputConnection(int rs, CharSequence oldWord, CharSequence newWord) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        int oldLength = oldWord == null ? 0 : oldWord.length();
        int newLength = newWord == null ? 0 : newWord.length();
        msDeviceSpecific.commitCorrectionToInputConnection(ic, rs - oldLength, oldWord, newWord);
        updateShiftBefor(newLength - oldLength);
        keyboardText.replaceTail(oldLength, newWord);
    }

    /**
     * The caller supplies a non-null connection, and expectedPosition is not adjusted here.
     */
    protected void doCommitText(InputConnection ic, CharSequence text) {
        keyboardText.append(text);
        ic.commitText(text, 1);
        for (int i = 0; i < text.length(); ++i) {
            mGLSurfaceView.sendCharInEdidText(text.charAt(i), 0);
        }
    }

    /**
     * When either search view is visible, the delete goes to that view, and the editor, the copy
     * and the prediction are left untouched.
     */
    protected void doSendDelEvent() {
        if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
            searchView.sendDelEvent();
            return;
        }
        if (searchViewGif != null && searchViewGif.getVisibility() == View.VISIBLE) {
            searchViewGif.sendDelEvent();
            return;
        }

        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        updateShiftBefor(-1);
        keyboardText.deleteLast();
        sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        mGLSurfaceView.sendCharInEdidText(-1, 0);
    }

    /**
     * Deletes back to the last non-letter before the cursor and returns how many chars were
     * removed. It prefers the synced copy and otherwise reads 128 chars from the editor, treating
     * fewer than 128 as reaching the start of the text. The scan stops at index 0, and a smile
     * char just before the stop point is removed too. For "hi there", the scan stops at the space
     * at 2, so 6 chars (" there") are deleted and the copy becomes "hi".
     */
    protected int doDeleteLastWord() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return 0;
        CharSequence before = keyboardText.getSyncedText();
        boolean hasSynced = before != null;
        before = before == null ? ic.getTextBeforeCursor(128, 0) : before.toString();
        boolean completePrefix = true;
        if (before != null && !Settings.isWindowed()) {
            if (before.length() < 120) {
                mGLSurfaceView.setTextInEditText(before);
            }
        }

        if (before != null && !TextUtils.isEmpty(before)) {
            if (hasSynced) {
                completePrefix = keyboardText.isPrefixComplete();
            } else {
                completePrefix = before.length() < 128;
            }
            int len = before.length();
            int position = len - 1;
            for (; position > 0; --position) {
                if (isBackWordStopChar(before.charAt(position))) {
                    break;
                }
            }
            if (position > 0 && KbData.isSmileChar(before.charAt(position - 1))) {
                position--;
            }
            updateShiftBefor(position - len);
            int decLen = len - position;
            ic.deleteSurroundingText(decLen, 0);
            mGLSurfaceView.sendCharInEdidText(-2, decLen);
            keyboardText.setText(before.subSequence(0, position), completePrefix);
            return decLen;
        } else {
            keyboardText.setText("", true);
        }
        return 0;
    }

    /**
     * Emoji go through doSendDelEvent, which sends a DEL key event; any other char is removed with
     * deleteSurroundingText(1, 0).
     */
    protected void deDeleteLastChar() {
        int c = keyboardText.getLastChar();
        // An emoji outside the BMP ends in a low surrogate; its code point is what is tested.
        if (Character.isLowSurrogate((char) c)) {
            c = Character.toCodePoint(keyboardText.getPreviousLastChar(), (char) c);
        }
        if (isEmoji(c)) {
            doSendDelEvent();
            return;
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        deDeleteLastChar(ic);
    }
    /**
     * Takes one char off the copy, the prediction, the editor and mGLSurfaceView; ic must be
     * non-null.
     */
    protected void deDeleteLastChar(InputConnection ic) {
        keyboardText.deleteLast();
        updateShiftBefor(-1);
        ic.deleteSurroundingText(1, 0);
        mGLSurfaceView.sendCharInEdidText(-1, 0);
    }

    /**
     * Decides from the local copy, not by reading the editor.
     */
    protected void removeTrailingSpace() {
        if (keyboardText.getLastChar() == ' ') {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                updateShiftBefor(-1);
                keyboardText.deleteLast();
                ic.deleteSurroundingText(1, 0);
                mGLSurfaceView.sendCharInEdidText(-1, 0);
            }
        }
    }

    /**
     * True only when both the autoCap and shifted settings are on and KeyboardText reports a shift
     * position.
     */
    public boolean isShiftedNow() {
        return Settings.autoCap && Settings.shifted ? keyboardText.isShiftedNow() : false;
    }

    public char getLatsChar() {
        return keyboardText.getLastChar();
    }

    /**
     * Reads the editor directly and bypasses the copy; it returns "" without a connection, while
     * the InputConnection itself may still return null.
     */
    public CharSequence getTextBeforeCursor(int n) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return "";
        return ic.getTextBeforeCursor(n, 0);
    }

    public CharSequence getCurrentText() {
        return keyboardText.getCurrentText();
    }

    public CharSequence getTextAfterCursor(int n) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return "";
        return ic.getTextAfterCursor(n, 0);
    }

    public CharSequence getLastWord() {
        return getLastWord(true, keyboardText.getCurrentText());
    }

    /**
     * Walks back from the end, stopping at a newline or at the first char isAlphabet rejects once
     * a letter has been seen. Rejected chars after the word are counted in decLetter and left out
     * of the result. With decCharacter false, a second such char makes it return "". For "say
     * hi!", decLetter is 1 and the result is "hi"; with decCharacter false, "hi!!" gives "".
     */
    public static CharSequence getLastWord(boolean decCharacter, CharSequence before) {
        if (before == null || TextUtils.isEmpty(before)) {
            return "";
        }

        int length = before.length();
        if (length == 0) return "";

        boolean isWord = false;
        int decLetter = 0;
        int i = length - 1;
        while (i >= 0) {
            final char c = before.charAt(i);
            if (c == '\n') break;
            if (!isAlphabet(c)) {
                if (isWord) break;
                if (decCharacter || decLetter != 1) {
                    decLetter++;
                } else {
                    return "";
                }
            } else {
                isWord = true;
            }
            i--;
        }

        i++;
        int len = length - decLetter;
        if (i < len && i >= 0) {
            return before.subSequence(i, len);
        } else {
            return "";
        }
    }

    /**
     * A 0 from the copy means there is no char and becomes an empty string.
     */
    public String getLastChar() {
        char ch = keyboardText.getLastChar();
        return ch == 0 ? "" : String.valueOf(ch);
    }

    public String getPreviousLastChar() {
        char ch = keyboardText.getPreviousLastChar();
        return ch == 0 ? "" : String.valueOf(ch);
    }

    public String getLastKannadaChar() {
        return keyboardText.getLastKannadaChar();
    }

    public void setLastText(String text) {
        keyboardText.setLastText(text);
    }

    /**
     * The one extra in-word character: the hyphen for the Russian locale, and code 39 for any
     * other locale.
     */
    public static boolean isValid(int primaryCode) {
        return Settings.localeType == LocaleType.Russian && primaryCode == '-' || Settings.localeType != LocaleType.Russian && primaryCode == 39;
    }

    /**
     * Any char isAlphabet rejects is a separator, and the listed codes are separators regardless
     * of isAlphabet.
     */
    public static boolean isWordSeparator(int primaryCode) {
        return !isAlphabet(primaryCode) || primaryCode == 170 || primaryCode == 186
                || primaryCode == 0x3e || primaryCode == 0x7d || primaryCode == 0x5d || primaryCode == 0xBB;
    }

    /**
     * Ranges are exclusive at both ends, so a code equal to a bound is not emoji.
     * Settings.editorInfo must be non-null here, and one editor package is excluded by name.
     */
    public static boolean isEmoji(int primaryCode) {

        // Korean input never treats characters as emoji
        if (Settings.localeType == LocaleType.Korean) {
            return false;
        }

        if ("com.google.android.apps.docs.editors.docs".equals(Settings.editorInfo.packageName)) {
            return false;
        }
        return primaryCode > 0x2190 && primaryCode < 0x21FF ||
                primaryCode > 0x2600 && primaryCode < 0x26FF ||
                primaryCode > 0x2700 && primaryCode < 0x27BF ||
                primaryCode > 0x3000 && primaryCode < 0x303F ||

                primaryCode > 0x1F300 && primaryCode < 0x1F64F||
                primaryCode > 0x1F680 && primaryCode < 0x1F6FF;
    }

    /**
     * While predicting, the isValid char also counts as a letter inside a word; otherwise only
     * Character.isLetter counts.
     */
    public static boolean isAlphabet(int primaryCode) {
        if (TextEntryState.isPredicting()) {
            return isInnerWordLetter((char)primaryCode);
        } else {
            return isStartOfWordLetter((char)primaryCode);
        }
    }

    public static boolean isInnerWordLetter(char keyValue) {
        return Character.isLetter(keyValue) || isValid(keyValue);
    }

    public static boolean isStartOfWordLetter(char keyValue) {
        return Character.isLetter(keyValue);
    }

    /**
     * Ends the backward scan in doDeleteLastWord; unlike isAlphabet, it ignores prediction state
     * and isValid.
     */
    private static boolean isBackWordStopChar(int codePoint) {
        return !Character.isLetter(codePoint);
    }

    /**
     * Hook run on the main thread after updateFromAsync accepts an async refresh; it does nothing
     * by default.
     */
    protected void onKeyboardTextRefreshed() {
    }

}
