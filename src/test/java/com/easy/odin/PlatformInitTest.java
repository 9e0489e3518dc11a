/*
 * Checks what Odin.onInitPlatform builds for each value of OdinState.CURRENT_PLATFORM. Value 0
 * gives MiPlatform with a WeightedAdProvider holding the slot ids, and starts MiSDK and
 * MiMoNewSdk. Values 1 and 2 give VivoPlatform and OppoPlatform with a ChanceAdProviderFinal and
 * no sdk, and 7 gives NoopPlatform with no provider. The screen orientation at start decides
 * MiSDK's portrait flag and which side is longer.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.easy.ads.ChanceAdProviderFinal;
import com.easy.ads.MiPlatform;
import com.easy.ads.NoopPlatform;
import com.easy.ads.OppoPlatform;
import com.easy.ads.VivoPlatform;
import com.easy.ads.WeightedAdProvider;
import com.easy.sdk.mi.MiSDK;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlatformInitTest extends OdinTestBase {

    @Test
    public void miHoldsTheSlotsAndStartsTheSdks() {
        adParam.BannerAd = "banner";
        adParam.InsertAd = "insert";
        adParam.LargeNativeAd = "large";
        adParam.SplashAd = "splash";
        adParam.videoAd = "video";
        startGame(0);

        assertSame(MiPlatform.class, Odin.mBasePlatform.getClass());
        WeightedAdProvider provider = (WeightedAdProvider) Odin.mBasePlatform.getAdProvider();
        assertEquals("banner", provider.bannerInfo.getAdId());
        assertEquals("insert", provider.insertInfo.getAdId());
        // The large native slot id serves both native feed ads and native interstitials, each map
        // keyed by that id.
        assertEquals("large", provider.nativeInfos.get("large").getAdId());
        assertEquals("large", provider.nativeInsertInfos.get("large").getAdId());
        assertEquals("splash", provider.splashInfo.getAdId());
        assertEquals("video", provider.videoInfo.getAdId());
        assertEquals("2882303761517", Odin.mBasePlatform.getPlatformInfo().appId);
        // startGame builds the activity after onInitPlatform, yet MiSDK holds it.
        assertSame(activity, MiSDK.mCurrentActivity);
        assertTrue(MiMoNewSdk.isInitialised());
        // The default Robolectric qualifiers are portrait, so the width is the shorter side.
        assertTrue(MiSDK.isPortrait);
        assertTrue(MiSDK.screenWidth < MiSDK.screenHeight);
    }

    @Test
    public void landscapeGameSwapsTheScreenSides() {
        // The qualifiers change before startGame, so what MiSDK reads during it is landscape.
        RuntimeEnvironment.setQualifiers("land");
        startGame(0);

        assertFalse(MiSDK.isPortrait);
        assertTrue(MiSDK.screenWidth > MiSDK.screenHeight);
    }

    @Test
    public void vivoAndOppoRunWithTheirProviderAndNoSdk() {
        Class<?>[] platforms = {VivoPlatform.class, OppoPlatform.class};
        // The loop value is the platform and, less one, the index of the expected class; resetOdin
        // runs once per test, so the second startGame replaces the state the first left.
        for (int platform = 1; platform <= 2; platform++) {
            startGame(platform);

            assertSame(platforms[platform - 1], Odin.mBasePlatform.getClass());
            assertSame(ChanceAdProviderFinal.class, Odin.mBasePlatform.getAdProvider().getClass());
            assertNull(Odin.mBasePlatform.sdk);
        }
    }

    @Test
    public void anyOtherValueIsNoop() {
        // 7 is one value outside 0 to 2.
        startGame(7);

        assertSame(NoopPlatform.class, Odin.mBasePlatform.getClass());
        assertNull(Odin.mBasePlatform.getAdProvider());
    }
}
