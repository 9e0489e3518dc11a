/*
 * Drives Odin.showBannerAd after startGame(0) and checks where the banner view goes, what the game
 * hears through events, and what a click or an empty slot does. The banner is read back through
 * miSdk().mBannerAd, and idle() runs the work the call posts to the main looper.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.easy.mi.BannerAd;
import com.easy.sdk.mi.MiSDK;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class BannerAdTest extends OdinTestBase {

    @Test
    public void showBannerAdAddsTheBannerAndTellsTheGame() {
        adParam.BannerAd = "banner-slot";
        // isTop false is what gives the bottom gravity checked below.
        adParam.isTop = false;
        startGame(0);

        Odin.showBannerAd(activity);
        idle();

        BannerAd banner = miSdk().mBannerAd;
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, banner.container.getParent());
        assertEquals(View.VISIBLE, banner.container.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.container.getLayoutParams();
        // The banner is as wide as the narrower screen side, so a 1080 by 1920 screen gives 1080
        // in either orientation.
        assertEquals(Math.min(MiSDK.screenWidth, MiSDK.screenHeight), params.width);
        assertEquals(banner.bannerHeight, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(List.of("onBannerShow"), events);
    }

    @Test
    public void inTheBackgroundOnAndroid8TheBannerGoesToAnOverlayWindow() {
        adParam.BannerAd = "banner-slot";
        startGame(0);
        // A process entry with this pid and background importance makes the activity manager
        // report the game as not in front, which GameUtil.isRunInFront reads as false.
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
        game.pid = Process.myPid();
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of(game));
        int sdk = Build.VERSION.SDK_INT;
        // Android 8 is the level at which overlay windows use TYPE_APPLICATION_OVERLAY. The real
        // level is restored in finally so later tests are unaffected, and it is restored before
        // idle(), so the window type must be settled during the showBannerAd call.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            Odin.showBannerAd(activity);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        idle();

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) miSdk().mBannerAd.container.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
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

        // Clicking the container's first child acts as a tap on the ad.
        container.getChildAt(0).performClick();

        assertEquals(List.of("onBannerShow", "onBannerClicked"), events);
        // The click detaches the container and clears the ad's reference to it, and it leaves a
        // BannerStyleSingle message on Odin.mHandler for the reload.
        assertNull(banner.container);
        assertNull(container.getParent());
        assertTrue(Odin.mHandler.hasMessages(Odin.BannerStyleSingle));
    }

    @Test
    public void emptySlotReportsTheErrorAndFallsBackToNativeOnce() {
        startGame(0);

        Odin.showBannerAd(activity);

        // idleWithin(20) must return true, so the fallback from banner to native cannot keep
        // bouncing. Both errors carry -301 for the empty slot; the native ad object remains while
        // no banner object does.
        assertTrue(idleWithin(20));
        assertEquals(List.of("onBannerError[-301, empty slot id]", "onNativeError[-301, empty slot id]"), events);
        assertNotNull(miSdk().mNativeAd);
        assertNull(miSdk().mBannerAd);
    }
}
