package com.galsatix.keyboard.giphy;

/**
 * One item of the Giphy "data" array.
 */
public class GifInfo {
    public String id;
    /** page the GIF was taken from; its host is the caption under the cell */
    public String source;
    public GifImageList images;

    @Override
    public String toString() {
        return "GifInfo{" +
                "id='" + id + '\'' +
                ", source='" + source + '\'' +
                ", images=" + images +
                '}';
    }
}
