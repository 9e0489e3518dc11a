/*
 * Shows the banner-style ad repeatedly while a native ad is put up for the native slot. Each
 * showing must be either a native ad with no banner object or a banner, and both kinds must turn
 * up.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.easy.sdk.mi.MiSDK;

import org.junit.Test;

public class BannerStyleAdTest extends OdinTestBase {

    @Test
    public void nativeSlotShowsNativeAndAnyOtherABanner() {
        adParam.BannerAd = "banner";
        adParam.SmallNativeAd = adParam.LargeNativeAd = adParam.MutileNativeAd = "native";
        startGame(0);
        putUpFeedAd(2, "native");
        MiSDK sdk = miSdk();
        boolean sawNative = false;
        boolean sawBanner = false;

        // The loop runs up to 300 showings and stops once both kinds are seen; the choice is
        // random, so one kind may take several tries.
        for (int i = 0; i < 300 && !(sawNative && sawBanner); i++) {
            Odin.showBannerStyleAd(activity);
            idle();
            if (sdk.mNativeAd != null) {
                assertEquals(AdType.Ad_Native, sdk.mNativeAd.adInfo.getAdType());
                assertNull(sdk.mBannerAd);
                sawNative = true;
            } else {
                assertEquals(AdType.Ad_Banner, sdk.mBannerAd.adInfo.getAdType());
                sawBanner = true;
            }
        }

        assertTrue(sawNative && sawBanner);
    }
}
