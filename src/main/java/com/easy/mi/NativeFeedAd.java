/*
 * Loads one native feed ad and renders it in an overlay slot on the current activity. load
 * requests a single ad and, on success, stores it and calls show. show picks a renderer by the
 * ad's pattern type, binds the ad, places the view in the overlay container and registers it with
 * the SDK. The SDK's click, error and shown events go to the iAdListener. A click, or the
 * renderer's close action, also removes the overlay.
 */
package com.easy.mi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.easy.odin.AdInfo;
import com.easy.odin.GameUtil;
import com.easy.odin.iAdListener;
import com.easy.sdk.mi.MiOverlayAd;
import com.easy.sdk.mi.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class NativeFeedAd extends MiOverlayAd implements BaseAdView.AdCloseListener {
	public MMAdFeed feedAd = null;
	public MMFeedAd nativeAd = null;
	public BaseAdView nativeRenderer = null;

	/**
	 * Kept so that onAdClose can report to the listener given to show.
	 */
	public iAdListener listener = null;

	public NativeFeedAd(AdInfo adInfo) {
		super(adInfo);
	}

	@Override
	public void destroy() {
		// Only the overlay and the SDK ad are released. feedAd and nativeRenderer stay set until
		// the next load or show replaces them.
		removeBanner(MiSDK.mCurrentActivity);
		if (null != nativeAd){
			nativeAd.destroy();
			nativeAd = null;
		}
	}

	@Override
	public void onAdClose(Activity activity) {
		System.out.println("MiSDK NativeAd onClose");
		if (null != listener){
			listener.onNativeClose();
		}
		// Removes the overlay but keeps nativeAd; only destroy releases it.
		removeBanner(activity);
	}

	@Override
	public void show(iAdListener listener) {
		this.listener = listener;

		// Pattern 1 gets the large-image view and 3 or 4 the multi-image view. Pattern 2, or any
		// other value, gets the small-image view.
		switch(nativeAd.getPatternType()){
			case 1:	//大图
				nativeRenderer = new LargeImageFeedAdView(MiSDK.mCurrentActivity, LargeImageFeedAdView.DEFAULT_LAYOUT);
				break;
			case 2:	// 小图
				nativeRenderer = new SmallImageFeedAdView(MiSDK.mCurrentActivity, SmallImageFeedAdView.DEFAULT_LAYOUT);
				break;
			case 3: case 4: // 组图
				nativeRenderer = new MultiImageFeedAdView(MiSDK.mCurrentActivity, MultiImageFeedAdView.DEFAULT_LAYOUT);
				break;
			default:
				nativeRenderer = new SmallImageFeedAdView(MiSDK.mCurrentActivity, SmallImageFeedAdView.DEFAULT_LAYOUT);
				break;
		}

		// Passing this routes the renderer's close action to onAdClose.
		View adView = nativeRenderer.bindAd(MiSDK.mCurrentActivity, nativeAd, this);

		// Top or bottom alignment is added only in the foreground branch; the window branch uses
		// the params with just their size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
		if (GameUtil.isRunInFront(MiSDK.mCurrentActivity)) {
			showContainer(MiSDK.mCurrentActivity);
			params.addRule(adInfo.isTop()?RelativeLayout.ALIGN_PARENT_TOP:RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			addToWindow(MiSDK.mCurrentActivity);
		}

		// If container is still null after the branch above, the ad view is not attached.
		if (null != container){
			container.setVisibility(View.VISIBLE);
			container.addView(adView, params);
		}

		// Registers the ad view together with the renderer's root and call-to-action views. A
		// click reports to the listener and then tears the ad down through destroy.
		nativeAd.registerView(MiSDK.mCurrentActivity,
				(ViewGroup)adView,
				adView,
				nativeRenderer.getRootViews(),
				nativeRenderer.getCtaViews(), new FrameLayout.LayoutParams(0, 0),
				new MMFeedAd.FeedAdInteractionListener(){
					@Override
					public void onAdClicked(MMFeedAd ad) {
						if (null != listener){
							listener.onNativeClicked();
						}
						destroy();
					}

					@Override
					public void onAdError(MMFeedAd ad, MMAdError error) {
						if (null != listener){
							listener.onNativeError(error.errorCode, error.errorMessage);
						}
					}

					@Override
					public void onAdShown(MMFeedAd ad) {
						if (null != listener){
							listener.onNativeShow();
						}
					}
				},
				null);

	}

	@Override
	public void load(final iAdListener listener) {
		feedAd = new MMAdFeed(MiSDK.mCurrentActivity, adInfo.getAdId());
		feedAd.onCreate();

		MMAdConfig config = new MMAdConfig();
		config.imageWidth = 240;
		config.imageHeight = 240;
		// One ad is requested, and only the first entry of the list is used.
		config.adCount = 1;

		feedAd.load(config, new MMAdFeed.FeedAdListener() {
			@Override
			public void onFeedAdLoadError(MMAdError mmAdError) {
				if (null != listener){
					listener.onNativeError(mmAdError.errorCode, mmAdError.errorMessage);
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
						listener.onNativeError(-100, "load no ad");
					}
				}
			}
		});
	}
}
