// Stand-in for the bundled keyword-ad SDK's view com.norbemex.sdk.AdView (the SDK's own class is
// not in the tree and its ad service can't be had): an empty strip that never loads an ad.
package com.norbemex.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public enum Alignment {
        LEFT,
        RIGHT
    }

    private int animationCount;
    private AdViewListener adViewListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAnimationCount(int animationCount) {
        this.animationCount = animationCount;
    }

    public void setAdViewListener(AdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }
}
