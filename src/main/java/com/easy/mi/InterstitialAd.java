/*
 * Loads a full-screen interstitial through the mediation SDK and shows it as soon as it arrives.
 * load reuses one loader object across calls, builds a 1080x1920 config tied to the current
 * activity and, on success, stores the ad and calls show. show registers callbacks that forward
 * show, close, click and render-failure events to the iAdListener, then displays the ad. A click
 * also destroys the ad.
 */
package com.easy.mi;

import com.easy.odin.AdInfo;
import com.easy.odin.iAdListener;
import com.easy.sdk.mi.MiAdBase;
import com.easy.sdk.mi.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstitialAd extends MiAdBase {

	public MMAdFullScreenInterstitial adInterstitial = null;
	public MMFullScreenInterstitialAd interstitialAd = null;

	public InterstitialAd(AdInfo adInfo) {
		super(adInfo);
	}

	@Override
	public void destroy() {
		// Only the loaded ad is released. The loader in adInterstitial is kept, so the next load
		// reuses it.
		if (null != interstitialAd){
			interstitialAd.onDestroy();
			interstitialAd = null;
		}
	}

	@Override
	public void show(final iAdListener listener) {
		// Requires interstitialAd, which the loaded callback sets just before it calls show.
		interstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
			@Override
			public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
				if( null != listener ){
					listener.onInsertShow();
				}
			}

			@Override
			public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
				if( null != listener ){
					listener.onInsertClose();
				}
			}

			@Override
			public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
				if( null != listener ){
					listener.onInsertClicked();
				}
				destroy();
			}

			// Video skip and completion send no listener event.
			@Override
			public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

			}

			@Override
			public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

			}

			@Override
			public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String msg) {
				if( null != listener ){
					listener.onInsertError(errorCode, msg);
				}
			}
		});

		// Without a current activity the ad stays loaded but is not shown.
		if (null != MiSDK.mCurrentActivity){
			interstitialAd.showAd(MiSDK.mCurrentActivity);
		}
	}

	@Override
	public void load(final iAdListener listener) {
		// Created once and reused by later loads, because destroy does not clear it.
		if (null == adInterstitial){
			adInterstitial = new MMAdFullScreenInterstitial(MiSDK.mCurrentActivity, adInfo.getAdId());
			adInterstitial.onCreate();
		}

		MMAdConfig config = new MMAdConfig();
		config.supportDeeplink = true;
		config.imageHeight = 1920;
		config.imageWidth = 1080;
		config.viewWidth = 1080;
		config.viewHeight = 1920;
		config.setInsertActivity(MiSDK.mCurrentActivity);

		adInterstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
				if( null != listener ){
					listener.onInsertError(mmAdError.errorCode, mmAdError.errorMessage);
				}
			}

			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
				if (null != mmFullScreenInterstitialAd){
					interstitialAd = mmFullScreenInterstitialAd;
					show(listener);

				}
				else{
					// A success callback that carries a null ad is reported as error -100.
					if( null != listener ){
						listener.onInsertError(-100, "load no ad");
					}
				}
			}

		});
	}
}
