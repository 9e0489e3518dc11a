/*
 * Checks Odin.showInsertAd: it shows either an interstitial or a native interstitial at random, an
 * insert failure retries as a native interstitial, and a failed retry ends the chain. Calls are
 * repeated because the choice is random, and events is cleared or searched to tell the outcomes
 * apart.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.easy.mi.InterstitialAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Test;

import java.util.List;

public class InsertAdTest extends OdinTestBase {

    @Test
    public void miShowsTheInterstitialOrTheNativeInterstitialAsTheProviderChooses() {
        adParam.InsertAd = "insert";
        adParam.SmallNativeAd = adParam.LargeNativeAd = adParam.MutileNativeAd = "native";
        startGame(0);
        putUpFeedAd(3, "native");
        InterstitialAd interstitial = null;
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener viewer = null;
        boolean sawNativeInsert = false;

        // Up to 200 tries, until both an interstitial with its listener and a native interstitial
        // have been seen. events is cleared each round so it holds only that call's result.
        for (int i = 0; i < 200 && !(viewer != null && sawNativeInsert); i++) {
            events.clear();
            Odin.showInsertAd(activity);
            idle();
            if (events.equals(List.of("onInsertShow"))) {
                interstitial = miSdk().mInsertAd;
                viewer = interstitial.interstitialAd.interactionListener;
            } else {
                assertEquals(List.of("onNativeInsertShow"), events);
                sawNativeInsert = true;
            }
        }
        assertNotNull(viewer);
        assertTrue(sawNativeInsert);

        events.clear();
        // Calling the captured listener acts as the ad's own click and close; the close also drops
        // interstitialAd.
        viewer.onAdClicked(null);
        viewer.onAdClosed(null);

        assertEquals(List.of("onInsertClicked", "onInsertClose"), events);
        assertNull(interstitial.interstitialAd);
    }

    @Test
    public void insertErrorOnMiRetriesAsNativeInterstitial() {
        adParam.SmallNativeAd = adParam.LargeNativeAd = adParam.MutileNativeAd = "native";
        startGame(0);
        putUpFeedAd(1, "native");
        String error = "onInsertError[-301, empty slot id]";

        // With no InsertAd slot, the insert path fails with -301 whenever it is chosen, so the
        // loop runs until that error appears.
        for (int i = 0; i < 200 && !events.contains(error); i++) {
            Odin.showInsertAd(activity);
            idle();
        }

        assertEquals("onNativeInsertShow", events.get(events.indexOf(error) + 1));
    }

    @Test
    public void failedRetryOnMiEndsTheChain() {
        startGame(0);

        Odin.showInsertAd(activity);

        assertTrue(idleWithin(20));
        // With no slots at all, the insert error and the failed native retry must be the only two
        // events; a third would mean the chain went on.
        assertEquals(events.toString(), 2, events.size());
    }
}
