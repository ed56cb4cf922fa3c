/*
 * Records how often and when each GIF was picked, stored as one JSON string in the default
 * preferences. get rebuilds the whole object with Gson, or returns an empty history when nothing
 * is stored. add finds or appends the entry for a GIF, bumps it, then writes the whole object
 * back, so call add on the object that get returned to keep the earlier entries.
 */
package com.galsatix.keyboard.giphy;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The GIFs the user has sent, with how often and when; kept as JSON in the default preferences.
 */
public class GifHistrory {
    private static final String prefGifHistory = "prefGifHistory";

    public List<GifItemHistory> items = new ArrayList<>();

    public static class GifItemHistory {
        public String id;
        public String url;
        public String previewUrl;
        public String gifInfo;
        public double imageRatio;
        public int count;
        /** seconds since 1970 of the last pick */
        public int lastClick;
    }

    public static GifHistrory get(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(prefGifHistory, null);
        return json == null ? new GifHistrory() : new Gson().fromJson(json, GifHistrory.class);
    }

    /**
     * Counts one more pick of the GIF and saves the history.
     */
    public void add(Context context, ImageItem imageItem) {
        GifItemHistory item = null;
        for (GifItemHistory i : items) {
            // Entries are matched by id, so a GIF picked again updates its entry instead of adding
            // a duplicate.
            if (i.id.equals(imageItem.getId())) {
                item = i;
                break;
            }
        }
        if (item == null) {
            item = new GifItemHistory();
            item.id = imageItem.getId();
            item.url = imageItem.getGifUrl();
            item.previewUrl = imageItem.getUrl();
            item.gifInfo = imageItem.getGifInfo();
            item.imageRatio = imageItem.imageRatio;
            items.add(item);
        }
        item.count++;
        item.lastClick = (int) (System.currentTimeMillis() / 1000);

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefGifHistory, new Gson().toJson(this)).apply();
    }
}
