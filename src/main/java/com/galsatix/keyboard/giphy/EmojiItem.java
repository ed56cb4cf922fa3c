package com.galsatix.keyboard.giphy;

/**
 * One cell of the emoji grid.
 */
public class EmojiItem {
    private String emoji;

    public EmojiItem(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
