/*
 * Shows the headline of one native ad as a single vertically centred line that fills the view, and
 * owns that ad. setAds destroys the ad shown before it, and destroyNativeAd frees the current ad
 * and clears the text.
 */
package com.galsatix.keyboard.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Strip-high view of one native ad, laid out horizontally: its headline in one line.
 */
public class AdsNativeViewH extends FrameLayout {
    private NativeAd nativeAd;
    private final TextView headline;

    public AdsNativeViewH(Context context) {
        super(context);
        headline = new TextView(context);
        headline.setSingleLine(true);
        headline.setGravity(Gravity.CENTER_VERTICAL);
        addView(headline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAds(NativeAd nativeAd, Context context) {
        // Destroys the ad shown before, so at most one ad is held at a time.
        destroyNativeAd();
        this.nativeAd = nativeAd;
        headline.setText(nativeAd.getHeadline());
    }

    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        headline.setText(null);
    }
}
