/*
 * Puts up a banner, a native feed ad, a native interstitial and an interstitial, then calls
 * Odin.onDestroy. It checks that each ad, its inner object, its view and the dialog are released,
 * and that Odin forgets its activity and listener. A banner shown after that, with the listener
 * set again, must still reach the screen.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.easy.mi.AdDialogManager;
import com.easy.mi.InterstitialAd;
import com.easy.mi.NativeFeedAd;
import com.easy.mi.NativeInsertAd;
import com.easy.sdk.mi.MiSDK;

import org.junit.Test;

import java.util.List;

public class TeardownTest extends OdinTestBase {

    @Test
    public void onDestroyDestroysTheAdsAndLaterShowsDoNotCrash() {
        adParam.BannerAd = "banner";
        adParam.InsertAd = "insert";
        adParam.SmallNativeAd = adParam.LargeNativeAd = adParam.MutileNativeAd = "native";
        startGame(0);
        // One feed ad serves both the banner and native slots.
        putUpFeedAd(1, "banner", "native");
        MiSDK sdk = miSdk();
        Odin.showBannerAd(activity);
        idle();
        ViewGroup bannerContainer = sdk.mBannerAd.container;
        Odin.showNativeAd(activity);
        idle();
        // Banner and native share the slot: the native replaced the banner.
        assertNull(bannerContainer.getParent());
        NativeFeedAd nativeAd = sdk.mNativeAd;
        ViewGroup nativeContainer = nativeAd.container;
        Odin.showNativeInsertAd(activity);
        idle();
        NativeInsertAd nativeInsert = sdk.mNativeInsertAd;
        // Shows again until sdk.mInsertAd is set, at most 200 times.
        for (int i = 0; i < 200 && sdk.mInsertAd == null; i++) {
            Odin.showInsertAd(activity);
            idle();
        }
        // The ad objects are kept in locals so their inner fields can be checked after the SDK's
        // own fields are nulled.
        InterstitialAd interstitial = sdk.mInsertAd;

        Odin.onDestroy(activity);

        assertNull(sdk.mBannerAd);
        assertNull(sdk.mNativeAd);
        assertNull(sdk.mInsertAd);
        assertNull(sdk.mNativeInsertAd);
        assertNull(nativeContainer.getParent());
        assertNull(nativeAd.nativeAd);
        assertNull(interstitial.interstitialAd);
        assertNull(nativeInsert.nativeRenderer);
        assertNull(AdDialogManager.getInstance().dialog);
        assertNull(Odin.mCurrentActivity);
        assertNull(Odin.gameIAdListener);

        // onDestroy cleared the listener, so it is set again and the old events are dropped.
        Odin.setGameIAdListener(game);
        events.clear();
        Odin.showBannerAd(activity);
        idle();
        // mBannerAd was null after destroy, so this show builds a new one.
        assertNotNull(sdk.mBannerAd.container.getParent());
        assertEquals(List.of("onBannerShow"), events);
    }
}
