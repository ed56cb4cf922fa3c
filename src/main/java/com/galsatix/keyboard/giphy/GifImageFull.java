package com.galsatix.keyboard.giphy;

/**
 * The "original" rendition of a Giphy item.
 */
public class GifImageFull {
    public String url;
    public String size;
}
