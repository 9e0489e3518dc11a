/*
 * Stand-in for Xiaomi's ad mediation SDK, which no package registry serves. It answers from its
 * inputs, later, on the main looper, as the network SDK does.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdRewardVideo extends MMAdLoader {
    public MMAdRewardVideo(Context context, String slotId) {
        super(context, slotId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        answer(listener::onRewardVideoAdLoadError, () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
