/*
 * Checks by sampling how the ad providers split each request among the slot ids of one AdParam,
 * that release() leaves every getter returning null, and that FactoryUtil keys its native maps by
 * slot size. shares() draws 20000 times through one getter and tallies a percent for each
 * type-and-id key. assertShares() then compares those tallies with the expected pairs.
 */
package com.easy.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.easy.odin.AdInfo;
import com.easy.odin.AdParam;
import com.easy.odin.AdType;
import com.easy.odin.FactoryUtil;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class AdProviderTest {
    /**
     * With 20000 draws, one standard deviation of a 50% share is about 0.35 points, so the
     * 1.5-point tolerance in assertShares leaves about four deviations of room.
     */
    private static final int DRAWS = 20000;

    /**
     * Each of the five slots gets a distinct id, so every tally key names the slot the provider
     * picked.
     */
    private static AdParam slots() {
        AdParam adParam = new AdParam();
        adParam.BannerAd = "banner";
        adParam.InsertAd = "insert";
        adParam.SmallNativeAd = "small";
        adParam.LargeNativeAd = "large";
        adParam.MutileNativeAd = "multi";
        return adParam;
    }

    /**
     * Percent of the draws that gave each slot id, type and id ("1 small").
     */
    private static Map<String, Double> shares(Supplier<AdInfo> draw) {
        Map<String, Double> shares = new HashMap<>();
        for (int i = 0; i < DRAWS; i++) {
            AdInfo info = draw.get();
            // Each draw adds 100/20000 = 0.005 percent to its key, so the tallies sum to 100.
            shares.merge(info.getAdType() + " " + info.getAdId(), 100.0 / DRAWS, Double::sum);
        }
        return shares;
    }

    private static void assertShares(Map<String, Double> shares, Object... slotsAndPercents) {
        Map<String, Double> expected = new HashMap<>();
        // The arguments alternate key and percent; an odd count throws on the missing last
        // percent.
        for (int i = 0; i < slotsAndPercents.length; i += 2) {
            expected.put((String) slotsAndPercents[i], ((Number) slotsAndPercents[i + 1]).doubleValue());
        }
        // The key sets must match exactly, so a slot that is drawn even once but not expected
        // fails the test.
        assertEquals(expected.keySet(), shares.keySet());
        for (Map.Entry<String, Double> slot : expected.entrySet()) {
            assertEquals(slot.getKey(), slot.getValue(), shares.get(slot.getKey()), 1.5);
        }
    }

    private static void assertReleased(AdProviderBase provider) {
        provider.release();
        // The getters draw at random, so 50 calls each give every branch a chance to return
        // something after release.
        for (int i = 0; i < 50; i++) {
            assertNull(provider.getNativeInfo());
            assertNull(provider.getNativeInsertInfo());
            assertNull(provider.getInterstitialInfo());
        }
        assertNull(provider.getBannerInfo());
        assertNull(provider.getInsertInfo());
        assertNull(provider.getSplashInfo());
        assertNull(provider.getVideoInfo());
    }

    @Test
    public void weightedSendsNineTenthsOfNativeDrawsToTheBanner() {
        WeightedAdProvider provider = new WeightedAdProvider(slots());

        // Native draws go 90% to the banner slot. The other 10% follow the native-insert split of
        // 85/12/3, which gives 8.5, 1.2 and 0.3.
        assertShares(shares(provider::getNativeInfo), "0 banner", 90, "1 large", 8.5, "1 small", 1.2, "1 multi", 0.3);
        assertShares(shares(provider::getNativeInsertInfo), "3 large", 85, "3 small", 12, "3 multi", 3);
        // Interstitial draws give 30% to the insert slot and split the other 70% by 85/12/3, which
        // gives 59.5, 8.4 and 2.1.
        assertShares(shares(provider::getInterstitialInfo), "2 insert", 30, "3 large", 59.5, "3 small", 8.4, "3 multi", 2.1);
        assertReleased(provider);
    }

    @Test
    public void chanceProvidersSplitNativeTwentyFortyForty() {
        // Both chance providers must produce the same split, and the same banner id.
        for (AdProviderBase provider : new AdProviderBase[]{new ChanceAdProvider(slots()), new ChanceAdProviderFinal(slots())}) {
            assertShares(shares(provider::getNativeInfo), "1 small", 20, "1 large", 40, "1 multi", 40);
            assertShares(shares(provider::getNativeInsertInfo), "3 small", 20, "3 large", 40, "3 multi", 40);
            // 30% go to the insert slot, and the other 70% split 20/40/40 into 14, 28 and 28.
            assertShares(shares(provider::getInterstitialInfo), "2 insert", 30, "3 small", 14, "3 large", 28, "3 multi", 28);
            assertEquals("banner", provider.getBannerInfo().getAdId());
            assertReleased(provider);
        }
    }

    @Test
    public void factoryKeysTheThreeNativeSlots() {
        Map<String, AdInfo> natives = FactoryUtil.createNativeInfo("s", "l", "m", false);
        Map<String, AdInfo> nativeInserts = FactoryUtil.createNativeInsertInfo("s", "l", "m");

        // The multi-image key is spelled "mutile", as the AdParam field is.
        assertEquals(Set.of("small", "large", "mutile"), natives.keySet());
        assertEquals("l", natives.get("large").getAdId());
        assertEquals("m", nativeInserts.get("mutile").getAdId());
        // With false as the last argument, no native entry reports isTop; the native-insert map is
        // checked only for its type.
        for (AdInfo info : natives.values()) {
            assertEquals(AdType.Ad_Native, info.getAdType());
            assertFalse(info.isTop());
        }
        for (AdInfo info : nativeInserts.values()) {
            assertEquals(AdType.Ad_NativeInsert, info.getAdType());
        }
    }
}
