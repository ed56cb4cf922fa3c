/*
 * Decides which keys may be placed in the user's custom row of keys, stores and removes them
 * through the shared CustomRowStorage, and maps layout key indices to storage slots. A long press
 * or a press on an empty custom cell opens an add or remove dialog on SoftKeyboard. The dialog
 * callbacks change storage, save it, and then call UpdateKeyboardListener to redraw or to clear
 * the pressed state. Layout filling calls fillCustomRowKeyboard or fillStringCustomRowKeyboard per
 * index to turn stored strings back into KeyInfo contents. The row bounds are computed from KbData
 * grid sizes and Settings orientation flags each time they are asked for.
 */
package com.galsatix.keyboard.keyboard;

import android.content.Context;

import com.galsatix.keyboard.LocaleHelper;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;

import java.util.List;

public class CustomRowHelper {

    /**
     * Lazily created singleton; the Context passed on the first getInstance call is the one kept
     * for the process.
     */
    private static CustomRowHelper instance;
    Context context;
    CustomRowStorage customRowStorage;

    private CustomRowHelper(Context context) {
        this.context = context;
        customRowStorage = CustomRowStorage.getInstance(context);
    }

    public static CustomRowHelper getInstance(Context context) {
        if(instance == null) {
            instance = new CustomRowHelper(context);
        }
        return instance;
    }

    /**
     * Stores the key's computed value; CustomRowStorage.addKey ignores it if an equal value
     * (case-insensitive) is already present or all slots are full, but the save still runs.
     */
    public void addCustomKey(KeyInfo keyInfo) {

        String keyValue = getCustomKeyValue(keyInfo);

        customRowStorage.addKey(keyValue);
        customRowStorage.saveCustomRowKeys();
    }

    /**
     * Builds the string stored for a key: suggestion layout text when present, otherwise the
     * uppercased character, otherwise the key type's enum text, which getKeyType parses back
     * later.
     */
    public String getCustomKeyValue(KeyInfo keyInfo) {
        String keyValue = "";

        if(KbLayout.isCanSuggestion() && !KbLayout.getChar(keyInfo).equals("")) {
            keyValue = KbLayout.getChar(keyInfo);
        } else {
            if (keyInfo.getKeyType(KbData.getKeyboardType()) == KeyInfo.KeyType.Char) {
                keyValue = String.valueOf(keyInfo.getChar(KbData.getKeyboardType())).toUpperCase();
                // Keys that carry a list of strings on the letter keyboards take the entry for the
                // current numberPage instead of the single char.
                if (keyInfo.isListStr() && (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig || KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall)) {
                    keyValue = keyInfo.getCharByList(KbData.numberPage).toUpperCase();
                }
            } else {
                // Non-character keys are stored by the text of their KeyType, so "Tab" round-trips
                // through KeyType.valueOf in getKeyType.
                keyValue = String.valueOf(keyInfo.getKeyType(KbData.getKeyboardType()));
            }
        }
        return keyValue;
    }

    /**
     * Uppercasing matches the form getCustomKeyValue stores, though the storage lookup also
     * ignores case.
     */
    public int getKeyIndex(String key) {
        key = key.toUpperCase();
        return customRowStorage.getKeyIndex(key);
    }

    /**
     * Stores the text as given, without uppercasing; used for clipboard text.
     */
    public void addCustomKey(String key) {
        customRowStorage.addKey(key);
        customRowStorage.saveCustomRowKeys();
    }

    /**
     * Turns a stored string back into a key type: names ending in ".png" are smile images, exact
     * enum names map to their type, and anything valueOf rejects, such as "A" or "Hello", is
     * treated as a plain character key.
     */
    public static KeyInfo.KeyType getKeyType(String key) {
        try {
            if(key.endsWith(".png")) {
                return KeyInfo.KeyType.CharSmile;
            }
            return KeyInfo.KeyType.valueOf(key);
        } catch (Exception e) {
            return KeyInfo.KeyType.Char;
        }
    }

    /**
     * Checks run in order and the first that decides wins, so Enter is accepted before any of the
     * keyboard-type rules are applied.
     */
    boolean isEnabledAddingKeyToCustomRow(KeyInfo keyInfo) {
        //если включен режим с цифрами
        if(KbLayout.isNumberInputType()) {
            return false;
        }
        //выбрано длинное нажатие enter
        if(keyInfo.isEnter()) {
            return true;
        }
        // In suggestion mode a key whose current char is a space and that has no layout text has
        // nothing to store.
        if(KbLayout.isCanSuggestion() && SoftKeyboard.getInstance().mGLSurfaceView.getKbLayout().getCurChar(keyInfo, true) == ' '
                && KbLayout.getChar(keyInfo).isEmpty()) {
            return false;
        }

        // On the smile keyboard the switch key and slots with no smile for the current smile page
        // are rejected.
        if(KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile) {
            if(keyInfo.getKeyType(KbData.getKeyboardType()) == KeyInfo.KeyType.ChangeToSmile
                    || (keyInfo.getSmile(KbData.numberSmilePage) == 0 && keyInfo.getKeyType(KbData.getKeyboardType()) != KeyInfo.KeyType.ChangeToSmile)) {
                return false;
            }
        }

        // On letter keyboards a key is rejected unless it has neither a long-press action nor a
        // punctuation char, or suggestion mode is on for a locale other than Punjabi and Amharic.
        if ((KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall || KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig)
                &&
                !((keyInfo.getLongPressAction() == KeyInfo.LongPressAction.None && keyInfo.getCharPunctuation() == 0)
                        || (KbLayout.isCanSuggestion() && !(LocaleHelper.isPunjabi() || LocaleHelper.isAmharic())))) {
            return false;
        }

        // Digit keyboards may not add list punctuation through the third alternative below.
        boolean onlyDigits = (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitSmall || KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitBig);
        //клавиша уже стоит в кастомной строке
        boolean inCustomRow = isCustomRowIndex(keyInfo.getIndex()) && KbLayout.keyboard1 == KbData.Keyboard.KeyboardChars
                && (KbLayout.keyboard1 != KbData.Keyboard.KeyboardChars
                || (KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeDigitBig
                && KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeDigitSmall
                && KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeSmile));
        // Accepted when the key is a non-character type, a character other than NUL or space, or a
        // supported punctuation from a list-chars language, and it is also outside the row and its
        // type is on the isSupportedKey list.
        if (((keyInfo.getKeyType(KbData.getKeyboardType()) != KeyInfo.KeyType.Char)
                || (keyInfo.getKeyType(KbData.getKeyboardType()) == KeyInfo.KeyType.Char && keyInfo.getChar(KbData.getKeyboardType()) != '\0' && keyInfo.getChar(KbData.getKeyboardType()) != ' ')
                || (KeyboardHelper.currentLanguage.isListChars && isSupportedChar(keyInfo.getCharByList(KbData.numberPage)) && !onlyDigits))
                && !inCustomRow && isSupportedKey(keyInfo.getKeyType(KbData.getKeyboardType()))) {
            return true;
        }

        return false;
    }

    /**
     * Only these five punctuation strings qualify from list-chars languages.
     */
    boolean isSupportedChar(String c) {
        return  (c.equals(",") || c.equals("?") ||
                c.equals("!") || c.equals(":") || c.equals(";"));
    }

    /**
     * Returns true for every custom-row index on the character keyboard, even an empty slot, so
     * the caller treats the cell as custom; returns false otherwise and leaves the key untouched.
     */
    boolean fillCustomRowKeyboard(int index, KeyInfo keyInfo) {
        if(KbLayout.keyboard1 != KbData.Keyboard.KeyboardChars) {
            return false;
        }

        if (isCustomRowIndex(index)) {
            int num = getCustomPos(index);
            if(customRowStorage.existsKey(num)) {
                String key = customRowStorage.getKey(num);
                KeyInfo.KeyType keyType = getKeyType(key);
                if(keyType == KeyInfo.KeyType.Char) {
                    // Multi-character text such as "ABC" sets both chars to (char) 3 and puts the
                    // whole text in the string fields; a single "A" becomes the pair 'a' and 'A'.
                    if(key.length() > 1) {
                        keyInfo.setChars((char) 3, (char) 3);
                        keyInfo.setStrings(key, key);
                    } else {
                        keyInfo.setChars(key.toLowerCase().charAt(0), key.charAt(0));
                    }
                } else {
                    // Only the main key type is replaced, so non-character stored keys keep the
                    // key's other-state data.
                    keyInfo.setKeyTypeOnlyMain(keyType);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same as fillCustomRowKeyboard except that character keys always use the string form, even
     * for one character.
     */
    boolean fillStringCustomRowKeyboard(int index, KeyInfo keyInfo) {
        if(KbLayout.keyboard1 != KbData.Keyboard.KeyboardChars) {
            return false;
        }

        if (isCustomRowIndex(index)) {
            int num = getCustomPos(index);
            if(customRowStorage.existsKey(num)) {
                String key = customRowStorage.getKey(num);
                KeyInfo.KeyType keyType = getKeyType(key);
                if(keyType == KeyInfo.KeyType.Char) {
                    keyInfo.setChars((char) 3, (char) 3);
                    keyInfo.setStrings(key, key);
                } else {
                    keyInfo.setKeyTypeOnlyMain(keyType);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Adds up to the first five characters of the copied text, so "Hello world" is stored as
     * "Hello"; null, empty or whitespace-only text is ignored.
     */
    public void addCustomKeyFromClipboard() {
        SoftKeyboard softKeyboard = SoftKeyboard.getInstance();
        if(softKeyboard != null) {
            String clipboard = softKeyboard.getCopiedText();

            if (clipboard != null && !clipboard.isEmpty() && !clipboard.trim().isEmpty()) {
                String clipboardTrim = clipboard.length() > 5 ? clipboard.substring(0, 5) : clipboard;

                addCustomKey(clipboardTrim);
                // Flags the layout for rebuilding before the one-off redraw so the new custom key
                // appears.
                Settings.needChangeLayout = 1;
                softKeyboard.mGLSurfaceView.drawOnce();
            }
        }
    }

    /**
     * Consumes a plain press on an empty custom cell of a letter keyboard by opening the add
     * dialog; returns false so normal key handling runs in every other case.
     */
    public boolean handlePressKey(KeyInfo keyInfo, final UpdateKeyboardListener listener) {
        if(Settings.customKeyboard && isKeyCustomRowKeyboard(keyInfo) && isEmptyKeyCustomKeyboard(keyInfo.getIndex())) {
            SoftKeyboard.getInstance().showAddKeyToCustomRowKeyboard(true, null, new SoftKeyboard.onCallbackListener() {
                @Override
                public void onReturn(boolean res) {
                    if (listener != null) {
                        listener.onResetPress();
                    }
                    // A false result takes the clipboard text as the new key; a true result only
                    // redraws.
                    if(!res) {
                        addCustomKeyFromClipboard();
                    } else {
                        SoftKeyboard.getInstance().mGLSurfaceView.drawOnce();
                    }
                }
            });

            return true;
        }
        return false;
    }

    /**
     * Returns true when a dialog was opened and the long press is handled here, false when the key
     * is left for other long-press handling.
     */
    public boolean handleLongPressKey(int longPressIndex, final KeyInfo keyInfo, final UpdateKeyboardListener listener) {
        // Delete never takes part, and on the smile keyboard only long-press indices of at least 6
        // are considered.
        if (keyInfo.getKeyType() != KeyInfo.KeyType.Delete && (KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeSmile || longPressIndex >= 6)) {
            if (isEnabledAddingKeyToCustomRow(keyInfo)) {
                String key = getCustomKeyValue(keyInfo);
                int keyPos = getKeyIndex(key);

                // A key already in the row offers removal of its slot instead of adding it twice.
                if (keyPos >= 0) {
                    return askRemoveKey(key, keyPos, listener);
                } else {
                    // The first callback stores the key and refreshes the keyboard; the second
                    // only clears the pressed state.
                    SoftKeyboard.getInstance().showAddKeyToCustomRowKeyboard(false, new SoftKeyboard.onCallbackListener() {
                        @Override
                        public void onReturn(boolean res) {
                            addCustomKey(keyInfo);

                            if (listener != null) {
                                listener.onUpdateKeyboard();
                            }
                        }
                    }, new SoftKeyboard.onCallbackListener() {
                        @Override
                        public void onReturn(boolean res) {
                            if (listener != null) {
                                listener.onResetPress();
                            }
                        }
                    });
                    return true;
                }
            } else if (isKeyCustomRowKeyboard(keyInfo)) {
                if(isEmptyKeyCustomKeyboard(longPressIndex)) {
                    SoftKeyboard.getInstance().showAddKeyToCustomRowKeyboard(true, new SoftKeyboard.onCallbackListener() {
                        @Override
                        public void onReturn(boolean res) {
                            if (listener != null) {
                                listener.onResetPress();
                            }
                        }
                    }, new SoftKeyboard.onCallbackListener() {
                        @Override
                        public void onReturn(boolean res) {
                            if(!res) {
                                addCustomKeyFromClipboard();
                            } else {
                                SoftKeyboard.getInstance().mGLSurfaceView.drawOnce();
                            }
                        }
                    });
                } else {
                    // The slot is taken from longPressIndex, not from keyInfo's own index, and
                    // captured as final for the callback.
                    final int number = getCustomPos(longPressIndex);
                    SoftKeyboard.getInstance().showRemoveKeyToCustomRowKeyboard(new SoftKeyboard.onCallbackListener() {
                        @Override
                        public void onReturn(boolean res) {
                            // The existence check makes the removal a no-op if the slot was
                            // already cleared while the dialog was open.
                            if (customRowStorage.existsKey(number)) {
                                customRowStorage.deleteKey(number);
                                customRowStorage.saveCustomRowKeys();
                                if(listener != null) {
                                    listener.onUpdateKeyboard();
                                }
                            }
                        }
                    }, new SoftKeyboard.onCallbackListener() {
                        @Override
                        public void onReturn(boolean res) {
                            if(listener != null) {
                                listener.onResetPress();
                            }
                        }
                    });
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns true so callers can return its result directly as "handled"; the storage
     * change happens only when the first callback runs.
     */
    public boolean askRemoveKey(String key, final int keyPos, final UpdateKeyboardListener listener) {
        SoftKeyboard.getInstance().showRemoveKeyToCustomRowKeyboard(new SoftKeyboard.onCallbackListener() {
            @Override
            public void onReturn(boolean res) {
                if (customRowStorage.existsKey(keyPos)) {
                    customRowStorage.deleteKey(keyPos);
                    customRowStorage.saveCustomRowKeys();
                    if (listener != null) {
                        listener.onUpdateKeyboard();
                    }
                }
            }
        }, new SoftKeyboard.onCallbackListener() {
            @Override
            public void onReturn(boolean res) {
                if (listener != null) {
                    listener.onResetPress();
                }
            }
        });
        return true;
    }

    /**
     * Handles a long press on an entry of a key's extra-character popup; an index past the end of
     * the list returns false.
     */
    public boolean handleExtraLongPressKey(final List<String> extraCharsString, final int extraCharIndex, final UpdateKeyboardListener listener) {
        if (extraCharIndex < extraCharsString.size()) {
            int keyPos = getKeyIndex(extraCharsString.get(extraCharIndex));
            if (keyPos >= 0) {
                return askRemoveKey(extraCharsString.get(extraCharIndex), keyPos, listener);
            } else {
                SoftKeyboard.getInstance().showAddKeyToCustomRowKeyboard(false, new SoftKeyboard.onCallbackListener() {
                    @Override
                    public void onReturn(boolean res) {
                        // Extra characters are uppercased before storing, matching
                        // getCustomKeyValue.
                        addCustomKey(extraCharsString.get(extraCharIndex).toUpperCase());

                        if (listener != null) {
                            listener.onUpdateKeyboard();
                        }
                    }
                }, new SoftKeyboard.onCallbackListener() {
                    @Override
                    public void onReturn(boolean res) {
                        if (listener != null) {
                            listener.onResetPress();
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Character and smile keys are never system keys; on the numbers keyboard every other key is.
     */
    public static boolean isSystemKey(KeyInfo keyInfo) {
        KeyInfo.KeyType keyType = keyInfo.getKeyType(KbData.getKeyboardType());
        if (keyType == KeyInfo.KeyType.Char || keyType == KeyInfo.KeyType.CharSmile) {
            return false;
        }
        int index = keyInfo.getIndex();
        if (KbLayout.keyboard1 == KbData.Keyboard.KeyboardNumbers) {
            return true;
        }
        // Custom-row cells on the non-letter keyboard types count as ordinary keys only while
        // Settings.keyboard is neither the menu nor the extra-cursor keyboard.
        if (Settings.customKeyboard && isCustomRowIndex(index) && (KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeBig && KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeSmall)) {
            if (Settings.keyboard != KbData.Keyboard.KeyboardMenu && Settings.keyboard != KbData.Keyboard.KeyboardExtraCursor) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the custom keyboard is on, the character keyboard is shown and the index is
     * in the custom row; on the smile type only the delete and keyboard-type indices can qualify.
     */
    public static boolean isKeyCustomRowKeyboard(KeyInfo keyInfo) {
        int index = keyInfo.getIndex();

        if (KbLayout.keyboard1 != KbData.Keyboard.KeyboardChars || ( KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmile && KbData.indexDelete != index && KbLayout.indexKeyboardType != index)) {
            return false;
        }

        // Empty (char 0) cells of the small digit keyboard are excluded.
        if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeDigitSmall && (keyInfo.getChar(KbData.getKeyboardType()) == 0)) {
            return false;
        }

        if (KbLayout.keyboard1 != KbData.Keyboard.KeyboardChars && KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeBig && KbData.getKeyboardType() != KbData.KeyboardType.KeyboardTypeSmall) {
            return false;
        }
        if (!Settings.customKeyboard || !isCustomRowIndex(index)) {
            return false;
        }
        return true;
    }

    /**
     * Number of cells from the start of the row just above the custom row to its first cell.
     * Example: countX 10, countY 5, portrait, isTheSameX false gives 10 * 2 - 5 % 2 = 19.
     */
    public static int getShiftRowAboveCustomRow() {
        if(!Settings.customKeyboard) {
            return 0;
        }

        if(Settings.isNewLanscapeCustom()) {
            return 0;
        }

        return Settings.isLanscape || Settings.isWindowed() ? (KbData.countX - (KbData.isTheSameX ? 0 : KbData.countY % 2)) : (KbData.countX * 2 - (KbData.isTheSameX ? 0 : KbData.countY % 2));
    }

    /**
     * Only letter keyboards report empty slots; slot numbers outside storage also count as empty
     * there, because existsKey returns false for them.
     */
    boolean isEmptyKeyCustomKeyboard(int index) {
        int num = getCustomPos(index);
        return !customRowStorage.existsKey(num) && (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeBig || KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall);
    }

    /**
     * Integer-division correction for rows of differing widths. Example: countY 5 in portrait, not
     * windowed, gives -((5 - 3) / 2) = -1.
     */
    private static int getExtraNumberBySame() {
        return KbData.isTheSameX ? 0 :
                -((KbData.countY - (!Settings.isWindowed() && !Settings.isLanscape ? 3 : 2)) / 2);
    }

    /**
     * Exclusive lower bound of the custom row. Example: countX 10, countY 5, portrait, isTheSameX
     * false gives 10 * 2 - 1 - 1 = 18, so the first custom index is 19.
     */
    public static int startIndexCustomRow() {
        if(Settings.TestNewLayout && Settings.isLanscape) {
            return 0;
        }

        if(Settings.customKeyboard) {
            if(Settings.isNewLanscapeCustom()) {
                return 0;
            }

            int length = KbData.countX;
            // Windowed and landscape layouts place the row one grid row lower than portrait.
            return (Settings.isWindowed() || Settings.isLanscape)
                    ? (length * (KbData.countY - 2) + getExtraNumberBySame() - 1)
                    : (length * (KbData.countY - 3) + getExtraNumberBySame() - 1);
        } else {
            return 0;
        }
    }

    /**
     * Exclusive upper bound of the custom row; a 0 result together with a start of 0 leaves no
     * index in range.
     */
    public static int endIndexCustomRow() {
        if(Settings.TestNewLayout && Settings.isLanscape) {
            return 0;
        }

        if(Settings.customKeyboard) {
            if(Settings.isNewLanscapeCustom()) {
                return 0;
            }

            // Same example as above: 10 * 4 - 1 = 39 before the width adjustments below.
            int end = KbData.countX * (KbData.countY - 1) + getExtraNumberBySame();
            // For odd countY the landscape bound drops by one (countY 5: 2 - 1 = 1), for even
            // countY by zero; portrait, non-windowed layouts with unequal row widths drop by one,
            // giving 38 and indices 19 to 37 for the example.
            if (Settings.isLanscape && !KbData.isTheSameX) {
                end -= KbData.countY / 2 - (KbData.countY % 2 == 0 ? KbData.countY / 2 : 1);
            } else if (!KbData.isTheSameX && !Settings.isWindowed()) {
                end--;
            } else if (!KbData.isTheSameX && !Settings.isLanscape && Settings.isWindowed()) {
                end -= (KbData.countY % 2 != 0 ? 1 : 0);
            }
            return end;
        } else {
            return 0;
        }
    }

    public static boolean isCustomRowIndex(int index) {
        if(Settings.TestNewLayout && Settings.isLanscape) {
            return false;
        }
        if(Settings.isNewLanscapeCustom()) {
            // In the new landscape layout the first two columns of every row form the custom area.
            return (index%KbData.countX)<2;
        } else {
            return index > startIndexCustomRow() && index < endIndexCustomRow();
        }
    }

    /**
     * Converts a layout index to a storage slot number; callers check that the index is custom
     * first.
     */
    public static int getCustomPos(int index) {
        if(Settings.TestNewLayout && Settings.isLanscape) {
            return 0;
        }
        if(Settings.isNewLanscapeCustom()) {
            int res = 0;

            // Counts custom cells before the index. Example: countX 10 and index 11 count indices
            // 0, 1 and 10, giving slot 3.
            for(int i=0; i < index; i++) {
                if(isCustomRowIndex(i)) {
                    res++;
                }
            }
            return res;
        } else {
            // The first index after the exclusive start maps to slot 0, so index 19 with start 18
            // gives slot 0.
            return index - startIndexCustomRow() - 1;
        }

    }

    /**
     * Whitelist of key types that may be stored; any type not listed here returns false and can
     * never be added.
     */
    boolean isSupportedKey(KeyInfo.KeyType keyType) {
        switch (keyType) {
            case SeparationKey:
            case Empty:
            case FullKeyboard:
            case Smile:
            case SmileNext:
            case SmilePrev:
            case Speech:
            case CursorKeyboard:
            case SelectKeyboard:
            case Settings:
            case ControlKeyboard:
            case Tab:
            case Persian:
            case CursorLeft:
            case CursorRight:
            case CursorUp:
            case CursorDown:
            case CursorStart:
            case CursorEnd:
            case MenuKeyboard:
            case SelectAll:
            case CopyText:
            case NumberKeyboard:
            case CutText:
            case ReduceHeight:
            case CharSmile:
            case Dictionary:
            case ChangeToSmile:
            case InsertText:
            case MoveCursorSelectionMode:
            case IncreaseHeight:
            case ChangeLanguage:
            case HideKeyboard:
            case Lemma:
            case Char:
                return true;
            default:
                return false;
        }
    }

    /**
     * onUpdateKeyboard follows a storage change so the keyboard is rebuilt; onResetPress follows a
     * dismissed or finished dialog to clear the pressed key.
     */
    public interface UpdateKeyboardListener {
        void onUpdateKeyboard();
        void onResetPress();
    }
}
