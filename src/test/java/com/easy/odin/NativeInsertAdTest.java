/*
 * Drives Odin.showNativeInsertAd on platform 0 and checks the native interstitial that MiSDK
 * builds. It should be a LandscapeLargeImageFeedAdView sized by orientation inside the
 * AdDialogManager dialog, with a close button held back until a delayed message. When the native
 * slot has no ad, the plain interstitial should be shown instead. showNativeInsert does the shared
 * setup and hands back the NativeInsertAd for inspection.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.easy.mi.AdDialogManager;
import com.easy.mi.LandscapeLargeImageFeedAdView;
import com.easy.mi.NativeInsertAd;
import com.easy.mi.TimedFeedAdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class NativeInsertAdTest extends OdinTestBase {

    private NativeInsertAd showNativeInsert() {
        // All three native slots get the same id, so whichever slot the SDK picks, the ad put up
        // under "native" below serves it.
        adParam.SmallNativeAd = adParam.LargeNativeAd = adParam.MutileNativeAd = "native";
        startGame(0);
        putUpFeedAd(1, "native");
        Odin.showNativeInsertAd(activity);
        idle();
        return miSdk().mNativeInsertAd;
    }

    /**
     * The ad's width tells the portrait layout (300dp) from the landscape one (480dp).
     */
    private void assertShownIn(int adWidthDp) {
        NativeInsertAd ad = showNativeInsert();

        TimedFeedAdView renderer = ad.nativeRenderer;
        assertSame(LandscapeLargeImageFeedAdView.class, renderer.getClass());
        // The layout width is in pixels, dp times density, so 480 dp at density 2 must come out as
        // 960 px, within half a pixel of rounding.
        assertEquals(adWidthDp * activity.getResources().getDisplayMetrics().density,
                renderer.adView.getLayoutParams().width, 0.5f);
        Dialog dialog = AdDialogManager.getInstance().dialog;
        assertTrue(dialog.isShowing());
        // The renderer's view sits in the dialog's own window, not in the activity's.
        assertSame(dialog.getWindow().getDecorView(), renderer.getView().getRootView());
        assertEquals(List.of("onNativeInsertShow"), events);
    }

    @Test
    public void portraitGameUsesThePortraitRenderer() {
        assertShownIn(300);
    }

    @Test
    public void landscapeGameUsesTheLandscapeRenderer() {
        RuntimeEnvironment.setQualifiers("land");
        assertShownIn(480);
    }

    @Test
    public void closeButtonShowsAfterThreeSecondsAndCloses() {
        NativeInsertAd ad = showNativeInsert();
        View close = ad.nativeRenderer.closeButton;
        Dialog dialog = AdDialogManager.getInstance().dialog;

        assertEquals(View.GONE, close.getVisibility());
        // A message with what 1 is queued at show time; idleFor(3000) delivers it, and then the
        // button is visible.
        assertTrue(ad.nativeRenderer.handler.hasMessages(1));
        idleFor(3000);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();

        assertEquals(List.of("onNativeInsertShow", "onNativeInsertClose"), events);
        assertFalse(dialog.isShowing());
        assertNull(AdDialogManager.getInstance().dialog);
        // Closing also drops the renderer reference, not just the dialog.
        assertNull(ad.nativeRenderer);
    }

    @Test
    public void noAdRetriesTheInterstitial() {
        adParam.InsertAd = "insert";
        adParam.SmallNativeAd = adParam.LargeNativeAd = adParam.MutileNativeAd = "native";
        // No feed ad is put up, and resetOdin has emptied the registry, so the native load finds
        // nothing.
        startGame(0);

        // The retry picks the interstitial or, again, a native interstitial, and retries no further.
        for (int i = 0; i < 200 && !events.contains("onInsertShow"); i++) {
            // Clearing on each pass leaves only the last attempt's events, which is why the list
            // below holds exactly two.
            events.clear();
            Odin.showNativeInsertAd(activity);
            idle();
        }

        assertEquals(List.of("onNativeInsertError[-100, load no ad]", "onInsertShow"), events);
    }
}
