package com.galsatix.keyboard;

/**
 * The editor text before the cursor (at most what one read gives, 128 chars), as the keyboard
 * knows it. It is synced once set or read from the editor, and kept in step by the local edits;
 * the prefix is complete when the text starts at the start of the field. Each reset or set bumps
 * the generation, so a reply to an older read request is dropped.
 */
public class KeyboardText {

    public interface AsyncRefresher {
        void requestRefresh(int generation);
    }

    private final StringBuilder text = new StringBuilder();
    private boolean synced = false;
    private boolean prefixComplete = false;
    private boolean refreshPending = false;
    private char afterChar = 0;
    private int generation = 0;
    private AsyncRefresher refresher;

    public void setAsyncRefresher(AsyncRefresher refresher) {
        this.refresher = refresher;
    }

    /** Forgets the text and asks the editor for it again. */
    public void resetAndUpdate() {
        reset();
        if (refresher != null) {
            refreshPending = true;
            refresher.requestRefresh(generation);
        }
    }

    /** Forgets the text; replies to reads asked for before are dropped. */
    public void reset() {
        text.setLength(0);
        synced = false;
        prefixComplete = false;
        refreshPending = false;
        afterChar = 0;
        generation++;
    }

    /**
     * The reply to the read of the given generation: before is the text read, asked for
     * expectedLength chars, so a shorter text is the whole prefix. False when the reply is stale or
     * the read failed.
     */
    public boolean updateFromAsync(int generation, CharSequence before, int expectedLength, char afterChar) {
        if (generation != this.generation) {
            return false;
        }
        refreshPending = false;
        if (before == null) {
            return false;
        }
        text.setLength(0);
        text.append(before);
        synced = true;
        prefixComplete = before.length() < expectedLength;
        this.afterChar = afterChar;
        return true;
    }

    /** The read could not be done; the text stays unsynced. */
    public void onRefreshFailed() {
        refreshPending = false;
    }

    public void setText(CharSequence value, boolean prefixComplete) {
        generation++;
        refreshPending = false;
        text.setLength(0);
        if (value != null) text.append(value);
        synced = true;
        this.prefixComplete = prefixComplete;
    }

    public void append(char c) {
        text.append(c);
    }

    public void append(CharSequence value) {
        if (value != null) text.append(value);
    }

    /** Removes the last char; a surrogate pair (an emoji) goes as a whole, as the editor deletes it. */
    public void deleteLast() {
        int len = text.length();
        if (len > 1 && Character.isLowSurrogate(text.charAt(len - 1)) && Character.isHighSurrogate(text.charAt(len - 2))) {
            text.setLength(len - 2);
        } else if (len > 0) {
            text.setLength(len - 1);
        } else {
            // A char before the known text was deleted, so the text no longer reaches the start.
            prefixComplete = false;
        }
    }

    /** Replaces the last oldLen chars (at most all) with newTail. */
    public void replaceTail(int oldLen, CharSequence newTail) {
        int start = Math.max(0, text.length() - Math.max(0, oldLen));
        text.setLength(start);
        if (newTail != null) text.append(newTail);
    }

    /** Null while the text is not known. */
    public CharSequence getSyncedText() {
        return synced ? text.toString() : null;
    }

    public boolean isPrefixComplete() {
        return synced && prefixComplete;
    }

    /** The best-known text, "" when nothing is known. */
    public CharSequence getCurrentText() {
        return text.toString();
    }

    /** 0 when there is none. */
    public char getLastChar() {
        return text.length() > 0 ? text.charAt(text.length() - 1) : 0;
    }

    /** 0 when there is none. */
    public char getPreviousLastChar() {
        return text.length() > 1 ? text.charAt(text.length() - 2) : 0;
    }

    /**
     * The trailing Kannada syllable: a consonant (or vowel) with the signs, viramas and joined
     * consonants after it; "" when the text does not end in Kannada.
     */
    public String getLastKannadaChar() {
        int end = text.length();
        int i = end - 1;
        while (i >= 0 && isKannada(text.charAt(i))) {
            char c = text.charAt(i);
            if (isKannadaSign(c)) {
                i--;
                continue;
            }
            // A base letter; it belongs to the previous cluster only when a virama joins them.
            if (i > 0 && text.charAt(i - 1) == '\u0CCD') {
                i--;
                continue;
            }
            return text.substring(i, end);
        }
        return i + 1 < end ? text.substring(i + 1, end) : "";
    }

    private static boolean isKannada(char c) {
        return c >= '\u0C80' && c <= '\u0CFF';
    }

    private static boolean isKannadaSign(char c) {
        return c >= '\u0C80' && c <= '\u0C83' || c == '\u0CBC' || c >= '\u0CBE' && c <= '\u0CD6';
    }

    /**
     * A sentence starts here: empty text, after a newline, or after '.', '!' or '?' and a space.
     */
    public boolean isShiftedNow() {
        int len = text.length();
        if (len == 0) return true;
        char last = text.charAt(len - 1);
        if (last == '\n') return true;
        if (last == ' ' && len >= 2) {
            char c = text.charAt(len - 2);
            return c == '.' || c == '!' || c == '?';
        }
        return false;
    }

    /** The text the letter suggestions are made for. */
    public void setLastText(String value) {
        setText(value, false);
    }
}
