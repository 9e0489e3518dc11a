/*
 * Mi channel platform that loads its SDK wrapper by class name and forwards each lifecycle, login
 * and ad call to it. Each call is skipped when loading returned null. onInit uses
 * WeightedAdProvider, so native requests usually return the banner info. Unlike the base class,
 * destroy and exit go straight to the SDK: adProvider and platformInfo survive onDestory, and no
 * local exit dialog is shown.
 */
package com.easy.ads;

import android.app.Activity;
import android.app.Application;

import com.easy.odin.AdInfo;
import com.easy.odin.BaseSDK;
import com.easy.odin.FactoryUtil;
import com.easy.odin.iAdListener;
import com.easy.odin.iExitListener;
import com.easy.odin.iPlatformLoginListener;
import com.easy.odin.platform.PlatformInfo;

public class MiPlatform extends AbstractPlatform {
    public final static String MI_APP_ID = "YOUR_MI_APP_ID";
    public final static String MI_APP_KEY = "YOUR_MI_APP_KEY";
    public final static String ENCODED_VALUE = "/xTZlbrU/mT9UfcRDyxqbA==";
    public final static String GAME_TITLE = "火柴人大侠";

    /**
     * FactoryUtil.initPlatform is given a class name, and the cast requires the returned object to
     * be a BaseSDK. A null result makes every forwarding method below a no-op.
     */
    public MiPlatform() {
        sdk = (BaseSDK) FactoryUtil.initPlatform("com.easy.sdk.mi.MiSDK");
    }

    @Override
    public void onAgreedPrivicy(Activity activity) {
        if (sdk != null) {
            sdk.onAgreedPrivicy(activity);
        }
    }

    @Override
    public void onDestory(Activity activity) {
        if (sdk != null) {
            sdk.onDestory(activity);
        }
    }

    @Override
    public void onExitGame(Activity activity, iExitListener exitListener) {
        if (sdk != null) {
            sdk.onExitGame(activity, exitListener);
        }
    }

    /**
     * The platformInfo argument is ignored and the stored one is built from gameParam, so
     * setGameParam and setAdParam must be called first. A null adParam makes the provider
     * constructor throw NullPointerException before the SDK is initialised.
     */
    @Override
    public void onInit(Application application, PlatformInfo platformInfo) {
        // 实例化信息
        this.platformInfo = new PlatformInfo(gameParam);
        // 实例化广告信息工厂
        adProvider = new WeightedAdProvider(adParam);

        // 初始化sdk
        if (sdk != null) {
            // The SDK receives the newly built info, not the argument passed to onInit.
            sdk.onInit(application, this.platformInfo);
        }
    }

    @Override
    public void onLoginGame(Activity activity, iPlatformLoginListener loginListener) {
        if (sdk != null) {
            sdk.onLoginGame(activity, loginListener);
        }
    }

    @Override
    public void showBanner(Activity activity, AdInfo adInfo, iAdListener adListener) {
        if (sdk != null) {
            sdk.showBanner(activity, adInfo, adListener);
        }
    }

    @Override
    public void showInsert(Activity activity, AdInfo adInfo, iAdListener adListener) {
        if (sdk != null) {
            sdk.showInsert(activity, adInfo, adListener);
        }
    }

    @Override
    public void showNative(Activity activity, AdInfo adInfo, iAdListener adListener) {
        if (sdk != null) {
            sdk.showNative(activity, adInfo, adListener);
        }
    }

    @Override
    public void showNativeInsert(Activity activity, AdInfo adInfo, iAdListener adListener) {
        if (sdk != null) {
            sdk.showNativeInsert(activity, adInfo, adListener);
        }
    }

    @Override
    public void showSplash(Activity activity, AdInfo adInfo, iAdListener adListener) {
        if (sdk != null) {
            sdk.showSplash(activity, adInfo, adListener);
        }
    }

    @Override
    public void showVideo(Activity activity, AdInfo adInfo, iAdListener adListener) {
        if (sdk != null) {
            sdk.showVideo(activity, adInfo, adListener);
        }
    }

    /**
     * Both style hooks do nothing on this platform.
     */
    @Override
    public void showBannerStyle(Activity activity) {

    }

    @Override
    public void showInsertStyle(Activity activity) {

    }
}
