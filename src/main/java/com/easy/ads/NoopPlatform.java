/*
 * Platform whose lifecycle, login and ad methods all do nothing. No SDK is loaded, and adProvider,
 * platformInfo and sdk stay null, while the getters return whatever the setters stored. onExitGame
 * is not overridden, so the base class still shows its confirmation dialog and reports the choice
 * to the listener.
 */
package com.easy.ads;

import android.app.Activity;
import android.app.Application;

import com.easy.odin.AdInfo;
import com.easy.odin.iAdListener;
import com.easy.odin.iPlatformLoginListener;
import com.easy.odin.platform.PlatformInfo;

public final class NoopPlatform extends AbstractPlatform {
    @Override
    public void onAgreedPrivicy(Activity activity) {

    }

    /**
     * The empty override skips the base cleanup. There is nothing to release, because onInit
     * builds nothing.
     */
    @Override
    public void onDestory(Activity activity) {

    }

    @Override
    public void onInit(Application app, PlatformInfo platformInfo) {

    }

    @Override
    public void onLoginGame(Activity activity, iPlatformLoginListener loginListener) {

    }

    /**
     * All show methods ignore their listener, so no ad callback ever fires.
     */
    @Override
    public void showBanner(Activity activity, AdInfo adInfo, iAdListener adListener) {

    }

    @Override
    public void showInsert(Activity activity, AdInfo adInfo, iAdListener adListener) {

    }

    @Override
    public void showNative(Activity activity, AdInfo adInfo, iAdListener adListener) {

    }

    @Override
    public void showNativeInsert(Activity activity, AdInfo adInfo, iAdListener adListener) {

    }

    @Override
    public void showSplash(Activity activity, AdInfo adInfo, iAdListener adListener) {

    }

    @Override
    public void showVideo(Activity activity, AdInfo adInfo, iAdListener adListener) {

    }

    @Override
    public void showBannerStyle(Activity activity) {

    }

    @Override
    public void showInsertStyle(Activity activity) {

    }
}
