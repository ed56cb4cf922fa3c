/*
 * Loads a plain banner into the AdView the base class holds. When that view has no ad unit id yet,
 * it first takes one from string resources: the Amazon id when the build's product type is Amazon,
 * otherwise the default. When no view exists, it returns without loading.
 */
package com.galsatix.keyboard.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obnevik.keyboard.BuildConfig;
import com.obnevik.keyboard.R;
import com.galsatix.keyboard.ProductType;

public class AdsSimple extends AdsHelperBase {

    @Override
    public void callRequest(AdsHolderInterface adsHolder, AdRequest request) {
        AdView mAdView = this.mAdView;
        if (mAdView == null)
            return;
        String id = mAdView.getAdUnitId();
        // The id is set only while empty, because an AdView accepts its ad unit id just once.
        if (id == null || id.isEmpty()) {
            if (BuildConfig.PRODUCT_TYPE == ProductType.Amazon)
                mAdView.setAdUnitId(adsHolder.getContext().getString(R.string.banner_ad_unit_id_amazon));
            else
                mAdView.setAdUnitId(adsHolder.getContext().getString(R.string.banner_ad_unit_id));
        }
        mAdView.loadAd(request);
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.SimpleBanner;
    }
}
