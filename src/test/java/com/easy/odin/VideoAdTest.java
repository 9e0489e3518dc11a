/*
 * Shows a reward video on platform 0, calls the interaction listener the SDK set on the ad, and
 * checks which calls reach the game. After the close, one banner-style show follows once
 * Odin.showBannerStyleTime passes. An unset video slot gives an error callback instead.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;

import java.util.List;

public class VideoAdTest extends OdinTestBase {

    @Test
    public void viewerEventsReachTheGameAndCloseQueuesOneReload() {
        adParam.videoAd = "video";
        adParam.BannerAd = "banner";
        adParam.SmallNativeAd = adParam.LargeNativeAd = adParam.MutileNativeAd = "native";
        startGame(0);
        // The native slots get a feed ad with pattern type 2; the banner slot gets none.
        putUpFeedAd(2, "native");

        Odin.showVideoAd(activity, null);
        idle();
        MMRewardVideoAd ad = miSdk().mVideoAd.rewardAd;
        MMRewardVideoAd.RewardVideoAdInteractionListener viewer = ad.interactionListener;
        viewer.onAdClicked(ad);
        viewer.onAdVideoSkipped(ad);
        viewer.onAdVideoComplete(ad);
        viewer.onAdReward(ad, new MMAdReward());
        viewer.onAdClosed(ad);

        // Skip and reward give no entry of their own here.
        assertEquals(List.of("onVideoShow", "onVideoClicked", "onVideoComplate", "onVideoClose"), events);
        events.clear();
        // The reload queued by the close runs within this delay, and exactly one show must come of
        // it.
        idleFor(Odin.showBannerStyleTime);
        assertEquals(1, events.size());
        // Banner and native are both accepted; the failure message is the event seen.
        assertTrue(events.get(0), events.get(0).equals("onBannerShow") || events.get(0).equals("onNativeShow"));
    }

    @Test
    public void emptySlotReportsTheError() {
        startGame(0);

        Odin.showVideoAd(activity, null);
        idle();

        assertEquals(List.of("onVideoError[-301, empty slot id]"), events);
    }
}
