/*
 * Stand-in for Xiaomi's ad mediation SDK, which no package registry serves. It answers from its
 * inputs, later, on the main looper, as the network SDK does.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * The viewer's click, skip, completion, reward, close or an error is played by the host through
 * interactionListener.
 */
public class MMRewardVideoAd {
    public RewardVideoAdInteractionListener interactionListener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showAd(Activity activity) {
        MMAdLoader.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdShown(this);
            }
        });
    }

    public void destroy() {
        interactionListener = null;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
