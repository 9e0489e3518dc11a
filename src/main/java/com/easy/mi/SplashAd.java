/*
 * Shows a full-screen splash ad through the mediation SDK; all the work is in show, and load does
 * nothing. show creates a new splash loader and makes sure a transparent full-screen container is
 * on the current activity. It then loads with a screen-sized config and the timeout in
 * timeoutMillis. The SDK renders into the container, and its events go to the iAdListener. On
 * dismissal, destroy empties the container and drops the reference, so the next show adds a new
 * one.
 */
package com.easy.mi;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.easy.odin.AdInfo;
import com.easy.odin.iAdListener;
import com.easy.sdk.mi.MiAdBase;
import com.easy.sdk.mi.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAd extends MiAdBase {
	public FrameLayout container = null;
	public MMAdSplash splashAd = null;
	/**
	 * Passed to the SDK as splashAdTimeOut and read on each show, so a change applies to the next
	 * show.
	 */
	public int timeoutMillis = 1000;

	public SplashAd(AdInfo adInfo) {
		super(adInfo);
	}

	@Override
	public void destroy() {
		if (null != container) {
			container.destroyDrawingCache();
			container.removeAllViews();
			container = null;
		}
	}

	@Override
	public void show(final iAdListener listener) {
		splashAd = new MMAdSplash(MiSDK.mCurrentActivity, adInfo.getAdId()); // 初始化开屏广告
		splashAd.onCreate(); // 调用onCreate方法

		// A container left from an earlier show is reused; after destroy, a new one is added.
		if (null == container) {
			container = new FrameLayout(MiSDK.mCurrentActivity);
			container.setBackgroundColor(Color.TRANSPARENT);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			container.setVisibility(View.VISIBLE);
			MiSDK.mCurrentActivity.addContentView(container, params);
		}

		MMAdConfig config = new MMAdConfig();
		config.supportDeeplink = true;
		config.imageHeight = MiSDK.screenHeight;
		config.imageWidth = MiSDK.screenWidth;
		config.viewWidth = MiSDK.screenWidth;
		config.viewHeight = MiSDK.screenHeight;
		config.splashAdTimeOut = timeoutMillis;
		config.setSplashActivity(MiSDK.mCurrentActivity);

		container.setVisibility(View.VISIBLE);
		config.setSplashContainer(container);

		splashAd.load(config, new MMAdSplash.SplashAdInteractionListener() {

			@Override
			public void onAdSkip() {
			}

			@Override
			public void onAdShow() {
				if (null != listener) {
					listener.onSplashShow();
				}
			}

			@Override
			public void onError(MMAdError mmAdError) {
				if (null != listener) {
					listener.onSplashError(mmAdError.errorCode, mmAdError.errorMessage);
				}
			}

			@Override
			public void onAdDismissed() {
				if (null != listener) {
					listener.onSplashClose();
				}
				destroy();
			}

			@Override
			public void onAdClicked() {
				if (null != listener) {
					listener.onSplashClicked();
				}
			}
		});
	}

	@Override
	public void load(iAdListener listener) {
	}
}
