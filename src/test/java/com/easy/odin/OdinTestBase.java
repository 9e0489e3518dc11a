package com.easy.odin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.easy.mi.AdDialogManager;
import com.easy.sdk.mi.MiSDK;
import com.plugin.privacy.PrivacyManager;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts a game the way one does: Odin.onInitPlatform on the application, then an activity. Odin
 * and MiSDK keep static state, which each test starts from afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OdinTestBase {
    /**
     * Every callback the game hears, as "name[args]", in order.
     */
    protected final List<String> events = new ArrayList<>();
    protected final iAdListener game = (iAdListener) Proxy.newProxyInstance(iAdListener.class.getClassLoader(),
            new Class<?>[]{iAdListener.class}, (proxy, method, args) -> {
                events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            });
    protected AdParam adParam = new AdParam();
    protected Activity activity;

    @Before
    public void resetOdin() {
        Odin.mBasePlatform = null;
        Odin.mCurrentActivity = null;
        Odin.gameIAdListener = null;
        Odin.mActionEvent = null;
        Odin.bannerFallback = false;
        Odin.insertFallback = false;
        Odin.mHandler = null;
        Odin.UmengAppkey = "";
        Odin.UmengChannel = "";
        MiSDK.mCurrentActivity = null;
        MMAdFeed.ADS.clear();
        AdDialogManager.getInstance().dialog = null;
        PrivacyManager.dismissDialog();
    }

    protected Activity startGame(int platform) {
        OdinState.CURRENT_PLATFORM = platform;
        GameParam gameParam = new GameParam();
        gameParam.appId = "2882303761517";
        gameParam.appKey = "5361751746517";
        gameParam.appName = "odin-test";
        Odin.onInitPlatform(RuntimeEnvironment.getApplication(), gameParam, adParam);
        Odin.setGameIAdListener(game);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        return activity;
    }

    protected MiSDK miSdk() {
        return (MiSDK) Odin.mBasePlatform.sdk;
    }

    /**
     * Puts the same feed ad up under each slot id.
     */
    protected static MMFeedAd putUpFeedAd(int patternType, String... slotIds) {
        String image = new File("src/main/res/drawable/pjkzg.png").getAbsolutePath();
        MMFeedAd ad = new MMFeedAd("Title " + patternType, "Description", "Brand", "",
                Arrays.asList(image, image, image), patternType);
        for (String slotId : slotIds) {
            MMAdFeed.ADS.put(slotId, new ArrayList<>(List.of(ad)));
        }
        return ad;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs at most the given number of main-looper tasks, for a chain of answers that might not end,
     * and tells whether the looper is then idle.
     */
    protected static boolean idleWithin(int tasks) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < tasks && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        return looper.isIdle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
