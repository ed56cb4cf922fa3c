// Stand-in for the bundled keyword-ad SDK's listener com.norbemex.sdk.AdViewListener (the SDK's
// own class is not in the tree).
package com.norbemex.sdk;

public interface AdViewListener {
    void onClickSuggestWord(String word);

    void onAdLeftApplication();

    void onAdLoaded(String aId, String aName);

    void onAdFailedToLoad(int errorCode);

    void onAdViewHeightChanged(int height);
}
