package com.galsatix.keyboard.keyboard.devicespecific;

import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.InputConnection;

/**
 * The words are committed as they are typed, so the old word is made the composing region and
 * replaced by the commit; the editor is told of the correction.
 */
public class DeviceSpecific_V19 implements DeviceSpecific {

    @Override
    public void commitCorrectionToInputConnection(InputConnection ic, int wordStartOffset, CharSequence oldWord, CharSequence newWord) {
        int oldLength = oldWord == null ? 0 : oldWord.length();
        ic.beginBatchEdit();
        if (oldLength > 0) {
            ic.setComposingRegion(wordStartOffset, wordStartOffset + oldLength);
        }
        ic.commitText(newWord == null ? "" : newWord, 1);
        if (oldWord != null && newWord != null) {
            ic.commitCorrection(new CorrectionInfo(wordStartOffset, oldWord, newWord));
        }
        ic.endBatchEdit();
    }
}
