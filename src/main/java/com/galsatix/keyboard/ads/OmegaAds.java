/*
 * Wraps a third-party banner ad view so the keyboard's ad holder can show it like its other ad
 * types. The static initialize configures the SDK with app credentials and debug output off.
 * createAdsView builds the single AdView the first time a holder whose context is the SoftKeyboard
 * asks for it. The view's listener then reports loads and failures back to that holder. The holder
 * field is shared by the request methods and the listener, so the most recently passed holder is
 * the one that gets notified.
 */
package com.galsatix.keyboard.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.norbemex.sdk.AdManager;
import com.norbemex.sdk.AdView;
import com.norbemex.sdk.AdViewListener;
import com.norbemex.sdk.InitializeParameter;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;

public class OmegaAds extends AdsHelperBase {

	private AdView omegaAdView;

	/**
	 * Static, so it can run before any OmegaAds instance exists; it builds one InitializeParameter
	 * and hands it to the SDK setup.
	 */
	public static void initialize(Context context) {
		AdManager.setupInService(context, InitializeParameter.newBuilder()
				.setSymbolAndToken("YOUR_APP_SYMBOL", "YOUR_APP_TOKEN")
				.setKeys("YOUR_KEY", "YOUR_SECRET", "YOUR_KEY_ID")
				.setDebug(false)
				.build());
	}

	@Override
	public void onStartInputView(Context context) {
		super.onStartInputView(context);
	}

	/**
	 * Returns early unless the keyboard has an ads layout; otherwise it creates the ad view if none
	 * exists yet, styles it and attaches the listener.
	 */
	private void cteateView(SoftKeyboard softKeyboard){
		if(softKeyboard.getAdsLayout() == null){
			return;
		}
		if(omegaAdView == null) {
			omegaAdView = new AdView(softKeyboard);
		}
		// Styling and the listener are applied only here; since the view is built only when the
		// field is null, a reused view keeps its first settings.
		omegaAdView.setBackgroundColor(Settings.backColor);
		omegaAdView.setAnimationCount(0);
		omegaAdView.setAdViewListener(new AdViewListener() {
			@Override
			public void onClickSuggestWord(String s) {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdLoaded(String aId, String aName) {
				// Callbacks that arrive after the holder is gone or inactive are dropped, so a
				// late load cannot update a holder that no longer shows ads.
				if(adsHolder!=null && adsHolder.isActive()) {
					// Runs the base class's load handling before the holder is told, passing the
					// current view, which may be null if none was built.
					onAdsLoaded(adsHolder.getContext());
					adsHolder.onAdsLoaded(getAdsView());
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				if(adsHolder!=null && adsHolder.isActive()) {
					adsHolder.onAdFailedToLoad2(getAdsView(), true);
				}
				else{
					Log.i("main","onAdFailedToLoad out");
				}
			}

			@Override
			public void onAdViewHeightChanged(int i) {
			}
		});
	}

	@Override
	public void callRequest(AdsHolderInterface adsHolderInterface, AdRequest adRequest) {
		// Stores the holder for the listener; when no view exists yet and the context is the
		// keyboard, it asks the holder to rebuild its ad view instead of sending any request.
		adsHolder = adsHolderInterface;
		if(omegaAdView == null){
			if(adsHolderInterface.getContext() instanceof SoftKeyboard){
				adsHolderInterface.ReCreateAdView(null);
			}
		}
	}

	@Override
	public void freeView() {

	}

	@Override
	public View createAdsView(AdsHolderInterface adsHolderInterface) {
		adsHolder = adsHolderInterface;
		// The view is built at most once; it stays null, and null is returned, when the context is
		// not a SoftKeyboard or the keyboard has no ads layout.
		if(omegaAdView == null){
			if(adsHolderInterface.getContext() instanceof SoftKeyboard){
				cteateView((SoftKeyboard)adsHolderInterface.getContext());
			}
		}
		return omegaAdView;
	}

	@Override
	public AdsType getAdsType() {
		return AdsType.OmegaAds;
	}

	@Override
	public View getAdsView() {
		return omegaAdView;
	}

}
