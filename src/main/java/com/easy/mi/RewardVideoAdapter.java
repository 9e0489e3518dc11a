/*
 * Wraps the mediation SDK's rewarded video so that one call to load both fetches and plays it.
 * load creates the request object once per adapter, against MiSDK.mCurrentActivity, and requests
 * an ad. On success it stores the ad in rewardAd and calls show, which attaches the interaction
 * listener and plays the ad on the current activity. SDK events other than skip and reward are
 * forwarded to the iAdListener. destroy releases the loaded ad and drops the request object, so
 * the next load builds a new one.
 */
package com.easy.mi;

import com.easy.odin.AdInfo;
import com.easy.odin.iAdListener;
import com.easy.sdk.mi.MiAdBase;
import com.easy.sdk.mi.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * 激励视频 wrapper
 */
public class RewardVideoAdapter extends MiAdBase {
    /**
     * Created lazily in load and reused across loads until destroy clears it.
     */
    public MMAdRewardVideo rewardVideoAd = null;
    /**
     * Set only by a successful load; show dereferences it, so show needs a completed load first.
     */
    public MMRewardVideoAd  rewardAd = null;
    public RewardVideoAdapter(AdInfo info){
        super( info);
    }
    @Override
    public void destroy(){

        if( rewardAd != null ){
            rewardAd.destroy();
            rewardAd = null;
        }
        rewardVideoAd = null;
    }
    @Override
    public void load(final iAdListener adListener) {
        // 创建一个激励视频广告对象
        if( rewardVideoAd == null ) {

             rewardVideoAd = new MMAdRewardVideo( MiSDK.mCurrentActivity, adInfo.getAdId());
            rewardVideoAd.onCreate();
        }
        // 创建广告请求对象
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        // The sizes describe a portrait screen 1080 wide and 1920 tall, for both the creative and
        // the view.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.rewardCount = 1;
        mmAdConfig.rewardName = "";
        mmAdConfig.userId = "";
        mmAdConfig.setRewardVideoActivity( MiSDK.mCurrentActivity );

        // 加载广告，设置广告请求回调监听
        rewardVideoAd.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                if( adListener != null ){
                    adListener.onVideoError(error.errorCode, error.errorMessage);
                }
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd loadedAd) {
                // A null ad is routed into the load error path with code -100, so the listener
                // gets onVideoError in either case.
                if( loadedAd != null ){
                    rewardAd = loadedAd;
                    // Playing straight from the load callback means there is no separate preload
                    // step.
                    show( adListener );
                }
                else {
                    onRewardVideoAdLoadError( new MMAdError( -100 ));
                }
           }
        });


    }
    @Override
    public void show(final iAdListener adListener) {
        rewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                if( adListener != null ){
                    adListener.onVideoShow();
                }

            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                if( adListener != null ){
                    adListener.onVideoClicked();
                }
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                if( adListener != null ){
                    adListener.onVideoComplate();
                }
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                if( adListener != null ){
                    adListener.onVideoClose();
                }
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                if( adListener != null ){
                    adListener.onVideoError(mmAdError.errorCode, mmAdError.errorMessage);
                }
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {

            }
        });


        // Plays on MiSDK.mCurrentActivity as read at this moment, which may differ from the
        // activity used when the request object was created.
        rewardAd.showAd( MiSDK.mCurrentActivity);


    }
}
