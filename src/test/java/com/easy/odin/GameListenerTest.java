/*
 * Checks how Odin forwards ad callbacks to the game listener and logs them to Umeng. The
 * UmengEvents shadow writes each Umeng event into the same events list that the game's callbacks
 * fill, so a single list shows their order. Umeng is initialised with the application before each
 * test and with the activity after startGame.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Config(shadows = GameListenerTest.UmengEvents.class)
public class GameListenerTest extends OdinTestBase {
    /**
     * Static because the shadow's methods are static; startUmeng points it at the current test's
     * events list.
     */
    private static List<String> log;

    /**
     * Writes each Umeng event into the same log as the game's callbacks, so their order shows.
     */
    @Implements(MobclickAgent.class)
    public static class UmengEvents {
        @Implementation
        protected static void onEventObject(Context context, String event, Map<String, Object> values) {
            // A TreeMap sorts the values by key, so errorCode always prints before errorMsg.
            log.add("umeng " + event + (values == null ? "" : " " + new TreeMap<>(values)));
        }
    }

    @Before
    public void startUmeng() {
        log = events;
        Odin.onInitUmeng(RuntimeEnvironment.getApplication(), "5f3c1a2b9540fd0b7a1e2c3d", "odin-test");
    }

    private void showBanner(String slot) {
        adParam.BannerAd = slot;
        startGame(0);
        Odin.onInitUmeng(activity);
        Odin.showBannerAd(activity);
        idle();
    }

    @Test
    public void gameHearsFirstThenUmengLogs() {
        showBanner("banner");

        // The game's callback comes before the Umeng event for the same show.
        assertEquals(List.of("onBannerShow", "umeng banner_show"), events);
    }

    @Test
    public void errorsLogTheirCodeAndMessage() {
        showBanner("");

        // Each error reaches the game first and Umeng second, with its code and message in the
        // values. The banner error then leads to the native fallback's own pair.
        assertEquals(List.of("onBannerError[-301, empty slot id]", "umeng banner_error {errorCode=-301, errorMsg=empty slot id}",
                "onNativeError[-301, empty slot id]", "umeng native_error {errorCode=-301, errorMsg=empty slot id}"), events);
    }

    @Test
    public void nullGameListenerStopsTheForwarding() {
        adParam.BannerAd = "banner";
        startGame(0);
        Odin.onInitUmeng(activity);
        // With no game listener set, Umeng still logs the show.
        Odin.setGameIAdListener(null);

        Odin.showBannerAd(activity);
        idle();

        assertEquals(List.of("umeng banner_show"), events);
    }
}
