package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easy.mi.BannerAd;
import com.easy.sdk.mi.MiSDK;

import org.junit.Test;

import java.util.List;

public class BannerAdTest extends OdinTestBase {

    @Test
    public void showBannerAdAddsTheBannerAndTellsTheGame() {
        adParam.BannerAd = "banner-slot";
        adParam.isTop = false;
        startGame(0);

        Odin.showBannerAd(activity);
        idle();

        BannerAd banner = miSdk().mBannerAd;
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, banner.container.getParent());
        assertEquals(View.VISIBLE, banner.container.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.container.getLayoutParams();
        assertEquals(Math.min(MiSDK.screenWidth, MiSDK.screenHeight), params.width);
        assertEquals(banner.bannerHeight, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(List.of("onBannerShow"), events);
    }

    @Test
    public void clickRemovesTheBannerAndQueuesTheReload() {
        adParam.BannerAd = "banner-slot";
        startGame(0);
        Odin.showBannerAd(activity);
        idle();
        BannerAd banner = miSdk().mBannerAd;
        ViewGroup container = banner.container;

        container.getChildAt(0).performClick();

        assertEquals(List.of("onBannerShow", "onBannerClicked"), events);
        assertNull(banner.container);
        assertNull(container.getParent());
        assertTrue(Odin.mHandler.hasMessages(Odin.BannerStyleSingle));
    }

    @Test
    public void emptySlotReportsTheErrorAndFallsBackToNativeOnce() {
        startGame(0);

        Odin.showBannerAd(activity);

        assertTrue(idleWithin(20));
        assertEquals(List.of("onBannerError[-301, empty slot id]", "onNativeError[-301, empty slot id]"), events);
        assertNotNull(miSdk().mNativeAd);
        assertNull(miSdk().mBannerAd);
    }
}
