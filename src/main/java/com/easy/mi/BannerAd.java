/*
 * Loads a banner through the mediation SDK and shows it in an overlay container on the current
 * activity. load builds the container, sets the image and view sizes and requests the ad. The
 * loaded callback stores the first banner and calls show. show attaches callbacks that forward
 * render-failure, show, dismiss and click events to the caller's iAdListener. destroy removes the
 * container and releases the SDK objects, and a click also removes the banner.
 */
package com.easy.mi;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.easy.odin.AdInfo;
import com.easy.odin.GameUtil;
import com.easy.odin.iAdListener;
import com.easy.sdk.mi.MiOverlayAd;
import com.easy.sdk.mi.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerAd extends MiOverlayAd {
	public MMAdBanner adBanner = null;
	public MMBannerAd bannerAd = null;

	public BannerAd(AdInfo adInfo) {
		super(adInfo);
	}

	@Override
	public void destroy() {
		// The container is removed before the SDK ad is released. bannerAd is null if load never
		// delivered an ad, hence the check.
		removeBanner(MiSDK.mCurrentActivity);
		if (null != bannerAd) {
			bannerAd.destroy();
		}
		bannerAd = null;
		adBanner = null;
	}

	@Override
	public void show(final iAdListener listener) {
		// Requires bannerAd, which the loaded callback sets just before it calls show.
		bannerAd.show(new MMBannerAd.AdBannerActionListener() {
			@Override
			public void onAdRenderFail(int errorCode, String msg) {
				if (null != listener){
					listener.onBannerError(errorCode, msg);
				}
			}

			@Override
			public void onAdShow() {
				if (null != container){
					container.setVisibility(View.VISIBLE);
				}
				if (null != listener){
					listener.onBannerShow();
				}
			}

			@Override
			public void onAdDismissed() {
				System.out.println("MiSDK BannerAd onAdDismissed");
				if (null != listener){
					listener.onBannerClose();
				}
			}

			@Override
			public void onAdClicked() {
				System.out.println("MiSDK BannerAd onAdClicked");
				if (null != listener){
					listener.onBannerClicked();
				}
				// A click takes the banner off screen right after the listener is told.
				removeBanner(MiSDK.mCurrentActivity);
			}
		});
	}

	@Override
	public void load(final iAdListener listener) {
		adBanner = new MMAdBanner(MiSDK.mCurrentActivity, adInfo.getAdId());
		adBanner.onCreate();

		final MMAdConfig config = new MMAdConfig();
		config.supportDeeplink = true;
		config.imageWidth = 640;
		config.imageHeight = 320;
		config.viewWidth = 600;
		config.viewHeight = 90;

		// In the foreground, a new transparent container is added over the content, at the top or
		// bottom according to adInfo.isTop(). Otherwise addToWindow is used.
		if (GameUtil.isRunInFront(MiSDK.mCurrentActivity)) {
			container = new FrameLayout(MiSDK.mCurrentActivity);
			container.setBackgroundColor(Color.TRANSPARENT);
			// 设置布局参数
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
			params.gravity = adInfo.isTop() ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			container.setVisibility(View.VISIBLE);

			MiSDK.mCurrentActivity.addContentView(container, params);
		} else {
			addToWindow(MiSDK.mCurrentActivity);
		}

		// The SDK renders into whatever container holds after the branch above.
		config.setBannerContainer(container);
		config.setBannerActivity(MiSDK.mCurrentActivity);

		adBanner.load(config, new MMAdBanner.BannerAdListener() {

			@Override
			public void onBannerAdLoadError(MMAdError mmAdError) {
				if( null != listener){
					listener.onBannerError(mmAdError.errorCode, mmAdError.errorMessage);
				}
			}

			@Override
			public void onBannerAdLoaded(List<MMBannerAd> list) {
				// Only the first banner is used. A null or empty list is routed through the error
				// callback as code -100 with the message "load no ad".
				if ( null != list && list.size() > 0 ) {
					bannerAd = list.get(0);
					show(listener);
				}
				else{
					onBannerAdLoadError(new MMAdError(-100, "", "load no ad"));
				}
			}
		});
	}
}
