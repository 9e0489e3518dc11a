/*
 * Holds one ad slot: its ad id, a backup id, a description, a top-placement flag and integer type
 * and mold codes, all public and also reachable through getters and setters. FactoryUtil fills it
 * in, and Odin compares adType against AdType codes to pick a show call.
 */
package com.easy.odin;

public class AdInfo {

    public AdInfo() {
    }


    public String adId = "", backupAdId = "", adDesc = "";

    public boolean isTop = true;

    /**
     * Both default to 0, the same value as AdType.Ad_Banner, so an instance built without a type
     * reads as a banner.
     */
    public int adType = 0, adMold = 0;


    public AdInfo(String adId) {
        this.adId = adId;
    }

    public AdInfo(String adId, String backAdId) {
        this.adId = adId;
        this.backupAdId = backAdId;
    }

    public AdInfo(String adId, String backAdId, boolean isTop, int adType) {
        this.adId = adId;
        this.backupAdId = backAdId;
        this.isTop = isTop;
        this.adType = adType;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdMold() {
        return adMold;
    }

    public int getAdType() {
        return adType;
    }

    public String getBackupAdId() {
        return backupAdId;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdMold(int adMold) {
        this.adMold = adMold;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setBackupAdId(String backupAdId) {
        this.backupAdId = backupAdId;
    }

    public void setTop(boolean top) {
        isTop = top;
    }


}
