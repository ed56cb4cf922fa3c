/*
 * Holds the set of renditions one GIF offers, with field names matching the reply's JSON keys
 * because Gson maps keys to field names by default. getPreview and getGif pick the preview and
 * fixed-width renditions, and toString reports only each rendition's size.
 */
package com.galsatix.keyboard.giphy;

public class GifImageList {
    private GifImage downsized_large;
    private GifImage fixed_height_small_still;
    private GifImage downsized_still;
    private GifImage fixed_height_still;
    private GifImage fixed_width_still;
    private GifImage downsized_medium;
    private GifImage downsized;
    private GifImage preview_webp;
    private GifImage preview_gif;
    /**
     * Public, and GiphyModelLoader reads its URL directly as the last fallback when neither fixed
     * rendition has one.
     */
    public GifImageFull original;
    /**
     * fixed_height and fixed_width are public so GiphyModelLoader can compare their pixel sizes
     * with the view's size.
     */
    public GifImage fixed_height;
    public GifImage fixed_width;

    public GifImage getPreview(){
        return preview_gif;
    }

    public GifImage getGif(){
        return fixed_width;
    }

    @Override
    public String toString() {
        // Logs sizes rather than URLs, writing "null" for a rendition the reply left out, so a
        // partly filled list prints without throwing.
        return "GifImageList{" +
                "downsized_large=" + (downsized_large!=null?downsized_large.size:"null") +
                ", fixed_height_small_still=" + (fixed_height_small_still!=null?fixed_height_small_still.size:"null") +
                ", downsized_still=" + (downsized_still!=null?downsized_still.size:"null") +
                ", fixed_height_still=" + (fixed_height_still!=null?fixed_height_still.size:"null") +
                ", fixed_width_still=" + (fixed_width_still!=null?fixed_width_still.size:"null") +
                ", downsized_medium=" + (downsized_medium!=null?downsized_medium.size:"null") +
                ", downsized=" + (downsized!=null?downsized.size:"null") +
                ", preview_webp=" + (preview_webp!=null?preview_webp.size:"null") +
                ", preview_gif=" + (preview_gif!=null?preview_gif.size:"null") +
                ", original=" + (original!=null?original.size:"null") +
                ", fixed_height=" + (fixed_height!=null?fixed_height.size:"null") +
                ", fixed_width=" + (fixed_width!=null?fixed_width.size:"null") +
                '}';
    }
}
