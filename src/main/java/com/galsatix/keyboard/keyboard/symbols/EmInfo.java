package com.galsatix.keyboard.keyboard.symbols;

/**
 * One emoji of the list: its text and its category (1..8, the tabs of the emoji panel).
 */
public class EmInfo {
    public String em;
    public int emojiType;

    public EmInfo(String em, int emojiType) {
        this.em = em;
        this.emojiType = emojiType;
    }
}
