package com.galsatix.keyboard.giphy;

/**
 * One rendition of a Giphy item; width and height come as strings in the JSON.
 */
public class GifImage {
    public String url;
    public String width;
    public String height;
    public String size;

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
