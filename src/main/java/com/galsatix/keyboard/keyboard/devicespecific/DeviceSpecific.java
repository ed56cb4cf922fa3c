package com.galsatix.keyboard.keyboard.devicespecific;

import android.view.inputmethod.InputConnection;

/**
 * Editor calls that differ between Android versions.
 */
public interface DeviceSpecific {
    /**
     * Replaces oldWord, which starts at wordStartOffset and ends at the cursor, with newWord.
     */
    void commitCorrectionToInputConnection(InputConnection ic, int wordStartOffset, CharSequence oldWord, CharSequence newWord);
}
