/*
 * Contract for ad providers, which return the AdInfo for each ad slot and drop them all on
 * release.
 */
package com.easy.ads;

import com.easy.odin.AdInfo;

public abstract class AdProviderBase {
    public abstract AdInfo getBannerInfo();

    public abstract void setInsertInfo(AdInfo insertInfo);

    public abstract AdInfo getInsertInfo();

    /**
     * The subclasses shown choose randomly between the insert info and a native insert info here.
     */
    public abstract AdInfo getInterstitialInfo();

    public abstract AdInfo getNativeInfo();

    public abstract AdInfo getNativeInsertInfo();

    public abstract AdInfo getSplashInfo();

    public abstract AdInfo getVideoInfo();

    public abstract void release();
}
