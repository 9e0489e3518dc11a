/*
 * Loads one native feed ad and shows it as a full-screen interstitial inside the shared dialog
 * from AdDialogManager. load requests a single ad and, on success, stores it and calls show. show
 * picks a timed renderer by the ad's pattern type and MiSDK.isPortrait, binds the ad, puts the
 * renderer's view in the dialog and registers the ad with the SDK. A close through the renderer,
 * or a click on the ad, reports to the iAdListener and then calls destroy. destroy dismisses the
 * dialog and releases the renderer, the ad and the listener.
 */
package com.easy.mi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easy.odin.AdInfo;
import com.easy.odin.iAdListener;
import com.easy.sdk.mi.MiAdBase;
import com.easy.sdk.mi.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class NativeInsertAd extends MiAdBase implements BaseAdView.AdCloseListener {
	public MMAdFeed feedAd = null;
	public MMFeedAd nativeAd = null;
	public TimedFeedAdView nativeRenderer = null;

	public iAdListener listener = null;

	public NativeInsertAd(AdInfo adInfo) {
		super(adInfo);
	}

	@Override
	public void destroy() {
		// Dismissing the shared dialog drops it, so the next show builds a new one.
		AdDialogManager.getInstance().dismissDialog(MiSDK.mCurrentActivity);
		if (null != nativeRenderer){
			nativeRenderer.destroy();
			nativeRenderer = null;
		}
		if (null != nativeAd){
			nativeAd.destroy();
			nativeAd = null;
		}
		// Clearing the field stops onAdClose from reporting again. The SDK callbacks set up in
		// show capture the show parameter instead, so this does not silence them.
		listener = null;
	}

	@Override
	public void onAdClose(Activity activity) {
		if (null != listener){
			listener.onNativeInsertClose();
		}
		// destroy also nulls listener, so a second close reports nothing.
		destroy();
	}

	@Override
	public void show(iAdListener listener) {
		this.listener = listener;

		// Pattern 1 maps to the large-image view and 3 or 4 to the multi-image view. Pattern 2, or
		// any other value, maps to the small-image view. Each uses the portrait or landscape
		// layout according to MiSDK.isPortrait.
		switch(nativeAd.getPatternType()){
			case 1:	//大图
				nativeRenderer = MiSDK.isPortrait? new LandscapeLargeImageFeedAdView(MiSDK.mCurrentActivity, LandscapeLargeImageFeedAdView.PORTRAIT_LAYOUT)
												: new LandscapeLargeImageFeedAdView(MiSDK.mCurrentActivity, LandscapeLargeImageFeedAdView.LANDSCAPE_LAYOUT);
				break;
			case 2:	// 小图
				nativeRenderer = MiSDK.isPortrait? new LandscapeSmallImageFeedAdView(MiSDK.mCurrentActivity, LandscapeSmallImageFeedAdView.PORTRAIT_LAYOUT)
												: new LandscapeSmallImageFeedAdView(MiSDK.mCurrentActivity, LandscapeSmallImageFeedAdView.LANDSCAPE_LAYOUT);
				break;
			case 3: case 4: // 组图
				nativeRenderer = MiSDK.isPortrait? new LandscapeMultiImageFeedAdView(MiSDK.mCurrentActivity, LandscapeMultiImageFeedAdView.PORTRAIT_LAYOUT)
												: new LandscapeMultiImageFeedAdView(MiSDK.mCurrentActivity, LandscapeMultiImageFeedAdView.LANDSCAPE_LAYOUT);
				break;
			default:
				nativeRenderer = MiSDK.isPortrait? new LandscapeSmallImageFeedAdView(MiSDK.mCurrentActivity, LandscapeSmallImageFeedAdView.PORTRAIT_LAYOUT)
												: new LandscapeSmallImageFeedAdView(MiSDK.mCurrentActivity, LandscapeSmallImageFeedAdView.LANDSCAPE_LAYOUT);
				break;
		}

		View adView = nativeRenderer.bindAd(MiSDK.mCurrentActivity, nativeAd, this);
		AdDialogManager.getInstance().showDialog(MiSDK.mCurrentActivity, nativeRenderer.getView());

		nativeAd.registerView(MiSDK.mCurrentActivity,
				(ViewGroup)adView,
				adView,
				nativeRenderer.getRootViews(),
				nativeRenderer.getCtaViews(), new FrameLayout.LayoutParams(0, 0),
				new MMFeedAd.FeedAdInteractionListener(){
					@Override
					public void onAdClicked(MMFeedAd ad) {
						// Reports first; destroy then closes the dialog and frees the ad.
						if (null != listener){
							listener.onNativeInsertClicked();
						}
						destroy();
					}

					@Override
					public void onAdError(MMFeedAd ad, MMAdError error) {
						System.out.println("MiSDK onFeedAdLoadError : " + error.errorCode + ";" + error.errorMessage);
						if (null != listener){
							listener.onNativeInsertError(error.errorCode, error.errorMessage);
						}
					}

					@Override
					public void onAdShown(MMFeedAd ad) {
						if (null != listener){
							listener.onNativeInsertShow();
						}
					}
				},
				null);

	}

	/**
	 * Each load creates a new MMAdFeed loader, requests one 240x240 ad and passes the caller's
	 * listener on to show.
	 */
	@Override
	public void load(final iAdListener listener) {
		feedAd = new MMAdFeed(MiSDK.mCurrentActivity, adInfo.getAdId());
		feedAd.onCreate();

		MMAdConfig config = new MMAdConfig();
		config.imageWidth = 240;
		config.imageHeight = 240;
		config.adCount = 1;

		feedAd.load(config, new MMAdFeed.FeedAdListener() {
			@Override
			public void onFeedAdLoadError(MMAdError mmAdError) {
				System.out.println("MiSDK onFeedAdLoadError : " + mmAdError.errorCode + ";" + mmAdError.errorMessage);
				if (null != listener){
					listener.onNativeInsertError(mmAdError.errorCode, mmAdError.errorMessage);
				}
			}

			@Override
			public void onFeedAdLoaded(List<MMFeedAd> list) {
				if (list != null && list.size() > 0) {
					nativeAd = list.get(0);

					show(listener);
				}
				else{
					if (null != listener){
						listener.onNativeInsertError(-100, "load no ad");
					}
				}
			}
		});
	}
}
