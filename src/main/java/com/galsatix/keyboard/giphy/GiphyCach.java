/*
 * Keeps an in-memory map from each GIF id to its info and a file path under the app's "giphy"
 * directory. savePreview registers every item of a reply, and createBitmap decodes whatever file
 * lies at the recorded path.
 */
package com.galsatix.keyboard.giphy;

import android.graphics.Bitmap;

import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GiphyCach {

    public static class GifCachInfo{
        public GifInfo gif;
        String path;
        boolean isDowloaded;

        public GifCachInfo(GifInfo gif, String path){
            this.gif = gif;
            this.path = path;
        }
    }

    /**
     * Writes lock on the map itself, so readers on other threads should lock it too.
     */
    public static final Map<String, GifCachInfo> gifs = new HashMap<>();

    public static void savePreview(TrendingList list){
        AppApplication appl = AppApplication.getInstance();
        // Without an application instance nothing is recorded.
        if(appl == null)
            return;

        File dir = new File(appl.getFilesDir(), "giphy");
        dir.mkdirs();
        for(GifInfo info:list.data){
            String path = new File(dir, info.id).getAbsolutePath();
            synchronized (gifs){
                // A repeated id replaces the earlier entry, so the latest reply wins.
                gifs.put(info.id, new GifCachInfo(info, path));
            }
        }
    }

    public static Bitmap createBitmap(GifCachInfo info){
        return Util.createBitmap(Util.loadFlomFile(AppApplication.getInstance(), info.path));
    }
}
