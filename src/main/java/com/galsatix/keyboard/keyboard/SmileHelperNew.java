/*
 * Groups emoji strings from EmojiHelper into six category lists and works out how many pages of
 * emojiCount items each category fills. Call load only after setting emojiCount to the per-page
 * size. It fills each list once through loadFile, then recomputes the page counts and resets the
 * current category and page whenever the page size has changed. The surrogate helpers split a
 * supplementary code point into its UTF-16 pair.
 */
package com.galsatix.keyboard.keyboard;

import com.galsatix.keyboard.keyboard.symbols.EmInfo;
import com.galsatix.keyboard.keyboard.symbols.EmojiHelper;

import java.util.ArrayList;
import java.util.List;

public class SmileHelperNew {
    /**
     * Index i holds the emojis whose emojiType is i + 1, in EmojiHelper order.
     */
    public static List<String> [] emojiRengesStr = new List[6];
    public static final char MIN_HIGH_SURROGATE = '\uD800';
    public static final char MIN_LOW_SURROGATE  = '\uDC00';
    static int[] emojiPageCount = new int[] {1, 1, 1, 1, 1, 1};
    static int emojiPage = 0;
    public static int emojiCount;
    static int emojiType = 0;
    /**
     * Records the page size used for the last page-count calculation, so load can tell when
     * emojiCount has changed.
     */
    static int smileOnPage = 0;
    public static final int MIN_SUPPLEMENTARY_CODE_POINT = 0x010000;

    /**
     * Exercises the surrogate helpers on code point 0x1F600.
     */
    public static void main(String[] args) {
        int codePoint = Integer.parseInt("1f600", 16);
        char[] surrogates = {highSurrogate(codePoint), lowSurrogate(codePoint)};
        String smile = new String(surrogates);
        smile.equals(' ');
    }

    /**
     * Valid only for code points from 0x10000 up: 0x1F600 >>> 10 is 0x7D, and 0x7D + (0xD800 -
     * 0x40) gives 0xD83D.
     */
    public static char highSurrogate(int codePoint) {
        return (char) ((codePoint >>> 10)
                + (MIN_HIGH_SURROGATE - (MIN_SUPPLEMENTARY_CODE_POINT >>> 10)));
    }

    public static char lowSurrogate(int codePoint) {
        // Keeps the low ten bits: 0x1F600 & 0x3FF is 0x200, which becomes 0xDE00.
        return (char) ((codePoint & 0x3ff) + MIN_LOW_SURROGATE);
    }

    public static void load(){
        // already loaded for the current page size
        if (SmileHelperNew.emojiRengesStr[0] != null && SmileHelperNew.emojiRengesStr[0].size() > 0 && smileOnPage == emojiCount){
            return;
        }

        // With a page size of zero nothing is loaded, so the division below never divides by zero.
        if (emojiCount != 0) {
            loadFile ("Emoji/emot.txt", 0);
            loadFile ("Emoji/anim.txt", 1);
            loadFile ("Emoji/food.txt", 2);
            loadFile ("Emoji/sport.txt", 3);
            loadFile ("Emoji/trans.txt", 4);
            loadFile ("Emoji/other.txt", 5);

            for (int i =0; i < emojiRengesStr.length; i++) {
                // Ceiling division: 250 emojis at 40 per page give 6 full pages, and since 250 >
                // 240 the count becomes 7. An empty category gets 0 pages.
                emojiPageCount[i] = emojiRengesStr[i].size() / emojiCount;
                if (emojiRengesStr[i].size() > emojiCount * emojiPageCount[i]) {
                    emojiPageCount[i] ++;
                }
            }

            smileOnPage = emojiCount;
            emojiType = 0;
            emojiPage = 0;
        }
    }

    /**
     * Fills one category list only if it is still empty, so a changed page size reuses the loaded
     * lists. A category with no emojis stays empty and is scanned again on the next load.
     */
    private static void loadFile(String fileName, int page){
        if (SmileHelperNew.emojiRengesStr[page] != null && SmileHelperNew.emojiRengesStr[page].size() > 0){
            return;
        }

        if (SmileHelperNew.emojiRengesStr[page] == null){
            SmileHelperNew.emojiRengesStr[page] = new ArrayList<String>();
        }

        // Each case keeps the entries whose emojiType equals page + 1, so page 2 collects type 3.
        switch (page) {
            case 0:
                for (EmInfo eminfo : EmojiHelper.getInstance().getAll()) {
                    if (eminfo.emojiType - 1 == 0) {
                        String r = eminfo.em;
                        SmileHelperNew.emojiRengesStr[page].add(r);
                    }
                }
                break;

            case 1:
                for (EmInfo eminfo : EmojiHelper.getInstance().getAll()) {
                    if (eminfo.emojiType - 1 == 1) {
                        String r = eminfo.em;
                        SmileHelperNew.emojiRengesStr[page].add(r);
                    }
                }
                break;

            case 2:
                for (EmInfo eminfo : EmojiHelper.getInstance().getAll()) {
                    if (eminfo.emojiType - 1 == 2) {
                        String r = eminfo.em;
                        SmileHelperNew.emojiRengesStr[page].add(r);
                    }
                }
                break;

            case 3:
                for (EmInfo eminfo : EmojiHelper.getInstance().getAll()) {
                    if (eminfo.emojiType - 1 == 3) {
                        String r = eminfo.em;
                        SmileHelperNew.emojiRengesStr[page].add(r);
                    }
                }
                break;

            case 4:
                for (EmInfo eminfo : EmojiHelper.getInstance().getAll()) {
                    if (eminfo.emojiType - 1 == 4) {
                        String r = eminfo.em;
                        SmileHelperNew.emojiRengesStr[page].add(r);
                    }
                }
                break;
            case 5:
                for (EmInfo eminfo : EmojiHelper.getInstance().getAll()) {
                    int emojiType = eminfo.emojiType;
                    if (emojiType - 1 == 5) {
                        String r = eminfo.em;
                        SmileHelperNew.emojiRengesStr[page].add(r);
                    }
                }
                break;
        }

    }
}
