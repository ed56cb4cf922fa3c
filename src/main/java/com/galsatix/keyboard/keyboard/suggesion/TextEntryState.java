package com.galsatix.keyboard.keyboard.suggesion;

/**
 * Where typing stands in the current word: at a start, inside a word, or just after a committed
 * correction (which a backspace may undo).
 */
public class TextEntryState {

    enum State {
        START,
        IN_WORD,
        ACCEPTED_DEFAULT,
        SPACE_AFTER_ACCEPTED,
        PUNCTUATION_AFTER_ACCEPTED
    }

    private static State state = State.START;

    public static void reset() {
        state = State.START;
    }

    /** A char was typed; a separator ends the word. */
    public static void typedCharacter(char c, boolean isSeparator) {
        if (!isSeparator) {
            state = State.IN_WORD;
        } else if (state == State.ACCEPTED_DEFAULT) {
            state = c == ' ' ? State.SPACE_AFTER_ACCEPTED : State.PUNCTUATION_AFTER_ACCEPTED;
        } else {
            state = State.START;
        }
    }

    /** The word typed was replaced by a correction; unchanged words only end the word. */
    public static void acceptedDefault(CharSequence typedWord, CharSequence actualWord) {
        boolean corrected = typedWord != null && actualWord != null && !typedWord.toString().equals(actualWord.toString());
        state = corrected ? State.ACCEPTED_DEFAULT : State.START;
    }

    public static void backspace() {
        if (state == State.ACCEPTED_DEFAULT || state == State.SPACE_AFTER_ACCEPTED
                || state == State.PUNCTUATION_AFTER_ACCEPTED) {
            state = State.START;
        }
    }

    public static boolean isPredicting() {
        return state == State.IN_WORD;
    }

    public static boolean willUndoCommitOnBackspace() {
        return state == State.ACCEPTED_DEFAULT || state == State.SPACE_AFTER_ACCEPTED;
    }
}
