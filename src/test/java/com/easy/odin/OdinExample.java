/*
 * Runs one game session under Robolectric and prints every callback. It does Umeng pre-init and
 * platform init on the application, then builds an activity and answers the privacy dialog with
 * agree. Then come splash, banner style, interstitial, reward video and health notice, and finally
 * onDestroy. Odin keeps its state in static fields that the later calls read, so the init calls
 * come first. step lets the queued work of each call run before its label is printed, so the lines
 * above a "-- " label come from that step.
 */
package com.easy.odin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.pelnero.odin.R;
import com.plugin.privacy.PrivacyManager;
import com.plugin.privacy.iPrivacyListener;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * What a game does, in order, on the Mi platform; prints what it hears. Run it with
 * mvn -q test -Dtest=OdinExample
 */
@RunWith(RobolectricTestRunner.class)
public class OdinExample {

    private static void step(String what) {
        // Advances the simulated clock by two seconds, running every main-looper task due in that
        // span, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("-- " + what);
    }

    @Test
    public void playGame() {
        Application app = RuntimeEnvironment.getApplication();
        // A native ad the stand-in ad SDK serves for the native slots.
        MMAdFeed.ADS.put("native-slot", List.of(new MMFeedAd("Odin", "A native ad", "Play", "", List.of(), 2)));

        GameParam gameParam = new GameParam();
        gameParam.appId = "2882303761517";
        gameParam.appKey = "5361751746517";
        gameParam.appName = "Example";
        AdParam adParam = new AdParam();
        adParam.BannerAd = "banner-slot";
        adParam.InsertAd = "insert-slot";
        adParam.SmallNativeAd = adParam.LargeNativeAd = adParam.MutileNativeAd = "native-slot";
        adParam.SplashAd = "splash-slot";
        adParam.videoAd = "video-slot";

        // Platform 0 selects MiPlatform, and the value has to be set before onInitPlatform reads
        // it.
        OdinState.CURRENT_PLATFORM = 0;
        // This two-argument form on the application only prepares Umeng; the activity form in
        // onAgree, after consent, completes it.
        Odin.onInitUmeng(app, "5f3c1a2b9540fd0b7a1e2c3d", "example");
        Odin.onInitPlatform(app, gameParam, adParam);
        // The activity is created after platform init, as in OdinTestBase, and MiSDK still takes
        // it as its current activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Odin.mActionEvent = (event, msg) -> System.out.println("action event " + event + " " + msg);
        // A dynamic proxy answers each iAdListener method by printing its name and arguments, so
        // no method has to be written out.
        Odin.setGameIAdListener((iAdListener) Proxy.newProxyInstance(iAdListener.class.getClassLoader(),
                new Class<?>[]{iAdListener.class}, (proxy, method, args) -> {
                    System.out.println(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    return null;
                }));
        step("init");

        PrivacyManager.showPrivacy(activity, new iPrivacyListener() {
            @Override
            public void onAgree() {
                System.out.println("privacy agreed");
                Odin.onInitUmeng(activity);
                Odin.onAgreedPrivicy(activity);
            }

            @Override
            public void onDisagree() {
                System.out.println("privacy refused");
            }
        });
        // Clicking the agree button of the dialog just shown runs onAgree above.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        try {
            // This pause is in real time, unlike the simulated time of step; if the sleep is
            // interrupted, the interrupt flag is set again.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        step("privacy");

        Odin.showSplashAd(activity);
        step("splash");
        Odin.showBannerStyleAd(activity);
        step("banner style");
        Odin.showInsertAd(activity);
        step("interstitial");
        Odin.showVideoAd(activity, null);
        step("reward video");
        Odin.showNoticeHealth(activity, true);
        step("health notice");
        // onDestroy clears Odin.gameIAdListener and Odin.mCurrentActivity, as TeardownTest checks.
        Odin.onDestroy(activity);
        step("destroyed");
    }
}
