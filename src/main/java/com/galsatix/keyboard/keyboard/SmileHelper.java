package com.galsatix.keyboard.keyboard;

/**
 * The emoji pages counted over all categories one after another (KbData.numberSmilePage), on top
 * of SmileHelperNew's pages per category.
 */
public class SmileHelper {
    /** The selected category, 0..5. */
    public static int lastPageIndex;

    /** The first page of a category: the pages of the categories before it. */
    public static int getNumPageForType(int type) {
        int page = 0;
        for (int i = 0; i < type && i < SmileHelperNew.emojiPageCount.length; i++) {
            page += SmileHelperNew.emojiPageCount[i];
        }
        return page;
    }
}
