/*
 * Holds one ad id per ad kind, empty by default, and a top flag; Odin hands it to the platform.
 */
package com.easy.odin;

public final class AdParam {
    public boolean isTop = true;
    public String BannerAd = "";
    public String InsertAd = "";
    public String SmallNativeAd = "";
    public String LargeNativeAd = "";
    public String MutileNativeAd = "";
    public String SplashAd = "";
    public String videoAd = "";

}
