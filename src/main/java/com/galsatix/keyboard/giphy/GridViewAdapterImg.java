package com.galsatix.keyboard.giphy;

import android.content.Context;

/**
 * Image (sticker) grid; the same cells as the GIF grid over the shared GridViewAdapter.data list.
 */
public class GridViewAdapterImg extends GridViewAdapter {

    public GridViewAdapterImg(Context context, int layoutResourceId, MyAdapter.GetNextListener getNextListener) {
        super(context, layoutResourceId, getNextListener);
    }
}
