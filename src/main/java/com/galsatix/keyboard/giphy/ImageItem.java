package com.galsatix.keyboard.giphy;

/**
 * One cell of the GIF grid: the preview shown in the grid (null for the "loading" cell), the GIF
 * that is sent when the cell is picked, and the page it came from.
 */
public class ImageItem {
    private String url;
    private String id;
    private String gifUrl;
    private String gifInfo;
    private GifInfo info;
    /** width / height of the preview, 0 when unknown */
    public float imageRatio;

    public ImageItem(String url, String id, GifInfo info) {
        this(url, id, info.images.original != null ? info.images.original.url : url, info.source);
        this.info = info;
    }

    public ImageItem(String url, String id, String gifUrl, String gifInfo) {
        this.url = url;
        this.id = id;
        this.gifUrl = gifUrl;
        this.gifInfo = gifInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getGifInfo() {
        return gifInfo;
    }

    public GifInfo getInfo() {
        return info;
    }
}
