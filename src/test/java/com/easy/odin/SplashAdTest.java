/*
 * Shows a splash ad on platform 0 and follows it to its end. A full-size container is added to the
 * activity's content view, a click on its child is reported, and the close its timeout triggers
 * empties it. An unset slot gives an error callback instead.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easy.mi.SplashAd;

import org.junit.Test;

import java.util.List;

public class SplashAdTest extends OdinTestBase {

    @Test
    public void splashShowsIsClickedAndClosesAfterItsTimeout() {
        adParam.SplashAd = "splash";
        startGame(0);

        Odin.showSplashAd(activity);
        idle();

        SplashAd splash = miSdk().mSplashAd;
        FrameLayout container = splash.container;
        assertSame(activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        // The first child is the ad view; clicking it gives onSplashClicked.
        container.getChildAt(0).performClick();
        // Advancing by the ad's own timeoutMillis fires the close.
        idleFor(splash.timeoutMillis);

        assertEquals(List.of("onSplashShow", "onSplashClicked", "onSplashClose"), events);
        assertEquals(0, container.getChildCount());
        // Closing both empties the container and drops the reference to it.
        assertNull(splash.container);
    }

    @Test
    public void emptySlotReportsTheError() {
        // SplashAd is left unset here.
        startGame(0);

        Odin.showSplashAd(activity);
        idle();

        assertEquals(List.of("onSplashError[-301, empty slot id]"), events);
    }
}
