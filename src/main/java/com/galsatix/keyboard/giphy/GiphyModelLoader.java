/*
 * Lets Glide load a GifInfo directly by choosing which rendition's URL to fetch. Glide passes in
 * the target size, and getUrl picks whichever fixed rendition is closer in width plus height,
 * falling back to the original. The Factory wraps Glide's GlideUrl-to-InputStream loader, which
 * performs the actual download.
 */
package com.galsatix.keyboard.giphy;

import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

public final class GiphyModelLoader extends BaseGlideUrlLoader<GifInfo> {

    /**
     * The default factory for {@link GiphyModelLoader}s.
     */
    public static final class Factory implements ModelLoaderFactory<GifInfo, InputStream> {

        @Override
        public ModelLoader<GifInfo, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The wrapped loader fetches the URL that getUrl returns.
            return new GiphyModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    private GiphyModelLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    @Override
    protected String getUrl(GifInfo model, int width, int height, Options options) {
        Log.i("main", "GiphyModelLoader: "+width+"x"+height);
        // gif_fixedw holds the fixed_height rendition and diff_h its distance from the target; the
        // _fixedh and _w pair hold fixed_width.
        GifImage gif_fixedw = model.images.fixed_height;
        int diff_h = getDifference(gif_fixedw, width, height);
        GifImage gif_fixedh = model.images.fixed_width;
        int diff_w =getDifference(gif_fixedh, width, height);

        // For a 200x200 target, a fixed_height of 267x200 differs by 67 and a fixed_width of
        // 200x150 by 50, so fixed_width wins. Ties also go to fixed_width, and an empty URL moves
        // on to the next choice.
        if(diff_h < diff_w && !TextUtils.isEmpty(gif_fixedw.url)){
            return gif_fixedw.url;
        }else if(!TextUtils.isEmpty(gif_fixedh.url)){
            return gif_fixedh.url;
        } else if(!TextUtils.isEmpty(model.images.original.url)){
            return model.images.original.url;
        } else {
            return null;
        }

    }

    private static int getDifference(GifImage gifImage, int width, int height){
        // Sizes arrive as strings and are parsed here, so a missing or non-numeric size throws
        // rather than being skipped.
        return Math.abs(width - Integer.parseInt(gifImage.width)) + Math.abs(height - Integer.parseInt(gifImage.height));
    }

    @Override
    public boolean handles(GifInfo model) {
        // Every GifInfo is accepted; an item with no usable URL yields null from getUrl.
        return true;
    }
}
