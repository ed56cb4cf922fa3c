/*
 * Lays out and drives a twelve-cell predictive keypad with a word-suggestion column on its left.
 * The width is split into four stepX columns: taps in the first column pick a suggested word,
 * while the 3x4 grid to its right holds nine input keys (cells 0–8), a layout switch (9), space
 * (10) and delete (11). Keys 0–8 feed digit codes to wordPredicator and
 * SoftKeyboard.topPredictView. To spell a word that is not offered, space or a long press enters a
 * spelling mode, where the same nine keys pick one letter per position from getTopKeys until the
 * word is saved as a user word. wordPredicator.isEnterNewWordMode is −1 when this mode is off and
 * otherwise holds the position being spelled.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KeyInfo;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class KbLayoutPredict2 extends KbLayoutPredict {
    protected static String keyboardNumbers2 = "1234567890'\":@()<>/\\;~#$%^&*=+№{}[]|¡¢£¤¥¦§¨©ª«®±µ¶¿º»¼½¾°αβγδεζηθικλμνξοπρςστυφ\u037c\u037d\u0276";
    /**
     * Characters searched by isLastWordChar with a linear scan over five entries.
     */
    private Character lastWordChars[] = new Character[]{' ', '.', ',', '!', '?'};

    public KbLayoutPredict2(IKeyboardViewImp keyboard) {
        super(keyboard);
    }

    /**
     * Rebuilds the layout from scratch: it picks the big or small type from whether the text ends
     * with a dot, creates the twelve keys, sets font sizes, initialises the view and restores the
     * partly typed word into the top strip.
     */
    @Override
    public void initLayoutInternal(boolean isEndWord, final Context softKeyboard) {
        isHexStyle = false;
        Settings.needChangeLayout = 0;

        // Keeps only the IME action bits of the editor options for enterKeyType.
        enterKeyType = Settings.imeOptions & EditorInfo.IME_MASK_ACTION;

        setNewKeyboardType(isLastDot() ? KbData.KeyboardType.KeyboardTypeBig : KbData.KeyboardType.KeyboardTypeSmall);
        initPredictKeyboard();

        // Positions are set again here with the stepX and stepY that initPredictKeyboard computes
        // after it creates the keys. For example, stepX 100, stepY 80 and index 7 (column 1, row
        // 2) give x = 150 + 100 = 250 and y = 40 + 160 = 200.
        for (List<KeyInfo> keys : keyboardKeys) {
            for (KeyInfo key : keys) {
                int index = key.getIndex();
                key.setX(stepX * 1.5 + (index % countX) * stepX);
                key.setY(stepY * 0.5 + (index / countX) * stepY);
            }
        }
        Settings.lastLanguage = Settings.locale;
        // When shift is off, the small type replaces the big one chosen from the trailing dot.
        if (!Settings.shifted) {
            setNewKeyboardType(KbData.KeyboardType.KeyboardTypeSmall);
        }
        if (Settings.isWindowed()) {
            fontKeyHeight = stepY * 0.65;
        } else {
            fontKeyHeight = stepY * 0.5;
        }
        fontTextHeight = (stepY * 0.5);

        view.init(softKeyboard);


        SoftKeyboard.topPredictView.clear();
        // The predicator holds typed keys as digit characters (see the filter call in
        // processKeyPress), while the strip takes raw key indices, so subtracting '0' turns '4'
        // back into 4.
        List<Character> list = wordPredicator.getCurrentWorld();
        for (Character c : list) {
            SoftKeyboard.topPredictView.addChar((char) (c - '0'));
        }
    }

    /**
     * Builds one page of countX*countY cells. stepX divides the width into countX+1 columns
     * because the leftmost column holds the suggestion list, and stepY splits the height into
     * countY rows. For example, width 400 and height 320 give stepX 100 and stepY 80.
     */
    private void initPredictKeyboard() {
        countX = 3;
        countY = 4;
        keyboardPage = 0;

        roundCellCount = countX * countY;

        final List<KeyInfo> list = new ArrayList<>(roundCellCount);
        keyboardKeys.clear();
        keyboardKeys.add(list);
        for (int i = 0; i < roundCellCount; i++) {
            list.add(new KeyInfo(i, stepX * 1.5 + i % countX * stepX, stepY * 0.5 + i / countX * stepY));
        }

        stepX = (float) swidth / (float) (countX + 1);
        stepY = sheight / (float) countY;

        // In the last row, cell 9 switches layouts, 10 is space and 11 deletes; cells 0–8 stay
        // input keys, which is why maxKeys is 9.
        setKeyType(9, KeyInfo.KeyType.TypeAbc123);
        setKeyType(10, KeyInfo.KeyType.Space);
        indexDelete = 11;
        setKeyType(indexDelete, KeyInfo.KeyType.Delete);
        maxKeys = 9;
        wordPredicator.setMaxKeys(maxKeys);

        // Nine blank strings leave the main labels empty, and KbViewPredict paints images and hint
        // characters on these keys.
        fillKeys("         ".toUpperCase(), "         ", keyboardNumbers2, keyboardNumbers2);

        fontKeyHeight = stepY * 0.4;
        fontTextHeight = (stepY * 0.5);

        viewPredict.setKeyboard(keyboard);
    }

    /**
     * Maps a touch to a cell. Touches left of stepX hit the suggestion column, so selectedIndex is
     * −1 and selY is a row clamped to 0..countY−1. Elsewhere selX is the grid column after
     * removing the first column: with stepX 100 and stepY 80, touch (250, 170) gives selX 1, selY
     * 2 and index 1 + 2*3 = 7.
     */
    @Override
    public PressInfo getPressedIndex(float touchX, float touchY) {
        PressInfo info = new PressInfo();

        if (touchX < stepX) {
            info.selX = -1;
            info.selY = (int) ((touchY - stepY * 0.5) / (stepY - 1));

            if (info.selY < 0) {
                info.selY = 0;
            }
            if (info.selY >= countY - 1) {
                info.selY = countY - 1;
            }
            info.selectedIndex = -1;

            return info;
        }

        info.selX = (int) ((touchX - stepX) / stepX);
        info.selY = (int) (touchY / stepY);

        info.selectedIndex = info.selX + info.selY * countX;

        return info;
    }

    /**
     * Enters spelling mode at position 0 and stores the character to append when the spelled word
     * is finished. The top strip highlights position 0 and keys 0–8 receive that position's
     * letters.
     */
    private void doEndWord(char endWord) {
        wordPredicator.endWordChar = endWord;
        wordPredicator.isEnterNewWordMode = 0;
        SoftKeyboard.topPredictView.setSelectedChar(wordPredicator.isEnterNewWordMode);
        updateEnterWordKeys();
    }

    /**
     * A negative index is a tap in the suggestion column; otherwise index is a grid cell.
     */
    @Override
    public void processKeyPress(int index, int pressedIndex, long nativeKeyboard, long touchEvent) {
        if (index < 0) {
            int selY = viewPredict.getController().getSelY();

            // A selection with selX > 0 offsets the row by countY − 1, so with four rows its row 0
            // maps to list entry 3.
            if (viewPredict.getController().getSelX() > 0) {
                selY += countY - 1;
            }
            // Rows past the end of the suggestion list do nothing.
            if (selY >= wordPredicator.getPredictList().size()) {
                return;
            }

            WordInfo wordInfo = wordPredicator.getPredictList().get(selY);
            String word = wordInfo.getWordString();
            setWordToEditText(word, ' ');
            // Statistics record a '2' for each letter the chosen word adds beyond the keys typed,
            // then one ' '. For example, a 7-letter word picked after 3 keys logs four '2's.
            for (int i = 0; i < word.length() - wordPredicator.getCurrentWorld().size(); i++) {
                Statistic.pressPredict('2');
            }
            Statistic.pressPredict(' ');
            updateKeyboardType();
            wordPredicator.doEndWord(wordInfo);
            SoftKeyboard.topPredictView.clear();
            keyboard.drawOnce();
            return;
        }

        KeyInfo key = getCurrentKeyboardKeys().get(index);

        if (key.getKeyType() == KeyInfo.KeyType.Space) {
            // Space is ignored while a word is being spelled.
            if (wordPredicator.isEnterNewWordMode >= 0) {
                return;
            }

            // If keys have been typed, space starts spelling mode with ' ' as the trailing
            // character; if nothing has been typed, it hands ' ' to updateCursorPosition.
            if (wordPredicator.getCurrentWorld().size() > 0) {
                doEndWord(' ');
            } else {
                updateCursorPosition(' ');
                updateKeyboardType();
            }
            return;
        }
        if (key.getKeyType() == KeyInfo.KeyType.TypeAbc123) {
            // Leaves predict mode by setting flags, without rebuilding anything here.
            keyboardPage = 0;
            Settings.isPredictKeyboardNow = false;
            Settings.needChangeLayout = 1;
            return;
        }

        // In normal typing, the strip gets the raw index and the predicator gets the matching
        // digit character, so key 4 adds (char) 4 and filters by '4'.
        if (wordPredicator.isEnterNewWordMode < 0) {
            Statistic.pressPredict('1');
            SoftKeyboard.topPredictView.addChar((char) index);
            wordPredicator.filter(String.valueOf(index).charAt(0));
        } else {
            // In spelling mode, the pressed key picks a letter from the candidates for the current
            // position, and keys beyond the candidate string are ignored.
            String str = wordPredicator.getTopKeys();
            if (index >= str.length()) {
                return;
            }
            char c = str.charAt(index);
            SoftKeyboard.topPredictView.setChar(wordPredicator.isEnterNewWordMode, c);
            wordPredicator.isEnterNewWordMode++;
            // If positions remain, the highlight moves and the keys are relabelled. Otherwise the
            // spelled letters are joined, stored as a user word and written out with the trailing
            // character chosen when spelling began, and the state returns to normal mode.
            if (wordPredicator.isEnterNewWordMode < wordPredicator.getCurrentWorld().size()) {
                SoftKeyboard.topPredictView.setSelectedChar(wordPredicator.isEnterNewWordMode);
                updateEnterWordKeys();
            } else {
                String word = "";
                for (int i = 0; i < SoftKeyboard.topPredictView.getStr().size(); i++) {
                    word += String.valueOf(SoftKeyboard.topPredictView.getStr().get(i));
                }
                wordPredicator.addUserWord(word);
                setWordToEditText(word, wordPredicator.endWordChar);

                wordPredicator.isEnterNewWordMode = -1;
                wordPredicator.doEndWord(null);
                SoftKeyboard.topPredictView.clear();

                updateEnterWordKeys();

                keyboard.drawOnce();
            }
        }
    }

    /**
     * Relabels cells 0–8 with the candidate letters for the current spelling position, padded with
     * spaces, or with nine blanks when not spelling.
     */
    private void updateEnterWordKeys() {
        String str;
        if (wordPredicator.isEnterNewWordMode < 0) {
            str = "";
        } else {
            str = wordPredicator.getTopKeys();
        }
        char c;
        List<KeyInfo> keys = getCurrentKeyboardKeys();
        for (int i = 0; i < 9; i++) {
            if (i < str.length()) {
                c = str.charAt(i);
            } else {
                c = ' ';
            }
            keys.get(i).setChars(c, c);
        }

        keyboard.drawOnce();
    }

    @Override
    protected void setWordToEditText(String word, char c) {
        SoftKeyboard main = SoftKeyboard.getInstance();
        if (main != null) {
            main.replaceString(0, word + c);
        }
    }

    @Override
    public void doDeleteChar(boolean isLongPress) {
        if (wordPredicator.getCurrentWorld().size() == 0) {
            super.doDeleteChar(isLongPress);
        } else {
            if (wordPredicator.isEnterNewWordMode >= 0) {
                wordPredicator.isEnterNewWordMode = -1;
                wordPredicator.doEndWord(null);
                SoftKeyboard.topPredictView.clear();
                updateEnterWordKeys();
                keyboard.drawOnce();
                return;
            }
            SoftKeyboard.topPredictView.deleleChar();
            wordPredicator.back();
        }
    }

    private boolean isLastWordChar(char ch) {
        boolean res = false;
        for (int i = 0; i < lastWordChars.length; i++) {
            if (ch == lastWordChars[i]) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * A long press on a suggestion offers to remove it if it is a user word; a long press on an
     * input key types that key's punctuation mark.
     */
    @Override
    public void onLongPress(int index) {
        if (index < 0) {
            // Set before the early returns, so the flag is raised even when nothing else happens.
            setSkeepProcessKeyPress(true);

            if (wordPredicator.isEnterNewWordMode >= 0) {
                return;
            }
            int selY = viewPredict.getController().getSelY();

            if (viewPredict.getController().getSelX() > 0) {
                selY += countY - 1;
            }
            if (selY >= wordPredicator.getPredictList().size()) {
                return;
            }

            WordInfo wordInfo = wordPredicator.getPredictList().get(selY);
            final String word = wordInfo.getWordString();

            // Only user-added words get the dialog. It is built in a runnable passed to
            // runOnGLThread; the positive button deletes the word and redraws, and both buttons
            // dismiss it.
            if (wordPredicator.isUserWord(word)) {
                final SoftKeyboard softKeyboard = SoftKeyboard.getInstance();
                softKeyboard.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        final MaterialDialog dialog = new MaterialDialog(softKeyboard, softKeyboard.mGLSurfaceView);
                        dialog.setMessage("Удалить слово из словаря: '" + word + "' ?")
                                .setPositiveButton(R.string.buttonNext, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        wordPredicator.deleteUserWord(word);
                                        keyboard.drawOnce();
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.buttonClose, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            }

            return;
        }

        KeyInfo key = getCurrentKeyboardKeys().get(index);
        if (key.isChar()) {
            setSkeepProcessKeyPress(true);

            if (wordPredicator.isEnterNewWordMode >= 0) {
                return;
            }
            // Punctuation is chosen by cell index: index 0 gives '.' and index 3 gives '!'.
            final char ch = ".,?!-_';:".charAt(index);

            // With no typed keys the mark goes to updateCursorPosition; otherwise spelling mode
            // starts on the GL thread with the mark as the trailing character.
            if (wordPredicator.getCurrentWorld().size() == 0) {
                updateCursorPosition(ch);
                updateKeyboardType();
            } else {
                SoftKeyboard.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        doEndWord(ch);
                    }
                });
            }
        } else {
            super.onLongPress(index);
        }
    }
}
